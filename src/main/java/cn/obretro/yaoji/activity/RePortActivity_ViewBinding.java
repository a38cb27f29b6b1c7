/*
 * Binds the views of a RePortActivity layout to the activity's fields and sends clicks on eight
 * views to its OnClickChange method, then undoes both in unbind. The one-argument constructor
 * searches the window's decor view, and the two-argument one accepts any root view. Binding looks
 * up one EditText and six ImageViews by id and stores them in the target. It then finds the back
 * image, the post button and six row views and gives each a DebouncingOnClickListener. Each
 * clickable view is also kept in a field here so that unbind can detach its listener; a second
 * unbind call throws.
 */
package cn.obretro.yaoji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

public class RePortActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets this to null, which is how a repeated
   * unbind call is detected.
   */
  private RePortActivity target;

  /**
   * The clickable views are held only so unbind can remove their listeners; each is non-null from
   * construction until unbind.
   */
  private View view2131296269;

  private View view2131296573;

  private View view2131296625;

  private View view2131296626;

  private View view2131296627;

  private View view2131296628;

  private View view2131296629;

  private View view2131296630;

  @UiThread
  public RePortActivity_ViewBinding(RePortActivity target) {
    // Uses the decor view as the search root so every id in the activity's content hierarchy can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RePortActivity_ViewBinding(final RePortActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mEdit_Text = Utils.findRequiredViewAsType(source, R.id.mEdit_Text, "field 'mEdit_Text'", EditText.class);
    target.mImg_Lin1 = Utils.findRequiredViewAsType(source, R.id.mImg_Lin1, "field 'mImg_Lin1'", ImageView.class);
    target.mImg_Lin2 = Utils.findRequiredViewAsType(source, R.id.mImg_Lin2, "field 'mImg_Lin2'", ImageView.class);
    target.mImg_Lin3 = Utils.findRequiredViewAsType(source, R.id.mImg_Lin3, "field 'mImg_Lin3'", ImageView.class);
    target.mImg_Lin4 = Utils.findRequiredViewAsType(source, R.id.mImg_Lin4, "field 'mImg_Lin4'", ImageView.class);
    target.mImg_Lin5 = Utils.findRequiredViewAsType(source, R.id.mImg_Lin5, "field 'mImg_Lin5'", ImageView.class);
    target.mImg_Lin6 = Utils.findRequiredViewAsType(source, R.id.mImg_Lin6, "field 'mImg_Lin6'", ImageView.class);
    // Views bound only for clicks are found with findRequiredView and are not cast, because the
    // activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.Img_Back, "method 'OnClickChange'");
    view2131296269 = view;
    // The debouncing listener ignores a click that follows too quickly after one already handled,
    // so a fast double tap does not enter OnClickChange twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight views share one handler; OnClickChange tells them apart by the clicked view's
        // id.
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mButton_Post, "method 'OnClickChange'");
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLin1, "method 'OnClickChange'");
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLin2, "method 'OnClickChange'");
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLin3, "method 'OnClickChange'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLin4, "method 'OnClickChange'");
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLin5, "method 'OnClickChange'");
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLin6, "method 'OnClickChange'");
    view2131296630 = view;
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
    RePortActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of nulling fields of an
    // activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field references lets the views be collected with the layout once the activity
    // is gone.
    target.mEdit_Text = null;
    target.mImg_Lin1 = null;
    target.mImg_Lin2 = null;
    target.mImg_Lin3 = null;
    target.mImg_Lin4 = null;
    target.mImg_Lin5 = null;
    target.mImg_Lin6 = null;

    // Removing each listener breaks the chain from view to listener to activity, because the
    // anonymous listeners capture target.
    view2131296269.setOnClickListener(null);
    view2131296269 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
  }
}
