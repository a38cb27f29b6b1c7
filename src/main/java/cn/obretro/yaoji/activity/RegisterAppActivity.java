/*
 * Drives one screen that either registers a phone account or resets a forgotten password,
 * depending on the "type" intent extra: "pwd" means reset, and any other value, including a
 * missing extra, means register. init reads the extra, creates the request, loading and preference
 * helpers, registers with EventBus and sets the labels from the same extra. OnClickChange
 * validates the form and calls doReg or reSetPassWord, or calls getSms for the code button; each
 * sends an asynchronous request and reacts in a callback. A successful SMS request starts a
 * background countdown that posts the remaining seconds to MyHandler, which updates and locks the
 * send button. An EventBus message 3001 closes the screen, and a successful reset posts that
 * message.
 */
package cn.obretro.yaoji.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.entity.EventBusMessage;
import cn.obretro.yaoji.entity.RegBean;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.http.ReqCallBack;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.util.LoadingUtils;
import cn.obretro.yaoji.util.SPUtils;
import cn.obretro.yaoji.util.ToastUtil;
import cn.obretro.yaoji.util.Utils;

import com.google.gson.Gson;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterAppActivity extends BaseActivity {
    private RequestManager requestManager = null;
    private Gson gson = null;
    @BindView(R.id.mEditText_Phone)
    EditText mEditText_Phone;

    @BindView(R.id.mBut_Login)
    TextView mBut_Login;

    @BindView(R.id.mEditText_code)
    EditText mEditText_code;

    @BindView(R.id.tv_send)
    TextView tv_send;

    @BindView(R.id.tv_two)
    TextView tv_two;

    @BindView(R.id.mEditText_Pass_one)
    EditText mEditText_Pass_one;

    @BindView(R.id.mEditText_Pass_two)
    EditText mEditText_Pass_two;

    /**
     * Created in init on the thread running it, so its messages are handled on that thread's
     * looper; the countdown thread only sends messages to it and never touches views.
     */
    private MyHandler myHandler;

    /**
     * Copy of the "type" extra; "pwd" selects the reset flow for the labels, the submit action and
     * the SMS purpose, and every other value selects registration.
     */
    private String type;

    private LoadingUtils loadingUtils;

    private SPUtils spUtils;

    /**
     * Entry point for callers: the type string travels as the "type" extra that init reads.
     */
    public static void startActivityForType(String type, Activity activity) {
        Intent intent = new Intent(activity, RegisterAppActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_register_app;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        spUtils = new SPUtils(this, Content.SPNAME);
        type = getIntent().getStringExtra("type");
        requestManager = new RequestManager(this);
        loadingUtils = new LoadingUtils(this);
        gson = new Gson();
        myHandler = new MyHandler();
        // The guard keeps a repeated registration of this subscriber from making EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // TextUtils.equals accepts a null type, so a missing extra falls back to the registration
        // texts.
        tv_two.setText(TextUtils.equals(type, "pwd") ? "忘记密码？" : "欢迎来到～卿悦");
        mBut_Login.setText(TextUtils.equals(type, "pwd") ? "确定" : "注册");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessage message) {
        // Only code 3001 is acted on; reSetPassWord posts it after a successful reset, so this
        // screen is finished by that path as well.
        if (message.getMsg() == 3001) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy stops EventBus from holding and calling this finished activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.iv_back, R.id.mBut_Login, R.id.tv_send})
    public void OnClickChange(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.mBut_Login:
                String pwd_one = mEditText_Pass_one.getText().toString();
                String pwd_two = mEditText_Pass_two.getText().toString();
                String verification_code = mEditText_code.getText().toString();
                String Phone = mEditText_Phone.getText().toString();

                // Checks run in this order and stop at the first failure with a toast: empty
                // phone, phone format, empty code, empty password, mismatch between the two
                // passwords, then the password rule.
                if (TextUtils.isEmpty(Phone)) {
                    ToastUtil.showShort(this, "账号不能为空");
                    return;
                }
                // Only the first character and the length are checked: "13800000000" passes, while
                // "23800000000" or a 10-digit number fails; the empty check above keeps substring
                // from throwing.
                if (!Phone.substring(0, 1).equals("1") || Phone.length() != 11) {
                    ToastUtil.showShort(this, "手机格式不正确");
                    return;
                }
                if (verification_code.isEmpty()) {
                    ToastUtil.showShort(this, "验证码不能为空");
                    return;
                }
                if (pwd_one.isEmpty()) {
                    ToastUtil.showShort(this, "密码不能为空");
                    return;
                }
                if (!TextUtils.equals(pwd_one, pwd_two)) {
                    ToastUtil.showShort(this, "密码不一致，请重新输入");
                    return;
                }
                // Utils.password applies the rule; on failure both fields are cleared and their
                // hints ask for 6-16 letters or digits.
                if (!Utils.password(pwd_one)) {
                    ToastUtil.showShort(this, "密码格式不正确，请重新输入");
                    mEditText_Pass_one.setText("");
                    mEditText_Pass_one.setHint("请输入6-16位的英文或数字");
                    mEditText_Pass_two.setText("");
                    mEditText_Pass_two.setHint("请输入6-16位的英文或数字");
                    return;
                }
                // Both helpers hash with Utils.toMD5, which declares NoSuchAlgorithmException;
                // here it is only printed.
                try {
                    if (TextUtils.equals("pwd", type)) {
                        reSetPassWord(Phone, pwd_one, verification_code);
                    } else {
                        doReg(Phone, pwd_one, verification_code);
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_send:
                String phone = mEditText_Phone.getText().toString();
                // The code button repeats only the phone checks, because the phone number is the
                // only field sent for an SMS.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(this, "手机号不能为空");
                    return;
                }
                if (!phone.substring(0, 1).equals("1") || phone.length() != 11) {
                    ToastUtil.showShort(this, "手机格式不正确");
                    return;
                }
                getSms(phone);
                break;
        }
    }

    /**
     * Sends the hashed password twice, as password and cpassword; both inputs were already
     * required to match.
     */
    private void doReg(final String mobile, final String pwd, String code) throws NoSuchAlgorithmException {
        loadingUtils.ShowLoading("正在注册...");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mobile", mobile);
        map.put("mobile_code", code);
        map.put("password", Utils.toMD5(pwd));
        map.put("cpassword", Utils.toMD5(pwd));
        map.put("type", Content.APPTYPE);
        // requestAsyn returns at once, and the callback runs when the server answers; the server's
        // desc text is toasted for every response code.
        requestManager.requestAsyn(HTTP.Reg, 2, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Bean bean = gson.fromJson(result, Bean.class);
                ToastUtil.showShort(RegisterAppActivity.this, bean.getDesc());
                loadingUtils.DissLoading();
                // On code "200" the same JSON is parsed again as RegBean to reach the token; the
                // phone, password and token are stored in preferences before RegisterSexActivity
                // opens.
                if (bean.getCode().equals("200")) {
                    RegBean regBean = gson.fromJson(result, RegBean.class);
                    spUtils.putString("phone", mobile);
                    // The map is read inside the callback, so the stored password is the MD5
                    // value, not the typed text.
                    spUtils.putString("password", (String) map.get("password"));
                    spUtils.putString("token", regBean.getData().getToken());
                    startActivity(new Intent(RegisterAppActivity.this, RegisterSexActivity.class));
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                ToastUtil.showShort(RegisterAppActivity.this, errorMsg);
            }
        });
    }

    /**
     * Unlike doReg, this request carries no cpassword and no type field.
     */
    private void reSetPassWord(String mobile, String pwd, String code) throws NoSuchAlgorithmException {
        loadingUtils.ShowLoading("Please wait");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mobile", mobile);
        map.put("password", Utils.toMD5(pwd));
        map.put("mobile_code", code);
        requestManager.requestAsyn(HTTP.ForGetPassword, 2, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                loadingUtils.DissLoading();
                Bean bean = gson.fromJson(result, Bean.class);
                // Code "200" broadcasts 3001, shows success and finishes; "801" goes to the
                // inherited TokenOut; any other code shows the server's desc.
                if (bean.getCode().equals("200")) {
                    EventBus.getDefault().post(new EventBusMessage(3001, ""));
                    ToastUtil.showShort(RegisterAppActivity.this, "密码修改成功，请重新登录");
                    finish();
                } else if (bean.getCode().equals("801")) {
                    TokenOut(RegisterAppActivity.this);
                } else {
                    ToastUtil.showShort(RegisterAppActivity.this, bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                ToastUtil.showShort(RegisterAppActivity.this, errorMsg);
            }
        });
    }

    private void getSms(String phone) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        // The SMS purpose follows the screen type: forget_passwd for a reset, mobile_register
        // otherwise.
        map.put("type", TextUtils.equals("pwd", type) ? "forget_passwd" : "mobile_register");
        map.put(Content.APPTYPE, Content.APPTYPE);
        requestManager.requestAsyn(HTTP.GetSms, 2, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Bean bean = gson.fromJson(result, Bean.class);
                ToastUtil.showShort(RegisterAppActivity.this, bean.getDesc());
                // The countdown starts only on code "200", so a rejected request leaves the button
                // clickable.
                if (bean.getCode().equals("200")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Counts from 59 down to 0 with one message per second, about a minute
                            // in total, and stops early once the activity is destroyed.
                            for (int i = 59; i >= 0 && !isDestroyed(); i--) {
                                // obtainMessage leaves what at 0, which is the value MyHandler
                                // checks; arg1 carries the seconds left.
                                Message message = myHandler.obtainMessage();
                                message.arg1 = i;
                                myHandler.sendMessage(message);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showShort(RegisterAppActivity.this, errorMsg);
            }
        });
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // arg1 equal to 0 is the last tick, which re-enables the button with the retry
                // text; any other value shows, for example, "(42s)" and keeps the button
                // unclickable.
                if (msg.arg1 == 0) {
                    tv_send.setText("重新获取");
                    tv_send.setClickable(true);
                } else {
                    tv_send.setText("(" + msg.arg1 + "s)");
                    tv_send.setClickable(false);
                }
            }
        }
    }
}
