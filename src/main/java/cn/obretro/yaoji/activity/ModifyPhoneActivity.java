/*
 * Lets a signed-in user move the account to a new phone number. It shows the stored number masked,
 * requests an SMS code for the new number, and then submits the number with its code.
 * OnClickChange checks the input and calls getSms or modifyPhone. Both post forms through
 * requestManager, keep a loading indicator up until the reply, and parse it into a Bean with the
 * shared gson. A successful code request feeds a once-per-second countdown to myHandler on the
 * main thread, and a successful update opens a dialog that restarts at login.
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
import cn.obretro.yaoji.util.SPUtils;
import cn.obretro.yaoji.util.ToastUtil;
import cn.obretro.yaoji.view.VersionDialog;

import com.google.gson.Gson;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class ModifyPhoneActivity extends BaseActivity {
    @BindView(R.id.mTv_Phone)
    TextView mTv_Phone;
    @BindView(R.id.edit_Phone)
    EditText edit_Phone;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.tv_send)
    TextView tv_send;
    private RequestManager requestManager;
    private LoadingUtils loadingUtils;
    private Gson gson;
    private MyHandler myHandler;
    private SPUtils spUtils;
    /**
     * Read from preferences under "phone" in init and used only to build the masked label.
     */
    private String old_phone;

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setSYSTEMBG(false);
        requestManager = new RequestManager(this);
        loadingUtils = new LoadingUtils(this);
        gson = new Gson();
        myHandler = new MyHandler();
        spUtils = new SPUtils(this, Content.SPNAME);
        old_phone = spUtils.getString("phone");
        // Only an 11-character stored number is shown; a missing or shorter one closes the screen
        // at once. For example, "13800001234" keeps its first three and last four characters and
        // becomes "138****1234".
        if (!TextUtils.isEmpty(old_phone) && old_phone.length() == 11) {
            // mask the middle four digits
            String masked = old_phone.substring(0, 3) + "****" + old_phone.substring(7);
            // The masked number is passed as the format argument of the update_phone string
            // resource.
            mTv_Phone.setText(getString(R.string.update_phone, masked));
        } else {
            finish();
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_modify_phone;
    }

    @OnClick({R.id.img_Back, R.id.tv_send, R.id.bt_out_app})
    public void OnClickChange(View view) {
        // The phone text is read before the switch, so every branch, including back, works with
        // the same value.
        String phone = edit_Phone.getText().toString();
        switch (view.getId()) {
            case R.id.img_Back:
                finish();
                break;
            case R.id.bt_out_app:
                String code = edit_code.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(this, "账号不能为空");
                } else if (!phone.substring(0, 1).equals("1") || phone.length() != 11) {
                    ToastUtil.showShort(this, "手机格式不正确");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShort(this, "验证码不能为空");
                } else
                    try {
                        modifyPhone(phone, code);//修改手机号
                    } catch (NoSuchAlgorithmException e) {
                        ToastUtil.showShort(this, "未知错误:" + e);
                        e.printStackTrace();
                    }
                break;
            case R.id.tv_send:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(this, "账号不能为空");
                } else if (!phone.substring(0, 1).equals("1") || phone.length() != 11) {
                    ToastUtil.showShort(this, "手机格式不正确");
                } else
                    getSms(phone);
                break;
        }
    }

    //修改手机号码
    private void modifyPhone(String phone, String code) throws NoSuchAlgorithmException {
        // Sends only the new number and its code to HTTP.PhoneUpDate. The desc of every reply is
        // shown first; then "200" opens the success dialog and "801" is passed to TokenOut.
        loadingUtils.ShowLoading("正在修改...");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("mobile", phone);
        hashMap.put("mobile_code", code);
        requestManager.requestAsyn(HTTP.PhoneUpDate, 2, hashMap, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                loadingUtils.DissLoading();
                Bean bean = gson.fromJson(result, Bean.class);
                ToastUtil.showShort(ModifyPhoneActivity.this, bean.getDesc());
                if (bean.getCode().equals("200")) {
                    ShowDolog();
                } else if (bean.getCode().equals("801")) {
                    TokenOut(ModifyPhoneActivity.this);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                ToastUtil.showShort(ModifyPhoneActivity.this, errorMsg);
            }
        });
    }

    //修改成功弹窗
    private void ShowDolog() {
        // Builds a non-cancelable dialog with two buttons; both dismiss it and restart at the
        // login screen.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_chioce_layout, null);
        TextView mTv_Text = view.findViewById(R.id.mTv_Text);
        TextView mTv_Cancel = view.findViewById(R.id.mTv_Cancel);
        TextView mTv_Sure = view.findViewById(R.id.mTv_Sure);
        final VersionDialog dialog = new VersionDialog(this, 0, 0, view, R.style.MyDialogStyle);
        mTv_Text.setText("账号修改成功，请重新登录");
        mTv_Cancel.setText("马上");
        mTv_Sure.setText("确定");
        dialog.setCancelable(false);
        mTv_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent(ModifyPhoneActivity.this, LoginActivity.class);
                // CLEAR_TASK works only together with NEW_TASK. The two flags empty the task and
                // make LoginActivity its root, so back cannot reach the screens behind this one.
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
                Intent i = new Intent(ModifyPhoneActivity.this, LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            }
        });
        dialog.show();
    }


    //获取验证码
    private void getSms(String mobile) {
        // Requests a code of type mobile_update for the new number. The indicator is dismissed in
        // both callbacks, so it never outlives the reply.
        loadingUtils.ShowLoading("正在获取短信...");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("mobile", mobile);
        hashMap.put("type", "mobile_update");
        hashMap.put(Content.APPTYPE, Content.APPTYPE);
        requestManager.requestAsyn(HTTP.GetSms, 2, hashMap, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                loadingUtils.DissLoading();
                Bean bean = gson.fromJson(result, Bean.class);
                ToastUtil.showShort(ModifyPhoneActivity.this, bean.getDesc());
                if (bean.getCode().equals("200")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Sends 60 values, 59 down to 0, one second apart, and stops early
                            // once the activity is destroyed, so no messages reach views that are
                            // gone.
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
                } else if (bean.getCode().equals("801")) {
                    // A "801" reply is passed to TokenOut, and no countdown starts.
                    TokenOut(ModifyPhoneActivity.this);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                ToastUtil.showShort(ModifyPhoneActivity.this, errorMsg);
            }
        });
    }

    /**
     * Same countdown as the password screen, but the seconds show without brackets, for example
     * "59s". An arg1 of 0 puts back the resend text and makes the button clickable again.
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
                    tv_send.setText(msg.arg1 + "s");
                    tv_send.setClickable(false);
                }
            }
        }
    }
}
