/*
 * Lists users from DataBean items in a single row layout, filling in nickname, location,
 * signature, a VIP badge and the avatar. The isBlack flag passed at construction decides whether
 * every row offers a remove button.
 */
package cn.obretro.yaoji.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.DataBean;
import cn.obretro.yaoji.util.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {

   private Context context;
   /**
    * This flag is the same for every row. When it is false the remove button is invisible, but it
    * is still registered for clicks.
    */
   private boolean isBlack;
    public BlackListAdapter(List<DataBean> data, Context context,boolean isBlack) {
        super(R.layout.item_shield_layout, data);
        this.context = context;
        this.isBlack=isBlack;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataBean item) {
        // The VIP badge shows only when level is exactly the string "1". Taps on tv_remove go to
        // the adapter's child click listener, which the caller sets.
        helper.setText(R.id.mTv_Nick,item.nickname)
                .setText(R.id.tv_Location,item.address)
                .setText(R.id.mTv_Sign,item.sign)
                .setVisible(R.id.tv_remove,isBlack)
                .setVisible(R.id.iv_vip, TextUtils.equals("1",item.level))
                .addOnClickListener(R.id.tv_remove);
        ImageView headimg=helper.getView(R.id.mImg_Head);
        GlideUtils.loadHeadImage(context,item.avatar,headimg);
    }
}
