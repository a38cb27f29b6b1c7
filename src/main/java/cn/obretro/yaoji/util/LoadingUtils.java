package cn.obretro.yaoji.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One modal progress dialog per screen. DissLoading may be called at any time, also when nothing
 * is showing.
 */
public class LoadingUtils {

    private Context context;
    private ProgressDialog dialog;

    public LoadingUtils(Context context) {
        this.context = context;
    }

    public void ShowLoading() {
        ShowLoading("加载中...");
    }

    public void ShowLoading(String message) {
        if (!canShow()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
        }
        dialog.setMessage(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void DissLoading() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The screen's window is already gone (a reply after onDestroy).
            }
        }
    }

    private boolean canShow() {
        if (context == null) {
            return false;
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }
}
