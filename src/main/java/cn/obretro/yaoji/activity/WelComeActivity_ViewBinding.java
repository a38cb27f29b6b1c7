/*
 * Routes clicks on tv_login and tv_register to WelComeActivity.onClick without storing any view in
 * the activity. unbind removes both listeners and throws if it is called a second time.
 */
package cn.obretro.yaoji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

public class WelComeActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind; a null value is how a repeated unbind is detected.
     */
    private WelComeActivity target;

    /**
     * The two clicked views, kept only so unbind can remove their listeners.
     */
    private View view2131297250;
    private View view2131297266;

    @UiThread
    public WelComeActivity_ViewBinding(WelComeActivity target) {
        // Looks the ids up in the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelComeActivity_ViewBinding(final WelComeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with a message naming onClick if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
        view2131297250 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
        view2131297266 = view;
        // The same debounced routing as for tv_login, so a quick double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        WelComeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        view2131297250.setOnClickListener(null);
        view2131297250 = null;
        view2131297266.setOnClickListener(null);
        view2131297266 = null;
    }
}
