/*
 * Final sign-up step: the user picks an avatar, and confirming it runs a chain of requests that
 * ends on the main screen. In init, the profile answers arrive as intent extras and the phone
 * number comes from shared preferences. Tapping the head opens a bottom popup that launches the
 * picture picker, and onActivityResult keeps the chosen image in mediaList. Confirming runs
 * upHeadImage, upUserInfo, doLogin, goToLogin and upLoadMap in that order, and each request starts
 * the next step only when its reply code is "200". One loading indicator covers the chain and is
 * dismissed where a step fails or the chain ends.
 */
package cn.obretro.yaoji.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.MyApplication;
import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.entity.ImageBean;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 填写昵称和头像
 */

public class RegisterUserHeadActivity extends BaseActivity {

    /**
     * The avatar preview, which is also the tap target that opens the picker popup.
     */
    @BindView(R.id.mImg_Head)
    ImageView mImg_Head;
    /**
     * Request code passed to both picker launches and checked in onActivityResult to recognise
     * their result.
     */
    private final  int HEADCODE=188;
    /**
     * Registration answers from the previous screens; upUserInfo sends userSuc as sex_show and
     * userTar as sex_goal.
     */
    private String userSex="", userSuc="", userTar="", userBirth="",userName="";
    /**
     * The popup built by getHead; closePopupWindow resets it to null after dismissing it.
     */
    private PopupWindow pop;
    /**
     * Holds the picked image; the picker is set to single selection, and upHeadImage reads index
     * 0.
     */
    private List<LocalMedia> mediaList;
    private RequestManager requestManager=null;
    private LoadingUtils loadingUtils=null;
    /**
     * Preferences wrapper over Content.SPNAME; it supplies the phone and password for the login
     * step and receives the user info afterwards.
     */
    private SPUtils spUtils=null;
    private String phone,TAG=getClass().getName();
    private Gson gson=null;
    private LocationClient locationClient;

    @Override
    public int intiLayout() {
        return R.layout.activity_register_add_head;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setSYSTEMBG(false);
        requestManager=new RequestManager(this);
        loadingUtils=new LoadingUtils(this);
        gson=new Gson();
        spUtils=new SPUtils(this, Content.SPNAME);
        mediaList=new ArrayList<>();
        // Used both as the login mobile number and as the argument when opening the main screen.
        phone=spUtils.getString("phone");
        userSex=getIntent().getStringExtra("sex");
        userSuc=getIntent().getStringExtra("suc");
        userTar=getIntent().getStringExtra("tar");
        userBirth=getIntent().getStringExtra("birth");
        userName=getIntent().getStringExtra("name");
        //关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any keyboard left open by the previous input screen, using the avatar view's
        // window token.
        imm.hideSoftInputFromWindow(mImg_Head.getWindowToken(), 0) ;
        // Starts location when the screen opens, well before the chain that later sends the
        // position fields held in Content.
        initLocationOption();
    }

