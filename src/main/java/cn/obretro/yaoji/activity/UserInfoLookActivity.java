/*
 * Shows another user's profile. It reads the uid from the launching Intent, fetches that user's
 * info over HTTP, and fills text fields, a tag flow layout and a photo banner from the parsed
 * DataBean. init sets up the shared state before initData fires the request: the request manager,
 * Gson, the viewer's own vip and auth flags, and the image, title and tag lists. The success
 * callback then runs setMOneyView, setOtherMessage and setImageData in that order. The viewer's
 * vip flag decides whether secret photos appear as real images or as a placeholder page. The like
 * button toggles a follow state through a second request that updates both the icon and
 * dataBean.atte.
 */
package cn.obretro.yaoji.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.entity.DataBean;
import cn.obretro.yaoji.entity.UserInfoBean;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.http.ReqCallBack;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.util.GlideUtils;
import cn.obretro.yaoji.util.LoadingUtils;
import cn.obretro.yaoji.util.SPUtils;
import cn.obretro.yaoji.util.SystemUtils;
import cn.obretro.yaoji.util.ToastUtil;
import cn.obretro.yaoji.util.ViewUtils;
import cn.obretro.yaoji.view.AuthDialog;

import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * As an AuthDialog.ToAuthCheckListener, the activity receives "vip" or "auth" choices in toAuth.
 */
