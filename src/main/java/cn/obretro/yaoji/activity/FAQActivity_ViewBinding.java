/*
 * Wires FAQActivity's views: the constructor finds linearLayout and the iv_back view in the given
 * root, keeps the latter, and routes its clicks to OnClickChange; unbind reverses this and may run
 * only once.
 */
package cn.obretro.yaoji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

public class FAQActivity_ViewBinding implements Unbinder {
    private FAQActivity target;

    /**
     * Kept only so unbind can remove the click listener from the iv_back view.
     */
    private View view2131296475;

    @UiThread
    public FAQActivity_ViewBinding(FAQActivity target) {
        // With no root given, the activity window's decor view is searched, so the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FAQActivity_ViewBinding(final FAQActivity target, View source) {
        this.target = target;

        View view;
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClickChange'");
        view2131296475 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickChange(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FAQActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayout = null;

        view2131296475.setOnClickListener(null);
        view2131296475 = null;
    }
}
