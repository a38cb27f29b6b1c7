/*
 * Drives the home screen: a slowly spinning backdrop whose child images pulse one at a time, and a
 * find button that asks the server for a random match and shows it in a dialog. A self-rearming
 * Handler message keeps the pulsing going; onResume starts it and onStop removes it. A tap on the
 * find area first checks a per-day counter in SharedPreferences for non-VIP users. StartUser then
 * disables the button, and after 1 s getRandData sends the request, whose "200" reply builds the
 * profile dialog. When the daily limit is reached, AuthDialog calls back into toAuth, which routes
 * to verification or to the VIP upgrade screen.
 */
package cn.obretro.yaoji.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.activity.AuthenticActivity;
import cn.obretro.yaoji.activity.UpHeightVIPActivity;
import cn.obretro.yaoji.activity.UserInfoLookActivity;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.entity.DataBean;
import cn.obretro.yaoji.entity.HomeRandBean;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.http.ReqCallBack;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.util.DateUtils;
import cn.obretro.yaoji.util.GlideUtils;
import cn.obretro.yaoji.util.SPUtils;
import cn.obretro.yaoji.util.SystemUtils;
import cn.obretro.yaoji.util.ToastUtil;
import cn.obretro.yaoji.util.Utils;
import cn.obretro.yaoji.view.AuthDialog;
import cn.obretro.yaoji.view.CircleImageView;
import cn.obretro.yaoji.view.RotateView;
import cn.obretro.yaoji.view.ScaleImageView;
import cn.obretro.yaoji.view.VersionDialog;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Random;

