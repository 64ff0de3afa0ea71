/*
 * Both constructors end in the two-argument one, so a view made in code or inflated from a layout
 * gets the font, loaded from assets again for each view.
 */
package customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView in the app's font, assets/fonts/iran_sans.ttf. */
public class TextViewIranSans extends TextView {
    public TextViewIranSans(Context context) {
        this(context, null);
    }

    public TextViewIranSans(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/iran_sans.ttf"));
    }
}
