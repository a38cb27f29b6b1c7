/*
 * Supplies user cards to a stacked card view through the CardAdapter base in the look package.
 * getCount and getItem read the held list, getLayoutId names the card layout, and bindView fills a
 * card view for a position. Card views are reused, so bindView keeps a ViewHolder in the view's
 * tag and sets every field on each bind. Taps on the main picture go to the OnCardClickListener
 * registered with setOnClickListener.
 */
package cn.obretro.yaoji.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.DataBean;
import cn.obretro.yaoji.util.Utils;
import cn.obretro.yaoji.view.RoundedCornersTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class StackLayoutAdapter extends cn.obretro.yaoji.look.CardAdapter {
    private List<DataBean> list;
    private Context context;
    /**
     * This listener must be set before any card's picture is tapped, because the click handler
     * calls it without a null check.
     */
    private OnCardClickListener onClickListener;

    public StackLayoutAdapter(Context context, List<DataBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public void bindView(View view, final int position) {
        ViewHolder viewHolder;
        // A view without a tag is new, so its holder is created and stored. A tagged view is being
        // reused and keeps its holder.
        Object tag = view.getTag();
        if (tag != null) {
            viewHolder = (ViewHolder) tag;
        } else {
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }

        //初始化
        viewHolder.mimg_delete.setAlpha(0.0f);//透明度
        // Like the delete icon above, the follow icon is reset to fully transparent on every bind,
        // so a reused card starts with both overlays hidden.
        viewHolder.mimg_follow.setAlpha(0.0f);
        DataBean item = list.get(position);
        viewHolder.mTv_Nick.setText(item.nickname);
        // level must be non-null. Any value other than "0" shows the VIP badge and colours the
        // nickname with user_info_bg, while "0" hides the badge and uses white. Both branches set
        // both properties, so a reused card never keeps the old state.
        if (!item.level.equals("0")) {
            viewHolder.mImg_Vip.setVisibility(View.VISIBLE);
            viewHolder.mTv_Nick.setTextColor(context.getResources().getColor(R.color.user_info_bg));
        } else {
            viewHolder.mImg_Vip.setVisibility(View.GONE);
            viewHolder.mTv_Nick.setTextColor(context.getResources().getColor(R.color.white));
        }
        viewHolder.mTv_q.setText(item.sign);
        // The count combines open and secret photos, so 3 open and 2 secret show 5. Both lists
        // must be non-null.
        int open_photo_size = item.open_photo.size();
        int secret_photo_size = item.secret_photo.size();
        int size = open_photo_size + secret_photo_size;
        viewHolder.card_pic_num.setText(size + "");
        // All four corners are rounded by 12dp, and a new transform is built on every bind.
        RoundedCornersTransform transformations = new RoundedCornersTransform(context, Utils.dip2px(12));
        transformations.setNeedCorner(true, true, true, true);
        RequestOptions options = new RequestOptions()
                .transform(transformations);
        Glide.with(context).asBitmap().load(item.avatar).apply(options).into(viewHolder.id_main_sdv);
        viewHolder.mTv_Sex.setText(context.getString(R.string.card_sex_add_age_str, item.sex, item.age, item.address));
        //事件监听
        viewHolder.id_main_sdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reports the position the card was bound with. Each bind replaces the
                // previous listener on the reused view.
                onClickListener.doOnClick(v, position);
            }
        });

    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_stack_cardlayout;
    }


    public void setOnClickListener(OnCardClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnCardClickListener {
        void doOnClick(View view, int position);
    }

    /**
     * Caches the card's child views so bindView looks them up only once per view.
     */
    class ViewHolder {
        TextView card_pic_num;
        TextView mTv_Nick, mTv_Sex, mTv_q;
        RelativeLayout card_top_layout;
        ImageView id_main_sdv;
        ImageView mimg_delete;
        ImageView mimg_follow;
        ImageView mImg_Vip;
        RelativeLayout card_item_content;

        public ViewHolder(View view) {
            card_pic_num = view.findViewById(R.id.card_pic_num);
            mTv_Nick = view.findViewById(R.id.mTv_Nick);
            mTv_Sex = view.findViewById(R.id.mTv_Sex);
            card_item_content = view.findViewById(R.id.card_item_content);
            card_top_layout = view.findViewById(R.id.card_top_layout);
            id_main_sdv = view.findViewById(R.id.id_main_sdv);
            mimg_delete = view.findViewById(R.id.mimg_delete);
            mimg_follow = view.findViewById(R.id.mimg_follow);
            mTv_q = view.findViewById(R.id.mTv_q);
            mImg_Vip = view.findViewById(R.id.mImg_Vip);
        }
    }
}
