/*
 * Feeds DemoItem entries into a BaseAdapter, inflating one layout per row and reusing rows through
 * a ViewHolder kept in the view's tag. Each row shows the user's avatar, sex, age and address, and
 * its text size depends on the item's row span. The DemoAdapter methods appendItems and setItems
 * change the held list and then call notifyDataSetChanged so the attached view redraws.
 */
package cn.obretro.yaoji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.adapter.widget.DemoAdapter;
import cn.obretro.yaoji.entity.DemoItem;

import com.bumptech.glide.Glide;

import java.util.List;

public class DefaultListAdapter extends BaseAdapter implements DemoAdapter {
    private String TAG = getClass().getName();
    private List<DemoItem> list;
    private Context context;
    private LayoutInflater inflater;

    public DefaultListAdapter(List<DemoItem> list, Context context) {
        // The list is kept by reference, so appendItems and setItems also change the caller's
        // list. Changes made from outside show up after the next notifyDataSetChanged.
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the same id can point to a different item after an insertion
        // or removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // On first use of a row view, the layout is inflated, its children are looked up once and
        // stored in the tag. A recycled convertView already carries its holder.
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView = inflater.inflate(R.layout.item_follow_adapter_layout, parent, false);
            viewHolder.mImage_bg = convertView.findViewById(R.id.mImage_bg);
            viewHolder.mTv_Sex = convertView.findViewById(R.id.mTv_Sex);
            viewHolder.mTextView_Age = convertView.findViewById(R.id.mTextView_Age);
            viewHolder.mTextView_Address = convertView.findViewById(R.id.mTextView_Address);
            viewHolder.mt1 = convertView.findViewById(R.id.mt1);
            viewHolder.mt2 = convertView.findViewById(R.id.mt2);
            viewHolder.mTextView_Dis = convertView.findViewById(R.id.mTextView_Dis);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // The Glide request is tied to the row view. Loading into the same ImageView again
        // replaces that view's earlier request when the row is recycled.
        Glide.with(convertView).asBitmap().load(list.get(position).data.avatar).into(viewHolder.mImage_bg);
        viewHolder.mTv_Sex.setText(list.get(position).data.sex);

        viewHolder.mTextView_Age.setText(list.get(position).data.age);
        viewHolder.mTextView_Address.setText(list.get(position).data.address);
        // A row span of 1 gives 10sp text on all six text views, and any other span gives 15sp;
        // setTextSize(float) uses sp. mt1, mt2 and mTextView_Dis only get their size here, and
        // their text is not set in this method.
        if (list.get(position).getRowSpan() == 1) {
            viewHolder.mTv_Sex.setTextSize(10);
            viewHolder.mTextView_Age.setTextSize(10);
            viewHolder.mTextView_Address.setTextSize(10);
            viewHolder.mt1.setTextSize(10);
            viewHolder.mt2.setTextSize(10);
            viewHolder.mTextView_Dis.setTextSize(10);
        } else {
            viewHolder.mTv_Sex.setTextSize(15);
            viewHolder.mTextView_Age.setTextSize(15);
            viewHolder.mTextView_Address.setTextSize(15);
            viewHolder.mt1.setTextSize(15);
            viewHolder.mt2.setTextSize(15);
            viewHolder.mTextView_Dis.setTextSize(15);
        }
        return convertView;
    }

    @Override
    public void appendItems(List<DemoItem> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void setItems(List<DemoItem> items) {
        // The list is cleared before adding, so afterwards it holds exactly the given items.
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Holds the child views looked up once per inflated row, so getView avoids repeated
     * findViewById calls.
     */
    class ViewHolder {
        TextView mTextView_Dis;
        //Sex
        TextView mTv_Sex;
        //Age
        TextView mTextView_Age;
        //住址
        TextView mTextView_Address;
        // 主体图片
        ImageView mImage_bg;


        TextView mt1, mt2;
    }
}
