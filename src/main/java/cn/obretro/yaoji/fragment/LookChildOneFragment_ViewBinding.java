/*
 * Attaches a LookChildOneFragment's fields to the views of its inflated layout and installs click
 * handlers. It keeps its own references to the clicked views so they can be detached later. The
 * constructor runs once the layout exists, and unbind must run before the views are dropped.
 * ButterKnife.bind creates this object and returns it as the Unbinder.
 */
package cn.obretro.yaoji.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.look.CardSlidePanel;

import com.jaren.lib.view.LikeView;

/**
 * Binds LookChildOneFragment's views and routes clicks on mImg_Delete, mBut_Follow, mImg_im and
 * mBut_Refresh to OnClickChange. unbind reverses all of it.
 */
public class LookChildOneFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses it as the already-unbound flag.
   */
  private LookChildOneFragment target;

  /**
   * These view references are kept so unbind can remove the listeners even after the fragment's
   * own fields are cleared.
   */
  private View mImgDeleteView;

  private View mButFollowView;

  private View mImgImView;

  private View mButRefreshView;

  @UiThread
  public LookChildOneFragment_ViewBinding(final LookChildOneFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the layout lacks the id or it has the wrong type.
    target.image_slide_panel = Utils.findRequiredViewAsType(source, R.id.image_slide_panel, "field 'image_slide_panel'", CardSlidePanel.class);
    target.Include = Utils.findRequiredView(source, R.id.Include, "field 'Include'");
    // These views are both fields and click targets, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.mImg_Delete, "field 'mImg_Delete' and method 'OnClickChange'");
    target.mImg_Delete = Utils.castView(view, R.id.mImg_Delete, "field 'mImg_Delete'", ImageView.class);
    mImgDeleteView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has finished
    // dispatching, so a double tap calls OnClickChange once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four click handlers call the same method and pass it the clicked view.
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBut_Follow, "field 'mBut_Follow' and method 'OnClickChange'");
    target.mBut_Follow = Utils.castView(view, R.id.mBut_Follow, "field 'mBut_Follow'", LikeView.class);
    mButFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImg_im, "field 'mImg_im' and method 'OnClickChange'");
    target.mImg_im = Utils.castView(view, R.id.mImg_im, "field 'mImg_im'", ImageView.class);
    mImgImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    target.relative_button = Utils.findRequiredViewAsType(source, R.id.relative_button, "field 'relative_button'", RelativeLayout.class);
    // mBut_Refresh is bound for clicks only, so the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.mBut_Refresh, "method 'OnClickChange'");
    mButRefreshView = view;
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
    LookChildOneFragment target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call reaches the check above and throws.
    this.target = null;

    // Releases the views from the fragment, so it holds no part of the layout after unbinding.
    target.image_slide_panel = null;
    target.Include = null;
    target.mImg_Delete = null;
    target.mBut_Follow = null;
    target.mImg_im = null;
    target.relative_button = null;

    // Listeners are removed because each one captured target, and the views would otherwise still
    // hold the fragment.
    mImgDeleteView.setOnClickListener(null);
    mImgDeleteView = null;
    mButFollowView.setOnClickListener(null);
    mButFollowView = null;
    mImgImView.setOnClickListener(null);
    mImgImView = null;
    mButRefreshView.setOnClickListener(null);
    mButRefreshView = null;
  }
}
