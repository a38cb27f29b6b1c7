/*
 * Shows a fixed explanatory layout in a centred window, 80% of the screen width and as tall as its
 * content, with the dialog_animotion window animation; its button just dismisses it.
 */
package cn.obretro.yaoji.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.obretro.yaoji.R;

/**
 * Tells the user why verification is asked for. Its only button closes it.
 */
public class WhyAuthDialog extends Dialog implements View.OnClickListener {

    public WhyAuthDialog(Activity context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_why_auth);
        // The button is looked up after setContentView, since the view exists only once the layout
        // is set.
        findViewById(R.id.mTv_Sure).setOnClickListener(this);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setWindowAnimations(R.style.dialog_animotion);
        wl.gravity = Gravity.CENTER;
        // On a 1080 px wide screen this gives 864 px.
        wl.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
