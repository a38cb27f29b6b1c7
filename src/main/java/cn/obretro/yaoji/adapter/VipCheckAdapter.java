/*
 * Binds VIP purchase options. Each row shows the price, the description and a duration split out
 * of the option's name, and type 1 options get a highlighted background and a discount label.
 */
package cn.obretro.yaoji.adapter;

import android.support.annotation.NonNull;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.PayInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.regex.Pattern;

public class VipCheckAdapter extends BaseQuickAdapter<PayInfoBean, BaseViewHolder> {
    public VipCheckAdapter(List<PayInfoBean> data) {
        super(R.layout.item_upvip_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PayInfoBean item) {
        Pattern nonDigits = Pattern.compile("[^0-9]");
        // Keeps only the digits of name, joined together. For example, "Vip12M" gives "12", and
        // mTv_Tag then shows the name with that digit run removed, "VipM". If the digits are
        // split, as in "a1b2", the joined "12" is not found and the tag shows the whole name.
        String digits = nonDigits.matcher(item.name).replaceAll("").trim();
        // A discount needs a non-empty title and type 1. title must be non-null.
        boolean isDiscount = !item.title.equals("") && item.type == 1;
        // "¥" is put in front of pay_amount, which is shown as given. The type 1 background image
        // is used only when type is 1.
        helper.setText(R.id.mTv_Discount, item.title)
                .setText(R.id.mTv_Money, "¥" + item.pay_amount)
                .setText(R.id.mTv_Text, item.desc)
                .setText(R.id.mTv_Time, digits)
                .setText(R.id.mTv_Tag, item.name.replace(digits, ""))
                .setVisible(R.id.mTv_Discount, isDiscount)
                .setBackgroundRes(R.id.mLin_W, item.type == 1 ? R.mipmap.icon_p_money_bg : R.mipmap.icon_p_money_pg_false);


    }
}
