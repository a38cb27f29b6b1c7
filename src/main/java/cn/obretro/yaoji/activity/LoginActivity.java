/*
 * Runs a phone-and-password login screen. OnClickLintener checks the input and starts location
 * updates. It then calls loginApp, which posts the phone number and an MD5 hash of the password.
 * On code "200", goToLogin stores the returned user data and routes by its is_auth flag: "0" opens
 * RegisterSexActivity, and "1" runs upLoadMap. upLoadMap sends the coordinates kept in Content and
 * opens NewMainActivity when that succeeds. init must run before any click or callback, because it
 * creates the helpers they use, and it refills the phone field from the value loginApp saved last
 * time.
 */
package cn.obretro.yaoji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.MyApplication;
import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.entity.LoginBean;
import cn.obretro.yaoji.entity.LoginDataBean;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.http.ReqCallBack;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.util.AppUtils;
import cn.obretro.yaoji.util.DataUtils;
import cn.obretro.yaoji.util.LoadingUtils;
import cn.obretro.yaoji.util.SPUtils;
import cn.obretro.yaoji.util.ToastUtil;
import cn.obretro.yaoji.util.Utils;

import com.baidu.location.LocationClient;
import com.google.gson.Gson;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class LoginActivity extends BaseActivity {

    /**
     * Built from the runtime class name; used only to tag the log line written after a successful
     * login.
     */
    private String TAG = this.getClass().getName();
    private Gson gson;
    private SPUtils spUtils;
    private RequestManager requestManager;
    private LoadingUtils loadingUtils;
    /**
     * Holds whichever client initLocationOption found or created, so the activity keeps a
     * reference to the one it started.
     */
    private LocationClient locationClient;
    @BindView(R.id.mEditText_Phone)
    EditText mEditText_Phone;
    @BindView(R.id.mEditText_Pass)
    EditText mEditText_Pass;
    @BindView(R.id.mBut_forget)
    ImageView mBut_forget;
    @BindView(R.id.mBut_Login)
    Button mBut_Login;

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // These helpers stay null until init runs, and every click handler and request callback
        // below depends on them.
        spUtils = new SPUtils(this, Content.SPNAME);
        gson = new Gson();
        requestManager = new RequestManager(this);
        loadingUtils = new LoadingUtils(this);
        mEditText_Phone.setText(spUtils.getString("phone"));
        // Puts the cursor after the pre-filled number so typing continues from the end.
        mEditText_Phone.setSelection(mEditText_Phone.length());

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_login;
    }

    /**
     * One handler serves five views. The bindings send each click here, and the switch picks the
     * branch by view id.
     */
    @OnClick({R.id.mTextView_ToReg, R.id.mBut_forget, R.id.mBut_Login, R.id.mTv_Privacy,R.id.mTv_UserZC})
    public void OnClickLintener(View view) {
        switch (view.getId()) {
            case R.id.mBut_forget://忘记密码
                try {
                    // Opens the same screen as registration; the type string "pwd" here versus
                    // "register" below is the only difference this class passes.
                    RegisterAppActivity.startActivityForType("pwd", this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mBut_Login://登录
                String phone = mEditText_Phone.getText().toString();
                String password = mEditText_Pass.getText().toString();
                // Checks run in a fixed order (empty phone, phone shape, empty password, password
                // format), and only the first failing check shows a toast.
                if (phone.isEmpty()) {
                    ToastUtil.showShort(this, "账号不能为空");
                } else {
                    // Needs a leading '1' and exactly 11 characters, so "13800000000" passes and
                    // the 10-character "1380000000" fails. The characters are not checked to be
                    // digits. substring(0, 1) cannot throw here because the empty case was handled
                    // above.
                    if (phone.substring(0, 1).equals("1") && phone.length() == 11) {
                        if (password.isEmpty()) {
                            ToastUtil.showShort(this, "密码不能为空");
                        } else {
                            if (!Utils.password(password)) {
                                ToastUtil.showShort(this, "密码格式不正确，请重新输入");
                                // Besides the toast, the field's hint is replaced with the format
                                // rule, which shows once the user clears the field.
                                mEditText_Pass.setHint("请输入6-16位的英文或数字");
                            } else {
                                //开启定位
                                initLocationOption();
                                // Location is started before the request is sent; upLoadMap later
                                // reads its coordinates from the static Content fields.
                                try {
                                    loginApp(phone, password);
                                } catch (NoSuchAlgorithmException e1) {
                                    ToastUtil.showShort(this, "未知错误：" + e1);
                                    e1.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        ToastUtil.showShort(this, "手机格式不正确");
                    }
                }
                break;
            case R.id.mTextView_ToReg://去注册

                try {
                    RegisterAppActivity.startActivityForType("register", this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mTv_UserZC://用户协议
                Intent intent1 = new Intent(LoginActivity.this, WebViewActivity.class);
                intent1.putExtra("url", getString(R.string.user_url));
                intent1.putExtra("tip", "用户协议");
                startActivity(intent1);
                break;
            case R.id.mTv_Privacy://隐私政策
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", getString(R.string.private_url));
                intent.putExtra("tip", "隐私政策");
                startActivity(intent);
                break;
        }
    }

    /**
     * The phone and the hashed password are saved before the request is sent, so they stay stored
     * even when the login fails.
     */
    private void loginApp(final String phone, String password) throws NoSuchAlgorithmException {
        spUtils.putString("phone", phone);
        spUtils.putString("password", Utils.toMD5(password));
        loadingUtils.ShowLoading("正在登录...");
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("password", Utils.toMD5(password));
        requestManager.requestAsyn(HTTP.Login, 2, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String json) {
                loadingUtils.DissLoading();
                // Only code and desc are read at this step; goToLogin parses the same JSON again
                // as a LoginBean to get the payload.
                Bean bean = new Gson().fromJson(json, Bean.class);
                if (bean.getCode().equals("200")) {
                    // Taking the first seven characters is always in range, because the phone was
                    // checked to be 11 characters long.
                    Log.i(TAG, "onReqSuccess: --------------" + phone.substring(0, 7));
                    goToLogin(json);
                } else {
                    ToastUtil.showShort(LoginActivity.this, bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                ToastUtil.showShort(LoginActivity.this, errorMsg);
            }
        });
    }

    /**保存用户信息，按认证状态跳转：
     * 未认证去补充资料，已认证则上传位置*/
    private void goToLogin(String json) {
        // TextUtils.equals accepts null, so a missing is_auth, or any value other than "0" or "1",
        // stores the user info and then does nothing more, leaving the user on this screen.
        LoginDataBean datas = new Gson().fromJson(json, LoginBean.class).data;
        String is_auth = datas.is_auth;
        DataUtils.putUserInfo(spUtils, datas);

        if (TextUtils.equals("0",is_auth)) {
            startActivity(new Intent(LoginActivity.this, RegisterSexActivity.class));
            // finish removes the login screen, so Back from the next screen does not return here.
            finish();
        } else if (TextUtils.equals("1",is_auth)){
            upLoadMap();
        }
    }

    /**
     *  回调更改远程地址数据
     * */
    private void upLoadMap() {
        // Each value comes from the static Content fields. Only city gets a fallback when empty;
        // the others are sent as they are.
        HashMap<String, Object> map = new HashMap<>();
        map.put("lng", Content.longitude);
        map.put("lat", Content.latitude);
        map.put("prov", Content.Province);
        map.put("city", TextUtils.isEmpty(Content.City) ? "中国" : Content.City);
        map.put("area", Content.Area);
        requestManager.requestAsyn(HTTP.User_Position, 0, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                loadingUtils.DissLoading();
                Bean bean = gson.fromJson(result, Bean.class);
                if (bean.getCode().equals("200")) {
                    // Passes the phone number currently in the text field, not the copy saved in
                    // preferences.
                    NewMainActivity.startMainActivity(LoginActivity.this, mEditText_Phone.getText().toString());
                } else {
                    ToastUtil.showShort(LoginActivity.this, bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                ToastUtil.showShort(LoginActivity.this, errorMsg);
            }
        });
    }


    /**
     * 获取定位客户端并开始定位
     */
    private void initLocationOption() {
        // Prefers the client held by MyApplication and builds one through AppUtils only when that
        // is null. start is called on every valid login tap.
        locationClient = ((MyApplication) this.getApplication()).locationClient;
        if (locationClient == null) {
            locationClient = AppUtils.getLocation(this);
        }
        //开始定位
        locationClient.start();
    }



}
