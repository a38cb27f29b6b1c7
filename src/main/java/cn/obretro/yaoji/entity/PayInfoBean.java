/*
 * Describes one VIP plan from a server reply plus a local selection flag, and flattens all seven
 * fields through a Parcel.
 */
package cn.obretro.yaoji.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One VIP plan; level and pay_cash go back to the order creation.
 */
public class PayInfoBean implements Parcelable {
    public String name;
    public String title;
    public String pay_amount;
    public String desc;
    public String level;
    public String pay_cash;
    /**
     * Selection on screen: 1 for the chosen plan, 0 for the others.
     */
    public int type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match PayInfoBean(Parcel) field for field: the six strings, then the
        // int.
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.pay_amount);
        dest.writeString(this.desc);
        dest.writeString(this.level);
        dest.writeString(this.pay_cash);
        // type is parcelled too, so the chosen plan stays marked after passing through a Parcel.
        dest.writeInt(this.type);
    }

    public PayInfoBean() {
    }

    protected PayInfoBean(Parcel in) {
        this.name = in.readString();
        this.title = in.readString();
        this.pay_amount = in.readString();
        this.desc = in.readString();
        this.level = in.readString();
        this.pay_cash = in.readString();
        this.type = in.readInt();
    }

    /**
     * Android uses this to rebuild plans from a Parcel, for example when a list of them is passed
     * in an Intent.
     */
    public static final Parcelable.Creator<PayInfoBean> CREATOR = new Parcelable.Creator<PayInfoBean>() {
        @Override
        public PayInfoBean createFromParcel(Parcel source) {
            return new PayInfoBean(source);
        }

        @Override
        public PayInfoBean[] newArray(int size) {
            return new PayInfoBean[size];
        }
    };
}
