/*
 * Logs every message the IM client delivers at debug level, ignores the second argument and always
 * returns false.
 */
package cn.obretro.yaoji.im;

import android.util.Log;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class RCReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    private static final String TAG = "RCReceiveMessageListene";
    @Override
    public boolean onReceived(Message message, int i) {
        Log.d(TAG, "onReceived: "+message);
        return false;
    }


}
