/*
 * Binds FindFragment's three views and routes taps on the refresh button, filter label and search
 * icon to OnClickChange; unbind undoes all of it. Each lookup fails if the layout lacks that id.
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

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131296567;

  private View view2131297272;

  private View view2131296605;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayou = Utils.findRequiredViewAsType(source, R.id.refreshLayou, "field 'refreshLayou'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.Include = Utils.findRequiredView(source, R.id.Include, "field 'Include'");
    view = Utils.findRequiredView(source, R.id.mBut_Refresh, "method 'OnClickChange'");
    view2131296567 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not reload
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "method 'OnClickChange'");
    view2131297272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImg_Search, "method 'OnClickChange'");
    view2131296605 = view;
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
    FindFragment target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayou = null;
    target.mRecyclerView = null;
    target.Include = null;

    // Clearing the listeners drops their references to the fragment.
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131297272.setOnClickListener(null);
    view2131297272 = null;
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
  }
}
