/*
 * Shows help entries in a RecyclerView, with one title and one content text per row, from a list
 * held by reference.
 */
package cn.obretro.yaoji.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.HelpHotBean;

import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.ViewHolder> {


    private Context context;
    private List<HelpHotBean.DataBean.ListBean> list;
    private LayoutInflater inflater;

    public HelpAdapter(Context context, List<HelpHotBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The viewType argument is ignored and every row uses the same layout. It is inflated with
        // attachToRoot false because the RecyclerView adds the view itself.
        return new ViewHolder(inflater.inflate(R.layout.item_helphot_layout,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Both texts are set on every bind, so a recycled holder never keeps the previous row's
        // text.
        viewHolder.mTv_title.setText(list.get(i).getTitle());
        viewHolder.mTv_content.setText(list.get(i).getContent());
    }

    @Override
    public int getItemCount() {
        // The size is read from the held list each time, so after changing the list the caller
        // must notify the adapter before the RecyclerView sees the new size.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_title,mTv_content;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_title=itemView.findViewById(R.id.mTv_title);
            mTv_content=itemView.findViewById(R.id.mTv_content);
        }
    }
}
