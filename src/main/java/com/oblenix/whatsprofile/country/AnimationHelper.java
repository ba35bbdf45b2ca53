package com.oblenix.whatsprofile.country;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Class : AnimationHelper
 */
public class AnimationHelper {
    /**
     * Fades from fully opaque to alpha over duration milliseconds; without fillAfter the view
     * returns to full opacity at the end.
     */
    public static void fadeView(View img, int duration, float alpha) {
        Animation fadeAnimation = new AlphaAnimation(1f, alpha);

        fadeAnimation.setDuration(duration);
        img.startAnimation(fadeAnimation);
    }
}
