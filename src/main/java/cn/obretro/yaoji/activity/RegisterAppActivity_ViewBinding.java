/*
 * Connects a RegisterAppActivity to its layout: seven views go into the activity's fields, and the
 * login button, the send-code text and the back image forward clicks to OnClickChange. A
 * constructor must run before the activity uses those fields. unbind reverses all of it exactly
 * once, nulling the fields and removing the three listeners.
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

public class RegisterAppActivity_ViewBinding implements Unbinder {
  private RegisterAppActivity target;

  private View view2131296564;

  private View view2131297270;

  private View view2131296475;

  @UiThread
  public RegisterAppActivity_ViewBinding(RegisterAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterAppActivity_ViewBinding(final RegisterAppActivity target, View source) {
    this.target = target;

    View view;
    target.mEditText_Phone = Utils.findRequiredViewAsType(source, R.id.mEditText_Phone, "field 'mEditText_Phone'", EditText.class);
    // A view that is both a field and a click source is looked up once and then cast, so the same
    // instance is stored and given the listener.
    view = Utils.findRequiredView(source, R.id.mBut_Login, "field 'mBut_Login' and method 'OnClickChange'");
    // castView throws if the found view is not a TextView, naming the field in the message.
    target.mBut_Login = Utils.castView(view, R.id.mBut_Login, "field 'mBut_Login'", TextView.class);
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    target.mEditText_code = Utils.findRequiredViewAsType(source, R.id.mEditText_code, "field 'mEditText_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'OnClickChange'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    view2131297270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    target.mEditText_Pass_one = Utils.findRequiredViewAsType(source, R.id.mEditText_Pass_one, "field 'mEditText_Pass_one'", EditText.class);
    target.mEditText_Pass_two = Utils.findRequiredViewAsType(source, R.id.mEditText_Pass_two, "field 'mEditText_Pass_two'", EditText.class);
    // The back image has no field in the activity, so only this binding keeps it, for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClickChange'");
    view2131296475 = view;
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
    RegisterAppActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText_Phone = null;
    target.mBut_Login = null;
    target.mEditText_code = null;
    target.tv_send = null;
    target.tv_two = null;
    target.mEditText_Pass_one = null;
    target.mEditText_Pass_two = null;

    // Listeners are detached through the views stored here, since the activity fields were just
    // set to null.
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
    view2131297270.setOnClickListener(null);
    view2131297270 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}
