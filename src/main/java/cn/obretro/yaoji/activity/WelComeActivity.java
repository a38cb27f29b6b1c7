/*
 * Starts location tracking when the welcome screen opens and sends the user on to login or
 * registration. If no city is known yet when a button is tapped, a fresh location is requested
 * before the next screen opens.
 */
package cn.obretro.yaoji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import cn.obretro.yaoji.MyApplication;
import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.util.AppUtils;

import com.baidu.location.LocationClient;

public class WelComeActivity extends BaseActivity {
    LocationClient locationClient;

    @Override
    public int intiLayout() {
        return R.layout.activity_welcome_c;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {

        initLocationOption();
    }

    private void initLocationOption() {
        // Reuses the application's location client and builds one with AppUtils only when that
        // field is null. A newly built client is not stored back in the application.
        locationClient = ((MyApplication) getApplication()).locationClient;
        if (locationClient == null)
            locationClient = AppUtils.getLocation(WelComeActivity.this);
        // start runs on whichever client was chosen, so the onClick handlers can call
        // requestLocation on it.
        locationClient.start();
    }

    @OnClick({R.id.tv_login, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                if (TextUtils.isEmpty(Content.City))
                    locationClient.requestLocation();
                startActivity(2);
                break;
            case R.id.tv_register:
                if (TextUtils.isEmpty(Content.City))
                    locationClient.requestLocation();

                startActivity(3);
                break;
        }
    }

    // 2：登录，3：注册
    private void startActivity(int type) {
        // Type 3 opens registration in "register" mode and type 2 opens login; any other value
        // does nothing.
        if (type == 3) {
            RegisterAppActivity.startActivityForType("register", this);
        } else if (type == 2) {

            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
