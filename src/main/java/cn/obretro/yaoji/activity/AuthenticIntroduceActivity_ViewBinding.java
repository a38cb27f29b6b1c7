/*
 * Connects AuthenticIntroduceActivity to its layout. It finds the introduction and signature
 * EditTexts and wires the back and Next views to OnClcikChange through debouncing listeners.
 * unbind clears target first, so a second call throws, then nulls the EditText fields and detaches
 * both listeners.
 */
package cn.obretro.yaoji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

public class AuthenticIntroduceActivity_ViewBinding implements Unbinder {
  private AuthenticIntroduceActivity target;

  private View imgBackView;

  private View nextView;

  @UiThread
  public AuthenticIntroduceActivity_ViewBinding(AuthenticIntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticIntroduceActivity_ViewBinding(final AuthenticIntroduceActivity target,
      View source) {
    this.target = target;

    View view;
    // Both EditTexts are read on Next without null checks, so binding must succeed before any
    // click.
    target.mEdit_Intr = Utils.findRequiredViewAsType(source, R.id.mEdit_Intr, "field 'mEdit_Intr'", EditText.class);
    target.mEdit_des = Utils.findRequiredViewAsType(source, R.id.mEdit_des, "field 'mEdit_des'", EditText.class);
    view = Utils.findRequiredView(source, R.id.Img_Back, "method 'OnClcikChange'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClcikChange(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTextView_Next, "method 'OnClcikChange'");
    nextView = view;
    // Debouncing keeps a double tap on Next from sending the profile request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClcikChange(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticIntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdit_Intr = null;
    target.mEdit_des = null;

    // Detaching the listeners drops their hold on the activity once the layout is gone.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
