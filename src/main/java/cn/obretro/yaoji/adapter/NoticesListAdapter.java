/*
 * Lists IM messages as notices. Each row shows the message's first searchable word as its
 * description and its received time as a date.
 */
package cn.obretro.yaoji.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.rong.imlib.model.Message;

import java.util.List;

public class NoticesListAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {
    private Context context;
    public NoticesListAdapter(List<Message> data, Context context) {
        super(R.layout.item_notice_layout, data);
        this.context=context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Message item) {
        // TAG is inherited from BaseQuickAdapter, since none is declared in this class.
        Log.d(TAG, "convert: ");
        if (item.getReceivedStatus().isRead()){
            item.getReceivedStatus().setRead();
        }
        // getSearchableWord must return at least one entry, or get(0) throws. The received time is
        // a timestamp, formatted by DateUtils.ImToDate.
        helper.setText(R.id.tv_des,item.getContent().getSearchableWord().get(0))
        .setText(R.id.tv_date, DateUtils.ImToDate(item.getReceivedTime()));
    }
}
