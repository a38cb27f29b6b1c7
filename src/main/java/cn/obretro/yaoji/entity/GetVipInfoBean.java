/*
 * Holds two typed lists, purchase options and info entries, and makes them Parcelable. pay_usable
 * is written before info, and each list is rebuilt with its element type's CREATOR. A null list
 * comes back as null, not empty.
 */
package cn.obretro.yaoji.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetVipInfoBean implements Parcelable {
    public List<PayUseableBean> pay_usable;
    public List<PayInfoBean> info;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the reading constructor takes pay_usable first, then info.
        dest.writeTypedList(this.pay_usable);
        dest.writeTypedList(this.info);
    }

    public GetVipInfoBean() {
    }

    protected GetVipInfoBean(Parcel in) {
        this.pay_usable = in.createTypedArrayList(PayUseableBean.CREATOR);
        this.info = in.createTypedArrayList(PayInfoBean.CREATOR);
    }

    public static final Parcelable.Creator<GetVipInfoBean> CREATOR = new Parcelable.Creator<GetVipInfoBean>() {
        @Override
        public GetVipInfoBean createFromParcel(Parcel source) {
            return new GetVipInfoBean(source);
        }

        @Override
        public GetVipInfoBean[] newArray(int size) {
            return new GetVipInfoBean[size];
        }
    };
}
