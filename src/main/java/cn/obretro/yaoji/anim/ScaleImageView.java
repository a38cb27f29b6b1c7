/*
 * Image view that shrinks or grows when touched: a press starts one animation resource, and a lift
 * or cancel starts another. Each animation is cut to 80 ms and held at its end state. onTouchEvent
 * always returns true, so the view keeps getting the rest of each gesture.
 */
package cn.obretro.yaoji.anim;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.obretro.yaoji.R;

public class ScaleImageView extends AppCompatImageView {

    /**
     * Set by every constructor and used by beginScale to load the animation resources.
     */
    private Context context;

    public ScaleImageView(Context context) {
        this(context, null);
        this.context = context;
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public ScaleImageView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lets the base view do its own handling, such as click detection; its return value is
        // ignored.
        super.onTouchEvent(event);
        // The mask removes the pointer-index bits, so multi-touch codes still match the
        // single-pointer cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: //点下
                beginScale(R.anim.zoom_in);
                break;
            case MotionEvent.ACTION_MOVE: //移动
                break;
            case MotionEvent.ACTION_UP://抬起
                beginScale(R.anim.zoom_out);
                break;
            case MotionEvent.ACTION_CANCEL: //取消
                beginScale(R.anim.zoom_out);
                break;
        }
        // Consuming every event is what makes the later MOVE, UP and CANCEL events arrive here.
        return true;
    }


    /**
     * 开始缩放动画
     *
     * @param animResId 动画id
     */
    private synchronized void beginScale(int animResId) {
        Animation anim = AnimationUtils.loadAnimation(context, animResId);
        anim.setDuration(80);
        // Keeps the final transform after the animation ends, so the view stays scaled until the
        // next animation replaces it.
        anim.setFillAfter(true);
        startAnimation(anim);
    }
}
