/*
 * Wires AuthenticLifeWayActivity to its layout. The constructor looks up the three text views and
 * attaches click listeners to five views that all call OnClickChange, keeping each of those views
 * in a field. unbind reverses this: it clears the activity's fields and detaches each listener,
 * and it can run only once after binding.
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

public class AuthenticLifeWayActivity_ViewBinding implements Unbinder {
  private AuthenticLifeWayActivity target;

  private View view2131296269;

  private View view2131296679;

  private View view2131297082;

  private View view2131297081;

  private View view2131297078;

  @UiThread
  public AuthenticLifeWayActivity_ViewBinding(AuthenticLifeWayActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticLifeWayActivity_ViewBinding(final AuthenticLifeWayActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with the given description if the id is missing or the view has
    // another type.
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_izhong = Utils.findRequiredViewAsType(source, R.id.tv_izhong, "field 'tv_izhong'", TextView.class);
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Img_Back, "method 'OnClickChange'");
    view2131296269 = view;
    // DebouncingOnClickListener filters out repeat clicks that arrive in quick succession, so a
    // fast double tap calls OnClickChange once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTextView_Next, "method 'OnClickChange'");
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_user_height, "method 'OnClickChange'");
    view2131297082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_tizhong, "method 'OnClickChange'");
    view2131297081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_school, "method 'OnClickChange'");
    view2131297078 = view;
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
    AuthenticLifeWayActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_height = null;
    target.tv_izhong = null;
    target.tv_school = null;

    // Listeners are removed before the fields are cleared, so the views stop referring back to the
    // activity.
    view2131296269.setOnClickListener(null);
    view2131296269 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131297082.setOnClickListener(null);
    view2131297082 = null;
    view2131297081.setOnClickListener(null);
    view2131297081 = null;
    view2131297078.setOnClickListener(null);
    view2131297078 = null;
  }
}
