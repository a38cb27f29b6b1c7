/*
 * Response wrapper whose payload is a single user record rather than a list. It is Parcelable,
 * written and read in the order desc, code, data, and data may be null.
 */
package cn.obretro.yaoji.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeRandBean implements Parcelable {
    public String desc;
    public String code;
    public DataBean data;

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

    public HomeRandBean() {
    }

    protected HomeRandBean(Parcel in) {
        this.desc = in.readString();
        this.code = in.readString();
        // DataBean's class loader resolves the class name written by writeParcelable.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<HomeRandBean> CREATOR = new Parcelable.Creator<HomeRandBean>() {
        @Override
        public HomeRandBean createFromParcel(Parcel source) {
            return new HomeRandBean(source);
        }

        @Override
        public HomeRandBean[] newArray(int size) {
            return new HomeRandBean[size];
        }
    };
}
