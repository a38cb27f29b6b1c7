/*
 * Holds the paging fields of a list reply and can travel through a Parcel, for example as an
 * Intent extra.
 */
package cn.obretro.yaoji.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Paging of a list reply.
 */
public class PageBean implements Parcelable {
    public String total;
    public int limit;
    public int current_page;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in PageBean(Parcel): total, limit,
        // current_page. Swapping any two would corrupt the values.
        dest.writeString(this.total);
        dest.writeInt(this.limit);
        dest.writeInt(this.current_page);
    }

    public PageBean() {
    }

    protected PageBean(Parcel in) {
        this.total = in.readString();
        this.limit = in.readInt();
        this.current_page = in.readInt();
    }

    /**
     * Android calls this to rebuild instances from a Parcel. newArray only allocates the array.
     */
    public static final Parcelable.Creator<PageBean> CREATOR = new Parcelable.Creator<PageBean>() {
        @Override
        public PageBean createFromParcel(Parcel source) {
            return new PageBean(source);
        }

        @Override
        public PageBean[] newArray(int size) {
            return new PageBean[size];
        }
    };
}
