/*
 * Sets up the whole process when the app starts. onCreate keeps the application context in a
 * static field, initialises the RongIM messaging SDK and the Umeng analytics SDK, registers a
 * listener for incoming messages, and starts a location client through AppUtils. attachBaseContext
 * installs MultiDex before onCreate runs, so classes held in secondary dex files can load during
 * SDK setup.
 */
package cn.obretro.yaoji;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.obretro.yaoji.im.RCReceiveMessageListener;
import cn.obretro.yaoji.util.AppUtils;

import com.baidu.location.LocationClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.rong.imkit.RongIM;

public class MyApplication extends MultiDexApplication {
    private String TAG = getClass().getName();
    /**
     * Set in onCreate, so getContext returns null if it is called before the application has been
     * created.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();

        RongIM.init(this);
        RongIM.getInstance().setMessageAttachedUserInfo(true);//展示用户信息
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "qingyue", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
        RongIM.setOnReceiveMessageListener(new RCReceiveMessageListener());
        initLocation();
    }

    /**
     * Public so that code holding this Application can reach the client built by
     * AppUtils.getLocation. It stays null until onCreate reaches initLocation.
     */
    public LocationClient locationClient;

    private void initLocation() {
        locationClient = AppUtils.getLocation(this);
    }

    //MultiDex分包方法
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        //对64K进行拆分
        MultiDex.install(this);
    }

    public static Context getContext() {
        return context;
    }
}
