/*
 * An image view that can play a single zoom-out-from-centre animation of random size and length,
 * and is enabled only while that animation runs. startBigAnimation builds a fresh ScaleAnimation
 * on each call, and its listener switches the enabled state at start and end.
 */
package cn.obretro.yaoji.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import cn.obretro.yaoji.util.MyInterpolator;

import java.util.Random;

public class ScaleImageView extends AppCompatImageView {


    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startBigAnimation() {
        Random random = new Random();
        // nextFloat is in [0, 1), so the scale is in [4.5, 9.0); for example 0.2 gives 1.2 × 4.5 =
        // 5.4 times the original size.
        float numberScale = (random.nextFloat() + 1) * 4.5f;
        ScaleAnimation animation = new ScaleAnimation(
                1,numberScale,
                1,numberScale,
                Animation.RELATIVE_TO_SELF,0.5f,
                Animation.RELATIVE_TO_SELF,0.5f);
        // nextInt(50) is 0 to 49, so the duration runs from 5000 to 7450 ms; for example 10 gives
        // 110 × 50 = 5500 ms.
        animation.setDuration((random.nextInt(50) + 100) * 50);
        animation.setInterpolator(new MyInterpolator());
        // With fill-after off, the view snaps back to its normal size once the animation ends.
        animation.setFillAfter(false);
        animation.setRepeatCount(0);
        animation.setRepeatMode(Animation.RESTART);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view accepts input only while it is animating, and the end callback turns it
                // off again.
                setEnabled(true);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                setEnabled(false);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }
}
