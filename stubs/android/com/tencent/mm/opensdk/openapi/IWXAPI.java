// Stand-in for the WeChat OpenSDK (billing services are not rebuilt here): the app's line to WeChat.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** false when the request is incomplete; otherwise WeChat answers later through <package>.wxapi.WXPayEntryActivity. */
    boolean sendReq(BaseReq req);

    /** Hands WeChat's answer in the intent to the handler; false when the intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
