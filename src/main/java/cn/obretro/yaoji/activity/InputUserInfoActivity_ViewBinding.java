/*
 * Binds InputUserInfoActivity's edit field and two labels from its layout, and forwards clicks on
 * img_Back and tv_ok to OnClickChange through listeners that filter rapid repeats; unbind later
 * clears the three fields and detaches both listeners, and throws if called again.
 */
package cn.obretro.yaoji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

public class InputUserInfoActivity_ViewBinding implements Unbinder {
    private InputUserInfoActivity target;

    /**
     * These two keep the img_Back and tv_ok views so unbind can remove their listeners.
     */
    private View view2131296458;
    private View view2131297262;

    @UiThread
    public InputUserInfoActivity_ViewBinding(InputUserInfoActivity target) {
        // Uses the window's decor view as the search root, which holds these views only once the
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputUserInfoActivity_ViewBinding(final InputUserInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing or of the wrong widget type, so init can use the
        // fields without null checks.
        target.mEdit_Title = Utils.findRequiredViewAsType(source, R.id.mEdit_Title, "field 'mEdit_Title'", EditText.class);
        target.mTextView_Tips = Utils.findRequiredViewAsType(source, R.id.mTextView_Tips, "field 'mTextView_Tips'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_Back, "method 'OnClickChange'");
        view2131296458 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'OnClickChange'");
        view2131297262 = view;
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
        InputUserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared through the local copy because this.target is already null at this
        // point.
        target.mEdit_Title = null;
        target.mTextView_Tips = null;
        target.tv_tip = null;

        view2131296458.setOnClickListener(null);
        view2131296458 = null;
        view2131297262.setOnClickListener(null);
        view2131297262 = null;
    }
}
