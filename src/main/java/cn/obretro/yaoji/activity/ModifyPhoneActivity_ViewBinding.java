/*
 * Connects ModifyPhoneActivity to its layout. It looks up the masked-number label, the two inputs
 * and the send button, stores them on the activity, and sends clicks on the send, back and submit
 * views to OnClickChange. The three view fields keep the clicked views, so unbind can drop their
 * listeners and then release every reference it set.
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

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  private View view7f0903f6;

  private View view7f0900ca;

  private View view7f090049;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    // Uses the window's decor view as the search root, so each required id must exist in the
    // activity's content, or the lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mTv_Phone = Utils.findRequiredViewAsType(source, R.id.mTv_Phone, "field 'mTv_Phone'", TextView.class);
    target.edit_Phone = Utils.findRequiredViewAsType(source, R.id.edit_Phone, "field 'edit_Phone'", EditText.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
    // tv_send is looked up once and used both as the bound field and as a click source for
    // OnClickChange.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'OnClickChange'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    view7f0903f6 = view;
    // Each click goes through DebouncingOnClickListener, which ignores taps in rapid succession,
    // before reaching OnClickChange.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_Back, "method 'OnClickChange'");
    view7f0900ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_out_app, "method 'OnClickChange'");
    view7f090049 = view;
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
    ModifyPhoneActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_Phone = null;
    target.edit_Phone = null;
    target.edit_code = null;
    target.tv_send = null;

    view7f0903f6.setOnClickListener(null);
    view7f0903f6 = null;
    view7f0900ca.setOnClickListener(null);
    view7f0900ca = null;
    view7f090049.setOnClickListener(null);
    view7f090049 = null;
  }
}
