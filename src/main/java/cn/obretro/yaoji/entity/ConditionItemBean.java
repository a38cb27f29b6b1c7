/*
 * Name/value pair with a check flag, Parcelable so it can travel in an Intent or a Bundle. Both
 * constructors leave check false.
 */
package cn.obretro.yaoji.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ConditionItemBean implements Parcelable {

    public String value;
    public String name;
    /**
     * Never set by either constructor; it starts false and is changed only by direct assignment.
     */
    public boolean check;

    public ConditionItemBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public ConditionItemBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // value is written before name, the reverse of the constructor's argument order; the
        // reading constructor follows this order.
        dest.writeString(this.value);
        dest.writeString(this.name);
        // The flag is stored as a byte, 1 for true and 0 for false, and read back as true for any
        // non-zero byte.
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
    }

    protected ConditionItemBean(Parcel in) {
        this.value = in.readString();
        this.name = in.readString();
        this.check = in.readByte() != 0;
    }

    public static final Creator<ConditionItemBean> CREATOR = new Creator<ConditionItemBean>() {
        @Override
        public ConditionItemBean createFromParcel(Parcel source) {
            return new ConditionItemBean(source);
        }

        @Override
        public ConditionItemBean[] newArray(int size) {
            return new ConditionItemBean[size];
        }
    };
}
