package cn.obretro.yaoji.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.obretro.yaoji.activity.ConversationActivity;
import cn.obretro.yaoji.entity.DataBean;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.im.UserInfoUtils;

public class SystemUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A loadable avatar URL: absolute URLs stay as they are, a server path gets the server's
     * address in front, and null or empty gives "".
     */
    public static String getAvatar(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        Uri base = Uri.parse(HTTP.Base);
        return base.getScheme() + "://" + base.getEncodedAuthority() + (url.startsWith("/") ? url : "/" + url);
    }

    public static String getAvatar(DataBean bean) {
        return getAvatar(bean.avatar);
    }

    /**
     * Opens the private chat with the user, after giving the conversation list the user's name
     * and avatar.
     */
    public static void startActivityToConversation(DataBean bean, Context context) {
        if (bean == null || context == null || TextUtils.isEmpty(bean.uid)) {
            return;
        }
        String avatar = getAvatar(bean);
        UserInfoUtils.updateConvertionInfo(bean.uid, bean.nickname, avatar);
        ConversationActivity.startConverActivity(context, bean.uid, bean.nickname, avatar);
    }
}
