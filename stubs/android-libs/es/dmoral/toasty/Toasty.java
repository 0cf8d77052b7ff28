package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for the Toasty library (not served by any registry here): only the calls the app makes.
 * Each returns a plain Toast showing the text on a background tinted red (error), green (success)
 * or amber (warning). The last argument (show an icon) is accepted and ignored.
 */
public class Toasty {

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return tinted(context, message, duration, Color.rgb(0xD3, 0x2F, 0x2F));
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return tinted(context, message, duration, Color.rgb(0x38, 0x8E, 0x3C));
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return tinted(context, message, duration, Color.rgb(0xFF, 0xA0, 0x00));
    }

    private static Toast tinted(Context context, CharSequence message, int duration, int color) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setPadding(32, 16, 32, 16);
        text.setBackgroundColor(color);
        toast.setView(text);
        return toast;
    }
}
