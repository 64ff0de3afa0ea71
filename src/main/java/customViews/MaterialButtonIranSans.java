/*
 * Both constructors end in the two-argument one, which passes the platform button style so a
 * button made in code looks like an inflated one. It then loads the font from assets, once per
 * button.
 */
package customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/** A Button in the app's font, assets/fonts/iran_sans.ttf. */
public class MaterialButtonIranSans extends Button {
    public MaterialButtonIranSans(Context context) {
        this(context, null);
    }

    public MaterialButtonIranSans(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.buttonStyle);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/iran_sans.ttf"));
    }
}
