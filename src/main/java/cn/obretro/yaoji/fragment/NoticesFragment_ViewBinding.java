/*
 * Binds NoticesFragment's views by id from the inflated layout and routes mBut_Refresh clicks to
 * its onclick, then undoes both on unbind. The findRequired helpers throw when a view is missing,
 * naming the field or method in the message.
 */
package cn.obretro.yaoji.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoticesFragment_ViewBinding implements Unbinder {
  private NoticesFragment target;

  private View mButRefreshView;

  @UiThread
  public NoticesFragment_ViewBinding(final NoticesFragment target, View source) {
    this.target = target;

    target.refreshLayou = Utils.findRequiredViewAsType(source, R.id.refreshLayou, "field 'refreshLayou'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.include = Utils.findRequiredView(source, R.id.Include, "field 'include'");
    View view;
    view = Utils.findRequiredView(source, R.id.mBut_Refresh, "method 'onclick'");
    mButRefreshView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // starts one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticesFragment target = this.target;
    // A second unbind throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayou = null;
    target.recyclerView = null;
    target.include = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    mButRefreshView.setOnClickListener(null);
    mButRefreshView = null;
  }
}
