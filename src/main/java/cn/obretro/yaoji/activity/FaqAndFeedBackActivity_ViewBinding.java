/*
 * Attaches OnClickChange as the click handler of the img_Back, relative_faq and relative_feedback
 * views and keeps each view so unbind can detach it; no view is stored into the activity, so
 * unbind only clears listeners and its own references.
 */
package cn.obretro.yaoji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

public class FaqAndFeedBackActivity_ViewBinding implements Unbinder {
    private FaqAndFeedBackActivity target;

    /**
     * These three hold the img_Back, relative_faq and relative_feedback views in that order and
     * exist only for unbind.
     */
    private View view2131296458;
    private View view2131297068;
    private View view2131297069;

    @UiThread
    public FaqAndFeedBackActivity_ViewBinding(FaqAndFeedBackActivity target) {
        // Searching the decor view requires that the activity's content view is already in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FaqAndFeedBackActivity_ViewBinding(final FaqAndFeedBackActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, so all three ids must exist in
        // activity_faq_and_feed.
        view = Utils.findRequiredView(source, R.id.img_Back, "method 'OnClickChange'");
        view2131296458 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.relative_faq, "method 'OnClickChange'");
        view2131297068 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.relative_feedback, "method 'OnClickChange'");
        view2131297069 = view;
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
        // Clearing target first makes a repeated unbind throw instead of clearing the listeners
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131296458.setOnClickListener(null);
        view2131296458 = null;
        view2131297068.setOnClickListener(null);
        view2131297068 = null;
        view2131297069.setOnClickListener(null);
        view2131297069 = null;
    }
}
