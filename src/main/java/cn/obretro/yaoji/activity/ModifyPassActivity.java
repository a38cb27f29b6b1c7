/*
 * Runs a forgotten-password reset: the user enters a phone number, asks for an SMS code, then
 * submits the code with a new password. Clicks arrive in OnClickChange, which checks the input and
 * calls getSms or reSetPassWord. Both methods post a form through requestManager and parse the
 * reply into a Bean with the shared gson. A successful code request starts a background thread
 * that sends one message per second to myHandler, which turns tv_send into a countdown. A
 * successful reset opens a dialog that returns the user to the login screen.
 */
package cn.obretro.yaoji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import cn.obretro.yaoji.util.Utils;
import cn.obretro.yaoji.view.VersionDialog;

import com.google.gson.Gson;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class ModifyPassActivity extends BaseActivity {

    @BindView(R.id.edit_Phone)
    EditText edit_Phone;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.edit_pwd)
    EditText edit_pwd;
    @BindView(R.id.tv_send)
    TextView tv_send;
    private RequestManager requestManager;
    private LoadingUtils loadingUtils;
    /**
     * Created in init on the main thread, so a no-argument Handler is tied to that thread's
     * Looper; this lets the countdown thread change tv_send without touching views off the UI
     * thread.
     */
    private MyHandler myHandler;
    private Gson gson;

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setSYSTEMBG(false);
        requestManager = new RequestManager(this);
        loadingUtils = new LoadingUtils(this);
        myHandler = new MyHandler();
        gson = new Gson();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_modify__pass;
    }

    /**
     * These three ids must match the ids the binding class wires to this method; any other id
     * falls through the switch and does nothing.
     */
    @OnClick({R.id.img_Back, R.id.tv_send, R.id.bt_out_app})
    public void OnClickChange(View view) {

        switch (view.getId()) {
            case R.id.img_Back:
                finish();
                break;
            case R.id.tv_send:
                String phone = edit_Phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(this, "手机号不能为空");
                } else if (!phone.substring(0, 1).equals("1") || phone.length() != 11) {
                    ToastUtil.showShort(this, "手机格式不正确");
                } else
                    getSms(phone);
                break;
            case R.id.bt_out_app:
                String password = edit_pwd.getText().toString();
                String code = edit_code.getText().toString();
                String phoneNumber = edit_Phone.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showShort(this, "账号不能为空");
                } else if (!phoneNumber.substring(0, 1).equals("1") || phoneNumber.length() != 11) {
                    ToastUtil.showShort(this, "手机格式不正确");
                } else if (code.isEmpty()) {
                    ToastUtil.showShort(this, "验证码不能为空");
                } else if (password.isEmpty()) {
                    ToastUtil.showShort(this, "密码不能为空");
                } else if (!Utils.password(password)) {
                    ToastUtil.showShort(this, "密码格式不正确，请重新输入");
                    edit_pwd.setText("");
                    edit_pwd.setHint("请输入6-16位的英文或数字");
                } else {
                    // The checked exception comes from Utils.toMD5 inside reSetPassWord; here it
                    // is only logged, and the user sees no message.
                    try {
                        reSetPassWord(phoneNumber, password, code);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    //修改密码成功展示的对话框
    private void showDolog() {
        // Builds the success dialog from an inflated layout and sets its three texts here rather
        // than in the layout.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_chioce_layout, null);
        TextView mTv_Text = view.findViewById(R.id.mTv_Text);
        TextView mTv_Cancel = view.findViewById(R.id.mTv_Cancel);
        TextView mTv_Sure = view.findViewById(R.id.mTv_Sure);
        final VersionDialog dialog = new VersionDialog(this, 0, 0, view, R.style.MyDialogStyle);
        mTv_Text.setText("密码修改成功，请重新登录");
        mTv_Cancel.setText("马上");
        mTv_Sure.setText("确定");
        // Back presses and outside taps cannot close the dialog, so the two buttons are the only
        // way out, and both do the same thing.
        dialog.setCancelable(false);
        mTv_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent(ModifyPassActivity.this, LoginActivity.class);
                // setFlags replaces any earlier flags and addFlags adds NEW_TASK, which CLEAR_TASK
                // needs in order to take effect. Together they empty the task and start
                // LoginActivity as its new root, so back cannot return to the screens behind this
                // one.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            }
        });
        mTv_Sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent(ModifyPassActivity.this, LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Shows the loading indicator, then sends the mobile number, the password after Utils.toMD5,
     * and the SMS code to HTTP.ForGetPassword. The indicator is dismissed in both callbacks. Reply
     * code "200" opens the success dialog, "801" is passed to TokenOut, and any other code shows
     * the server's desc text.
     */
    private void reSetPassWord(String phone, String password, String code) throws NoSuchAlgorithmException {
        loadingUtils.ShowLoading("Please wait");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("mobile", phone);
        hashMap.put("password", Utils.toMD5(password));
        hashMap.put("mobile_code", code);
        requestManager.requestAsyn(HTTP.ForGetPassword, 2, hashMap, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                loadingUtils.DissLoading();
                Bean bean = gson.fromJson(result, Bean.class);
                if (bean.getCode().equals("200")) {
                    showDolog();
                } else if (bean.getCode().equals("801")) {
                    TokenOut(ModifyPassActivity.this);
                } else {
                    ToastUtil.showShort(ModifyPassActivity.this, bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                ToastUtil.showShort(ModifyPassActivity.this, errorMsg);
            }
        });
    }

    //获取验证码
    private void getSms(String mobile) {
        // Requests a code of type forget_passwd, sending Content.APPTYPE as both key and value.
        // Every reply's desc is shown as a toast, and only a "200" reply starts the countdown.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("mobile", mobile);
        hashMap.put("type", "forget_passwd");
        hashMap.put(Content.APPTYPE, Content.APPTYPE);
        requestManager.requestAsyn(HTTP.GetSms, 2, hashMap, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Bean bean = gson.fromJson(result, Bean.class);
                ToastUtil.showShort(ModifyPassActivity.this, bean.getDesc());
                if (bean.getCode().equals("200")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Counts from 59 down to 0 with one message per second, so the button
                            // stays locked for about a minute. The loop stops early once the
                            // activity is destroyed, so it no longer posts to views that are gone.
                            // The first message shows "(59s)"; the sixtieth, with arg1 0, restores
                            // the resend text.
                            for (int i = 59; i >= 0 && !isDestroyed(); i--) {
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
                ToastUtil.showShort(ModifyPassActivity.this, errorMsg);
            }
        });
    }

    /**
     * Reads the seconds left from arg1. obtainMessage leaves what at 0, so every countdown message
     * passes the check. An arg1 of 0 makes the button clickable again; any other value shows the
     * seconds left and keeps it disabled.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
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
