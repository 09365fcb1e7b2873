/*
 * Loads a typeface from the assets and sets it on every TextView under a root, walking the view
 * tree depth-first. Views that are neither a TextView nor a ViewGroup are skipped.
 */
package com.evlebex.app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Loads a font from the assets and sets it on every text view under a root view. */
public class FontUtils {

    public static Typeface createTypeface(Context context, String assetPath) {
        return Typeface.createFromAsset(context.getAssets(), assetPath);
    }

    public static void applyTypeface(View root, Typeface typeface) {
        // TextView is tested first, so subclasses such as Button get the typeface and are not
        // walked into.
        if (root instanceof TextView) {
            ((TextView) root).setTypeface(typeface);
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(group.getChildAt(i), typeface);
            }
        }
    }
}
