/*
 * Model for one cell of an asymmetric grid: the column and row spans tell the grid how many cells
 * the item covers, and it carries a user record plus desc and code strings. The spans, record and
 * strings go into a Parcel in a fixed order, and CREATOR reads them back the same way.
 */
package cn.obretro.yaoji.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;

/**
 * Data holder for items inside [AsymmetricGridView]
 */
public class DemoItem implements AsymmetricItem {
	public int columnSpan;
	public int rowSpan;

	public DataBean data;

	public String desc;
    public String code;

	@Override public int getColumnSpan() {
		return columnSpan;
	}

	@Override public int getRowSpan() {
		return rowSpan;
	}

	/**
	 * data is printed with DataBean's default toString, because DataBean does not override it.
	 */
	@Override public String toString() {
		return "DemoItem{" + "columnSpan=" + columnSpan
				+ ", rowSpan=" + rowSpan
                + ", data=" + data
                + ", desc='" + desc + '\''
                + ", code='" + code + '\''
                + '}';
	}

	/**
	 * A single 1x1 cell with no user record.
	 */
	public DemoItem() {
		this(1, 1, null);
	}

	public DemoItem(int columnSpan, int rowSpan, DataBean data) {
		this.columnSpan = columnSpan;
		this.rowSpan = rowSpan;
		this.data= data;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.columnSpan);
        dest.writeInt(this.rowSpan);
        // A null record is allowed; readParcelable then returns null.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.desc);
        dest.writeString(this.code);
    }

    protected DemoItem(Parcel in) {
        this.columnSpan = in.readInt();
        this.rowSpan = in.readInt();
        // DataBean's class loader is needed to resolve the class name that writeParcelable stored.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.desc = in.readString();
        this.code = in.readString();
    }

    public static final Creator<DemoItem> CREATOR = new Creator<DemoItem>() {
        @Override
        public DemoItem createFromParcel(Parcel source) {
            return new DemoItem(source);
        }

        @Override
        public DemoItem[] newArray(int size) {
            return new DemoItem[size];
        }
    };
}
