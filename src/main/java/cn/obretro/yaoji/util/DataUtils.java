package cn.obretro.yaoji.util;

import android.text.TextUtils;

import cn.obretro.yaoji.entity.DataBean;
import cn.obretro.yaoji.entity.LoginDataBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Saves the signed-in user's identity to preferences for the rest of the app.
 */
public class DataUtils {

    /**
     * As the DataBean overload, plus the session token that RequestManager sends. An empty token
     * leaves the saved one in place.
     */
    public static void putUserInfo(SPUtils spUtils, LoginDataBean bean) {
        putUserInfo(spUtils, (DataBean) bean);
        if (!TextUtils.isEmpty(bean.token)) {
            spUtils.putString("token", bean.token);
        }
    }

    /**
     * Stores uid, nick, headimg, auth and vip. vip follows UserInfoActivity: "1" while
     * current_time is before member_time, "0" otherwise, and level when the two are equal or do
     * not parse as "yyyy-MM-dd HH:mm:ss".
     */
    public static void putUserInfo(SPUtils spUtils, DataBean bean) {
        spUtils.putString("uid", bean.uid);
        spUtils.putString("nick", bean.nickname);
        spUtils.putString("headimg", bean.avatar);
        spUtils.putString("auth", bean.auth);
        String vip = bean.level;
        if (!TextUtils.equals(bean.current_time, bean.member_time)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date current = sdf.parse(bean.current_time);
                Date member = sdf.parse(bean.member_time);
                vip = current.getTime() < member.getTime() ? "1" : "0";
            } catch (Exception e) {
                vip = bean.level;
            }
        }
        spUtils.putString("vip", vip);
    }
}
