/*
 * Fades a view in or out over 200 ms; fade-in starts from alpha 0 and shows the view first,
 * fade-out hides it with GONE only once the animation ends.
 */
package com.ixberia.android_base_lib.gui.util;

import android.view.View;

public final class AnimationHelper {
    private static final long DURATION = 200;

    private AnimationHelper() {}

    public static void fadeIn(View view) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(DURATION).setListener(null);
    }

    public static void fadeOut(View view) {
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(() -> view.setVisibility(View.GONE));
    }
}
