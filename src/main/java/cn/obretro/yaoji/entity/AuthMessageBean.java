/*
 * Holds eight string profile fields and lets Android pass them between components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the fields in one fixed order, and CREATOR is
 * the hook the framework uses to rebuild instances from that data. Any field may be null, since
 * writeString and readString carry null through unchanged.
 */
package cn.obretro.yaoji.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthMessageBean implements Parcelable {
    //    "height":"175cm","weight":"75kg","education":"初中","money_year":"10-50万",
//            "marriage":"未婚","life_way":"无","myInfo":"密","myDes":"没有描述"
    public String height;
    public String weight;
    public String education;
    public String money_year;
    public String marriage;
    public String life_way;
    public String myInfo;
    public String myDes;

    @Override
    public int describeContents() {
        // Zero means no file descriptors are stored in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel holds no field names, so this write order must match the read order in the
        // Parcel constructor exactly. Moving one line on only one side shifts every later value
        // into the wrong field.
        dest.writeString(this.height);
        dest.writeString(this.weight);
        dest.writeString(this.education);
        dest.writeString(this.money_year);
        dest.writeString(this.marriage);
        dest.writeString(this.life_way);
        dest.writeString(this.myInfo);
        dest.writeString(this.myDes);
    }

    public AuthMessageBean() {
    }

    /**
     * Used only by CREATOR; it reads the strings back in the order writeToParcel wrote them.
     */
    protected AuthMessageBean(Parcel in) {
        this.height = in.readString();
        this.weight = in.readString();
        this.education = in.readString();
        this.money_year = in.readString();
        this.marriage = in.readString();
        this.life_way = in.readString();
        this.myInfo = in.readString();
        this.myDes = in.readString();
    }

    public static final Parcelable.Creator<AuthMessageBean> CREATOR = new Parcelable.Creator<AuthMessageBean>() {
        @Override
        public AuthMessageBean createFromParcel(Parcel source) {
            return new AuthMessageBean(source);
        }

        @Override
        public AuthMessageBean[] newArray(int size) {
            return new AuthMessageBean[size];
        }
    };
}
