/*
 * Binds NewsFragment's frameLayout field to the conversationlist view for ButterKnife and clears
 * it again in unbind, which throws if called a second time.
 */
package cn.obretro.yaoji.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming frameLayout if conversationlist is missing or is not
    // a FrameLayout.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.conversationlist, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
