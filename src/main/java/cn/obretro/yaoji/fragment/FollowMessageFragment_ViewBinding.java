/*
 * Binds FollowMessageFragment's refresh container, grid and placeholder, failing if the layout
 * lacks any of those ids, and unbind clears the three fields again.
 */
package cn.obretro.yaoji.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowMessageFragment_ViewBinding implements Unbinder {
  private FollowMessageFragment target;

  @UiThread
  public FollowMessageFragment_ViewBinding(FollowMessageFragment target, View source) {
    this.target = target;

    target.refreshLayou = Utils.findRequiredViewAsType(source, R.id.refreshLayou, "field 'refreshLayou'", SmartRefreshLayout.class);
    // The view with this id must be an AsymmetricGridView; findRequiredViewAsType fails on any
    // other type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", AsymmetricGridView.class);
    target.Include = Utils.findRequiredView(source, R.id.Include, "field 'Include'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowMessageFragment target = this.target;
    // Calling unbind a second time throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayou = null;
    target.listView = null;
    target.Include = null;
  }
}
