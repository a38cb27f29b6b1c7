/*
 * Shows two notification switches loaded from stored preferences. On each user toggle it saves the
 * new state locally, then tells the server. init reads the stored values before attaching the
 * shared listener. onCheckedChanged maps the switch to its key, stores the value, posts it to
 * HTTP.setting and reacts only to error codes. A failed request keeps the local value, so the
 * device and the server can disagree.
 */
package cn.obretro.yaoji.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.http.ReqCallBack;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.util.SPUtils;
import cn.obretro.yaoji.util.ToastUtil;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 消息通知设置. Each switch is stored at once as "1"/"0" (SealNotificationReceiver reads it, default
 * on) and sent to the server.
 */
public class NotifyActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private SPUtils spUtils;
    private RequestManager requestManager;
    private Gson gson;

    @Override
    public int intiLayout() {
        return R.layout.activity_notify;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setSYSTEMBG(false);
        spUtils = new SPUtils(this, Content.SPNAME);
        requestManager = new RequestManager(this);
        gson = new Gson();
        SwitchCompat switch_new_msg = findViewById(R.id.switch_new_msg);
        SwitchCompat switch_system_msg = findViewById(R.id.switch_system_msg);
        // Set before the listeners, so showing the stored state sends nothing.
        switch_new_msg.setChecked(!spUtils.getString("notice_new_msg", "1").equals("0"));
        switch_system_msg.setChecked(!spUtils.getString("notice_system_msg", "1").equals("0"));
        switch_new_msg.setOnCheckedChangeListener(this);
        switch_system_msg.setOnCheckedChangeListener(this);
        findViewById(R.id.img_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any switch other than switch_new_msg is treated as the system switch. The listener is
        // attached to these two only.
        String key = buttonView.getId() == R.id.switch_new_msg ? "notice_new_msg" : "notice_system_msg";
        String value = isChecked ? "1" : "0";
        // Saved before the request is sent, so the local choice stands even if the server call
        // fails.
        spUtils.putString(key, value);
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, value);
        // Type 2 is not 0, so RequestManager sends these params as a POST form.
        requestManager.requestAsyn(HTTP.setting, 2, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Bean bean = gson.fromJson(result, Bean.class);
                // Code 801 hands off to TokenOut and 200 passes silently. Any other code shows the
                // server's desc.
                if (bean.getCode().equals("801")) {
                    TokenOut(NotifyActivity.this);
                } else if (!bean.getCode().equals("200")) {
                    ToastUtil.showShort(NotifyActivity.this, bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // errorMsg is RequestManager's short Chinese text, shown as is.
                ToastUtil.showShort(NotifyActivity.this, errorMsg);
            }
        });
    }
}
