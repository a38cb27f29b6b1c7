/*
 * Fills in missing names and avatars for private conversations in the IM client.
 * updateConvertionListInfo fetches the private conversation list and calls refershUserInfo for
 * each conversation that has a target id but no portrait URL. refershUserInfo posts that id to
 * HTTP.MyInfo and parses the reply with the caller's Gson. On code "200" it passes the uid,
 * nickname and avatar to updateConvertionInfo, which writes them into the local conversation
 * record. Every step is asynchronous, and the error callbacks are empty, so a failed step ends the
 * chain.
 */
package cn.obretro.yaoji.im;

import android.text.TextUtils;
import android.util.Log;

import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.entity.DataBean;
import cn.obretro.yaoji.entity.UserInfoBean;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.http.ReqCallBack;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.util.SystemUtils;

import com.google.gson.Gson;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;

public class UserInfoUtils {

    private static final String TAG = "UserInfoUtils";
    public static void updateConvertionListInfo(final RequestManager requestManager, final Gson gson) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // A null or empty list ends the pass without any requests.
                if (null != conversations && !conversations.isEmpty()) {
                    for (int i=0; i < conversations.size(); i++) {
                        Conversation conversation = conversations.get(i);
                        if (conversation != null) {
                            // Conversations that already have a portrait are skipped, so repeated
                            // passes only fetch the ones still missing an avatar, with one request
                            // for each such conversation.
                            if (TextUtils.isEmpty(conversation.getPortraitUrl()) && !TextUtils.isEmpty(conversation.getTargetId())) {
                                refershUserInfo(conversations.get(i).getTargetId(), requestManager, gson);
                            }
                        }

                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, Conversation.ConversationType.PRIVATE);
    }

    public static void updateConvertionInfo(String uid, String nickName, String imgUrl) {
        // Stores the nickname and image URL on the private conversation whose target is uid; the
        // success callback only logs.
        RongIMClient.getInstance().updateConversationInfo(Conversation.ConversationType.PRIVATE, uid, nickName, imgUrl, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                Log.d(TAG, "onSuccess: update ConvertionInfo success");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 刷新用户信息
     *
     * @param uid id
     */
    public static void refershUserInfo(String uid, RequestManager requestManager, final Gson gson) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        requestManager.requestAsyn(HTTP.MyInfo, 0, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(final String result) {
                // The reply is read first as a plain Bean just to check its code, then parsed
                // again as UserInfoBean to reach the data object.
                Bean bean = gson.fromJson(result, Bean.class);
                if (bean.getCode().equals("200")) {
                    DataBean dataBean = gson.fromJson(result, UserInfoBean.class).data;
                    // The conversation to update is chosen by the uid in the response, not the uid
                    // that was requested, and the avatar URL comes from SystemUtils.getAvatar
                    // applied to the data bean.
                    updateConvertionInfo(dataBean.uid, dataBean.nickname, SystemUtils.getAvatar(dataBean));
                }
            }
            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }
}
