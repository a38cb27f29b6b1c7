/*
 * Hosts a private RongIM chat with one user and limits how many messages an authenticated non-VIP
 * user may send. init reads the peer's id, title and avatar from the intent, embeds a
 * ConversationFragment for that peer and registers this activity as RongIM's send and click
 * listener; onDestroy clears both again. onSend holds back messages from unauthenticated users and
 * from non-VIP users past the limit, onSent counts each successful send in SPUtils under fromUid +
 * toUid, and syncChatCount pulls the server count on open and pushes the local count on pause. The
 * block and auth dialogs report their choices through checkCondition and toAuth.
 */
package cn.obretro.yaoji.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.entity.ChatCountBean;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.http.ReqCallBack;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.util.LoadingUtils;
import cn.obretro.yaoji.util.SPUtils;
import cn.obretro.yaoji.util.ToastUtil;
import cn.obretro.yaoji.view.AuthDialog;
import cn.obretro.yaoji.view.BlackUserDialog;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class ConversationActivity extends BaseActivity implements AuthDialog.ToAuthCheckListener, RongIM.OnSendMessageListener, BlackUserDialog.BlackDataListener, RongIM.ConversationClickListener {

    private static final String TAG = "ConversationActivity";
    @BindView(R.id.Img_Back)
    ImageView Img_Back;

    @BindView(R.id.mTextView_Title)
    TextView mTextView_Title;

    @BindView(R.id.Img_Menu2)
    ImageView Img_Menu2;

    @BindView(R.id.mTv_warn)
    TextView mTv_warn;

    private String toTitle;
    private String toHeadUrl;
    private String toUid;
    private SPUtils spUtils;
    private ConversationFragment fragment;
    private BlackUserDialog blackUserDialog;
    private boolean updateConvertion;
    private RequestManager requestManager;
    private Gson gson;
    private String fromUid;
    private LoadingUtils loadingUtils;
    private AuthDialog authDialog;

    /**
     * The extra keys here must match the ones read in init.
     */
    public static void startConverActivity(Context context, String targetId, String toTitle, String toHeadUrl) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("toUid", targetId);
        intent.putExtra("toTitle", toTitle);
        intent.putExtra("toHeadUrl", toHeadUrl);
        context.startActivity(intent);
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        toTitle = getIntent().getStringExtra("toTitle");
        toHeadUrl = getIntent().getStringExtra("toHeadUrl");
        toUid = getIntent().getStringExtra("toUid");
        updateConvertion = false;
        //集成Umeng 统计事件（点击聊天）
        Map<String, Object> map = new HashMap<>();
        map.put("toTitle", toTitle);
        map.put("toHeadUrl", toHeadUrl);
        map.put("toUid", toUid);
        MobclickAgent.onEventObject(this, "001", map);//聊天

        loadingUtils = new LoadingUtils(this);
        requestManager = new RequestManager(this);
        gson = new Gson();
        spUtils = new SPUtils(ConversationActivity.this, Content.SPNAME);
        mTextView_Title.setText(toTitle);
        // Id of the signed-in user from preferences; it forms the first half of the per-peer
        // send-count key.
        fromUid = spUtils.getString("uid");
        fragment = new ConversationFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")//会话界面名称
                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())//会话类型
                .appendQueryParameter("targetId", toUid)//目标id
                .build();
        fragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.add(R.id.conversation, fragment);
        transaction.commit();
        // These RongIM listeners are set globally, so onDestroy sets them back to null.
        RongIM.getInstance().setSendMessageListener(this);
        RongIM.setConversationClickListener(this);
        // Only authenticated (auth 1) non-VIP (vip 0) users are counted; isset 0 with an empty
        // count asks the server for its stored count.
        if (spUtils.getString("auth").equals("1") && spUtils.getString("vip").equals("0")) {
            syncChatCount(toUid, "", "0");

        }

    }

    /**
     * The key joins both ids; for example, fromUid 12 and toUid 34 give the key 1234.
     */
    private int getChatCount() {
        return spUtils.getInt(fromUid + toUid);
    }

    @OnClick({R.id.Img_Back, R.id.Img_Menu2})
    public void OnClickChange(View view) {
        switch (view.getId()) {
            case R.id.Img_Back://返回
                finish();
                break;
            case R.id.Img_Menu2://屏蔽
                showBlcakDialog();
                break;
        }
    }

    private void showBlcakDialog() {
        // Created once and reused; its choice comes back through checkCondition.
        if (blackUserDialog == null) {
            blackUserDialog = new BlackUserDialog(ConversationActivity.this, R.style.NormalDialogStyle);
            blackUserDialog.setBlackDataListener(this);
        }
        if (!blackUserDialog.isShowing())
            blackUserDialog.show();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RongIM.getInstance().setSendMessageListener(null);
        RongIM.setConversationClickListener(null);
    }

    /**
     * Sends status 1 for toUid to the shield endpoint. The loading indicator is dismissed on both
     * success and failure, and on success the server's desc text is shown as a toast.
     */
    private void blockUser() {
        loadingUtils.ShowLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("a_uid", toUid);
        map.put("status", "1");
        requestManager.requestAsyn(HTTP.Shield, 2, map, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                loadingUtils.DissLoading();
                Bean bean = gson.fromJson(result, Bean.class);
                ToastUtil.showShort(ConversationActivity.this, bean.getDesc());
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                ToastUtil.showShort(ConversationActivity.this, errorMsg);
            }
        });
    }

    private void showAuthDialog(String type) {
        // Created on first use with this activity as the ToAuthCheckListener.
        if (authDialog == null)
            authDialog = new AuthDialog(this, R.style.NormalDialogStyle, type, this);

        if (!authDialog.isShowing())
            authDialog.show();
    }

    @Override
    public void toAuth(String type) {
        // message and vip both lead to the VIP upgrade screen, and auth leads to the verification
        // screen; other types do nothing.
        switch (type) {
            case "auth":
                startActivity(new Intent(ConversationActivity.this, AuthenticActivity.class));
                break;
            case "message"://提示升级VIP
            case "vip":
                startActivity(new Intent(ConversationActivity.this, UpHeightVIPActivity.class));
                break;
        }
    }

    @Override
    public Message onSend(Message message) {//发送消息
        // Returns null instead of the message for an unauthenticated user and shows the auth
        // prompt.
        if (spUtils.getString("auth").equals("0")) {//判断是否认证
            showAuthDialog("auth");
            return null;
        }
        // With a stored count of 9 the send still goes through; onSent then raises the count to
        // 10, so the next send shows the VIP prompt.
        if (spUtils.getString("vip").equals("0") && getChatCount() > 9) {//判断是否vip
            showAuthDialog("message");
            return null;
        }
        return message;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On every pause, uploads the local count with isset 1 for the same auth and VIP case as
        // init, so the server holds the latest value.
        if (spUtils.getString("auth").equals("1") && spUtils.getString("vip").equals("0")) {
            syncChatCount(toUid, spUtils.getInt(fromUid + toUid) + "", "1");
        }
    }

    private void syncChatCount(String objectId, String count, String isset) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("object_id", objectId);
        map.put("isset", isset);
        map.put("count", count);
        requestManager.requestAsyn(HTTP.chatCount, 2, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Bean bean = gson.fromJson(result, Bean.class);
                if (bean.getCode().equals("200")) {
                    // Only the isset 0 fetch with code 200 is parsed; the local count only grows
                    // here, so server 7 with local 4 stores 7, while server 3 with local 5 keeps
                    // 5. Failures are ignored.
                    if (isset.equals("0")) {
                        //存储信息
                        ChatCountBean chatCountBean = gson.fromJson(result, ChatCountBean.class);
                        //服务器记录的发送数量大于本地时，以服务器为准
                        if (chatCountBean.getData().getCount() > spUtils.getInt(fromUid + toUid)) {
                            spUtils.putInt(fromUid + toUid, chatCountBean.getData().getCount());
                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    @Override//  error通过监听此方法，确定消息是否发送成功
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        //发送，将发送次数+1
        if (sentMessageErrorCode == null) {
            int sendCount = spUtils.getInt(fromUid + toUid);//获取发送到对方消息加的前缀是发送者的uid，这样只能统一设备互发消息会记录，如果在别的设备则无法
            // A stored -1 is treated as no count yet, so the first successful send stores 1;
            // otherwise the count rises by one. Only sends with a null error code reach this
            // point.
            if (sendCount == -1) {
                spUtils.putInt(fromUid + toUid, 1);
            } else {
                spUtils.putInt(fromUid + toUid, sendCount + 1);
            }
        }
        // Returns true for every send result, failed or not.
        return true;
    }

    @Override
    public void checkCondition(int condition) {
        // 1 submits the block and 2 opens the report screen with the peer's uid; other values are
        // ignored.
        if (condition == 1) {//提交屏蔽状态
            blockUser();
        } else if (condition == 2) {//进入投诉页面
            Intent intent = new Intent(this, RePortActivity.class);
            intent.putExtra("uid", toUid);
            startActivity(intent);
        }
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        // Opens the profile only when the tapped user has a non-empty id; the event is consumed
        // either way.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
            UserInfoLookActivity.startUserInfoActivity(this, userInfo.getUserId());
        }
        return true;//拦截默认点击事件
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        // This callback and the remaining click callbacks return false, so these events are not
        // consumed here.
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

}
