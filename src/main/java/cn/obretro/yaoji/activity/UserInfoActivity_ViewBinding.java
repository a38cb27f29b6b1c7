/*
 * Binds the views of a user-profile screen from its layout onto fields of a UserInfoActivity and
 * wires their clicks, then undoes that wiring on request. The two-argument constructor looks up 22
 * views by resource ID, casts each to its declared type and stores it on the activity. It also
 * attaches a debouncing click listener to 17 views, keeping its own reference to each. Every one
 * of those listeners calls the same activity method, OnClickChange, with the clicked view.
 * unbind() must run at most once, after construction; it clears the activity fields and detaches
 * every listener.
 */
package cn.obretro.yaoji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.view.CircleImageView;

import com.zhy.view.flowlayout.TagFlowLayout;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind(), and that null is how a second
   * unbind() is detected.
   */
  private UserInfoActivity target;

  /**
   * Views that carry a click listener are kept here, one field each, so that unbind() can detach
   * the listener even from views that have no matching field on the activity.
   */
  private View mEdit_MyIntrView;
  private View mBut_PostView;
  private View mTv_xuView;
  private View mImg_UpMarriageView;
  private View mImg_UpOccView;
  private View mImg_UpEduView;
  private View mImg_UpShapeView;
  private View mImg_UpHeightView;
  private View mImg_UpYMoneyView;
  private View mImg_UpMoneyView;
  private View mImg_UpStateView;
  private View mImg_UpTargetView;
  private View mImg_UpAgeView;
  private View Img_BackView;
  private View mRela_HeadView;
  private View mRela_NickView;
  private View mRela_QianView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the search root, so every lookup covers the whole window.
    // The activity's content view must already be set, or the required lookups below will not find
    // their views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the view long enough to cast it, remember it, and
    // attach its listener.
    View view;
    target.mTextView_InfoMarriage = Utils.findRequiredViewAsType(source, R.id.mTextView_InfoMarriage, "field 'mTextView_InfoMarriage'", TextView.class);
    target.mTextView_InfoOcc = Utils.findRequiredViewAsType(source, R.id.mTextView_InfoOcc, "field 'mTextView_InfoOcc'", TextView.class);
    target.mTextView_InfoEdu = Utils.findRequiredViewAsType(source, R.id.mTextView_InfoEdu, "field 'mTextView_InfoEdu'", TextView.class);
    target.mTextView_InfoShape = Utils.findRequiredViewAsType(source, R.id.mTextView_InfoShape, "field 'mTextView_InfoShape'", TextView.class);
    target.mTextView_InfoHeight = Utils.findRequiredViewAsType(source, R.id.mTextView_InfoHeight, "field 'mTextView_InfoHeight'", TextView.class);
    target.mTextView_InfoYMoney = Utils.findRequiredViewAsType(source, R.id.mTextView_InfoYMoney, "field 'mTextView_InfoYMoney'", TextView.class);
    target.mTextView_InfoMoney = Utils.findRequiredViewAsType(source, R.id.mTextView_InfoMoney, "field 'mTextView_InfoMoney'", TextView.class);
    target.mTextView_InfoState = Utils.findRequiredViewAsType(source, R.id.mTextView_InfoState, "field 'mTextView_InfoState'", TextView.class);
    target.mTextView_InfoTarget = Utils.findRequiredViewAsType(source, R.id.mTextView_InfoTarget, "field 'mTextView_InfoTarget'", TextView.class);
    target.mTextView_InfoAddress = Utils.findRequiredViewAsType(source, R.id.mTextView_InfoAddress, "field 'mTextView_InfoAddress'", TextView.class);
    target.mTextView_InfoAge = Utils.findRequiredViewAsType(source, R.id.mTextView_InfoAge, "field 'mTextView_InfoAge'", TextView.class);
    // For views that are both a field and a click target, the lookup and the cast are separate
    // steps, so the same untyped View can be stored for listener cleanup.
    view = Utils.findRequiredView(source, R.id.mEdit_MyIntr, "field 'mEdit_MyIntr' and method 'OnClickChange'");
    target.mEdit_MyIntr = Utils.castView(view, R.id.mEdit_MyIntr, "field 'mEdit_MyIntr'", TextView.class);
    mEdit_MyIntrView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive in quick succession, so a
    // fast double tap reaches OnClickChange once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All 17 listeners funnel into this one method, so the activity must tell the source
        // apart, for example by v.getId().
        target.OnClickChange(v);
      }
    });
    // Lists and the header image are bound as fields only; no click handling is attached to them
    // here.
    target.mRv_PrivateImg = Utils.findRequiredViewAsType(source, R.id.mRv_PrivateImg, "field 'mRv_PrivateImg'", RecyclerView.class);
    target.mRv_OpenImg = Utils.findRequiredViewAsType(source, R.id.mRv_OpenImg, "field 'mRv_OpenImg'", RecyclerView.class);
    target.mImg_Head = Utils.findRequiredViewAsType(source, R.id.mImg_Head, "field 'mImg_Head'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.mBut_Post, "field 'mBut_Post' and method 'OnClickChange'");
    target.mBut_Post = Utils.castView(view, R.id.mBut_Post, "field 'mBut_Post'", Button.class);
    mBut_PostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickChange(v);
      }
    });
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.mTv_xu, "field 'mTv_xu' and method 'OnClickChange'");
    target.mTv_xu = Utils.castView(view, R.id.mTv_xu, "field 'mTv_xu'", TextView.class);
    mTv_xuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickChange(v);
      }
    });
    target.mTv_m_Nick = Utils.findRequiredViewAsType(source, R.id.mTv_m_Nick, "field 'mTv_m_Nick'", TextView.class);
    target.mTv_m_Sex = Utils.findRequiredViewAsType(source, R.id.mTv_m_Sex, "field 'mTv_m_Sex'", TextView.class);
    target.mTv_m_Qian = Utils.findRequiredViewAsType(source, R.id.mTv_m_Qian, "field 'mTv_m_Qian'", TextView.class);
    target.mTagFlow_Tag = Utils.findRequiredViewAsType(source, R.id.mTagFlow_Tag, "field 'mTagFlow_Tag'", TagFlowLayout.class);
    // From here on the views get a click handler but no activity field. The only reference to each
    // is the binding's own field, used later to remove the listener.
    view = Utils.findRequiredView(source, R.id.mImg_UpMarriage, "method 'OnClickChange'");
    mImg_UpMarriageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImg_UpOcc, "method 'OnClickChange'");
    mImg_UpOccView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImg_UpEdu, "method 'OnClickChange'");
    mImg_UpEduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImg_UpShape, "method 'OnClickChange'");
    mImg_UpShapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImg_UpHeight, "method 'OnClickChange'");
    mImg_UpHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImg_UpYMoney, "method 'OnClickChange'");
    mImg_UpYMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImg_UpMoney, "method 'OnClickChange'");
    mImg_UpMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImg_UpState, "method 'OnClickChange'");
    mImg_UpStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImg_UpTarget, "method 'OnClickChange'");
    mImg_UpTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImg_UpAge, "method 'OnClickChange'");
    mImg_UpAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickChange(v);
      }
    });
    // The back control is routed through the same OnClickChange method as the edit controls, not
    // through a separate handler.
    view = Utils.findRequiredView(source, R.id.Img_Back, "method 'OnClickChange'");
    Img_BackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRela_Head, "method 'OnClickChange'");
    mRela_HeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRela_Nick, "method 'OnClickChange'");
    mRela_NickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRela_Qian, "method 'OnClickChange'");
    mRela_QianView = view;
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
    UserInfoActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once,
    // typically when the activity is destroyed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown, so the check above trips again even if a later step
    // fails partway.
    this.target = null;

    // Nulls all 22 fields assigned in the constructor, so the activity no longer refers to views
    // from the old hierarchy.
    target.mTextView_InfoMarriage = null;
    target.mTextView_InfoOcc = null;
    target.mTextView_InfoEdu = null;
    target.mTextView_InfoShape = null;
    target.mTextView_InfoHeight = null;
    target.mTextView_InfoYMoney = null;
    target.mTextView_InfoMoney = null;
    target.mTextView_InfoState = null;
    target.mTextView_InfoTarget = null;
    target.mTextView_InfoAddress = null;
    target.mTextView_InfoAge = null;
    target.mEdit_MyIntr = null;
    target.mRv_PrivateImg = null;
    target.mRv_OpenImg = null;
    target.mImg_Head = null;
    target.mBut_Post = null;
    target.mNestedScrollView = null;
    target.mTv_xu = null;
    target.mTv_m_Nick = null;
    target.mTv_m_Sex = null;
    target.mTv_m_Qian = null;
    target.mTagFlow_Tag = null;

    // Each listener is removed before the reference is dropped. The anonymous listeners capture
    // the activity, so leaving them on the views would keep the activity reachable through the
    // view tree. These calls assume the constructor completed; after a failed constructor, some of
    // these fields would still be null.
    mEdit_MyIntrView.setOnClickListener(null);
    mEdit_MyIntrView = null;
    mBut_PostView.setOnClickListener(null);
    mBut_PostView = null;
    mTv_xuView.setOnClickListener(null);
    mTv_xuView = null;
    mImg_UpMarriageView.setOnClickListener(null);
    mImg_UpMarriageView = null;
    mImg_UpOccView.setOnClickListener(null);
    mImg_UpOccView = null;
    mImg_UpEduView.setOnClickListener(null);
    mImg_UpEduView = null;
    mImg_UpShapeView.setOnClickListener(null);
    mImg_UpShapeView = null;
    mImg_UpHeightView.setOnClickListener(null);
    mImg_UpHeightView = null;
    mImg_UpYMoneyView.setOnClickListener(null);
    mImg_UpYMoneyView = null;
    mImg_UpMoneyView.setOnClickListener(null);
    mImg_UpMoneyView = null;
    mImg_UpStateView.setOnClickListener(null);
    mImg_UpStateView = null;
    mImg_UpTargetView.setOnClickListener(null);
    mImg_UpTargetView = null;
    mImg_UpAgeView.setOnClickListener(null);
    mImg_UpAgeView = null;
    // Same teardown for the back control and the three row containers, the last four of the 17
    // listener-bearing views.
    Img_BackView.setOnClickListener(null);
    Img_BackView = null;
    mRela_HeadView.setOnClickListener(null);
    mRela_HeadView = null;
    mRela_NickView.setOnClickListener(null);
    mRela_NickView = null;
    mRela_QianView.setOnClickListener(null);
    mRela_QianView = null;
  }
}
