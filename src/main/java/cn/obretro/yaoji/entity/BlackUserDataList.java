/*
 * Pairs a page descriptor with a list of user records and makes the pair Parcelable. The page is
 * written first and the list second, and the reading constructor follows the same order.
 */
package cn.obretro.yaoji.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BlackUserDataList implements Parcelable {
    public PageBean page;
    public List<DataBean> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also writes the class name, which is why the reader passes PageBean's
        // class loader to resolve it.
        dest.writeParcelable(this.page, flags);
        dest.writeTypedList(this.list);
    }

    public BlackUserDataList() {
    }

    protected BlackUserDataList(Parcel in) {
        this.page = in.readParcelable(PageBean.class.getClassLoader());
        // Each element is rebuilt with DataBean.CREATOR; a null list written by writeTypedList
        // comes back as null, not as an empty list.
        this.list = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Parcelable.Creator<BlackUserDataList> CREATOR = new Parcelable.Creator<BlackUserDataList>() {
        @Override
        public BlackUserDataList createFromParcel(Parcel source) {
            return new BlackUserDataList(source);
        }

        @Override
        public BlackUserDataList[] newArray(int size) {
            return new BlackUserDataList[size];
        }
    };
}
