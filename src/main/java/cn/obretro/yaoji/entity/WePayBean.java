package cn.obretro.yaoji.entity;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat app-pay request parameters, parsed from the order's vendor text.
 */
public class WePayBean {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
