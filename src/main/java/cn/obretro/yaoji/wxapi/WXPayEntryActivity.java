/*
 * Receives the intent WeChat sends back after a payment, lets the SDK parse it and dispatch to
 * onResp, and turns the outcome into one EventBus post before closing; the screen shows nothing of
 * its own.
 */
package cn.obretro.yaoji.wxapi;

import android.app.Activity;
import android.os.Bundle;

import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.entity.EventBusMessage;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay hands its result here. It is posted as EventBus 1102 (paid), 1103 (failed, with WeChat's text) or
 * 1104 (cancelled) to the pay screens, then this screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the SDK cannot handle the intent, onResp is never called, so the screen closes here
        // instead of staying open.
        if (!WXAPIFactory.createWXAPI(this, Content.WEPAYAPPID).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new EventBusMessage(1102, ""));
        } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            EventBus.getDefault().post(new EventBusMessage(1104, ""));
        } else {
            // Every code other than success and user cancel falls here; errStr is passed on as
            // WeChat gave it.
            EventBus.getDefault().post(new EventBusMessage(1103, baseResp.errStr));
        }
        // Finishing after the post in every branch closes the screen whatever the result.
        finish();
    }
}
