/*
 * Converts pixels to scaled pixels using the system display metrics.
 */
package com.quarilia.mit_atrade.commons.util.display;

import android.content.res.Resources;

public final class DisplayUtils {
    // 像素 → sp
    public static float pxToSp(float px) {
        // Includes the user's font scale: 36 px at a scaledDensity of 3.0 gives 12 sp.
        return px / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }
}
