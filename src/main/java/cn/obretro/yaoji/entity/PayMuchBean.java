/*
 * Holds the fee amount as text and moves it through a Parcel as a single string.
 */
package cn.obretro.yaoji.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The verification fee.
 */
public class PayMuchBean implements Parcelable {
    public String pay_amount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field, so writing and reading one string in the constructor below is the whole
        // format.
        dest.writeString(this.pay_amount);
    }

    public PayMuchBean() {
    }

    protected PayMuchBean(Parcel in) {
        this.pay_amount = in.readString();
    }

    public static final Parcelable.Creator<PayMuchBean> CREATOR = new Parcelable.Creator<PayMuchBean>() {
        @Override
        public PayMuchBean createFromParcel(Parcel source) {
            return new PayMuchBean(source);
        }

        @Override
        public PayMuchBean[] newArray(int size) {
            return new PayMuchBean[size];
        }
    };
}
