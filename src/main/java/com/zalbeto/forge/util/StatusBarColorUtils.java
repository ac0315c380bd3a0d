/*
 * Animates the window's status bar colour over 300 ms and switches between light and default
 * status bar icons; below API 23 it does nothing.
 */
package com.zalbeto.forge.util;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class StatusBarColorUtils {

    public static final String TAG = "com.zalbeto.forge.util.b";

    public static void setStatusBarColorAnimated(Window window, int colorResource, boolean isLight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // colorResource is used directly as an ARGB colour int, so callers must pass a
            // resolved colour. The animation starts from the bar's current colour.
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), window.getStatusBarColor(), colorResource);
            colorAnimation.addUpdateListener(animator -> updateStatusBarColor(window, animator));
            colorAnimation.setDuration(300);
            colorAnimation.start();
            if (isLight) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } else {
                // Setting visibility to 0 clears every system UI flag, not just the light status
                // bar flag.
                window.getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    private static void updateStatusBarColor(Window window, ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(value);
        }
    }
}
