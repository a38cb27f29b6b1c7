// Stand-in for the Alipay SDK (billing services are not rebuilt here): payV2 answers "6001" (cancelled) unless a test has
// called setPayingForTest(true). Then it tells the order's notify_url that the order is paid, as Alipay tells the
// merchant's server, and answers "9000"; "4000" when that server does not accept the notice.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paying;

    /** For tests only: true makes each payV2 pay. */
    public static void setPayingForTest(boolean pay) {
        paying = pay;
    }

    public PayTask(Activity activity) {
    }

    /** Blocks; call it off the main thread. orderInfo is the key=value&... order string the merchant's server signed. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (!paying) return result("6001", "", "用户中途取消");
        Map<String, String> order = new HashMap<>();
        try {
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            String no = order.get("out_trade_no"), notifyUrl = order.get("notify_url");
            if (no == null || notifyUrl == null) return result("4000", "", "订单信息有误");
            HttpURLConnection c = (HttpURLConnection) new URL(notifyUrl).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("out_trade_no=" + URLEncoder.encode(no, "UTF-8") + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] b = new byte[1024];
                for (int n; (n = in.read(b)) > 0; ) body.write(b, 0, n);
            }
            if (!"success".equals(body.toString("UTF-8").trim())) return result("4000", "", "订单支付失败");
            return result("9000", "{\"out_trade_no\":\"" + no + "\",\"trade_status\":\"TRADE_SUCCESS\"}", "");
        } catch (Exception e) {
            return result("4000", "", e.toString());
        }
    }

    private static Map<String, String> result(String status, String result, String memo) {
        Map<String, String> m = new HashMap<>();
        m.put("resultStatus", status);
        m.put("result", result);
        m.put("memo", memo);
        return m;
    }
}