    @OnClick({R.id.mImg_Head,R.id.tv_ok,R.id.iv_back})
    public void OnClickChange(View view){
        switch (view.getId()){
            case R.id.mImg_Head:
                getHead();
                break;
            case R.id.tv_ok:
                // Confirming without a picked image only shows a prompt and never starts the
                // chain, so mediaList.get(0) in upHeadImage never sees an empty list.
                if (mediaList.isEmpty()){
                    ToastUtil.showShort(this,"请上传头像");
                }else {
                    upHeadImage();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Uploads the compressed image as the multipart part "file". On a "200" reply the same JSON is
     * parsed again as ImageBean to read the stored image URL, which becomes the avatar field in
     * upUserInfo. The loading indicator stays up on success because the next request continues it.
     */
    private void upHeadImage(){
        loadingUtils.ShowLoading();
        requestManager.requestAsyn(HTTP.UpImage,new File(mediaList.get(0).getCompressPath()),"file",new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The reply is first read as the generic Bean only for its code and desc; only a
                // success is re-read as the richer type.
                Bean bean=gson.fromJson(result,Bean.class);
                if (bean.getCode().equals("200")){
                    ImageBean imageBean=gson.fromJson(result,ImageBean.class);
                    upUserInfo(userSex,userSuc,userTar,userBirth,userName,imageBean.getData().getImage_url());
                }else {
                    loadingUtils.DissLoading();
                    ToastUtil.showShort(RegisterUserHeadActivity.this,bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                ToastUtil.showShort(RegisterUserHeadActivity.this,errorMsg);
            }
        });
    }

    /**
     * Posts the profile fields together with the avatar URL, taking them in the order upHeadImage
     * passes them: sex, shown sex, sought sex, birth, nickname, URL. On success it moves on to
     * login with the stored credentials. The indicator is shown again here with its own message.
     */
    private void upUserInfo(String sex,String sex_show,String sex_goal,String birth,String nickname,String url){
        loadingUtils.ShowLoading("Please Wait");
        Map<String ,Object> map=new HashMap<>();
        map.put("sex",sex);
        map.put("sex_show",sex_show);
        map.put("nickname",nickname);
        map.put("birth",birth);
        map.put("sex_goal",sex_goal);
        map.put("avatar",url);
        requestManager.requestAsyn(HTTP.InfoUpDate, 2,map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Bean bean=gson.fromJson(result,Bean.class);
                if (bean.getCode().equals("200")){
                    try {
                        // doLogin declares NoSuchAlgorithmException, so this call must be wrapped;
                        // the exception is reported in a toast.
                        doLogin();
                    } catch (NoSuchAlgorithmException e) {
                        ToastUtil.showShort(RegisterUserHeadActivity.this,"未知错误："+e);
                        e.printStackTrace();
                    }
                }else {
                    ToastUtil.showShort(RegisterUserHeadActivity.this,bean.getDesc());
                    loadingUtils.DissLoading();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                ToastUtil.showShort(RegisterUserHeadActivity.this,errorMsg);
            }
        });
    }

    /**
     * Logs in with the phone and password kept in preferences, so the new account has a session
     * before its position is uploaded. A fresh RequestManager replaces the field, and upLoadMap
     * later uses that instance. The indicator is dismissed as soon as the reply arrives, whatever
     * its code.
     */
    private void doLogin() throws NoSuchAlgorithmException {
        requestManager=new RequestManager(this);
        Map<String,Object> paramsMap=new HashMap<>();
        paramsMap.put("mobile",phone);
        paramsMap.put("password", spUtils.getString("password"));
        requestManager.requestAsyn(HTTP.Login, 2, paramsMap, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Bean bean=gson.fromJson(result,Bean.class);
                loadingUtils.DissLoading();
                if (bean.getCode().equals("200")){
                    goToLogin(result);
                }else{
                    ToastUtil.showShort(RegisterUserHeadActivity.this,bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                ToastUtil.showShort(RegisterUserHeadActivity.this,errorMsg);
            }
        });
    }

    /**
     * Reads the data object of the login reply as LoginDataBean, saves it to preferences through
     * DataUtils, then sends the position.
     */
    private void goToLogin(String result){
        LoginDataBean bean = new Gson().fromJson(result, LoginBean.class).data;
        DataUtils.putUserInfo(spUtils,bean);
        upLoadMap();
    }

    /**
     * Sends longitude, latitude, province, city and area from the static Content fields, and opens
     * the main screen on a "200" reply. A null or empty city is replaced by the literal "中国": a
     * city of "" is sent as "中国", while the other fields are sent as they are.
     */
    private void upLoadMap(){
        Map<String,Object> paramsMap=new HashMap<>();
        paramsMap.put("lng", Content.longitude);
        paramsMap.put("lat",Content.latitude);
        paramsMap.put("prov", Content.Province);
        paramsMap.put("city", TextUtils.isEmpty(Content.City)?"中国":Content.City);
        paramsMap.put("area", Content.Area);
        requestManager.requestAsyn(HTTP.User_Position, 0, paramsMap,new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                loadingUtils.DissLoading();
                Bean bean=gson.fromJson(result,Bean.class);
                if (bean.getCode().equals("200")){
                    // The main screen is opened with the stored phone, and this screen is not
                    // finished here.
                    NewMainActivity.startMainActivity(RegisterUserHeadActivity.this,phone);
                }else {
                    ToastUtil.showShort(RegisterUserHeadActivity.this,bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                ToastUtil.showShort(RegisterUserHeadActivity.this,errorMsg);
            }
        });
    }

    /**
     * 获取头像
     */
    private void getHead(){
        // A new popup is built on each tap and replaces pop; the three text views are the album,
        // camera and cancel choices.
        View popView = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView tv_album = popView.findViewById(R.id.tv_album);//相册
        TextView tv_camera = popView.findViewById(R.id.tv_camera);//相机
        TextView tv_cancel = popView.findViewById(R.id.tv_cancel);//取消

        pop = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with outside-touchable and focusable, lets a tap outside
        // the popup or the back key dismiss it.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);



        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to half opacity while the popup shows. The dismiss listener
        // below restores it to 1, so any path that closes the popup also undoes the dimming.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        // Anchored to the bottom of the decor view, using the animation style set just before.
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album://相册
                        // Album picker: one image, a camera tile, cropping to the
                        // Content.RATIO_X:RATIO_Y aspect, and compression on. Compression matters
                        // because both the preview and the upload read getCompressPath.
                        PictureSelector.create(RegisterUserHeadActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.SINGLE)
                                .previewImage(true)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .enableCrop(true)
                                .compress(true)
                                .freeStyleCropEnabled(true)//自由裁剪
                                .circleDimmedLayer(false)  //是否圆头像
                                .showCropFrame(true)
                                .showCropGrid(true)
                                .glideOverride(160, 160)
                                .withAspectRatio(Content.RATIO_X, Content.RATIO_Y)//裁剪比例
                                .previewEggs(false)
                                .forResult(HEADCODE);
                        break;
                    case R.id.tv_camera://相机
                        // Direct camera capture with the same crop ratio and compression, but
                        // without the crop frame and grid.
                        PictureSelector.create(RegisterUserHeadActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .enableCrop(true)
                                .compress(true)
                                .freeStyleCropEnabled(true)//自由裁剪
                                .circleDimmedLayer(false)  //是否圆头像
                                .showCropFrame(false)
                                .showCropGrid(false)
                                .withAspectRatio(Content.RATIO_X, Content.RATIO_Y)
                                .forResult(HEADCODE);
                        break;
                    case R.id.tv_cancel:
                        closePopupWindow();
                        break;
                }
                // Runs after any choice, so the popup closes once a picker is launched. For cancel
                // it runs a second time and does nothing, because pop is already null.
                closePopupWindow();
            }
        };
        tv_album.setOnClickListener(onClick);
        tv_camera.setOnClickListener(onClick);
        tv_cancel.setOnClickListener(onClick);
    }

