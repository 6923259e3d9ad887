package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.Window;
import android.widget.ImageView;

import com.evlaren.notifyme.R;

/**
 * The facial-recognition image of an alert (EventActivity's "Get image" opens it with the
 * server's base64 image data). Layout dialog_image; the back arrow closes it.
 */
public class ImageDialog extends Dialog {

    private final String base64Image;

    public ImageDialog(Context context, String base64Image) {
        super(context);
        this.base64Image = base64Image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image);

        ImageView image = findViewById(R.id.FRImageView);
        byte[] bytes = Base64.decode(base64Image, Base64.DEFAULT);
        // If the bytes are not an image, decodeByteArray returns null and the view stays empty.
        image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));

        findViewById(R.id.ivBack).setOnClickListener(v -> dismiss());
    }
}
