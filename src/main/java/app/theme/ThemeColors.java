package app.theme;

import app.attr.AttributeResolver;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

/**
 * Runtime helpers for resolving theme color attributes and for blending colors.
 *
 * <p>Attributes are looked up through {@link AttributeResolver}; a resolved {@link TypedValue}
 * is read either as a color resource ({@link TypedValue#resourceId}) or as a raw color
 * ({@link TypedValue#data}).
 */
public abstract class ThemeColors {

    // ════════════════════════════════════════════════════════════
    // PUBLIC API
    // ════════════════════════════════════════════════════════════

    /**
     * Resolve a theme color attribute through {@link AttributeResolver#findAttributeByName}.
     *
     * @param context any themed Context
     * @param attr    a theme attribute reference
     * @param name    passed to the resolver together with {@code attr}
     * @return the resolved ARGB color
     */
    public static int resolveColorByName(Context context, int attr, String name) {
        TypedValue tv = AttributeResolver.findAttributeByName(context, attr, name);
        // The resolver must return a value: unlike resolveColorOrNull, nothing here handles a
        // null.
        return colorFromTypedValue(context, tv);
    }

    /**
     * Resolve a theme color attribute using a {@link View}'s own context.
     *
     * @param view the view whose context resolves the theme
     * @param attr a theme attribute reference
     * @return the resolved ARGB color
     */
    public static int resolveViewColor(View view, int attr) {
        TypedValue tv = AttributeResolver.findViewAttribute(view, attr);
        return colorFromTypedValue(view.getContext(), tv);
    }

    /**
     * Resolve a theme color attribute as a {@link ColorStateList}, keeping a full state list
     * when the attribute points at one.
     *
     * <p>Falls back to {@code fallback} when the attribute isn't in the active theme or
     * yields no {@link ColorStateList}.
     *
     * @param context  any themed Context
     * @param attr     a theme attribute reference
     * @param fallback the {@link ColorStateList} to return when nothing was resolved
     * @return the resolved {@link ColorStateList}, or {@code fallback}
     */
    public static ColorStateList resolveColorStateListOr(Context context, int attr, ColorStateList fallback) {
        TypedValue tv = AttributeResolver.findAttribute(context, attr);
        // A raw color of 0 is wrapped as a transparent list rather than falling back.
        // resolveColorStateList returns null for that case instead.
        ColorStateList csl = tv != null ? colorStateListFromTypedValue(context, tv) : null;
        return csl != null ? csl : fallback;
    }

    /**
     * Resolve a theme color attribute as a {@link ColorStateList}. A resource reference is
     * resolved via {@link ContextCompat#getColorStateList}; a raw color is wrapped unless it is 0.
     *
     * @param context any themed Context
     * @param attr    a theme attribute reference
     * @return the resolved {@link ColorStateList}, or {@code null} if the attribute is not in the
     *         theme or holds neither a resource nor a non-zero color
     */
    public static ColorStateList resolveColorStateList(Context context, int attr) {
        TypedValue tv = AttributeResolver.findAttribute(context, attr);
        if (tv == null) return null;
        // A resource reference takes precedence over the raw data.
        if (tv.resourceId != 0) {
            return ContextCompat.getColorStateList(context, tv.resourceId);
        }
        // A raw 0 (fully transparent) is treated as absent.
        if (tv.data != 0) {
            return ColorStateList.valueOf(tv.data);
        }
        return null;
    }

    /**
     * Resolve a theme color attribute, reporting whether it was found in the active theme.
     *
     * @param context any themed Context
     * @param attr    a theme attribute reference
     * @return the resolved ARGB color, or {@code null} if the attribute is not in the theme
     */
    public static Integer resolveColorOrNull(Context context, int attr) {
        TypedValue tv = AttributeResolver.findAttribute(context, attr);
        // A resolved 0 comes back as 0, not null. Only an attribute missing from the theme gives
        // null.
        return tv == null ? null : colorFromTypedValue(context, tv);
    }

    /**
     * Resolve a theme color attribute, but fall back to the supplied {@code defaultValue}
     * when the attribute is not in the active theme.
     *
     * @param context      any themed Context
     * @param attr         a theme attribute reference
     * @param defaultValue the color to return when the attribute is absent
     * @return the resolved ARGB color, or {@code defaultValue} when absent
     */
    public static int resolveColorOrDefault(Context context, int attr, int defaultValue) {
        Integer resolved = resolveColorOrNull(context, attr);
        return resolved != null ? resolved : defaultValue;
    }

