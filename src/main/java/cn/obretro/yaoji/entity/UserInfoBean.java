package cn.obretro.yaoji.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of the user profile; data is the user. The same reply as HomeRandBean.
 */
public class UserInfoBean extends HomeRandBean {

    public UserInfoBean() {
    }

    protected UserInfoBean(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
