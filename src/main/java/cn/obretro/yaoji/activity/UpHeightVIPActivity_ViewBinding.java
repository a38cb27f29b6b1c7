/*
 * Connects UpHeightVIPActivity to its layout. The constructor finds the RecyclerView into
 * mRecyclerView and sends clicks on img_Back and mBut_Login to OnClickChange through
 * DebouncingOnClickListener. It keeps each button so that unbind can detach its listener.
 */
package cn.obretro.yaoji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

public class UpHeightVIPActivity_ViewBinding implements Unbinder {
  private UpHeightVIPActivity target;

  private View view2131296458;

  private View view2131296564;

  @UiThread
  public UpHeightVIPActivity_ViewBinding(UpHeightVIPActivity target) {
    // With only the activity given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpHeightVIPActivity_ViewBinding(final UpHeightVIPActivity target, View source) {
    this.target = target;

    View view;
    // These required lookups fail when the id is absent, and the quoted text names the field or
    // method in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_Back, "method 'OnClickChange'");
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBut_Login, "method 'OnClickChange'");
    view2131296564 = view;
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
    UpHeightVIPActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Clearing the listeners means the buttons no longer hold a reference to the activity.
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
  }
}
