// Stand-in for the WeChat OpenSDK (billing services are not rebuilt here): a PayReq is answered as cancelled (-2) unless
// a test has called setPayingForTest(notifyUrl). Then it first tells that URL the order (the prepayId) is paid, as WeChat
// Pay tells the merchant's server, and answers paid (0), or failed (-1) when the server does not accept the notice.
// The answer reaches the app by starting its <package>.wxapi.WXPayEntryActivity.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class WXAPIFactory {
    private static volatile String payingNotifyUrl;

    /** For tests only: a merchant notify URL makes each PayReq pay; null leaves it unpaid. */
    public static void setPayingForTest(String notifyUrl) {
        payingNotifyUrl = notifyUrl;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        // The appId is ignored, and nothing in this stub needs WeChat installed or contacts it.
        return new Api(context.getApplicationContext());
    }

    private static class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            // Always true in this stub, whatever the appId, with no registration made.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Only a complete PayReq is sent; other request types give false in this stub, and no
            // WeChat screen opens before the answer arrives.
            if (!(req instanceof PayReq) || !req.checkArgs()) return false;
            final String prepayId = ((PayReq) req).prepayId, notifyUrl = payingNotifyUrl;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int code = BaseResp.ErrCode.ERR_USER_CANCEL;
                    String err = null;
                    if (notifyUrl != null) {
                        try {
                            code = "success".equals(tellMerchant(notifyUrl, prepayId)) ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
                            if (code != BaseResp.ErrCode.ERR_OK) err = "支付失败";
                        } catch (Exception e) {
                            code = BaseResp.ErrCode.ERR_COMM;
                            err = e.toString();
                        }
                    }
                    final Intent answer = new Intent().setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("wx_errCode", code).putExtra("wx_errStr", err);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            context.startActivity(answer);
                        }
                    });
                }
            }).start();
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Reads only the extras this stub's sendReq sets, and hands on only a PayResp, never a
            // request to onReq.
            if (intent == null || !intent.hasExtra("wx_errCode")) return false;
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra("wx_errCode", BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra("wx_errStr");
            handler.onResp(resp);
            return true;
        }
    }

    private static String tellMerchant(String url, String outTradeNo) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("out_trade_no=" + URLEncoder.encode(outTradeNo, "UTF-8") + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[1024];
            for (int n; (n = in.read(b)) > 0; ) body.write(b, 0, n);
        }
        return body.toString("UTF-8").trim();
    }
}
