/*
 * Loads the two bundled font files from the app assets as Typeface objects; every call reads the
 * asset again and returns a new instance.
 */
package com.lanbevia.driver.Activity.FontStyle;

import android.content.Context;
import android.graphics.Typeface;

public class Font {

    public static Typeface fontBook(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Avenir-Book.otf");
    }

    public static Typeface fontMedium(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Avenir-Medium.otf");
    }
}
