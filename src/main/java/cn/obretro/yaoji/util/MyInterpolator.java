package cn.obretro.yaoji.util;

import android.view.animation.Interpolator;

/**
 * A pulse: rises from 0 to 1 at the middle of the animation and falls back to 0 at its end.
 */
public class MyInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) Math.sin(Math.PI * input);
    }
}
