/*
 * Connects UserListActivity to its layout. The constructor finds each required view by id, stores
 * it in the activity's fields, and routes clicks on tv_left, tv_middle, tv_right and img_Back to
 * OnClcikChange. unbind reverses this by nulling those fields and removing the listeners, and it
 * can run only once.
 */
package cn.obretro.yaoji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private UserListActivity target;

    /**
     * Views that were given click listeners, held only so unbind can remove those listeners.
     */
    private View view2131297244;
    private View view2131297254;
    private View view2131297268;
    private View view2131296458;

    @UiThread
    public UserListActivity_ViewBinding(UserListActivity target) {
        // Binds against the window's decor view, so each id is searched for in the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserListActivity_ViewBinding(final UserListActivity target, View source) {
        this.target = target;

        View view;
        // Throws with a message naming the field if the id is absent or the view has another type.
        target.refreshLayou = Utils.findRequiredViewAsType(source, R.id.refreshLayou, "field 'refreshLayou'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);

        target.mRela_NO = Utils.findRequiredViewAsType(source, R.id.mRela_NO, "field 'mRela_NO'", RelativeLayout.class);
        // Found and cast in two steps because this view is both stored in a field and given a
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'OnClcikChange'");
        target.tv_left = Utils.castView(view, R.id.tv_left, "field 'tv_left'", TextView.class);
        view2131297244 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap switches the tab only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClcikChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_middle, "field 'tv_middle' and method 'OnClcikChange'");
        target.tv_middle = Utils.castView(view, R.id.tv_middle, "field 'tv_middle'", TextView.class);
        view2131297254 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClcikChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'OnClcikChange'");
        target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
        view2131297268 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClcikChange(p0);
            }
        });

        // img_Back gets only a listener and no field.
        view = Utils.findRequiredView(source, R.id.img_Back, "method 'OnClcikChange'");
        view2131296458 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClcikChange(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        UserListActivity target = this.target;
        // A second call to unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.refreshLayou = null;
        target.mRecyclerView = null;

        target.mRela_NO = null;
        target.tv_left = null;
        target.tv_middle = null;
        target.tv_right = null;

        // Removing the listeners drops the references that the anonymous listener classes hold to
        // the activity.
        view2131297244.setOnClickListener(null);
        view2131297244 = null;
        view2131297254.setOnClickListener(null);
        view2131297254 = null;
        view2131297268.setOnClickListener(null);
        view2131297268 = null;

        view2131296458.setOnClickListener(null);
        view2131296458 = null;
    }
}
