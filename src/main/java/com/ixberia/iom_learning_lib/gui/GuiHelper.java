/*
 * Converts dp to whole pixels with the display density, rounded: 10 dp at density 2.625 gives
 * 26.25, which rounds to 26.
 */
package com.ixberia.iom_learning_lib.gui;

import android.content.Context;
import android.util.TypedValue;

public final class GuiHelper {
    private GuiHelper() {}

    public static int getPixelsFromDp(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
