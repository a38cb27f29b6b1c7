/*
 * Response wrapper holding desc and code strings and a payment payload of type PayAuthDataBean. It
 * is Parcelable, written and read in the fixed order desc, code, data.
 */
package cn.obretro.yaoji.entity;

import android.os.Parcel;
import android.os.Parcelable;

/*获取登陆用户支付信息*/
public class GetPayInfoBean implements Parcelable {
    /**
     * num : 1
     * day_each : 389.90
     * day : 2000
     * data : 一次性支付 共389.90元
     * pay : 389.90
     * reward : 18个疗伤币
     * desc : 活动期间享受特惠价
     */

    public String desc;
    public String code;
    /**
     * Written as a nested Parcelable, so both its class name and its contents go into the parcel.
     */
    public PayAuthDataBean data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        dest.writeString(this.code);
        dest.writeParcelable(this.data, flags);
    }

    public GetPayInfoBean() {
    }

    protected GetPayInfoBean(Parcel in) {
        this.desc = in.readString();
        this.code = in.readString();
        // Uses PayAuthDataBean's class loader to resolve the stored class name; a null payload
        // reads back as null.
        this.data = in.readParcelable(PayAuthDataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetPayInfoBean> CREATOR = new Parcelable.Creator<GetPayInfoBean>() {
        @Override
        public GetPayInfoBean createFromParcel(Parcel source) {
            return new GetPayInfoBean(source);
        }

        @Override
        public GetPayInfoBean[] newArray(int size) {
            return new GetPayInfoBean[size];
        }
    };
}
