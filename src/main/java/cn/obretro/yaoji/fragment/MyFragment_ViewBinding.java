/*
 * Wires MyFragment's fields and clicks for ButterKnife. The constructor finds each view in the
 * inflated source and writes it into the fragment's field. For the seven clickable views it also
 * keeps the view here and attaches a listener that forwards to MyFragment.OnClickChang. unbind
 * reverses this by nulling the fragment's fields and removing those listeners, and a second unbind
 * throws.
 */
package cn.obretro.yaoji.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  private MyFragment target;

  /**
   * The view fields below keep each clickable view so unbind can detach its listener.
   */
  private View view2131296482;

  private View view2131296476;

  private View view2131296542;

  private View view2131297079;

  private View view2131297074;

  private View view2131297064;

  private View view2131297063;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException that names the field when the id is
    // missing from source or the view has another type.
    target.img_Head = Utils.findRequiredViewAsType(source, R.id.img_Head, "field 'img_Head'", ImageView.class);
    target.tv_Location = Utils.findRequiredViewAsType(source, R.id.tv_Location, "field 'tv_Location'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.iv_head_vip = Utils.findRequiredViewAsType(source, R.id.iv_head_vip, "field 'iv_head_vip'", ImageView.class);
    target.tv_age_sex = Utils.findRequiredViewAsType(source, R.id.tv_age_sex, "field 'tv_age_sex'", TextView.class);
    target.tv_is_true = Utils.findRequiredViewAsType(source, R.id.tv_is_true, "field 'tv_is_true'", TextView.class);
    target.tv_LookMe_num = Utils.findRequiredViewAsType(source, R.id.tv_LookMe_num, "field 'tv_LookMe_num'", TextView.class);
    target.tv_like_me_num = Utils.findRequiredViewAsType(source, R.id.tv_like_me_num, "field 'tv_like_me_num'", TextView.class);
    target.tv_me_like_num = Utils.findRequiredViewAsType(source, R.id.tv_me_like_num, "field 'tv_me_like_num'", TextView.class);
    target.tv_vip_num = Utils.findRequiredViewAsType(source, R.id.tv_vip_num, "field 'tv_vip_num'", TextView.class);
    target.relative_vip = Utils.findRequiredViewAsType(source, R.id.relative_vip, "field 'relative_vip'", RelativeLayout.class);
    // view_vip_line is a plain View field, so it needs no type check.
    target.view_vip_line = Utils.findRequiredView(source, R.id.view_vip_line, "field 'view_vip_line'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // iv_banner_vip is both a field and a click target. It is found once, cast to ImageView, and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.iv_banner_vip, "field 'iv_banner_vip' and method 'OnClickChang'");
    target.iv_banner_vip = Utils.castView(view, R.id.iv_banner_vip, "field 'iv_banner_vip'", ImageView.class);
    view2131296476 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a quick double tap opens a screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChang(p0);
      }
    });
    target.mTv_Nick = Utils.findRequiredViewAsType(source, R.id.mTv_Nick, "field 'mTv_Nick'", TextView.class);
    // Views bound only for a click have no field in the fragment; this class holds the only
    // reference to them.
    view = Utils.findRequiredView(source, R.id.iv_edit_message, "method 'OnClickChang'");
    view2131296482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChang(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_setting, "method 'OnClickChang'");
    view2131297079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChang(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_new_user, "method 'OnClickChang'");
    view2131297074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChang(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_back, "method 'OnClickChang'");
    view2131297064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChang(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_about, "method 'OnClickChang'");
    view2131297063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChang(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout_num, "method 'OnClickChang'");
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChang(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // Setting target to null before the fields are cleared makes a second call throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_Head = null;
    target.tv_Location = null;
    target.iv_sex = null;
    target.iv_head_vip = null;
    target.tv_age_sex = null;
    target.tv_is_true = null;
    target.tv_LookMe_num = null;
    target.tv_like_me_num = null;
    target.tv_me_like_num = null;
    target.tv_vip_num = null;
    target.relative_vip = null;
    target.view_vip_line = null;
    target.swipeRefreshLayout = null;
    target.iv_banner_vip = null;
    target.mTv_Nick = null;

    // The anonymous listeners capture target, so removing them stops these views from reaching the
    // fragment.
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
    view2131297079.setOnClickListener(null);
    view2131297079 = null;
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131297064.setOnClickListener(null);
    view2131297064 = null;
    view2131297063.setOnClickListener(null);
    view2131297063 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
  }
}
