/*
 * Holds one offered pay method as text and moves it through a Parcel as a single string.
 */
package cn.obretro.yaoji.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One pay method the server offers: "alipay" or "wepay".
 */
public class PayUseableBean implements Parcelable {
    public String pay_type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back by PayUseableBean(Parcel), which createTypedArrayList calls through CREATOR
        // for each list item.
        dest.writeString(this.pay_type);
    }

    public PayUseableBean() {
    }

    protected PayUseableBean(Parcel in) {
        this.pay_type = in.readString();
    }

    public static final Parcelable.Creator<PayUseableBean> CREATOR = new Parcelable.Creator<PayUseableBean>() {
        @Override
        public PayUseableBean createFromParcel(Parcel source) {
            return new PayUseableBean(source);
        }

        @Override
        public PayUseableBean[] newArray(int size) {
            return new PayUseableBean[size];
        }
    };
}
