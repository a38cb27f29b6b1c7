/*
 * Wraps one list of user records and makes it Parcelable. Each element is rebuilt with
 * DataBean.CREATOR, and a null list reads back as null.
 */
package cn.obretro.yaoji.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeInfoBean implements Parcelable {
    public List<DataBean> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores only the elements' contents, so the reader must supply
        // DataBean.CREATOR to rebuild them.
        dest.writeTypedList(this.list);
    }

    public HomeInfoBean() {
    }

    protected HomeInfoBean(Parcel in) {
        this.list = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Parcelable.Creator<HomeInfoBean> CREATOR = new Parcelable.Creator<HomeInfoBean>() {
        @Override
        public HomeInfoBean createFromParcel(Parcel source) {
            return new HomeInfoBean(source);
        }

        @Override
        public HomeInfoBean[] newArray(int size) {
            return new HomeInfoBean[size];
        }
    };
}
