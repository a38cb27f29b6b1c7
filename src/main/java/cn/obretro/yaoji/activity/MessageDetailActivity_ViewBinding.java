/*
 * Attaches tv_message and Img_arrow to MessageDetailActivity and sends clicks on tv_message and
 * Img_Back to OnClickChange. Both clickable views are kept so unbind can detach their listeners.
 * unbind also clears the activity's two view fields, and after it target is null, so a second call
 * throws.
 */
package cn.obretro.yaoji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  /**
   * Holds the tv_message view, which serves both as a field and as a click source.
   */
  private View view2131297253;

  /**
   * Holds the back button, which the activity has no field for; it is kept only so its listener
   * can be removed.
   */
  private View view2131296269;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity activity) {
    // Defaults to the window's decor view as the root for every lookup.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tv_message' and method 'OnClickChange'");
    target.tv_message = Utils.castView(view, R.id.tv_message, "field 'tv_message'", TextView.class);
    view2131297253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    // The arrow needs no listener; it is only shown or hidden in init.
    target.Img_arrow = Utils.findRequiredViewAsType(source, R.id.Img_arrow, "field 'Img_arrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.Img_Back, "method 'OnClickChange'");
    view2131296269 = view;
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
    MessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the null check above.
    this.target = null;

    target.tv_message = null;
    target.Img_arrow = null;

    view2131297253.setOnClickListener(null);
    view2131297253 = null;
    view2131296269.setOnClickListener(null);
    view2131296269 = null;
  }
}
