/*
 * Shows a web page whose address comes from the "url" intent extra, with JavaScript, DOM storage
 * and databases enabled. Link taps load in the same WebView and pages with certificate errors are
 * cancelled. Load errors show a toast, and a progress bar follows loading until it reaches 100.
 * The back image closes the screen.
 */
package cn.obretro.yaoji.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.util.ToastUtil;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.Img_Back)
    ImageView Img_Back;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;

    /**
     * Filled from the intent in init and loaded once, as the last step of init.
     */
    private String URL = "";

    @Override
    public int intiLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {

        URL = getIntent().getStringExtra("url");
        setSYSTEMBG(false);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load instead of showing a page whose certificate check
                // failed.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);//如果不需要其他对点击链接事件的处理返回true，否则返回false
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Shows a toast on top of the WebView's own error handling; the screen stays open.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                ToastUtil.showShort(WebViewActivity.this, "加载失败，请返回!");
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress
                        == 100) {//判断加载的进度是不是到100%，也就是是不是加载完成了，如果为100%则把progressbar给隐藏掉
                    progressBar1.setVisibility(View.GONE);
                } else {//如果没有加载完成，则把progressbar展示出来

                    progressBar1.setVisibility(View.VISIBLE);
                    progressBar1.setProgress(newProgress);
                }
            }
        });
        // Cache, including disk files, and history are emptied before the first load, so the page
        // is fetched fresh and back history starts empty.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        WebSettings webSettings = mWebView.getSettings();
        // Starts zoomed out so that a page wider than the view fits its width when first shown.
        webSettings.setLoadWithOverviewMode(true);
        // 设置使用够执行JS脚本
        webSettings.setJavaScriptEnabled(true);
        // 设置是否允许js弹框
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 是否开启地理位置
        webSettings.setGeolocationEnabled(true);

        //开启DOM存储和数据库
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // Loaded last so that the clients and settings above already apply to the first page.
        mWebView.loadUrl(URL);
    }

    /**
     * Only Img_Back is routed here, and it finishes the activity.
     */
    @OnClick({R.id.Img_Back})
    public void OnClickChange(View view) {
        switch (view.getId()) {
            case R.id.Img_Back:
                finish();
                break;
        }
    }
}
