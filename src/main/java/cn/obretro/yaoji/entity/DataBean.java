/*
 * One user record, nearly all as strings (counts, age and coordinates included), with a block-list
 * flag and two photo lists. As a MultiItemEntity it gives a multi-type list adapter a layout type
 * from 1 to 3, set by how many public photos it has. As a Parcelable it writes and reads every
 * field in one fixed order, which differs from the order the fields are declared in.
 */
package cn.obretro.yaoji.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DataBean implements Parcelable, MultiItemEntity {
    public String uid;
    public String mobile;//手机
    public String nickname;
    public String sex;
    public String avatar;
    public String auth;//认证
    public String level;
    public String member_time;
    public String sex_show;
    public String birth;
    public String age;
    public String nation;
    public String address;
    public String address_id;
    public String sign;
    public String introduce;
    public String friends_goal;
    public String sex_goal;
    public String height;
    public String weight;
    public String education;
    public String profession;
    public String wedlock;//婚姻状态
    public String life_style;//生活方式
    public String children;
    public String smoke;//抽烟
    public String drink;//喝酒
    public String capital;
    public String annual_income;
    public String hair_color;
    public String request_time;
    public String per_tag;
    public String atte_count;
    public String scan_count;
    public String etta_count;
    public String atte;
    public String lat;
    public String lng;
    public String is_online;
    public String is_scan;
    public String is_atte;
    public String notice_new_msg;
    public String notice_atte;
    public String notice_scan;
    public String is_promoter;
    public String time;
    public boolean black;
    /**
     * The only field getItemType reads.
     */
    public List<String> open_photo;
    public List<String> secret_photo;
    public String current_time;

    /**
     * Starts at 1 and adds 1 for each non-empty public photo URL, then caps the result at 3.
     * Examples: null or empty list gives 1; ["a"] gives 2; ["a", "", "b"] gives 3; ["", ""] gives
     * 1; five photos give 6, capped to 3.
     */
    @Override
    public int getItemType() {
        int itemType = 1;
        // A null or empty list skips counting and returns 1 at once.
        if (open_photo != null && !open_photo.isEmpty()) {
            for (int i = 0; i < open_photo.size(); i++) {
                if (!TextUtils.isEmpty(open_photo.get(i))) {
                    // The base value 1 counts the record itself, so one photo gives 2.
                    itemType++;
                    //自己加上自己
                }
            }
        } else {
            // Same result as a list whose entries are all empty.
            return 1;
        }

        // Caps the count so the adapter sees only types 1, 2 or 3.
        if (itemType <= 3) {
            return itemType;
        } else {
            return 3;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor must mirror. black, current_time
     * and the two lists come last, so a new field has to be added at the same place on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.mobile);
        dest.writeString(this.nickname);
        dest.writeString(this.sex);
        dest.writeString(this.avatar);
        dest.writeString(this.auth);
        dest.writeString(this.level);
        dest.writeString(this.member_time);
        dest.writeString(this.sex_show);
        dest.writeString(this.birth);
        dest.writeString(this.age);
        dest.writeString(this.nation);
        dest.writeString(this.address);
        dest.writeString(this.address_id);
        dest.writeString(this.sign);
        dest.writeString(this.introduce);
        dest.writeString(this.friends_goal);
        dest.writeString(this.sex_goal);
        dest.writeString(this.height);
        dest.writeString(this.weight);
        dest.writeString(this.education);
        dest.writeString(this.profession);
        dest.writeString(this.wedlock);
        dest.writeString(this.life_style);
        dest.writeString(this.children);
        dest.writeString(this.smoke);
        dest.writeString(this.drink);
        dest.writeString(this.capital);
        dest.writeString(this.annual_income);
        dest.writeString(this.hair_color);
        dest.writeString(this.request_time);
        dest.writeString(this.per_tag);
        dest.writeString(this.atte_count);
        dest.writeString(this.scan_count);
        dest.writeString(this.etta_count);
        dest.writeString(this.atte);
        dest.writeString(this.lat);
        dest.writeString(this.lng);
        dest.writeString(this.is_online);
        dest.writeString(this.is_scan);
        dest.writeString(this.is_atte);
        dest.writeString(this.notice_new_msg);
        dest.writeString(this.notice_atte);
        dest.writeString(this.notice_scan);
        dest.writeString(this.is_promoter);
        dest.writeString(this.time);
        // The boolean is stored as a byte, 1 or 0, because this class writes it with writeByte.
        dest.writeByte(this.black ? (byte) 1 : (byte) 0);
        // current_time is written here, before the lists, although it is declared after them.
        dest.writeString(this.current_time);
        // A null list is written as a null marker and read back as null by createStringArrayList.
        dest.writeStringList(this.open_photo);
        dest.writeStringList(this.secret_photo);
    }

    public DataBean() {
    }

    /**
     * Used by CREATOR; reads in exactly the order writeToParcel wrote.
     */
    protected DataBean(Parcel in) {
        this.uid = in.readString();
        this.mobile = in.readString();
        this.nickname = in.readString();
        this.sex = in.readString();
        this.avatar = in.readString();
        this.auth = in.readString();
        this.level = in.readString();
        this.member_time = in.readString();
        this.sex_show = in.readString();
        this.birth = in.readString();
        this.age = in.readString();
        this.nation = in.readString();
        this.address = in.readString();
        this.address_id = in.readString();
        this.sign = in.readString();
        this.introduce = in.readString();
        this.friends_goal = in.readString();
        this.sex_goal = in.readString();
        this.height = in.readString();
        this.weight = in.readString();
        this.education = in.readString();
        this.profession = in.readString();
        this.wedlock = in.readString();
        this.life_style = in.readString();
        this.children = in.readString();
        this.smoke = in.readString();
        this.drink = in.readString();
        this.capital = in.readString();
        this.annual_income = in.readString();
        this.hair_color = in.readString();
        this.request_time = in.readString();
        this.per_tag = in.readString();
        this.atte_count = in.readString();
        this.scan_count = in.readString();
        this.etta_count = in.readString();
        this.atte = in.readString();
        this.lat = in.readString();
        this.lng = in.readString();
        this.is_online = in.readString();
        this.is_scan = in.readString();
        this.is_atte = in.readString();
        this.notice_new_msg = in.readString();
        this.notice_atte = in.readString();
        this.notice_scan = in.readString();
        this.is_promoter = in.readString();
        this.time = in.readString();
        // Any non-zero byte reads back as true.
        this.black = in.readByte() != 0;
        this.current_time = in.readString();
        // Returns a new ArrayList, or null if null was written.
        this.open_photo = in.createStringArrayList();
        this.secret_photo = in.createStringArrayList();
    }

    public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
        @Override
        public DataBean createFromParcel(Parcel source) {
            return new DataBean(source);
        }

        @Override
        public DataBean[] newArray(int size) {
            return new DataBean[size];
        }
    };
}
