/*
 * Connects AuthenticActivity to its layout. It finds the height, build and education TextViews and
 * the five clickable views, and sends each click through a debouncing listener to OnClickChange.
 * Each clickable view is held in a field so unbind can detach its listener. unbind clears target
 * first, so calling it twice throws IllegalStateException.
 */
package cn.obretro.yaoji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

public class AuthenticActivity_ViewBinding implements Unbinder {
  private AuthenticActivity target;

  private View imgBackView;

  private View nextView;

  private View relativeUserHeightView;

  private View relativeTizhongView;

  private View relativeSchoolView;

  @UiThread
  public AuthenticActivity_ViewBinding(AuthenticActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticActivity_ViewBinding(final AuthenticActivity target, View source) {
    this.target = target;

    View view;
    // These fields must be set before OnClickChange or checkCondition runs, since both use them
    // without null checks.
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_izhong = Utils.findRequiredViewAsType(source, R.id.tv_izhong, "field 'tv_izhong'", TextView.class);
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Img_Back, "method 'OnClickChange'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickChange(clickedView);
      }
    });
    // Debouncing keeps a fast double tap on Next from starting AuthenticLifeWayActivity twice.
    view = Utils.findRequiredView(source, R.id.mTextView_Next, "method 'OnClickChange'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickChange(clickedView);
      }
    });
    // The height, build and education rows all go to the same handler, which tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.relative_user_height, "method 'OnClickChange'");
    relativeUserHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickChange(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_tizhong, "method 'OnClickChange'");
    relativeTizhongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickChange(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_school, "method 'OnClickChange'");
    relativeSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickChange(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to views from the torn-down layout.
    target.tv_height = null;
    target.tv_izhong = null;
    target.tv_school = null;

    // Removing each listener breaks the link from the view back to the activity that the anonymous
    // listener holds.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    relativeUserHeightView.setOnClickListener(null);
    relativeUserHeightView = null;
    relativeTizhongView.setOnClickListener(null);
    relativeTizhongView = null;
    relativeSchoolView.setOnClickListener(null);
    relativeSchoolView = null;
  }
}
