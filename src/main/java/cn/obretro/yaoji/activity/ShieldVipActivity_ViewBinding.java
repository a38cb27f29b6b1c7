/*
 * Connects ShieldVipActivity's annotated view fields to views found by id, and sends clicks on
 * img_Back to OnClcikChange through a debouncing listener. unbind undoes this by nulling each
 * field and clearing that listener. The fields are usable only after the constructor runs, and
 * unbind may be called only once.
 */
package cn.obretro.yaoji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShieldVipActivity_ViewBinding implements Unbinder {
  private ShieldVipActivity target;

  /**
   * Holds the back-button view so unbind can detach its click listener.
   */
  private View view2131296458;

  @UiThread
  public ShieldVipActivity_ViewBinding(ShieldVipActivity target) {
    // The window's decor view is used as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShieldVipActivity_ViewBinding(final ShieldVipActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name if the id is missing or the view has another type.
    target.refreshLayou = Utils.findRequiredViewAsType(source, R.id.refreshLayou, "field 'refreshLayou'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRela_NO = Utils.findRequiredViewAsType(source, R.id.mRela_NO, "field 'mRela_NO'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_Back, "method 'OnClcikChange'");
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClcikChange(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShieldVipActivity target = this.target;
    // A second call throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayou = null;
    target.mRecyclerView = null;
    target.mRela_NO = null;

    view2131296458.setOnClickListener(null);
    view2131296458 = null;
  }
}
