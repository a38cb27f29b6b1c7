/*
 * Connects FeedBackActivity to its layout: the constructor fills the two EditText fields and
 * attaches click listeners to img_Back and tv_feedback that forward to OnClickChange, keeping
 * those views; unbind nulls the activity fields and removes the listeners, and may run only once.
 */
package cn.obretro.yaoji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    /**
     * Held only so unbind can detach the listeners on img_Back and tv_feedback respectively.
     */
    private View view2131296458;
    private View view2131297221;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view is not an EditText, so
        // both fields are non-null afterward.
        target.mEdit_Title = Utils.findRequiredViewAsType(source, R.id.mEdit_Title, "field 'mEdit_Title'", EditText.class);
        target.mEdit_Text = Utils.findRequiredViewAsType(source, R.id.mEdit_Text, "field 'mEdit_Text'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_Back, "method 'OnClickChange'");
        view2131296458 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'OnClickChange'");
        view2131297221 = view;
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
        // The local copy keeps the activity reachable after the field is cleared, so its EditText
        // fields can still be nulled.
        FeedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdit_Title = null;
        target.mEdit_Text = null;

        view2131296458.setOnClickListener(null);
        view2131296458 = null;
        view2131297221.setOnClickListener(null);
        view2131297221 = null;
    }
}
