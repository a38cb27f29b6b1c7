/*
 * Settings screen whose clicks open the notification, phone, password and blocked-user screens,
 * show a contact dialog, or sign the user out after a confirmation dialog. Sign-out first logs out
 * of the RongIM client, then sends the logout request. Success and failure end the same way:
 * analytics sign-off, an EventBus message, cleared preferences and a fresh LoginActivity task. So
 * the user is logged out locally even when the server call fails.
 */
package cn.obretro.yaoji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.entity.EventBusMessage;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.http.ReqCallBack;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.util.SPUtils;
import cn.obretro.yaoji.util.ToastUtil;
import cn.obretro.yaoji.view.VersionDialog;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity {

    private RequestManager requestManager;
    private String phone;
    private Gson gson;
    private SPUtils spUtils;
    @Override
    public int intiLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setSYSTEMBG(false);
        spUtils=new SPUtils(this,Content.SPNAME);
        // The phone is read once here, before any sign-out clears preferences, so outUMeng can
        // still use it.
        phone=spUtils.getString("phone");
        requestManager=new RequestManager(this);
        gson=new Gson();
    }
    @OnClick({R.id.img_Back,R.id.relative_push,R.id.relative_phone_num,
            R.id.relative_pwd,R.id.relative_black_list,R.id.relative_connect,
            R.id.bt_out_app})
    public void OnClickChange(View view){
        switch (view.getId()){
            case R.id.img_Back:
                finish();
                break;
            case R.id.relative_push:
                startActivity(new Intent(this,NotifyActivity.class));
                break;
            case R.id.relative_phone_num:
                //修改手机号
                startActivity(new Intent(this,ModifyPhoneActivity.class));
                break;
            case R.id.relative_pwd:
                startActivity(new Intent(this,ModifyPassActivity.class));
                break;
            case R.id.relative_black_list:
                startActivity(new Intent(this,ShieldVipActivity.class));
                break;
            case R.id.relative_connect:
                //在线联系管理员
                View view1=LayoutInflater.from(this).inflate(R.layout.dialog_text_layout,null);
                new VersionDialog(this,0,0,view1,R.style.MyDialogStyle).show();
                break;
            case R.id.bt_out_app:
                showOut();
                break;
        }
    }

    private void showOut() {
        View view=LayoutInflater.from(this).inflate(R.layout.dialog_chioce_layout,null);
        TextView tv_text=view.findViewById(R.id.mTv_Text);
        TextView tv_cancel=view.findViewById(R.id.mTv_Cancel);
        TextView tv_ok=view.findViewById(R.id.mTv_Sure);
        // The dialog is built before the listeners so both buttons can dismiss it; confirm
        // dismisses it first, then signs out.
        VersionDialog dialog=new VersionDialog(this,0,0,view,R.style.MyDialogStyle);
        tv_text.setText("确定要退出账户吗？");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                OutUser();
            }
        });
        dialog.show();
    }

    private void OutUser() {
        // The IM client is logged out before the request is sent, however the request ends.
        RongIM.getInstance().logout();
        requestManager.requestAsyn(HTTP.LoginOut, 2, new HashMap<String, Object>(), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                outUMeng();
                Bean bean=gson.fromJson(result,Bean.class);
                ToastUtil.showShort(SettingActivity.this,bean.getDesc());
                // Broadcasts Content.FISH_NEW_MAIN_ACTIVITY with an empty payload, before
                // preferences are cleared and the login screen opens.
                EventBus.getDefault().post(new EventBusMessage(Content.FISH_NEW_MAIN_ACTIVITY, ""));
                // Clears every value stored under Content.SPNAME, including the phone and password
                // used at login.
                spUtils.clear();
                Intent intent =new Intent(SettingActivity.this,LoginActivity.class);
                // CLEAR_TASK only takes effect together with NEW_TASK. Combined, they empty the
                // back stack, so Back from the login screen cannot return to signed-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Failure takes the same local sign-out path as success; it shows the error
                // message instead of the server's description.
                outUMeng();
                EventBus.getDefault().post(new EventBusMessage(Content.FISH_NEW_MAIN_ACTIVITY, ""));
                spUtils.clear();
                Intent intent =new Intent(SettingActivity.this,LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                ToastUtil.showShort(SettingActivity.this,errorMsg);
            }
        });
    }

    /**
     * 友盟统计退出
     */
    private void outUMeng(){
        // Signs the analytics profile in under the stored phone, then immediately signs it off.
        MobclickAgent.onProfileSignIn(phone);//登陆
        MobclickAgent.onProfileSignOff();//退出登陆
    }
}
