/*
 * Handles push notifications from the IM service. When a notification arrives, it reads two stored
 * switches and returns true when the switch for that kind of message is "0". A sender equal to
 * Content.RC_NUM counts as a system message, and any other sender counts as a new chat message.
 * When a notification is tapped, it either opens the main screen with the saved phone number or
 * starts the app through its launcher activity.
 */
package cn.obretro.yaoji.im;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.obretro.yaoji.activity.NewMainActivity;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.util.AppUtils;
import cn.obretro.yaoji.util.SPUtils;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SealNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        SPUtils sp = new SPUtils(context, Content.SPNAME);
        // Both switches default to "1" when never stored, so only an explicit "0" changes the
        // result.
        String new_msg = sp.getString("notice_new_msg", "1");
        String system_msg = sp.getString("notice_system_msg", "1");
        // For example, if notice_new_msg is "0", a message from any sender other than RC_NUM
        // returns true here, while a message from RC_NUM falls through to the system switch check.
        if (TextUtils.equals(new_msg, "0") && !TextUtils.equals(pushNotificationMessage.getSenderId(), Content.RC_NUM)) {
            return true;
        } else if (TextUtils.equals(system_msg, "0") && TextUtils.equals(pushNotificationMessage.getSenderId(), Content.RC_NUM)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // A non-zero result from isAppAlive sends the tap straight to the main activity, along
        // with the phone number saved in preferences.
        if (AppUtils.isAppAlive(context, "cn.obretro.yaoji") != 0) { // 进入应用
            SPUtils sp = new SPUtils(context, Content.SPNAME);
            String phone = sp.getString("phone");
            NewMainActivity.startMainActivity(context, phone);
        } else { // 没用该应用，启动应用
            String mPackageName = "cn.obretro.yaoji";
            String mActivityName = "cn.obretro.yaoji.activity.StartAppActivity";
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(mPackageName, mActivityName);
            intent.setComponent(cn);
            // NEW_TASK is needed because the activity is started from a receiver context rather
            // than an activity, and RESET_TASK_IF_NEEDED brings any existing task to its launch
            // state.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
        // Both branches return true after acting on the tap.
        return true;
    }

}
