/*
 * Binds a RegisterLikeActivity's views with ButterKnife's Utils helpers. It stores tv_like_girl,
 * tv_like_boy and tv_like_all on the activity. All three, plus iv_back and tv_ok, get a
 * DebouncingOnClickListener that forwards the click to the activity's OnClickChange. Each listener
 * view is also kept in a field here so that unbind, which may run only once after the constructor,
 * can detach them all and drop every reference.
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

public class RegisterLikeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private RegisterLikeActivity target;

  private View view2131297247;

  private View view2131297246;

  private View view2131297245;

  private View view2131296475;

  private View view2131297262;

  @UiThread
  public RegisterLikeActivity_ViewBinding(RegisterLikeActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterLikeActivity_ViewBinding(final RegisterLikeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string only serves that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_like_girl, "field 'tv_like_girl' and method 'OnClickChange'");
    target.tv_like_girl = Utils.castView(view, R.id.tv_like_girl, "field 'tv_like_girl'", TextView.class);
    view2131297247 = view;
    // The debouncing listener ignores rapid repeat taps, so one double tap does not reach
    // OnClickChange twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like_boy, "field 'tv_like_boy' and method 'OnClickChange'");
    target.tv_like_boy = Utils.castView(view, R.id.tv_like_boy, "field 'tv_like_boy'", TextView.class);
    view2131297246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like_all, "field 'tv_like_all' and method 'OnClickChange'");
    target.tv_like_all = Utils.castView(view, R.id.tv_like_all, "field 'tv_like_all'", TextView.class);
    view2131297245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    // iv_back and tv_ok only need a listener, so the activity has no field for them and they are
    // held only here.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClickChange'");
    view2131296475 = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterLikeActivity target = this.target;
    // A second unbind fails loudly instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_like_girl = null;
    target.tv_like_boy = null;
    target.tv_like_all = null;

    // Each listener captures target, so removing it keeps the views from holding the activity
    // after unbinding.
    view2131297247.setOnClickListener(null);
    view2131297247 = null;
    view2131297246.setOnClickListener(null);
    view2131297246 = null;
    view2131297245.setOnClickListener(null);
    view2131297245 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131297262.setOnClickListener(null);
    view2131297262 = null;
  }
}
