/*
 * Binds RegisterSetNameActivity's views. edit_name and the three date labels are only looked up
 * and stored on the activity. tv_date_hint, relativelayout_date, tv_ok and iv_back also get
 * debounced listeners that call OnClickChange, which tells them apart by view id. The four
 * listener views are kept in fields here so unbind can detach them; unbind may run only once.
 */
package cn.obretro.yaoji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

public class RegisterSetNameActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a repeated unbind throw.
   */
  private RegisterSetNameActivity target;

  private View view2131297213;

  private View view2131297085;

  private View view2131297262;

  private View view2131296475;

  @UiThread
  public RegisterSetNameActivity_ViewBinding(RegisterSetNameActivity target) {
    // With no root given, the window's decor view is searched, so the layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSetNameActivity_ViewBinding(final RegisterSetNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; it is used for views that need no
    // listener and so are not kept here.
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_date_hint, "field 'tv_date_hint' and method 'OnClickChange'");
    // castView throws when the view has another type, naming the field in the message.
    target.tv_date_hint = Utils.castView(view, R.id.tv_date_hint, "field 'tv_date_hint'", TextView.class);
    view2131297213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    target.tv_date_month = Utils.findRequiredViewAsType(source, R.id.tv_date_month, "field 'tv_date_month'", TextView.class);
    target.tv_date_day = Utils.findRequiredViewAsType(source, R.id.tv_date_day, "field 'tv_date_day'", TextView.class);
    target.tv_date_year = Utils.findRequiredViewAsType(source, R.id.tv_date_year, "field 'tv_date_year'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativelayout_date, "field 'relativelayout_date' and method 'OnClickChange'");
    // This row is bound even though init hides it, so it already reacts to clicks once
    // onTimeSelect shows it.
    target.relativelayout_date = Utils.castView(view, R.id.relativelayout_date, "field 'relativelayout_date'", RelativeLayout.class);
    view2131297085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    // tv_ok and iv_back get only a listener; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'OnClickChange'");
    view2131297262 = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSetNameActivity target = this.target;
    // Guards against clearing twice, since the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer holds views after
    // unbinding.
    target.edit_name = null;
    target.tv_date_hint = null;
    target.tv_date_month = null;
    target.tv_date_day = null;
    target.tv_date_year = null;
    target.relativelayout_date = null;

    // Listeners are removed first because each one captures target and would otherwise keep the
    // activity reachable.
    view2131297213.setOnClickListener(null);
    view2131297213 = null;
    view2131297085.setOnClickListener(null);
    view2131297085 = null;
    view2131297262.setOnClickListener(null);
    view2131297262 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}
