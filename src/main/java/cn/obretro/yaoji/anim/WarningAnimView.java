/*
 * Fades a view once from fully opaque to fully transparent over four seconds, with no repeat, so
 * it ends invisible but still laid out.
 */
package cn.obretro.yaoji.anim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class WarningAnimView {
    public static void AlphaAnim(View view) {
        PropertyValuesHolder animAlpha= PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);

        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,animAlpha);

        anim.setDuration(4000).start();
    }


}
