/*
 * Connects ConversationActivity to its layout. The back and menu image views are stored in the
 * activity's fields and given click listeners that call OnClickChange, while the title and warning
 * text views are only looked up. unbind clears the four fields and detaches both listeners, and
 * may run only once.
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

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  private View view2131296269;

  private View view2131296271;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView then checks that the found view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.Img_Back, "field 'Img_Back' and method 'OnClickChange'");
    target.Img_Back = Utils.castView(view, R.id.Img_Back, "field 'Img_Back'", ImageView.class);
    view2131296269 = view;
    // The debouncing listener filters out repeat taps that arrive in quick succession before it
    // calls OnClickChange.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    target.mTextView_Title = Utils.findRequiredViewAsType(source, R.id.mTextView_Title, "field 'mTextView_Title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Img_Menu2, "field 'Img_Menu2' and method 'OnClickChange'");
    target.Img_Menu2 = Utils.castView(view, R.id.Img_Menu2, "field 'Img_Menu2'", ImageView.class);
    view2131296271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    target.mTv_warn = Utils.findRequiredViewAsType(source, R.id.mTv_warn, "field 'mTv_warn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationActivity target = this.target;
    // Because target is cleared first, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Img_Back = null;
    target.mTextView_Title = null;
    target.Img_Menu2 = null;
    target.mTv_warn = null;

    // Detaching the listeners drops the views' references back to the activity.
    view2131296269.setOnClickListener(null);
    view2131296269 = null;
    view2131296271.setOnClickListener(null);
    view2131296271 = null;
  }
}