public class UserInfoLookActivity extends BaseActivity implements AuthDialog.ToAuthCheckListener {
    @BindView(R.id.mTextView_InfoMarriage)
    TextView mTextView_InfoMarriage;
    @BindView(R.id.mTextView_InfoOcc)
    TextView mTextView_InfoOcc;
    @BindView(R.id.mTextView_InfoEdu)
    TextView mTextView_InfoEdu;
    @BindView(R.id.mTextView_InfoShape)
    TextView mTextView_InfoShape;
    @BindView(R.id.mTextView_InfoHeight)
    TextView mTextView_InfoHeight;
    @BindView(R.id.mTextView_InfoYMoney)
    TextView mTextView_InfoYMoney;
    @BindView(R.id.mTextView_InfoMoney)
    TextView mTextView_InfoMoney;
    @BindView(R.id.mTextView_InfoState)
    TextView mTextView_InfoState;
    @BindView(R.id.mTextView_InfoTarget)
    TextView mTextView_InfoTarget;
    @BindView(R.id.tv_Location)
    TextView tv_Location;
    @BindView(R.id.mTextView_Name)
    TextView mTextView_Name;
    @BindView(R.id.mTv_MyIntr)
    TextView mTv_MyIntr;
    @BindView(R.id.mTv_qian)
    TextView mTv_qian;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.mImg_Vip)
    ImageView mImg_Vip;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_is_true)
    TextView tv_is_true;
    @BindView(R.id.tv_age_sex)
    TextView tv_age_sex;
    @BindView(R.id.mImg_Like)
    ImageView mImg_Like;
    @BindView(R.id.mRela_Head)
    RelativeLayout mRela_Head;
    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.mTagFlow)
    TagFlowLayout mTagFlow;
    private RequestManager requestManager;
    private Gson gson;
    /**
     * Banner pages in order: the avatar, then each non-empty open photo, then one entry per
     * non-empty secret photo (a real URL or the "secrect" marker).
     */
    private ArrayList<String> imglist;
    /**
     * One empty title per banner page, filled to the same length as imglist.
     */
    private ArrayList<String> titlelist;
    private UserInfoBean userInfoBean;
    private DataBean dataBean;
    /**
     * Target user's id from the Intent, sent as "uid" in the info request and as "a_uid" in the
     * follow request.
     */
    private String UID = "";
    /**
     * Backing list of tagadapter, filled from the comma-separated per_tag field.
     */
    private ArrayList<String> taglist;
    private TagAdapter tagadapter;
    private SPUtils spUtils;
    /**
     * Viewer's own vip level from shared preferences, "0" when absent; "0" makes secret photos
     * show as placeholders and sends taps on them to the VIP upgrade.
     */
    private String myLevel;
    /**
     * Viewer's own auth flag, "0" when absent; "0" sends taps on secret photos to authentication
     * before the vip level is checked.
     */
    private String myAuth;
    private AuthDialog authDialog;
    private LoadingUtils loadingUtils;

    /**
     * Puts the "uid" extra that init reads, so launching through this method guarantees UID is
     * set.
     */
    public static void startUserInfoActivity(Context context, String uid) {
        Intent intent = new Intent(context, UserInfoLookActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    public void init(@Nullable Bundle saveBundle) {
        requestManager = new RequestManager(this);
        gson = new Gson();
        loadingUtils = new LoadingUtils(this);
        spUtils = new SPUtils(this, Content.SPNAME);
        imglist = new ArrayList<>();
        titlelist = new ArrayList<>();
        taglist = new ArrayList<>();
        // UID must be read here, before initData, because the request parameters use it.
        UID = getIntent().getStringExtra("uid");
        myLevel = spUtils.getString("vip", "0");
        myAuth = spUtils.getString("auth", "0");
        initData();
        // Header height is the scroll distance over which the top bar darkens.
        final int height = ViewUtils.getViewMeasuredHeight(mRela_Head);
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Kept across scroll events: alpha remembers the last applied value so the past-header
            // branch repaints only once; count only feeds the log.
            int alpha = 0, count = 0;
            float scale = 0.0f;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: with height 400 and scrollY 200, scale is 0.5 and alpha is 50, so the
                // bar is black at 50 of 255 alpha; alpha tops out at 100, so the bar never becomes
                // fully opaque.
                if (scrollY <= height) {
                    scale = (float) scrollY / height;
                    alpha = (int) (100 * scale);
                    Log.e("al=", "=" + alpha);
                    view_top.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
                } else {
                    // Past the header, alpha is clamped to 100, and later events skip repainting
                    // because alpha already equals 100.
                    if (alpha < 100) {
                        Log.e("执行次数", "=" + (++count));
                        alpha = 100;
                        view_top.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
                    }
                }
            }
        });
        // The adapter reads taglist directly, so setOtherMessage only appends to the list and
        // calls notifyDataChanged; each tag becomes a TextView with a yellow rounded background
        // and dark gray text.
        tagadapter = new TagAdapter<String>(taglist) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // attachToRoot is false because the flow layout adds the returned view itself.
                TextView tv = (TextView) LayoutInflater.from(UserInfoLookActivity.this).inflate(R.layout.item_tagflowlayout_layout, mTagFlow, false);
                tv.setText(taglist.get(position));
                tv.setBackgroundResource(R.drawable.bg_round_yellow);
                tv.setTextColor(0xFF333333);
                return tv;
            }
        };
        mTagFlow.setAdapter(tagadapter);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_user_info_look;
    }

    /**
     * Posts uid with round "0" to HTTP.MyInfo. The body is parsed first as a plain Bean to read
     * the code, and parsed again as UserInfoBean only on "200". Code "801" goes to TokenOut; any
     * other code shows its desc, and a failed request shows its error message.
     */
    private void initData() {
        HashMap<String, Object> paramsmap = new HashMap<>();
        paramsmap.put("uid", UID);
        paramsmap.put("round", "0");
        requestManager.requestAsyn(HTTP.MyInfo, 0, paramsmap, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Bean bean = gson.fromJson(result, Bean.class);
                if (bean.getCode().equals("200")) {
                    userInfoBean = gson.fromJson(result, UserInfoBean.class);
                    dataBean = userInfoBean.data;
                    // dataBean is assigned before setImageData because the banner click handler
                    // and the like button both read it.
                    setMOneyView(dataBean);
                    setOtherMessage(dataBean);
                    setImageData(dataBean);
                } else if (bean.getCode().equals("801")) {
                    TokenOut(UserInfoLookActivity.this);
                } else {
                    ToastUtil.showShort(UserInfoLookActivity.this, bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showShort(UserInfoLookActivity.this, errorMsg);
            }
        });
    }

    /**
     * Builds the banner pages and their click rule. Example: avatar "v", open ["a","","b"], secret
     * ["c"] with myLevel "0" gives imglist ["v","a","b","secrect"] and four titles.
     */
    private void setImageData(DataBean bean) {
        imglist.add(bean.avatar);
        List<String> op_list = bean.open_photo;
        List<String> se_list = bean.secret_photo;
        if (op_list != null && !op_list.isEmpty()) {
            for (int i = 0; i < op_list.size(); i++) {
                String s = op_list.get(i);
                if (!TextUtils.isEmpty(s)) {
                    imglist.add(s);
                }
            }
        }

        // A non-zero level adds the real secret URLs; otherwise each non-empty secret photo adds
        // the "secrect" marker, which MyLoader turns into a placeholder image, so the page count
        // stays the same either way.
        if (!TextUtils.equals(myLevel, "0")) {
            if (se_list != null && !se_list.isEmpty()) {
                for (int i = 0; i < se_list.size(); i++) {
                    String s = se_list.get(i);
                    if (!TextUtils.isEmpty(s)) {
                        imglist.add(s);
                    }
                }
            }
        } else {
            if (se_list != null && !se_list.isEmpty()) {
                for (int i = 0; i < se_list.size(); i++) {
                    String s = se_list.get(i);
                    if (!TextUtils.isEmpty(s)) {
                        imglist.add("secrect");
                    }
                }
            }
        }

        for (int i = 0; i < imglist.size(); i++) {
            titlelist.add("");
        }
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new MyLoader());
        mBanner.setImages(imglist);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.setBannerTitles(titlelist);
        // Autoplay is off, so pages change only when the user swipes.
        mBanner.isAutoPlay(false);
        mBanner.setIndicatorGravity(6);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // pages after the avatar and the open photos are secret photos
                int openCount = 0;
                if (dataBean.open_photo != null) {
                    for (String s : dataBean.open_photo) if (!TextUtils.isEmpty(s)) openCount++;
                }
                // openCount is counted with the same non-empty filter as setImageData. With two
                // open photos, positions 0 to 2 are the avatar and open photos, and position 3
                // onward is secret. An unauthenticated viewer goes to authentication first, an
                // authenticated non-VIP viewer goes to the upgrade, and an authenticated VIP
                // viewer's tap does nothing.
                if (openCount < position) {
                    if (TextUtils.equals(myAuth, "0")) {
                        startActivity(new Intent(UserInfoLookActivity.this, AuthenticActivity.class));
                    } else if (TextUtils.equals(myLevel, "0")) {
                        startActivity(new Intent(UserInfoLookActivity.this, UpHeightVIPActivity.class));
                    }
                }
            }
        });
        mBanner.start();
    }

    /**
     * Fills the header. A level or auth of "0" hides the VIP and verified badges, and an empty
     * sign or intro shows the placeholder text. Comparing sex with the shown literal picks the
     * girl icon, and any other value picks the boy icon.
     */
    private void setOtherMessage(DataBean bean) {
        mTextView_Name.setText(bean.nickname);
        tv_age_sex.setText(bean.age);
        iv_sex.setImageResource(TextUtils.equals(bean.sex, "女") ? R.mipmap.icon_p_sex_girl : R.mipmap.icon_p_sex_boy);
        tv_Location.setText(bean.address);
        mImg_Vip.setVisibility(TextUtils.equals(bean.level, "0") ? View.GONE : View.VISIBLE);
        tv_is_true.setVisibility(TextUtils.equals(bean.auth, "0") ? View.GONE : View.VISIBLE);
        mTv_qian.setText(TextUtils.isEmpty(bean.sign) ? "未填写" : bean.sign);
        mTv_MyIntr.setText(TextUtils.isEmpty(bean.introduce) ? "未填写" : bean.introduce);
        String tag = bean.per_tag;
        if (!TextUtils.isEmpty(tag)) {
            // String.split keeps interior empty pieces but drops trailing ones, so "a,,b," yields
            // "a", "", "b" and adds three tags.
            String[] tagarr = tag.split(",");
            for (int i = 0; i < tagarr.length; i++) {
                taglist.add(tagarr[i]);
            }
            tagadapter.notifyDataChanged();
        }
    }

    /**
     * Each detail field falls back to the same placeholder text when null or empty. An atte of "1"
     * selects the red like icon, and any other value selects the gray one.
     */
    private void setMOneyView(DataBean bean) {
        mTextView_InfoTarget.setText(TextUtils.isEmpty(bean.sex_goal) ? "未填写" : bean.sex_goal);
        mTextView_InfoEdu.setText(TextUtils.isEmpty(bean.education) ? "未填写" : bean.education);
        mTextView_InfoShape.setText(TextUtils.isEmpty(bean.weight) ? "未填写" : bean.weight);
        mTextView_InfoHeight.setText(TextUtils.isEmpty(bean.height) ? "未填写" : bean.height);
        mTextView_InfoOcc.setText(TextUtils.isEmpty(bean.profession) ? "未填写" : bean.profession);
        mTextView_InfoMarriage.setText(TextUtils.isEmpty(bean.wedlock) ? "未填写" : bean.wedlock);
        mTextView_InfoState.setText(TextUtils.isEmpty(bean.life_style) ? "未填写" : bean.life_style);
        mTextView_InfoMoney.setText(TextUtils.isEmpty(bean.capital) ? "未填写" : bean.capital);
        mTextView_InfoYMoney.setText(TextUtils.isEmpty(bean.annual_income) ? "未填写" : bean.annual_income);
        mImg_Like.setImageResource(TextUtils.equals(bean.atte, "1") ? R.mipmap.icon_p_like_red : R.mipmap.icon_p_like_gray);
    }

    /**
     * Clicks arrive here through the binding class and are dispatched on the view id.
     */
    @OnClick({R.id.mImg_Back, R.id.mImg_Like, R.id.mImg_Im})
    public void OnClickChange(View v) {
        switch (v.getId()) {
            case R.id.mImg_Back:
                finish();
                break;
            case R.id.mImg_Im:
                // Chat opens only after the profile has loaded, because it needs the full data
                // object.
                if (userInfoBean != null && userInfoBean.data != null) {
                    SystemUtils.startActivityToConversation(userInfoBean.data, this);
                }
                break;
            case R.id.mImg_Like:
                if (dataBean != null) {
                    // Status "2" is sent when already following and "1" otherwise. Until the
                    // profile loads, dataBean is null and only a toast is shown.
                    if (TextUtils.equals(dataBean.atte, "1")) {
                        IwantTuYou("2");
                    } else {
                        IwantTuYou("1");
                    }
                } else {
                    ToastUtil.showShort(UserInfoLookActivity.this, "数据读取中");
                }
                break;
        }
    }

    /**
     * Shows loading and posts a_uid, status and Content.APPTYPE to HTTP.AtteUser. The loading
     * indicator is dismissed on success, on error code and on failure.
     */
    private void IwantTuYou(final String type) {
        loadingUtils.ShowLoading();
        HashMap<String, Object> paramsmap = new HashMap<>(16);
        paramsmap.put("a_uid", UID);
        paramsmap.put("status", type);
        paramsmap.put("type", Content.APPTYPE);
        requestManager.requestAsyn(HTTP.AtteUser, 2, paramsmap, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Bean bean = gson.fromJson(result, Bean.class);
                loadingUtils.DissLoading();
                if (bean.getCode().equals("200")) {
                    // On "200", both the icon and dataBean.atte are updated, so the next tap sends
                    // the opposite status.
                    if (type.equals("1")) {
                        mImg_Like.setImageResource(R.mipmap.icon_p_like_red);
                        if (dataBean != null) {
                            dataBean.atte = "1";
                        }
                        ToastUtil.showShort(UserInfoLookActivity.this, "关注成功");
                    } else {
                        if (dataBean != null) {
                            dataBean.atte = "0";
                        }
                        mImg_Like.setImageResource(R.mipmap.icon_p_like_gray);
                        ToastUtil.showShort(UserInfoLookActivity.this, "取消关注");
                    }
                } else {
                    ToastUtil.showShort(UserInfoLookActivity.this, bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                ToastUtil.showShort(UserInfoLookActivity.this, errorMsg);
            }
        });
    }

    /**
     * Banner loader that maps the "secrect" marker to the secret-photo drawable and loads any
     * other non-empty path through GlideUtils, always center-cropped.
     */
    private class MyLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            String s = String.valueOf(path);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (TextUtils.equals(s, "secrect")) {
                imageView.setImageResource(R.mipmap.icon_p_secrect_photo);
            } else {
                if (context != null && !TextUtils.isEmpty(s)) {
                    GlideUtils.loadImageDeault(context, s, imageView);
                }
            }
        }
    }

    /**
     * Callback from AuthDialog: "vip" opens the upgrade screen, "auth" opens authentication, and
     * any other string is ignored.
     */
    @Override
    public void toAuth(String type) {
        switch (type) {
            case "vip":
                startActivity(new Intent(this, UpHeightVIPActivity.class));
                break;
            case "auth":
                startActivity(new Intent(this, AuthenticActivity.class));
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading indicator that IwantTuYou shows, so it is not left open if the
        // screen closes while a follow request is pending.
        if (loadingUtils != null) {
            loadingUtils.DissLoading();
        }
    }
}