public class HomeFragment extends SimpleFragment implements AuthDialog.ToAuthCheckListener {
    private static final String TAG = "HomeFragment";
    @BindView(R.id.mBut_Start)
    TextView mBut_Start;
    @BindView(R.id.relative_find)
    RelativeLayout relative_find;
    @BindView(R.id.RotateView)
    RotateView rotateView;
    private Gson gson;
    private RequestManager requestManager;
    private SPUtils spUtils;
    /**
     * Read once in init from the "uid" preference; it prefixes the daily match counter key, so
     * counts are kept per account and per day.
     */
    private String UID;
    /**
     * Created in init and used only through random().
     */
    private Random mRandom;
    /**
     * Built lazily by the first showAuthDialog call and reused afterwards, so it keeps the reason
     * it was first created with.
     */
    private AuthDialog authDialog;//身份认证

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // The index is drawn from 0..32, so mScaleImageViewList must hold at least 33 views.
            int index = random(33);
            ScaleImageView scaleImageView = rotateView.mScaleImageViewList.get(index);
            Log.i("Main2Activity", "handleMessage:random =  " + index);
            scaleImageView.startBigAnimation();
            handler.sendEmptyMessageDelayed(100, 2000);
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_home_layout;
    }

    /**
     * 初始化
     */
    private void init() {
        // Every other method here uses the fields set below; initEventAndData calls this before
        // anything else.
        requestManager = new RequestManager(getActivity());
        gson = new Gson();
        spUtils = new SPUtils(getActivity(), Content.SPNAME);
        UID = spUtils.getString("uid");
        mRandom = new Random();
        // Pivots at the centre of the parent. One full turn takes 100000 ms at constant speed, and
        // an INFINITE repeat count makes it spin without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360f,
                Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
        rotateAnimation.setDuration(100000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateView.setAnimation(rotateAnimation);
    }

    /**
     * 弹出Dialog
     *
     * @param reason
     */
    private void showAuthDialog(String reason) {
        if (authDialog == null) {
            authDialog = new AuthDialog(getActivity(), R.style.NormalDialogStyle, reason, this);
        }
        if (!authDialog.isShowing()) {
            authDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // A resume without a stop still has message 100 queued, so it is replaced, not doubled.
        handler.removeMessages(100);
        handler.sendEmptyMessageDelayed(100, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
        // Removing message 100 breaks the self-rearming chain, so the images stop pulsing while
        // the fragment is stopped.
        handler.removeMessages(100);
    }

    private int random(int count) {
        // Returns 0 to count-1; count must be positive or nextInt throws.
        return mRandom.nextInt(count);
    }

    @OnClick({R.id.relative_find})
    public void OnClickChange(View view) {
        switch (view.getId()) {
            case R.id.relative_find://开始匹配
                //非VIP用户每天最多匹配3次
                if (spUtils.getString("vip").equals("0")) {
                    String today = DateUtils.getStringDateShort();

                    // The key joins the uid and today's date string, so each new day reads a fresh
                    // counter. Example: with 2 stored, the tap is allowed and 3 is saved; the next
                    // tap reads 3 and opens the dialog instead.
                    int count = spUtils.getInt(UID + "_" + today);
                    if (count >= 3) {
                        showAuthDialog("match");
                    } else {
                        //记录当天匹配次数

                        int countByDay = spUtils.getInt(UID + "_" + DateUtils.getStringDateShort());
                        // A stored -1 is treated as no matches yet, so the counter restarts at 1.
                        if (countByDay != -1) {
                            countByDay = countByDay + 1;
                        } else {
                            countByDay = 1;
                        }

                        // The count is saved before the request is sent, so a failed or rejected
                        // match still uses up one of the three.
                        spUtils.putInt(UID + "_" + DateUtils.getStringDateShort(), countByDay);
                        StartUser();
                    }
                } else {
                    StartUser();
                }


                break;
            default:
                break;
        }
    }


    private void StartUser() {
        // Disabling the click area first stops further taps from sending more requests until a
        // callback enables it again.
        setButtonTex(false);
        // The 1000 ms delay keeps the in-progress label on screen before the request goes out;
        // this one-shot Handler is separate from the animation loop and its message 100.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getRandData();
            }
        }, 1000);
    }

    /**
     * 匹配用户
     */
    private void getRandData() {
        // The params map is empty, so the request carries no filter.
        HashMap<String, Object> params = new HashMap<>();
        requestManager.requestAsyn(HTTP.matchingUser, 0, params, new ReqCallBack<String>() {


            @Override
            public void onReqSuccess(String result) {
                // Both callbacks enable the button first, so any outcome lets the user try again.
                setButtonTex(true);
                // The reply is parsed twice: first as Bean for the code and description, then,
                // only for "200", as HomeRandBean for the matched user.
                Bean bean = gson.fromJson(result, Bean.class);

                if (bean.getCode().equals("200")) {
                    HomeRandBean homeRandBean = gson.fromJson(result, HomeRandBean.class);
                    showDialog(homeRandBean);
                } else if (bean.getCode().equals("801")) {
                    //Token 无效
                    Utils.TokenOut(getActivity());//退出登录
                } else {
                    ToastUtil.showShort(getActivity(), bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                setButtonTex(true);
                ToastUtil.showShort(getActivity(), errorMsg);
            }
        });
    }

    /**
     * 设置按钮点击状态
     *
     * @param boo
     */
    private void setButtonTex(boolean boo) {
        // true restores clicks and the idle label; false blocks taps and shows the in-progress
        // label.
        relative_find.setClickable(boo);
        mBut_Start.setText(boo ? "开始寻找" : "匹配中...");
    }

    /*弹出Dialog*/
    private void showDialog(HomeRandBean bean) {

        // All of the dialog's content comes from bean.data.
        final DataBean dataBean = bean.data;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_rand_dialog_layout, null);
        CircleImageView mHead = view.findViewById(R.id.mImg_Head);
        TextView mNick = view.findViewById(R.id.mTv_Nick);
        TextView mSex = view.findViewById(R.id.mTv_Sex);
        TextView mAge = view.findViewById(R.id.mTv_Age);
        TextView mAddress = view.findViewById(R.id.mTv_Address);
        TextView mDis = view.findViewById(R.id.mTv_Distance);
        TextView mSign = view.findViewById(R.id.mTv_Qian);
        TextView mCancle = view.findViewById(R.id.mTv_Diss);
        TextView mSexGoal = view.findViewById(R.id.mTv_Xq);
        ImageView mVIP = view.findViewById(R.id.mImg_vip);
        LinearLayout mAuth = view.findViewById(R.id.mLin_Rz);
        Button mIm = view.findViewById(R.id.mBut_Im);
        RelativeLayout mRL = view.findViewById(R.id.mRela1);

        // The inflated layout becomes the dialog's content, so the listeners set below act on
        // views inside this dialog.
        final VersionDialog dialog = new VersionDialog(getActivity(), 0, 0, view, R.style.MyDialogStyle);

        // "男性" and "女性" (as registration sends them) map to one sex, and any other value means both.
        if (dataBean.sex_goal.equals("男性")) {
            mSexGoal.setText("男性");
        } else if (dataBean.sex_goal.equals("女性")) {
            mSexGoal.setText("女性");
        } else {
            mSexGoal.setText("两性皆可");
        }

        // The verification badge is switched to visible only for auth "1"; otherwise it keeps the
        // visibility the layout gives it.
        if (dataBean.auth.equals("1")) {
            mAuth.setVisibility(View.VISIBLE);
        }

        mSign.setText(TextUtils.isEmpty(dataBean.sign) ? "暂无个性签名" : dataBean.sign);
        mAddress.setText(dataBean.address);
        mAge.setText(dataBean.age);
        mSex.setText(dataBean.sex);
        mNick.setText(dataBean.nickname);
        // A level of "0" hides the VIP icon, and any other level shows it.
        if (dataBean.level.equals("0")) {
            mVIP.setVisibility(View.GONE);
        } else {
            mVIP.setVisibility(View.VISIBLE);
        }
        GlideUtils.loadHeadImage(getActivity(), SystemUtils.getAvatar(dataBean), mHead);

        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the cancel link closes the dialog; opening a chat or the profile leaves it
                // showing behind the new screen.
                dialog.dismiss();
            }
        });

        mIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.startActivityToConversation(dataBean, getActivity());
            }
        });

        /**
         * 用户详情页点击
         */
        mRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserInfoLookActivity.class);
                // The profile screen receives only the matched user's uid, under the key "uid".
                intent.putExtra("uid", dataBean.uid);
                startActivity(intent);
            }
        });

        dialog.show();
    }

    @Override
    protected void initEventAndData() {
        init();
    }

    @Override
    public void toAuth(String reason) {
        // Only "match" is handled, which is the reason this fragment passes to showAuthDialog.
        switch (reason) {
            case "match"://匹配
                // An "auth" preference of "0" sends the user to verification; any other value goes
                // to the VIP upgrade screen.
                if (spUtils.getString("auth").equals("0")) {//未认证
                    //去认证
                    startActivity(new Intent(getActivity(), AuthenticActivity.class));
                } else {
                    //去开通
                    startActivity(new Intent(getActivity(), UpHeightVIPActivity.class));
                }
                break;
            default:
                break;
        }
    }
}
