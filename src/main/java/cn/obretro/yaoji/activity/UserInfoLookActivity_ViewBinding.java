/*
 * Binds UserInfoLookActivity's annotated fields to views looked up by id in a source view, and
 * routes clicks on the back, like and chat icons to OnClickChange. The one-argument constructor
 * uses the activity's window decor view as that source. The three clicked views are kept in fields
 * so unbind can detach their listeners and clear every bound field. unbind may run only once; a
 * second call throws.
 */
package cn.obretro.yaoji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implements ButterKnife's Unbinder; a null target marks the bindings as already cleared.
 */
public class UserInfoLookActivity_ViewBinding implements Unbinder {
  private UserInfoLookActivity target;

  /**
   * Views that received click listeners, held only so unbind can remove those listeners.
   */
  private View view2131296589;
  private View view2131296593;
  private View view2131296594;

  @UiThread
  public UserInfoLookActivity_ViewBinding(UserInfoLookActivity target) {
    // The decor view spans the whole window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoLookActivity_ViewBinding(final UserInfoLookActivity target, View source) {
    this.target = target;

    View view;
    // The Required lookups fail with an exception if the id is missing or has the wrong type; the
    // quoted text names the field in that error.
    target.mTextView_InfoMarriage = Utils.findRequiredViewAsType(source, R.id.mTextView_InfoMarriage, "field 'mTextView_InfoMarriage'", TextView.class);
    target.mTextView_InfoOcc = Utils.findRequiredViewAsType(source, R.id.mTextView_InfoOcc, "field 'mTextView_InfoOcc'", TextView.class);
    target.mTextView_InfoEdu = Utils.findRequiredViewAsType(source, R.id.mTextView_InfoEdu, "field 'mTextView_InfoEdu'", TextView.class);
    target.mTextView_InfoShape = Utils.findRequiredViewAsType(source, R.id.mTextView_InfoShape, "field 'mTextView_InfoShape'", TextView.class);
    target.mTextView_InfoHeight = Utils.findRequiredViewAsType(source, R.id.mTextView_InfoHeight, "field 'mTextView_InfoHeight'", TextView.class);
    target.mTextView_InfoYMoney = Utils.findRequiredViewAsType(source, R.id.mTextView_InfoYMoney, "field 'mTextView_InfoYMoney'", TextView.class);
    target.mTextView_InfoMoney = Utils.findRequiredViewAsType(source, R.id.mTextView_InfoMoney, "field 'mTextView_InfoMoney'", TextView.class);
    target.mTextView_InfoState = Utils.findRequiredViewAsType(source, R.id.mTextView_InfoState, "field 'mTextView_InfoState'", TextView.class);
    target.mTextView_InfoTarget = Utils.findRequiredViewAsType(source, R.id.mTextView_InfoTarget, "field 'mTextView_InfoTarget'", TextView.class);
    target.tv_Location = Utils.findRequiredViewAsType(source, R.id.tv_Location, "field 'tv_Location'", TextView.class);
    target.mTextView_Name = Utils.findRequiredViewAsType(source, R.id.mTextView_Name, "field 'mTextView_Name'", TextView.class);
    target.mTv_MyIntr = Utils.findRequiredViewAsType(source, R.id.mTv_MyIntr, "field 'mTv_MyIntr'", TextView.class);
    target.mTv_qian = Utils.findRequiredViewAsType(source, R.id.mTv_qian, "field 'mTv_qian'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.mImg_Vip = Utils.findRequiredViewAsType(source, R.id.mImg_Vip, "field 'mImg_Vip'", ImageView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_is_true = Utils.findRequiredViewAsType(source, R.id.tv_is_true, "field 'tv_is_true'", TextView.class);
    target.tv_age_sex = Utils.findRequiredViewAsType(source, R.id.tv_age_sex, "field 'tv_age_sex'", TextView.class);
    // mImg_Like is both a field and a click target, so the one view found here is cast for the
    // field and also stored for listener removal.
    view = Utils.findRequiredView(source, R.id.mImg_Like, "field 'mImg_Like' and method 'OnClickChange'");
    target.mImg_Like = Utils.castView(view, R.id.mImg_Like, "field 'mImg_Like'", ImageView.class);
    view2131296594 = view;
    // ButterKnife's debouncing listener forwards the click to doClick; all three listeners call
    // the same OnClickChange, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    target.mRela_Head = Utils.findRequiredViewAsType(source, R.id.mRela_Head, "field 'mRela_Head'", RelativeLayout.class);
    // view_top is declared as a plain View, so it needs no typed lookup.
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mTagFlow = Utils.findRequiredViewAsType(source, R.id.mTagFlow, "field 'mTagFlow'", TagFlowLayout.class);
    // The back and chat icons are not fields; they get only a click listener.
    view = Utils.findRequiredView(source, R.id.mImg_Back, "method 'OnClickChange'");
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImg_Im, "method 'OnClickChange'");
    view2131296593 = view;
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
    UserInfoLookActivity target = this.target;
    // A second unbind throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views after unbinding.
    target.mTextView_InfoMarriage = null;
    target.mTextView_InfoOcc = null;
    target.mTextView_InfoEdu = null;
    target.mTextView_InfoShape = null;
    target.mTextView_InfoHeight = null;
    target.mTextView_InfoYMoney = null;
    target.mTextView_InfoMoney = null;
    target.mTextView_InfoState = null;
    target.mTextView_InfoTarget = null;
    target.tv_Location = null;
    target.mTextView_Name = null;
    target.mTv_MyIntr = null;
    target.mTv_qian = null;
    target.mBanner = null;
    target.mImg_Vip = null;
    target.iv_sex = null;
    target.tv_is_true = null;
    target.tv_age_sex = null;
    target.mImg_Like = null;
    target.mRela_Head = null;
    target.view_top = null;
    target.mNestedScrollView = null;
    target.mTagFlow = null;

    // Listeners are removed so these views no longer call back into the activity.
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
  }
}
