package cn.obretro.yaoji.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog around a view the caller inflated. A width or height of 0 means the default: 80% of
 * the screen width and the content's own height. Other values are pixels.
 */
public class VersionDialog extends Dialog {

    public VersionDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = width != 0 ? width : (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        params.height = height != 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
