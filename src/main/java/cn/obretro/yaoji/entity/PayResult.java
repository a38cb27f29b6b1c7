/*
 * Pulls the status and result strings out of the pay SDK's result map. A null map leaves both
 * fields null.
 */
package cn.obretro.yaoji.entity;

import java.util.Map;

/**
 * The Alipay SDK's result map; resultStatus "9000" means paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
