/*
 * Response wrapper whose payload holds a user list. It is Parcelable, written and read in the
 * order desc, code, data, and a null payload survives the round trip as null.
 */
package cn.obretro.yaoji.entity;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * 附近 搭讪 关注 上线列表
 */
public class HomeBean implements Parcelable {


    public String desc;
    public String code;
    public HomeInfoBean data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        dest.writeString(this.code);
        // Nested Parcelable; HomeInfoBean writes its own list.
        dest.writeParcelable(this.data, flags);
    }

    public HomeBean() {
    }

    protected HomeBean(Parcel in) {
        this.desc = in.readString();
        this.code = in.readString();
        this.data = in.readParcelable(HomeInfoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<HomeBean> CREATOR = new Parcelable.Creator<HomeBean>() {
        @Override
        public HomeBean createFromParcel(Parcel source) {
            return new HomeBean(source);
        }

        @Override
        public HomeBean[] newArray(int size) {
            return new HomeBean[size];
        }
    };
}