    /**
     * Dismisses only a popup that is showing, which fires the listener that restores window
     * opacity. It then drops the reference, so repeated calls do nothing.
     */
    public void closePopupWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result from one of the two picker launches.
        if (resultCode==RESULT_OK&&requestCode==HEADCODE){
            List<LocalMedia> localMedia=PictureSelector.obtainMultipleResult(data);
            // Replaces any earlier pick, so mediaList holds only the newest selection, which is
            // the one upHeadImage uploads.
            if (mediaList!=null){
                mediaList.clear();
            }
            mediaList.addAll(localMedia);
            RequestOptions options=new RequestOptions().centerCrop().placeholder(R.color.white).diskCacheStrategy(DiskCacheStrategy.ALL);
            // Previews the compressed file, centre-cropped to the avatar view, with a white
            // placeholder while it loads.
            Glide.with(this).load(localMedia.get(0).getCompressPath()).apply(options).into(mImg_Head);
        }
    }

    /**
     * 初始化定位
     */
    private void initLocationOption() {
        // Reuses the client held by MyApplication, builds one through AppUtils only when that is
        // null, then starts it.
        locationClient = ((MyApplication)getApplication()).locationClient;
        //获取locationClient对象
        if (locationClient == null) locationClient = AppUtils.getLocation(this);
        locationClient.start();
    }
}
