/*
 * Builds a WeChat Pay request from a WePayBean, copying its prepay fields unchanged, and hands the
 * request to the WeChat app.
 */
package cn.obretro.yaoji.util;

import android.app.Activity;
import android.text.TextUtils;

import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.entity.WePayBean;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens WeChat Pay. The result comes back to wxapi.WXPayEntryActivity, which posts EventBus 1102, 1103 or 1104.
 */
public class PayUtils {

    public static void openWeChatPay(WePayBean bean, Activity activity) {
        // The bean's own app id is used when present; Content.WEPAYAPPID is used only when it is
        // empty.
        String appId = TextUtils.isEmpty(bean.appid) ? Content.WEPAYAPPID : bean.appid;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        // The app id is registered before sendReq.
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = bean.partnerid;
        req.prepayId = bean.prepayid;
        req.packageValue = bean.packageValue;
        req.nonceStr = bean.noncestr;
        req.timeStamp = bean.timestamp;
        req.sign = bean.sign;
        // The toast shows only when sendReq returns false; payment results arrive later through
        // the entry screen.
        if (!api.sendReq(req)) {
            ToastUtil.showShort(activity, "支付参数错误，请稍后重试");
        }
    }
}
