// Stand-in for the WeChat OpenSDK (billing services are not rebuilt here): a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    /** Whether the request has everything WeChat needs. */
    public abstract boolean checkArgs();
}
