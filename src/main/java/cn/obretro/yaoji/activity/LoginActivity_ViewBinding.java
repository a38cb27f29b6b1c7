/*
 * Connects LoginActivity's views to its fields and sends clicks on five views to OnClickLintener.
 * The constructor finds each view under source, which is the window's decor view by default, and a
 * required lookup throws if the id is missing. Every clickable view is also kept in a field of its
 * own, so that unbind can detach the listeners and clear the activity's view fields. After unbind,
 * target is null, and a second unbind throws.
 */
package cn.obretro.yaoji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of the five view fields keeps one clickable view (this one holds mBut_forget) so unbind
   * can remove its listener later.
   */
  private View view2131296571;

  private View view2131296564;

  private View view2131296683;

  private View view2131296717;

  private View view2131296700;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity activity) {
    // Using the decor view as the root lets lookups search the whole activity window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not an EditText; the quoted text names the field
    // in that message.
    target.mEditText_Phone = Utils.findRequiredViewAsType(source, R.id.mEditText_Phone, "field 'mEditText_Phone'", EditText.class);
    target.mEditText_Pass = Utils.findRequiredViewAsType(source, R.id.mEditText_Pass, "field 'mEditText_Pass'", EditText.class);
    // A single lookup yields both the field value (after the cast) and the view that receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.mBut_forget, "field 'mBut_forget' and method 'OnClickLintener'");
    target.mBut_forget = Utils.castView(view, R.id.mBut_forget, "field 'mBut_forget'", ImageView.class);
    view2131296571 = view;
    // The debouncing listener ignores a click that arrives before clicks are re-enabled after the
    // previous one, which blocks double taps, such as sending login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickLintener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBut_Login, "field 'mBut_Login' and method 'OnClickLintener'");
    target.mBut_Login = Utils.castView(view, R.id.mBut_Login, "field 'mBut_Login'", Button.class);
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickLintener(p0);
      }
    });
    // These last three views get a listener only; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.mTextView_ToReg, "method 'OnClickLintener'");
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickLintener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTv_UserZC, "method 'OnClickLintener'");
    view2131296717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickLintener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTv_Privacy, "method 'OnClickLintener'");
    view2131296700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickLintener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target doubles as the "still bound" flag, which makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText_Phone = null;
    target.mEditText_Pass = null;
    target.mBut_forget = null;
    target.mBut_Login = null;

    // Removing the listeners means a later tap can no longer call into the released activity.
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296717.setOnClickListener(null);
    view2131296717 = null;
    view2131296700.setOnClickListener(null);
    view2131296700 = null;
  }
}
