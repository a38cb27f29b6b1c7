/*
 * Reads the AuthMessageBean from the intent in init and checks the two text fields on Next. It
 * then sends the eight bean fields in one asynchronous request to HTTP.InfoUpDate, with a loading
 * indicator shown until the callback arrives. It registers with EventBus in init and finishes when
 * FISH_ABOUT_AUTH_ACTIVITY arrives, which is how the flow closes it after moving on.
 */
package cn.obretro.yaoji.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.AuthMessageBean;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.entity.EventBusMessage;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.http.ReqCallBack;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.util.LoadingUtils;
import cn.obretro.yaoji.util.ToastUtil;

import com.google.gson.Gson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Second auth step. It collects a self-introduction and a signature into the AuthMessageBean, then
 * saves the details of the three steps to the profile before it opens the fee screen.
 */
public class AuthenticIntroduceActivity extends BaseActivity {


    @BindView(R.id.mEdit_Intr)
    EditText mEdit_Intr;
    @BindView(R.id.mEdit_des)
    EditText mEdit_des;

    private Gson gson;
    private LoadingUtils loadingUtils;
    private RequestManager requestManager;
    /**
     * Taken from the launching intent and null if the extra was missing. In that case Next creates
     * an empty bean, so only the two text fields carry values.
     */
    private AuthMessageBean authMessageBean;

    @Override
    public int intiLayout() {
        return R.layout.activity_authentic_introduce;
    }

    public static void startActityForAuth(Activity activity, AuthMessageBean authMessageBean) {
        Intent intent = new Intent(activity, AuthenticIntroduceActivity.class);
        intent.putExtra("authMessageBean", authMessageBean);
        activity.startActivity(intent);

    }


    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must happen in init, before any click, since postAuthMessage reads the bean's fields.
        authMessageBean = getIntent().getParcelableExtra("authMessageBean");
        requestManager = new RequestManager(this);
        gson = new Gson();
        loadingUtils = new LoadingUtils(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessage eventBusMessage) {
        if (eventBusMessage.getMsg() == Content.FISH_ABOUT_AUTH_ACTIVITY) {
            finish();
        }
    }

    @OnClick(value = {R.id.Img_Back, R.id.mTextView_Next})
    public void OnClcikChange(View view) {
        switch (view.getId()) {
            case R.id.Img_Back:
                finish();
                break;
            case R.id.mTextView_Next:
                // Both texts are only checked for being empty, so a string of spaces passes.
                String myInfo = mEdit_Intr.getText().toString();
                if (TextUtils.isEmpty(myInfo)) {
                    ToastUtil.showShort(this, "请完善自我介绍,方便其他用户更好的了解你");
                    return;
                }
                String myDes = mEdit_des.getText().toString();
                if (TextUtils.isEmpty(myDes)) {
                    ToastUtil.showShort(this, "请完善个性签名,方便其他用户更好的了解你");
                    return;
                }
                // Covers a start without the bean extra. The height, build, education and other
                // earlier fields then go into the request as null values, which HashMap accepts.
                if (null == authMessageBean) {
                    authMessageBean = new AuthMessageBean();
                }
                authMessageBean.myInfo = myInfo;
                authMessageBean.myDes = myDes;
                postAuthMessage();
                break;
        }
    }

    /**
     * Saves the details of the three steps to the profile (the keys of UserInfoActivity), then
     * opens the fee screen.
     */
    private void postAuthMessage() {
        // The loading view is dismissed in both callbacks, so every outcome of the request clears
        // it.
        loadingUtils.ShowLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("height", authMessageBean.height);
        map.put("weight", authMessageBean.weight);
        map.put("education", authMessageBean.education);
        map.put("annual_income", authMessageBean.money_year);
        map.put("wedlock", authMessageBean.marriage);
        map.put("life_style", authMessageBean.life_way);
        map.put("introduce", authMessageBean.myInfo);
        map.put("sign", authMessageBean.myDes);
        requestManager.requestAsyn(HTTP.InfoUpDate, 2, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                loadingUtils.DissLoading();
                // Parses the reply into Bean and compares its code as a string. 200 moves on, 801
                // goes to TokenOut from BaseActivity, and any other code shows the server's desc
                // text as a toast.
                Bean bean = gson.fromJson(result, Bean.class);
                if (bean.getCode().equals("200")) {
                    // This screen stays in the back stack and closes only when a
                    // FISH_ABOUT_AUTH_ACTIVITY event arrives.
                    startActivity(new Intent(AuthenticIntroduceActivity.this, PostAgeActivity.class));
                } else if (bean.getCode().equals("801")) {
                    TokenOut(AuthenticIntroduceActivity.this);
                } else {
                    ToastUtil.showShort(AuthenticIntroduceActivity.this, bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // The message text comes from RequestManager and is shown as it is.
                loadingUtils.DissLoading();
                ToastUtil.showShort(AuthenticIntroduceActivity.this, errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps EventBus from holding a destroyed activity or delivering events to
        // it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
