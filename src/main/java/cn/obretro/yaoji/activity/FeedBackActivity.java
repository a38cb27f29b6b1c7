/*
 * Feedback form: OnClickChange checks the title and body fields, then PostHelp sends them with the
 * app type to HTTP.FeedBack through RequestManager while a loading indicator is shown, and the
 * callback shows the server's desc, clears the form on code "200" or calls TokenOut on "801".
 * requestManager, loadingUtils and gson are created in init and reused by every submission.
 */
package cn.obretro.yaoji.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.http.ReqCallBack;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.util.LoadingUtils;
import cn.obretro.yaoji.util.ToastUtil;

import com.google.gson.Gson;

import java.util.HashMap;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.mEdit_Title)
    EditText mEdit_Title;
    @BindView(R.id.mEdit_Text)
    EditText mEdit_Text;
    private RequestManager requestManager;
    private LoadingUtils loadingUtils;//加载Loading对象
    private Gson gson;

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setSYSTEMBG(false);
        // These three objects must exist before any click reaches PostHelp, which uses all of
        // them.
        requestManager = new RequestManager(this);
        loadingUtils = new LoadingUtils(this);
        gson=new Gson();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_feed_back;
    }

    @OnClick({R.id.img_Back, R.id.tv_feedback})
    public void OnClickChange(View v) {
        switch (v.getId()) {
            case R.id.img_Back:
                finish();
                break;
            case R.id.tv_feedback:
                //反馈内容
                String title = mEdit_Title.getText().toString();
                String text = mEdit_Text.getText().toString();
                // The body is checked before the title, so when both are empty only the "content
                // must not be empty" toast appears and nothing is sent; only zero-length text is
                // rejected, spaces alone pass.
                if (text.isEmpty()) {
                    ToastUtil.showShort(FeedBackActivity.this, "内容不能为空");
                    return;
                }
                if (title.isEmpty()){
                    ToastUtil.showShort(FeedBackActivity.this, "标题不能为空");
                    return;
                }
                PostHelp(title,text);
                break;
        }
    }

    private void PostHelp(String title, String text) {
        loadingUtils.ShowLoading();
        // The title is sent as question, the body as describe, and Content.APPTYPE as type.
        HashMap<String, Object> params=new HashMap<>();
        params.put("question",title);
        params.put("describe",text);
        params.put("type",Content.APPTYPE);
        requestManager.requestAsyn(HTTP.FeedBack, 2, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The indicator is hidden in both callbacks before anything else runs, so each
                // request that shows it also closes it.
                loadingUtils.DissLoading();
                Bean bean = gson.fromJson(result, Bean.class);
                // The server's desc is shown for every code; only "200" clears both fields, so a
                // rejected submission keeps the user's text, and "801" hands off to TokenOut.
                ToastUtil.showShort(FeedBackActivity.this, bean.getDesc());
                if (bean.getCode().equals("200")){
                    mEdit_Text.setText("");
                    mEdit_Title.setText("");
                }else if (bean.getCode().equals("801")){
                    TokenOut(FeedBackActivity.this);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                // Network failures show the error text and leave the fields untouched for a retry.
                ToastUtil.showShort(FeedBackActivity.this,errorMsg);
            }
        });
    }
}
