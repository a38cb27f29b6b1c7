/*
 * Butter Knife binding for RegisterUserHeadActivity. It finds the avatar image, the confirm text
 * and the back button in the given view tree, assigns the avatar view to mImg_Head, and routes
 * clicks on all three to OnClickChange through debouncing listeners. The view references are kept
 * in fields so that unbind can detach those listeners. Binding must happen after the layout is
 * set, because findRequiredView fails when an id is absent.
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

public class RegisterUserHeadActivity_ViewBinding implements Unbinder {
  private RegisterUserHeadActivity target;

  private View view2131297262;

  private View view2131296591;

  private View view2131296475;

  @UiThread
  public RegisterUserHeadActivity_ViewBinding(RegisterUserHeadActivity target) {
    // Binds against the activity's decor view, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterUserHeadActivity_ViewBinding(final RegisterUserHeadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mImg_Head, "field 'mImg_Head' and method 'OnClickChange'");
    target.mImg_Head = Utils.castView(view, R.id.mImg_Head, "field 'mImg_Head'", ImageView.class);
    view2131296591 = view;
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
    RegisterUserHeadActivity target = this.target;
    // A second unbind is rejected. Clearing target first marks the binding as released before the
    // field and listeners are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg_Head = null;

    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131297262.setOnClickListener(null);
    view2131297262 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}
