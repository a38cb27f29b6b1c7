/*
 * Holds a reply's fee and its offered pay methods, and carries both through a Parcel by nesting
 * the Parcelable writers of PayMuchBean and PayUseableBean.
 */
package cn.obretro.yaoji.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Verification fee and the pay methods offered for it.
 */
public class PayAuthDataBean implements Parcelable {
    public PayMuchBean info;
    public List<PayUseableBean> pay_usable;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the class name, so the reader needs PayMuchBean's class
        // loader to rebuild it.
        dest.writeParcelable(this.info, flags);
        // Pairs with createTypedArrayList in the Parcel constructor. A null list is written as a
        // marker and comes back null.
        dest.writeTypedList(this.pay_usable);
    }

    public PayAuthDataBean() {
    }

    protected PayAuthDataBean(Parcel in) {
        this.info = in.readParcelable(PayMuchBean.class.getClassLoader());
        this.pay_usable = in.createTypedArrayList(PayUseableBean.CREATOR);
    }

    public static final Parcelable.Creator<PayAuthDataBean> CREATOR = new Parcelable.Creator<PayAuthDataBean>() {
        @Override
        public PayAuthDataBean createFromParcel(Parcel source) {
            return new PayAuthDataBean(source);
        }

        @Override
        public PayAuthDataBean[] newArray(int size) {
            return new PayAuthDataBean[size];
        }
    };
}
