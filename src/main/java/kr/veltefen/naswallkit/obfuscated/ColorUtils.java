/*
 * Decides whether a packed color is dark, meaning its luminance is below 0.5; alpha is ignored.
 */
package kr.veltefen.naswallkit.obfuscated;

import android.graphics.Color;
import android.os.Build;

public abstract class ColorUtils {

    public static final boolean isDarkColor(final int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up the AndroidX helper linearizes sRGB channels before weighting, so
            // its result can differ from the branch below.
            return androidx.core.graphics.ColorUtils.calculateLuminance(color) < 0.5d;
        } else {
            // Relative luminance from the sRGB channel weights
            double luminance = 0.2126 * Color.red(color) / 255 + 0.7152 * Color.green(color) / 255 + 0.0722 * Color.blue(color) / 255;
            // For example, pure green gives 0.7152 and is not dark, while pure red gives 0.2126
            // and is dark.
            return luminance < 0.5d;
        }
    }

}
