/*
 * Connects WebViewActivity to its layout by finding mWebView, Img_Back and progressBar1 by id and
 * storing them in the activity. It also routes Img_Back clicks to OnClickChange. unbind nulls
 * those fields and removes the listener, and throws if it is called twice.
 */
package cn.obretro.yaoji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obretro.yaoji.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    /**
     * The Img_Back view, kept only so unbind can remove its click listener.
     */
    private View view2131296269;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        // Throws with a message naming the field if the layout lacks this id or holds another view
        // type there.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);


        // Img_Back is found and cast in two steps because it is both stored in a field and given a
        // listener.
        view = Utils.findRequiredView(source, R.id.Img_Back, "field 'Img_Back' and method 'OnClickChange'");
        target.Img_Back = Utils.castView(view, R.id.Img_Back, "field 'Img_Back'", ImageView.class);
        view2131296269 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickChange(p0);
            }
        });
        target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        // A cleared target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mWebView = null;

        target.Img_Back = null;
        target.progressBar1 = null;

        view2131296269.setOnClickListener(null);
        view2131296269 = null;
    }
}
