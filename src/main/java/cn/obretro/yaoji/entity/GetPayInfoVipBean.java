/*
 * Response wrapper for membership purchase data. Besides desc and code it holds a payload with two
 * lists: the purchase options and the benefit info entries. It is Parcelable, written and read in
 * the order desc, code, data, so both sides must change together.
 */
package cn.obretro.yaoji.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetPayInfoVipBean implements Parcelable {


    /**
     * code : 0
     * desc : 获取成功
     * data : {"pay_usable":[{"num":"0","pay":"36.00","desc":"1个月会员价格","reward":"1个月会员"},{"num":"1","pay":"58.00","desc":"2个月会员价格","reward":"2个月会员"},{"num":"2","pay":"79.90","desc":"3个月会员价格","reward":"3个月会员"},{"num":"3","pay":"327.00","desc":"12个月会员价格","reward":"12个月会员"}],"info":[{"type":"挚友","tips":"享受以下挚友权益:","data":"["}]}
     */

    /**
     * pay_usable : [{"num":"0","pay":"36.00","desc":"1个月会员价格","reward":"1个月会员"},{"num":"1","pay":"58.00","desc":"2个月会员价格","reward":"2个月会员"},{"num":"2","pay":"79.90","desc":"3个月会员价格","reward":"3个月会员"},{"num":"3","pay":"327.00","desc":"12个月会员价格","reward":"12个月会员"}]
     * info : [{"type":"挚友","tips":"享受以下挚友权益:","data":"["}]
     */
    public String desc;
    public String code;
    /**
     * May be null. The nested lists are written and read by GetVipInfoBean itself.
     */
    public GetVipInfoBean data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        dest.writeString(this.code);
        // Writes the payload's class name and then calls the payload's own writeToParcel.
        dest.writeParcelable(this.data, flags);
    }

    public GetPayInfoVipBean() {
    }

    protected GetPayInfoVipBean(Parcel in) {
        this.desc = in.readString();
        this.code = in.readString();
        // GetVipInfoBean's class loader resolves the class name written above; if the payload was
        // null, it reads back as null.
        this.data = in.readParcelable(GetVipInfoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetPayInfoVipBean> CREATOR = new Parcelable.Creator<GetPayInfoVipBean>() {
        @Override
        public GetPayInfoVipBean createFromParcel(Parcel source) {
            return new GetPayInfoVipBean(source);
        }

        @Override
        public GetPayInfoVipBean[] newArray(int size) {
            return new GetPayInfoVipBean[size];
        }
    };
}
