/*
 * Binds PostAgeActivity's views by id and sends clicks on the pay button, the read-more text and
 * the back image to OnClickChange through debouncing listeners. It keeps each clicked view so that
 * unbind can detach the listeners and clear the activity's fields.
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

public class PostAgeActivity_ViewBinding implements Unbinder {
  private PostAgeActivity target;

  /**
   * Each of these three fields holds one clicked view, so that unbind can remove its listener.
   */
  private View view2131296569;

  private View view2131296702;

  private View view2131296269;

  @UiThread
  public PostAgeActivity_ViewBinding(PostAgeActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostAgeActivity_ViewBinding(final PostAgeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or has
    // the wrong view type.
    target.mTv_Money = Utils.findRequiredViewAsType(source, R.id.mTv_Money, "field 'mTv_Money'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mBut_ToPay, "field 'mBut_ToPay' and method 'OnClickChange'");
    target.mBut_ToPay = Utils.castView(view, R.id.mBut_ToPay, "field 'mBut_ToPay'", TextView.class);
    view2131296569 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // starts at most one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickChange(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTv_ReadPost, "field 'mTv_ReadPost' and method 'OnClickChange'");
    target.mTv_ReadPost = Utils.castView(view, R.id.mTv_ReadPost, "field 'mTv_ReadPost'", TextView.class);
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickChange(clicked);
      }
    });
    // The back image needs only a click listener, not a field on the activity.
    view = Utils.findRequiredView(source, R.id.Img_Back, "method 'OnClickChange'");
    view2131296269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickChange(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostAgeActivity target = this.target;
    // A second call to unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_Money = null;
    target.tv_num = null;
    target.mBut_ToPay = null;
    target.mTv_ReadPost = null;

    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296269.setOnClickListener(null);
    view2131296269 = null;
  }
}
