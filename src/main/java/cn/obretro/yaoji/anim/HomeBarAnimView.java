package cn.obretro.yaoji.anim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/*
 *主页，缩放，渐变动画
 */
public class HomeBarAnimView {


    public static void ScaleAnim(View view) {
        PropertyValuesHolder animScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.7f, 1.0f,0.7f);
        PropertyValuesHolder animScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.7f, 1.0f,0.7f);
        PropertyValuesHolder animAlpha= PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.8f,1.0f);

        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,animScaleX,animScaleY,animAlpha);

        // INFINITE repeats forever; RESTART jumps back to the first value, 0.7, which is also the last
        // value, so each loop starts without a visible jump.
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.RESTART);
        anim.setDuration(5000).start();
    }



}
