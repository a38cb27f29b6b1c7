/*
 * Response wrapper: desc and code strings plus a payload holding a page descriptor and a user
 * list. It is Parcelable, written and read in the order desc, code, data. data may be null and
 * comes back as null after a round trip.
 */
package cn.obretro.yaoji.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowBean implements Parcelable {
    /**
     * code : 0
     * desc : 获取成功
     * data : {"page":{"total":"3","limit":10,"current_page":1},"list":[]}
     */

    /**
     * total : 3
     * limit : 10
     * current_page : 1
     */
    public String desc;
    public String code;
    public BlackUserDataList data;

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

    public FollowBean() {
    }

    protected FollowBean(Parcel in) {
        this.desc = in.readString();
        this.code = in.readString();
        // The class loader lets readParcelable find BlackUserDataList from the class name stored
        // in the parcel.
        this.data = in.readParcelable(BlackUserDataList.class.getClassLoader());
    }

    public static final Parcelable.Creator<FollowBean> CREATOR = new Parcelable.Creator<FollowBean>() {
        @Override
        public FollowBean createFromParcel(Parcel source) {
            return new FollowBean(source);
        }

        @Override
        public FollowBean[] newArray(int size) {
            return new FollowBean[size];
        }
    };
}
