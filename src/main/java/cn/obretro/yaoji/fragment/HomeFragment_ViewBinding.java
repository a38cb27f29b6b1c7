/*
 * Connects HomeFragment's three bound fields to views in the inflated layout and forwards taps on
 * the find area to OnClickChange; unbind undoes all of it. Each lookup is required, so a missing
 * id fails at bind time with the field name in the message.
 */
package cn.obretro.yaoji.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.view.RotateView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so that unbind can still detach the click listener after the fragment's own field has
   * been cleared.
   */
  private View relativeFindView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mBut_Start = Utils.findRequiredViewAsType(source, R.id.mBut_Start, "field 'mBut_Start'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_find, "field 'relative_find' and method 'OnClickChange'");
    target.relative_find = Utils.castView(view, R.id.relative_find, "field 'relative_find'", RelativeLayout.class);
    relativeFindView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives in the same frame, then
    // passes the tapped view to OnClickChange.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    target.rotateView = Utils.findRequiredViewAsType(source, R.id.RotateView, "field 'rotateView'", RotateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target also serves as the bound flag: unbind runs once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBut_Start = null;
    target.relative_find = null;
    target.rotateView = null;

    relativeFindView.setOnClickListener(null);
    relativeFindView = null;
  }
}
