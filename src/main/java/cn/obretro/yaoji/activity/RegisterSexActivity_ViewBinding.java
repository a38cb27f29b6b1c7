/*
 * Binds RegisterSexActivity's views. It looks up and stores iv_gil and iv_boy on the activity. The
 * two layout rows, iv_back and tv_ok get debounced listeners that all call OnClickChange, which
 * tells them apart by view id. Those four views are kept in fields here only so unbind can remove
 * their listeners. unbind may run once; a second call throws.
 */
package cn.obretro.yaoji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

public class RegisterSexActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which then refuses to run again.
   */
  private RegisterSexActivity target;

  private View view2131296540;

  private View view2131296541;

  private View view2131296475;

  private View view2131297262;

  @UiThread
  public RegisterSexActivity_ViewBinding(RegisterSexActivity target) {
    // Searches from the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSexActivity_ViewBinding(final RegisterSexActivity target, View source) {
    this.target = target;

    View view;
    // The two images only show the current choice; taps are taken on linearLayout_girl and
    // linearLayout_man instead.
    target.iv_gil = Utils.findRequiredViewAsType(source, R.id.iv_gil, "field 'iv_gil'", ImageView.class);
    target.iv_boy = Utils.findRequiredViewAsType(source, R.id.iv_boy, "field 'iv_boy'", ImageView.class);
    // Required lookup: a layout without this id fails here with the method name in the message.
    view = Utils.findRequiredView(source, R.id.linearLayout_girl, "method 'OnClickChange'");
    view2131296540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout_man, "method 'OnClickChange'");
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClickChange'");
    view2131296475 = view;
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
    RegisterSexActivity target = this.target;
    // Throws rather than calling setOnClickListener on fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_gil = null;
    target.iv_boy = null;

    // Each removed listener had captured target, so dropping it releases the activity from the
    // views.
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131297262.setOnClickListener(null);
    view2131297262 = null;
  }
}