    /**
     * Same as {@link #resolveColorOrDefault(Context, int, int)} using a {@link View}'s own context.
     *
     * @param view         the view whose context resolves the theme
     * @param attr         a theme attribute reference
     * @param defaultValue the color to return when the attribute is absent
     * @return the resolved ARGB color, or {@code defaultValue} when absent
     */
    public static int resolveViewColorOrDefault(View view, int attr, int defaultValue) {
        return resolveColorOrDefault(view.getContext(), attr, defaultValue);
    }

    /**
     * Return {@code color} with its existing alpha scaled by {@code alpha / 255}.
     *
     * @param color any ARGB color int — RGB is kept verbatim
     * @param alpha scale factor, 0..255 (255 keeps the current alpha)
     * @return the color with scaled alpha, RGB unchanged
     */
    public static int withAlpha(int color, int alpha) {
        // Integer division truncates: alpha 200 scaled by 128 gives 200 * 128 / 255 = 100. alpha
        // must stay within 0..255, or setAlphaComponent rejects the result.
        return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255);
    }

    // ── Accessibility helpers ─────────────────────────────────────────────────

    /**
     * Whether a color should be treated as "light" for contrast purposes: a non-zero color
     * whose luminance is above 0.5.
     *
     * @param color any ARGB color int
     * @return {@code true} if the color is light — pick a dark text/icon color to contrast
     *         against it. {@code false} otherwise.
     */
    public static boolean isLightColor(int color) {
        // Transparent 0 is never light. Luminance uses RGB only: opaque white gives 1.0 (light),
        // and 0xFF808080 gives about 0.22 (dark).
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5;
    }

    /**
     * "Source-over" compositing — paint {@code source} on top of {@code destination}.
     *
     * @param destination the background the overlay is painted on
     * @param source      the foreground (overlay) color, possibly translucent
     * @return {@code source} composited over {@code destination}
     */
    public static int compositeOver(int destination, int source) {
        // ColorUtils takes the foreground first, hence the swapped order.
        return ColorUtils.compositeColors(source, destination);
    }

    /**
     * Scale the alpha of {@code overlay} by {@code alpha}, then composite it over {@code base}.
     *
     * @param base    the base color
     * @param overlay the tint
     * @param alpha   factor applied to the overlay's own alpha, 0.0–1.0
     * @return the tinted overlay composited over base
     */
    public static int blendWithAlpha(int base, int overlay, float alpha) {
        // Alpha 255 with factor 0.4 gives round(102.0) = 102. A factor above about 1.0 can push
        // alpha past 255, which setAlphaComponent rejects.
        int tinted = ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * alpha));
        return compositeOver(base, tinted);
    }

    /**
     * Resolve two theme colors and blend the foreground over the background at {@code alpha}.
     *
     * @param view             the view whose context resolves the theme
     * @param backgroundAttr   theme attribute reference for the base
     * @param foregroundAttr   theme attribute reference for the tint
     * @param alpha            factor applied to the tint's alpha, 0.0-1.0
     * @return the foreground colour blended over the background
     */
    public static int blendViewColors(View view, int backgroundAttr, int foregroundAttr, float alpha) {
        int bg = resolveViewColor(view, backgroundAttr);
        int fg = resolveViewColor(view, foregroundAttr);
        return blendWithAlpha(bg, fg, alpha);
    }

    // ════════════════════════════════════════════════════════════
    // INTERNAL HELPERS
    // ════════════════════════════════════════════════════════════

    /**
     * Extract an ARGB color int from a resolved {@link TypedValue}: a color resource when
     * {@link TypedValue#resourceId} is set, otherwise the raw {@link TypedValue#data}.
     */
    private static int colorFromTypedValue(Context context, TypedValue tv) {
        // A set resourceId means the attribute referenced a color resource. Otherwise data holds
        // the color itself.
        if (tv.resourceId != 0) {
            return ContextCompat.getColor(context, tv.resourceId);
        }
        return tv.data;
    }

    /**
     * Extract a {@link ColorStateList} from a resolved {@link TypedValue}: a color state list
     * resource when {@link TypedValue#resourceId} is set, otherwise the raw color wrapped.
     */
    private static ColorStateList colorStateListFromTypedValue(Context context, TypedValue tv) {
        if (tv.resourceId != 0) {
            return ContextCompat.getColorStateList(context, tv.resourceId);
        }
        // Raw data is wrapped even when it is 0.
        return ColorStateList.valueOf(tv.data);
    }
}
