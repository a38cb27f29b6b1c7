/*
 * Runs the app's launch sequence: it loads the stored phone and password and a sensitive-word
 * list, checks the network, then secures six runtime permissions before screening the device for
 * emulator traits. On a real device it starts location, then makes a chain of asynchronous
 * requests: config, then version check, then login with the stored credentials, then position
 * upload. Each step starts the next from its success callback. Any non-"200" code or request
 * failure sends the user to WelComeActivity. Only a full pass through all steps opens
 * NewMainActivity.
 */
package cn.obretro.yaoji.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obretro.yaoji.MyApplication;
import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.entity.LoginBean;
import cn.obretro.yaoji.entity.LoginDataBean;
import cn.obretro.yaoji.entity.VerSionBean;
import cn.obretro.yaoji.entity.VerSionDataBean;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.http.ReqCallBack;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.util.AppUtils;
import cn.obretro.yaoji.util.DataUtils;
import cn.obretro.yaoji.util.FindEmulator;
import cn.obretro.yaoji.util.SPUtils;
import cn.obretro.yaoji.util.SensitiveWordsUtils;
import cn.obretro.yaoji.util.ToastUtil;
import cn.obretro.yaoji.util.Utils;
import cn.obretro.yaoji.view.VersionDialog;

import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class StartAppActivity extends BaseActivity {

    /**
     * Created in init before any request, since every step of the chain sends through it.
     */
    private RequestManager requestManager;
    private SPUtils spUtils;
    private Gson gson;
    /**
     * Created on first use by whichever phone-info getter runs first, then shared by all four.
     */
    private TelephonyManager mTM;
    private LocationClient locationClient;
    private String TAG = "StartAPPActivity";
    private ProgressDialog progressDialog;
    /**
     * Request code for the permission settings screen; onActivityResult matches it to restart the
     * permission check.
     */
    private static final int REQUEST_CODE_SETTING = 300;
    /**
     * Read once in init; both are sent by DoLogin, and phone is also passed to the main screen.
     */
    private String phone;
    private String pwd;

    @Override
    public int intiLayout() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_start_app;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        requestManager = new RequestManager(this);
        gson = new Gson();
        spUtils = new SPUtils(this, Content.SPNAME);
        phone = spUtils.getString("phone");
        pwd = spUtils.getString("password");

        // The asset is one comma-separated list, so "a,b" gives the set {"a","b"}; spaces around
        // commas stay part of each word.
        String sensitive_words = Utils.readAssetText(this, "minganci.txt");
        String[] word_list = sensitive_words.split(",");
        SensitiveWordsUtils.init(new HashSet<>(Arrays.asList(word_list)));
        // Without a network only a toast appears and no request is made, so the activity stays on
        // this layout.
        if(isNetworkConnected(this)){
            Log.d(TAG, "init: 1");
            StartOne();
        }else {
            ToastUtil.showLong(this,"当前无网络,无法连接");
        }

    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it reports
     * that network's availability.
     */
    public  boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    private void  StartOne(){
        // All six permissions must be held to continue; if any is missing, SDApply asks for the
        // whole set again.
        if(AndPermission.hasPermission(this,Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA
                ,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION)){
           checkEmulator();
        }else {
            SDApply();
        }
    }

    private void checkVersion(){
        HashMap<String,Object> map = new HashMap<>();
        map.put("type", "android");
        // The 0 here matches getConfig and upLoadMap, while DoLogin passes 2.
        requestManager.requestAsyn(HTTP.Version, 0, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The body is parsed twice, once as Bean for its string code and once as
                // VerSionBean for its data.
                if(gson.fromJson(result,Bean.class).getCode().equals("200")){
                    VerSionDataBean versionBean = gson.fromJson(result,VerSionBean.class).data;
                    Log.d(TAG, "init: 11");
                    int AppCode = AppUtils.getAppVersionCode(StartAppActivity.this);
                    // The server version must be a numeric string. For example, server "12"
                    // against installed code 11 opens the update dialog, while "11" goes straight
                    // to login.
                    if(Integer.valueOf(versionBean.version)>AppCode){
                        showVersion(versionBean.content,versionBean.hash_code);
                    }else {
                        goToLogin();
                    }
                }else {
                    Log.d(TAG, "init: 12");
                    toIntent(2);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failed version request skips login and lands on the welcome screen.
                toIntent(2);
            }
        });
    }



    /**
     * DoLogin only fails here by throwing before the request is sent; the exception is logged, and
     * no screen change follows.
     */
    private void goToLogin(){
        try {
            DoLogin(phone,pwd);
        }catch (Exception e){
            Log.d(TAG, "goToLogin: "+e.getMessage());

        }
    }
    
    /**
     * Only the response code is checked; the config body is not read in this class, and success
     * leads to checkVersion.
     */
    private void getConfig() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("type", Content.APPTYPE);
        requestManager.requestAsyn(HTTP.ConFig, 0, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if(gson.fromJson(result,Bean.class).getCode().equals("200")){
                    checkVersion();
                }else {
                    Log.d(TAG, "init: 10");
                    toIntent(2);
                }
            }
            @Override
            public void onReqFailed(String errorMsg) {
                toIntent(2);
            }
        });
    }

    /**
     * Builds a non-cancelable update dialog. When hashCode is "1", the close icon dismisses it and
     * logs in; any other value makes close only show a toast, so the update button is the sole way
     * out. The update button opens the market page and dismisses the dialog without continuing the
     * chain.
     */
    private void showVersion(String content,final String hashCode) {
        View v = LayoutInflater.from(this).inflate(R.layout.show_version_layout,null);
        TextView mTextView_Text= v.findViewById(R.id.mTextView_Text);
        Button mBut_Up= v.findViewById(R.id.mBut_Up);
        ImageView Img_Close = v.findViewById(R.id.Img_Close);

        final VersionDialog versionDialog = new VersionDialog(this,0,0,v, R.style.DialogTheme);
        versionDialog.setCancelable(false);
        mTextView_Text.setText(content);

        Img_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("1",hashCode)) {
                    versionDialog.dismiss();
                    try {
                        DoLogin(phone,pwd);
                    } catch (NoSuchAlgorithmException e) {
                        ToastUtil.showShort(StartAppActivity.this,"未知错误:"+e);
                        e.printStackTrace();
                    }
                }else{
                    ToastUtil.showLong(StartAppActivity.this,"该版本有重大修改,不可跳过");
                }
            }
        });
        mBut_Up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToAppMarket(StartAppActivity.this.getPackageName());
                versionDialog.dismiss();
            }
        });
        versionDialog.show();
    }
    /**
     * Success goes on to the emulator check. On denial, a permanently denied permission opens the
     * settings dialog; otherwise all permissions are asked for again, which repeats until they are
     * granted or permanently denied.
     */
    private PermissionListener permissionListener =new PermissionListener(){
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            checkEmulator();
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            if (AndPermission.hasAlwaysDeniedPermission(StartAppActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(StartAppActivity.this, REQUEST_CODE_SETTING).show();
            } else {
                SDApply();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs StartOne whatever the result code, so permissions are checked afresh after the user
        // returns from settings.
        if (requestCode == REQUEST_CODE_SETTING) {
            StartOne();
        }
    }
    
    private void SDApply() {
        // Asks for the same six permissions that StartOne checks; answers come back through
        // permissionListener.
        AndPermission.with(this)
                .permission(Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA
                        ,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // Shows the library's rationale dialog, and the Rationale object carries
                        // the user's choice to continue or cancel.
                        AndPermission.rationaleDialog(StartAppActivity.this, rationale).show();
                    }
                })
                .start();
    }

    /**
     * 跳转到应用市场
     * @param packageName
     */
    private void jumpToAppMarket(String packageName) {
        try {
            // An empty package name returns without opening anything.
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no app handles the market URI, the exception is caught and printed, and the
            // update dialog has already been dismissed.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the stored mobile and password as they were saved. A "200" code passes the raw body to
     * goToLogin(String); anything else, or a failed request, leads to the welcome screen.
     */
    private void DoLogin(String strName ,String strPass) throws NoSuchAlgorithmException {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", strName);
        map.put("password", strPass);
        requestManager.requestAsyn(HTTP.Login, 2, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if(new Gson().fromJson(result,Bean.class).getCode().equals("200")){
                    goToLogin(result);
                }else {
                    Log.d(TAG, "init: 15");
                    toIntent(2);
                }
            }
            @Override
            public void onReqFailed(String errorMsg) {
                toIntent(2);
            }
        });
    }

    /**
     * Saves the user info before reading is_auth, so it is stored even when the flow then goes to
     * the welcome screen.
     */
    private void goToLogin(String result) {
        Log.d(TAG, "init: 17");
        LoginDataBean loginDataBean = new Gson().fromJson(result, LoginBean.class).data;
        DataUtils.putUserInfo(spUtils,loginDataBean);
        // TextUtils.equals accepts null, so a missing is_auth counts like any value other than "1"
        // and leads to the welcome screen.
        if (TextUtils.equals(loginDataBean.is_auth,"1")){
            Log.d(TAG, "init: 21");
            upLoadMap();
        }else {
            Log.d(TAG, "init: 22");
            toIntent(2);
        }
    }

    /**
     * 判断是否完成登录和实名认证界面
     * @param index
     */
    private void toIntent(int  index){
        // Index 1 opens the main screen without calling finish, so this activity stays in the back
        // stack; any other index opens the welcome screen and finishes this one.
        Log.d(TAG, "init: 99");
        if(index == 1){
            NewMainActivity.startMainActivity(this,phone);
        }else {
            startActivity(new Intent(this,WelComeActivity.class));
            finish();
        }
    }

    /**
     * Sends whatever values the static Content fields hold when it is called; an empty city is
     * replaced by a fixed default name.
     */
    private void upLoadMap() {

        HashMap<String,Object> map = new HashMap<>();
        map.put("lng", Content.longitude);
        map.put("lat", Content.latitude);
        map.put("prov",Content.Province);
        map.put("city",TextUtils.isEmpty(Content.City)?"中国":Content.City );
        map.put("area",Content.Area );
        requestManager.requestAsyn(HTTP.User_Position, 0, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                final Bean bean = gson.fromJson(result,Bean.class);
                Log.d(TAG, "init: 23");
                    if(bean.getCode().equals("200")){
                        toIntent(1);
                    }else {
                        // The server's desc is shown as a toast after the welcome screen has been
                        // started.
                        toIntent(2);
                        ToastUtil.showShort(StartAppActivity.this,bean.getDesc());
                    }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Log.d(TAG, "init: 24");
                toIntent(2);
                ToastUtil.showShort(StartAppActivity.this,errorMsg);
            }
        });
    }
    /**
     * 检测当前设备是否为模拟器，是则提示并退出，否则继续启动
     */
    private void checkEmulator() {
        // The checks are joined with ||, so evaluation stops at the first one that returns true;
        // later checks, and the phone-info getters passed to them, are then not called.
        FindEmulator findEmulator = new FindEmulator(this);
        boolean isEmulator = findEmulator.hasEmulatorBuild() ||
                findEmulator.hasKnownDeviceId(getDeviceId_2()) ||
                findEmulator.hasKnownImsi(getImsi()) ||
                findEmulator.hasKnownPhoneNumber(getPhoneNumber()) ||
                findEmulator.hasKnownSerialNumber(getSerialNumber()) ||
                findEmulator.hasPipes() ||
                findEmulator.hasGenyFiles() ||
                findEmulator.hasQEmuFiles() ||
                findEmulator.hasQEmuDrivers() ||
                findEmulator.hasQEmuProps() ||
                findEmulator.isOperatorNameAndroid() ||
                FindEmulator.getBatteryTempIsEmulator(this);

        // An emulator gets only the exit dialog; the location and request chain never start.
        if(isEmulator){
            dialog();
            Log.d(TAG, "init: 7");
        }else {
            Log.d(TAG, "init: 6");
            initLocationOption();
        }

    }

    private void initLocationOption() {

        // Reuses the application's location client when it exists and builds one otherwise.
        MyApplication app = (MyApplication) getApplication();
        locationClient = app.locationClient;
        if (locationClient == null){
            locationClient = AppUtils.getLocation(this);
        }

        locationClient.start();
        // getConfig runs right after start and does not wait for any location result.
        getConfig();
    }
    private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable and with only a negative button, so the sole way to close it is exit,
        // which finishes the activity.
        builder.setTitle("启动异常提示")
                .setMessage("    该设备暂不支持！")
                .setCancelable(false)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 获取设备IMSI
     * @return
     */
    private String getImsi() {

        /**
         * 需要运行时权限问题  READ_PHONE_STATE
         */
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            // Each getter checks READ_PHONE_STATE itself and returns null without it, so the
            // emulator checks may receive null.
            if (mTM == null) {
                mTM = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            }
            // Returns the subscriber ID that the IMSI check compares.
            return mTM.getSubscriberId();
        }
        return null;
    }
    /**
     * 获取设备imei
     * @return
     */
    private String getDeviceId_2() {

        /**
         * 需要运行时权限问题  READ_PHONE_STATE
         */
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            if (mTM == null) {
                mTM = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            }
            // Returns the device ID that hasKnownDeviceId compares.
            return mTM.getDeviceId();
        }
        return null;
    }
    /**
     * 获取当前设备的电话号码
     * 需要权限  READ_PHONE_STATE
     */
    private String getPhoneNumber(){
        /**
         * 需要运行时权限问题  READ_PHONE_STATE
         */
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            if (mTM == null) {
                mTM = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            }

            // Returns the line-1 number that the phone number check compares.
            return mTM.getLine1Number();
        }
        return  null;
    }

    /**
     * 获取SIM卡序列号
     */
    private String getSerialNumber() {
        /**
         * 需要运行时权限问题  READ_PHONE_STATE
         */
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            if (mTM == null) {
                mTM = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            }

            // Returns the SIM serial number that the serial number check compares.
            return mTM.getSimSerialNumber();

        }
        return null;
    }

}
