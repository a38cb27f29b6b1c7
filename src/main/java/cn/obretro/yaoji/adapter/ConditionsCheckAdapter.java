/*
 * Shows a list of selectable conditions, each row with its text and a checked or unchecked icon.
 */
package cn.obretro.yaoji.adapter;

import android.support.annotation.NonNull;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.ConditionItemBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ConditionsCheckAdapter extends BaseQuickAdapter <ConditionItemBean, BaseViewHolder>{
    public ConditionsCheckAdapter( List<ConditionItemBean> data) {
        super(R.layout.item_condition_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ConditionItemBean item) {
        // The icon reflects the check flag only at bind time, so after check changes the row must
        // be notified before it redraws.
        helper.setText(R.id.tv_name,item.value)
                .setImageResource(R.id.iv_check,item.check?R.mipmap.icon_p_con_true:R.mipmap.icon_p_con_false);
    }
}
