/*
 * Connects TagActivity's fields and click handler to its views. The constructor finds the three
 * TagFlowLayouts and the OK and back views, keeping the latter two so unbind can detach them. Both
 * click views route through debouncing listeners to OnClickChange, which tells them apart by view
 * id. unbind nulls the activity's view fields and the listeners, and a second call throws
 * IllegalStateException.
 */
package cn.obretro.yaoji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

import com.zhy.view.flowlayout.TagFlowLayout;

public class TagActivity_ViewBinding implements Unbinder {
  private TagActivity target;

  private View view2131297262;

  private View view2131296458;

  @UiThread
  public TagActivity_ViewBinding(TagActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagActivity_ViewBinding(final TagActivity target, View source) {
    this.target = target;

    View view;
    target.mTv_Tag1 = Utils.findRequiredViewAsType(source, R.id.mTv_Tag1, "field 'mTv_Tag1'", TagFlowLayout.class);
    target.mTv_Tag2 = Utils.findRequiredViewAsType(source, R.id.mTv_Tag2, "field 'mTv_Tag2'", TagFlowLayout.class);
    target.mTv_Tag3 = Utils.findRequiredViewAsType(source, R.id.mTv_Tag3, "field 'mTv_Tag3'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'OnClickChange'");
    view2131297262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_Back, "method 'OnClickChange'");
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickChange(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TagActivity target = this.target;
    // target is nulled by the first unbind, so a null here means the bindings were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_Tag1 = null;
    target.mTv_Tag2 = null;
    target.mTv_Tag3 = null;

    view2131297262.setOnClickListener(null);
    view2131297262 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
  }
}
