/*
 * Butter Knife binding for SettingActivity. It looks up seven clickable views in the window (back,
 * push, phone number, password, blocked list, contact and sign-out) and sends each click to
 * OnClickChange through a debouncing listener. No view is assigned into the activity; the fields
 * exist so that unbind can remove every listener. A missing id makes findRequiredView fail during
 * binding, with OnClickChange named in its message.
 */
package cn.obretro.yaoji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131296458;

  private View view2131297076;

  private View view2131297075;

  private View view2131297077;

  private View view2131297065;

  private View view2131297067;

  private View view2131296329;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the decor view as the source, so any view in the activity window can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_Back, "method 'OnClickChange'");
    view2131296458 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed its
    // posted re-enable, which damps double taps that would open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_push, "method 'OnClickChange'");
    view2131297076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_phone_num, "method 'OnClickChange'");
    view2131297075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_pwd, "method 'OnClickChange'");
    view2131297077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_black_list, "method 'OnClickChange'");
    view2131297065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_connect, "method 'OnClickChange'");
    view2131297067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_out_app, "method 'OnClickChange'");
    view2131296329 = view;
    // The sign-out button goes through the same handler, which opens the confirmation dialog.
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
    // Unbinding twice throws. Unlike the register binding, there is no bound field to clear here,
    // only the listeners below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed and its reference dropped, so the released views no longer call
    // back into the activity.
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
    view2131297076.setOnClickListener(null);
    view2131297076 = null;
    view2131297075.setOnClickListener(null);
    view2131297075 = null;
    view2131297077.setOnClickListener(null);
    view2131297077 = null;
    view2131297065.setOnClickListener(null);
    view2131297065 = null;
    view2131297067.setOnClickListener(null);
    view2131297067 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
  }
}
