/*
 * Connects AboutAppActivity to its layout. The constructor looks up the version TextView and the
 * three clickable rows, and sends each row's clicks to OnClickChange through a debouncing
 * listener. Each clickable view is kept in a field so that unbind can remove its listener. unbind
 * clears target first, so a second call throws instead of running twice.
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

public class AboutAppActivity_ViewBinding implements Unbinder {
  private AboutAppActivity target;

  private View imgBackView;

  private View relativeSettingView;

  private View relativeNewUserView;

  @UiThread
  public AboutAppActivity_ViewBinding(AboutAppActivity target) {
    // Searches the window's decor view, so this must run after setContentView has installed the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutAppActivity_ViewBinding(final AboutAppActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing from the layout, so a renamed id fails
    // at bind time rather than later as a null field.
    target.tv_version_name = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tv_version_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Img_Back, "method 'OnClickChange'");
    imgBackView = view;
    // The debouncing listener drops a click that follows another one very closely, so a double tap
    // does not open two WebViewActivity screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickChange(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_setting, "method 'OnClickChange'");
    relativeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickChange(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_new_user, "method 'OnClickChange'");
    relativeNewUserView = view;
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
    AboutAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's field so the activity no longer holds the view after unbind.
    target.tv_version_name = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    relativeSettingView.setOnClickListener(null);
    relativeSettingView = null;
    relativeNewUserView.setOnClickListener(null);
    relativeNewUserView = null;
  }
}
