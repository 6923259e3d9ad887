package app.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

public abstract class TypedArrayUtils {

    /**
     * A referenced id is resolved through AppCompatResources first. A literal colour (id 0), or a
     * null result from that lookup, falls back to the array's own value.
     */
    public static ColorStateList getColorStateList(
            Context context, TypedArray typedArray, int index) {

        if (typedArray.hasValue(index)) {
            final int id = typedArray.getResourceId(index, 0);
            if (id != 0) {
                final ColorStateList cscl = AppCompatResources.getColorStateList(
                        context, id);
                if (cscl != null) {
                    return cscl;
                }
            }
        }

        return typedArray.getColorStateList(index);
    }

    /**
     * Same lookup order as above, for a TintTypedArray.
     */
    public static ColorStateList getColorStateList(
            Context context, TintTypedArray typedArray, int index) {

        if (typedArray.hasValue(index)) {
            final int id = typedArray.getResourceId(index, 0);
            if (id != 0) {
                final ColorStateList cscl = AppCompatResources.getColorStateList(
                        context, id);
                if (cscl != null) {
                    return cscl;
                }
            }
        }

        return typedArray.getColorStateList(index);
    }

    public static int getDimensionPixelSize(final Context context,
                                            final TypedArray typedArray,
                                            final int index,
                                            final int defaultValue) {

        final TypedValue value = new TypedValue();
        if (typedArray.getValue(index, value)) {
            // A theme attribute reference is resolved against the context's current theme, not
            // read as a dimension directly.
            if (value.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray themedDimension = context.getTheme()
                        .obtainStyledAttributes(new int[] { value.data });
                int result = themedDimension.getDimensionPixelSize(0, defaultValue);
                // The temporary array is recycled right after its one read and must not be used
                // afterwards.
                themedDimension.recycle();
                return result;
            }
        }

        return typedArray.getDimensionPixelSize(index, defaultValue);
    }

    /**
     * Same lookup order as getColorStateList, applied to drawables.
     */
    public static Drawable getDrawable(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            final int id = typedArray.getResourceId(index, 0);
            if (id != 0) {
                final Drawable d = AppCompatResources.getDrawable(context, id);
                if (d != null) {
                    return d;
                }
            }
        }

        return typedArray.getDrawable(index);
    }

    static int getIndexIfSet(final TypedArray typedArray, final int index, final int defaultIndex) {
        return typedArray.hasValue(index)
                ? index : defaultIndex;
    }

    /**
     * Returns null when the attribute is unset or is not a resource reference.
     */
    public static FontRequest getFontRequest(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            final int id = typedArray.getResourceId(index, 0);
            if (id != 0) {
                FontRequest fontRequest = new FontRequest(context, id);
                return fontRequest;
            }
        }
        return null;
    }


    public static boolean isLargeFontScale(final Context context) {
        final float scale = context.getResources().getConfiguration().fontScale;
        // A scale of 1.3 or more counts as large. For example, 1.15 does not.
        return scale >= 1.3f;
    }

    public static boolean isExtraLargeFontScale(final Context context) {
        final float scale = context.getResources().getConfiguration().fontScale;
        // A scale of 2.0 or more counts as extra large, so an extra large scale is also large.
        return scale >= 2.0f;
    }

}
