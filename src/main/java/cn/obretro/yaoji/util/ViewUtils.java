package cn.obretro.yaoji.util;

import android.view.View;

public class ViewUtils {

    /**
     * Height the view wants with no size limits; usable before the first layout pass.
     */
    public static int getViewMeasuredHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
