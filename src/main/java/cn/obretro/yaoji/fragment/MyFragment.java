/*
 * Shows the signed-in user's profile page. initEventAndData creates the loading helper and calls
 * init, which registers for EventBus, builds the request, JSON and shared-preference helpers, and
 * starts getData. getData posts the stored uid to HTTP.MyInfo, and on a "200" reply setUserInfo
 * pushes the profile to RongIM, to shared preferences and into the views. The page reloads on
 * pull-to-refresh, when request code 10086 comes back, and on the next onResume after a matching
 * EventBus message. OnClickChang routes the header, banner and menu rows to other screens.
 */
package cn.obretro.yaoji.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.activity.AboutAppActivity;
import cn.obretro.yaoji.activity.AuthenticActivity;
import cn.obretro.yaoji.activity.FAQActivity;
import cn.obretro.yaoji.activity.FaqAndFeedBackActivity;
import cn.obretro.yaoji.activity.SettingActivity;
import cn.obretro.yaoji.activity.UpHeightVIPActivity;
import cn.obretro.yaoji.activity.UserInfoActivity;
import cn.obretro.yaoji.activity.UserListActivity;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.entity.DataBean;
import cn.obretro.yaoji.entity.EventBusMessage;
import cn.obretro.yaoji.entity.UserInfoBean;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.http.ReqCallBack;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.util.DataUtils;
import cn.obretro.yaoji.util.FormatCurrentData;
import cn.obretro.yaoji.util.LoadingUtils;
import cn.obretro.yaoji.util.SPUtils;
import cn.obretro.yaoji.util.SystemUtils;
import cn.obretro.yaoji.util.ToastUtil;
import cn.obretro.yaoji.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends SimpleFragment {

    private static final String TAG = "MyFragment";
    @BindView(R.id.img_Head)
    ImageView img_Head;
    @BindView(R.id.tv_Location)
    TextView tv_Location;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.iv_head_vip)
    ImageView iv_head_vip;
    @BindView(R.id.tv_age_sex)
    TextView tv_age_sex;
    @BindView(R.id.tv_is_true)
    TextView tv_is_true;
    @BindView(R.id.tv_LookMe_num)
    TextView tv_LookMe_num;
    @BindView(R.id.tv_like_me_num)
    TextView tv_like_me_num;
    @BindView(R.id.tv_me_like_num)
    TextView tv_me_like_num;
    @BindView(R.id.tv_vip_num)
    TextView tv_vip_num;
    @BindView(R.id.relative_vip)
    RelativeLayout relative_vip;
    @BindView(R.id.view_vip_line)
    View view_vip_line;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_banner_vip)
    ImageView iv_banner_vip;
    @BindView(R.id.mTv_Nick)
    TextView mTv_Nick;

    private RequestManager requestManager = null;
    private Gson gson = null;
    private SPUtils spUtils = null;
    private LoadingUtils loadingUtils = null;
    /**
     * Holds the last profile parsed from a "200" reply and stays null until the first one arrives.
     * The edit click passes it to UserInfoActivity as it is.
     */
    private UserInfoBean userInfoBean = null;

    private void init() {
        // The guard keeps a repeated init from registering this subscriber twice; onDestroy
        // removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        requestManager = new RequestManager(getActivity());
        gson = new Gson();
        // spUtils has to exist before getData runs below, because the request body reads "uid"
        // from it.
        spUtils = new SPUtils(getActivity(), Content.SPNAME);
        getData();
        // Pull-to-refresh runs the same request again, and both callbacks stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.main1, R.color.main2, R.color.lan1);
    }
    
    //获取个人信息的数据
    private void getData() {
        // Any fetch clears the pending-reload flag, so a flag set by Event is used up here and
        // onResume will not fetch a second time for it.
        onResumGetData = false;
        HashMap<String, Object> map = new HashMap<String, Object>(16);
        map.put("uid", spUtils.getString("uid"));
        map.put("round", "0");
        requestManager.requestAsyn(HTTP.MyInfo, 0, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String response) {
                //停止刷新
                swipeRefreshLayout.setRefreshing(false);
                // The reply is read first as a generic Bean only to check its code. On "200" the
                // same text is parsed again as UserInfoBean; "801" goes to Utils.TokenOut; any
                // other code shows the reply's desc as a toast.
                Bean bean = gson.fromJson(response, Bean.class);
                // loadingUtils is created in initEventAndData before init, so it exists by the
                // time either callback runs.
                loadingUtils.DissLoading();
                if (bean.getCode().equals("200")) {
                    userInfoBean = gson.fromJson(response, UserInfoBean.class);
                    setUserInfo();
                } else if (bean.getCode().equals("801")) {
                    Utils.TokenOut(getActivity());
                } else {
                    ToastUtil.showShort(getActivity(), bean.getDesc());
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                swipeRefreshLayout.setRefreshing(false);
                loadingUtils.DissLoading();
                ToastUtil.showShort(getActivity(), errorMsg);
            }
        });
    }

    /**
     * Applies a loaded profile from userInfoBean.data, so userInfoBean must be set first. It
     * registers the user with RongIM using the avatar from SystemUtils.getAvatar, saves the
     * profile through DataUtils.putUserInfo, then fills the auth/VIP block, the text fields and
     * the header.
     */
    private void setUserInfo() {
        DataBean userInfo = this.userInfoBean.data;
        //设置聊天的用户信息
        UserInfo rongUserInfo = new UserInfo(userInfo.uid,
                userInfo.nickname, Uri.parse(SystemUtils.getAvatar(userInfo)));
        //设置当前用户信息
        RongIM.getInstance().setCurrentUserInfo(rongUserInfo);
        //保存用户信息到SP
        saveUserInfo(userInfo);

        //判断是否已认证
        if (!TextUtils.equals(userInfo.auth, "0")){
            //不是0就是认证处理逻辑
            setAuthAndVipView(userInfo);
            // Any auth other than "0" takes this branch, including null, because TextUtils.equals
            // compares nulls without throwing. The verified label is shown after setAuthAndVipView
            // has set up the VIP row.
            tv_is_true.setVisibility(View.VISIBLE);
        }else {
            //未认证处理逻辑
            //隐藏会员的布局和横线
            relative_vip.setVisibility(View.GONE);
            view_vip_line.setVisibility(View.GONE);
            //隐藏认证布局
            tv_is_true.setVisibility(View.GONE);
            // For auth "0" the banner shows icon_p_is_man, and the VIP row and its line stay
            // hidden because setAuthAndVipView does not run.
            iv_banner_vip.setImageResource(R.mipmap.icon_p_is_man);
        }

        //设置地址，年龄，昵称，喜欢，被喜欢，看过我的人数
        setOtherMessage(userInfo);

        //设置头像上面的东西
        setUserInfoHead(userInfo);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // Reloads only when Event has flagged a change since the last fetch; an ordinary return to
        // this page does not fetch.
        if (onResumGetData){
            getData();
        }

    }

    /**
     * Set by Event, cleared at the start of getData, and read in onResume.
     */
    private boolean onResumGetData = false;
    //刷新个人状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessage event) {
        // Only a message equal to Content.FISH_ABOUT_AUTH_ACTIVITY is acted on, and it puts off
        // the fetch until the next onResume instead of requesting at once.
        if (event.getMsg() == Content.FISH_ABOUT_AUTH_ACTIVITY){
           onResumGetData = true;
        }
    }

    //设置其他的东西，比如地址，喜欢，被喜欢，看过我的人数
    private void setOtherMessage(DataBean userInfo) {
        tv_Location.setText(userInfo.address);
        tv_age_sex.setText(userInfo.age);
        // Only the exact value "女" picks the girl icon; any other value, including empty or null,
        // shows the boy icon.
        iv_sex.setImageResource(TextUtils.equals(userInfo.sex, "女") ? R.mipmap.icon_p_sex_girl :
                R.mipmap.icon_p_sex_boy);
        mTv_Nick.setText(userInfo.nickname);
        // Counts that are null or empty display "0" rather than leaving the field blank.
        tv_me_like_num.setText(TextUtils.isEmpty(userInfo.atte_count) ? "0" : userInfo.atte_count);
        tv_like_me_num.setText(TextUtils.isEmpty(userInfo.etta_count) ? "0" : userInfo.etta_count);
        tv_LookMe_num.setText(TextUtils.isEmpty(userInfo.scan_count) ? "0" : userInfo.scan_count);

    }

    //设置认证,vip会员情况
    private void setAuthAndVipView(DataBean userInfo) {
        //显示布局
        relative_vip.setVisibility(View.VISIBLE);
        // The row starts out visible here. The branches below hide it again unless member_time
        // lies in the future, and a ParseException leaves it as set here with tv_vip_num
        // unchanged.
        view_vip_line.setVisibility(View.VISIBLE);
        // Identical strings, including both null, count as having no running membership: the row
        // hides and the banner becomes icon_p_is_vip.
        if (!TextUtils.equals(userInfo.current_time, userInfo.member_time)){
            iv_banner_vip.setImageResource(R.mipmap.icon_p_vip_plus);
            //比较当前时间和会员到期时间
            SimpleDateFormat simpleDateFormat =  new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
            String current_time_data = userInfo.current_time;
            String member_time_data = userInfo.member_time;
            try {
                // Both strings must follow yyyy-MM-dd HH:mm:ss; if either does not, ParseException
                // goes to the catch and only a stack trace is printed.
                Date current_date = simpleDateFormat.parse(current_time_data);
                Date member_date = simpleDateFormat.parse(member_time_data);
                // Although named seconds, this holds milliseconds, computed as current minus
                // member; a negative value means member_time is still ahead.
                long seconds = current_date.getTime() - member_date.getTime();
                // Example: if current_time is one day before member_time, the difference is
                // -86,400,000. The row stays, and getDay receives 86,400,000 with 天 appended. Zero
                // or a positive value hides the row.
                if (seconds < 0){
                    relative_vip.setVisibility(View.VISIBLE);
                    view_vip_line.setVisibility(View.VISIBLE);
                    tv_vip_num.setText(FormatCurrentData.getDay(member_date.getTime() -
                            current_date.getTime())+"天");
                } else {
                    relative_vip.setVisibility(View.GONE);
                    view_vip_line.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else {
            //隐藏控件
            relative_vip.setVisibility(View.GONE);
            view_vip_line.setVisibility(View.GONE);
            iv_banner_vip.setImageResource(R.mipmap.icon_p_is_vip);
        }

    }

    //设置用户头像上的内容
    private void setUserInfoHead(DataBean userInfo) {
        // Any level other than "0", null included, shows the VIP badge over the avatar.
        if (!TextUtils.equals(userInfo.level, "0")){
            iv_head_vip.setVisibility(View.VISIBLE);
        }else {
            iv_head_vip.setVisibility(View.GONE);
        }
        // The placeholder shows until the image loads, centerCrop fills the ImageView, and
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_p_head_deaulte)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The header loads userInfo.avatar directly, while the chat profile above uses
        // SystemUtils.getAvatar(userInfo).
        Glide.with(getActivity()).load(userInfo.avatar).apply(options).into(img_Head);
    }

    //保存数据到sp中
    private void saveUserInfo(DataBean userInfo) {
        DataUtils.putUserInfo(spUtils,userInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_layout;
    }

    @Override
    protected void initEventAndData() {
        // Created before init because getData's callbacks call DissLoading on it.
        loadingUtils = new LoadingUtils(getActivity());
        init();
    }

    @OnClick({R.id.iv_edit_message, R.id.iv_banner_vip, R.id.relative_setting, R.id.relative_new_user,
            R.id.relative_back,R.id.relative_about,R.id.linearLayout_num})
    public void OnClickChang(View view) {
        switch (view.getId()) {
            // Passes userInfoBean, which is null before the first successful load.
            // onActivityResult reloads when request code 10086 comes back.
            case R.id.iv_edit_message:
                //个人中心
                UserInfoActivity.startActivityFor(this, userInfoBean, 10086);
                break;
            case R.id.iv_banner_vip:
                // Reads the auth saved at login and after each successful load.
                if(TextUtils.equals("0",spUtils.getString("auth"))){
                    //认证
                    startActivity(new Intent(getActivity(), AuthenticActivity.class));
                }else {
                    //vip开通
                    startActivity(new Intent(getActivity(), UpHeightVIPActivity.class));
                }
                break;
            case R.id.relative_setting:
                //设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.relative_new_user://新手必看
                FAQActivity.startNewActivity(getActivity(),R.mipmap.icon_p_come);
                break;
            case R.id.relative_back:
                startActivity(new Intent(getActivity(), FaqAndFeedBackActivity.class));
                break;
            case R.id.relative_about:
                AboutAppActivity.startActivityForFragment(getActivity(),"https://www.baidu.com",
                        "https://www.baidu.com");
                break;
            case R.id.linearLayout_num:
                startActivity(new Intent(getActivity(), UserListActivity.class));
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request code 10086 whatever resultCode the edit screen returns, a cancel
        // included.
        if (requestCode == 10086) {
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in init, so a destroyed fragment receives no further Event
        // calls.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
