/*
 * Binds user cards of three layouts into a multi-type list. Each DataBean's item type picks the
 * layout registered in the constructor. convert first fills the fields all three layouts share
 * through setViewData0, then calls a type-specific method for the pictures. Types 2 and 3 show the
 * avatar next to one or two of the user's open photos, taken in order from openPhotos, which drops
 * empty entries.
 */
package cn.obretro.yaoji.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.DataBean;
import cn.obretro.yaoji.util.GlideUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends BaseMultiItemQuickAdapter<DataBean, BaseViewHolder> {


    private Context context;

    public CardAdapter(List<DataBean> data, Context context) {
        super(data);
        // Type 1 shows only the avatar, type 2 shows the avatar and one photo, and type 3 shows
        // the avatar and two photos.
        addItemType(1, R.layout.item_home_layout);
        addItemType(2, R.layout.item_refer_layout);
        addItemType(3, R.layout.item_findthree_layout);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataBean item) {
        // Any view type other than 1, 2 or 3 gets no binding at all.
        switch (helper.getItemViewType()) {
            case 1:
                setViewData0(helper, item);
                setViewData1(helper, item);
                break;
            case 2:
                setViewData0(helper, item);
                setViewData2(helper, item);
                break;
            case 3:
                setViewData0(helper, item);
                setViewData3(helper, item);
                break;
        }
    }

    /**
     * These fields are common to all three layouts, so each layout must contain every id used
     * here. Empty like and view counts are shown as "0", and the signature view is gone when the
     * signature is empty. The verified tag and VIP badge show unless the value is exactly "0", so
     * a null auth or level still shows them. Like and message taps go to the adapter's child click
     * listener.
     */
    private void setViewData0(BaseViewHolder helper, DataBean item) {
        helper
                .setText(R.id.tv_Location, item.address)
                .setText(R.id.tv_age_sex, item.age)
                .setImageResource(R.id.iv_sex, TextUtils.equals(item.sex, "女") ? R.mipmap.icon_p_sex_girl : R.mipmap.icon_p_sex_boy)
                .setImageResource(R.id.mImg_Like, TextUtils.equals(item.atte, "1") ? R.mipmap.icon_p_like_red : R.mipmap.icon_p_like_gray)
                .setText(R.id.mTv_Nick, item.nickname)
                .setText(R.id.mTv_like_num, context.getString(R.string.count_like_me, TextUtils.isEmpty(item.etta_count) ? "0" : item.etta_count))
                .setText(R.id.mTv_Qian, item.sign)
                .setGone(R.id.mTv_Qian, !TextUtils.isEmpty(item.sign))
                .setText(R.id.mTv_look_num, context.getString(R.string.count_look_me, TextUtils.isEmpty(item.scan_count) ? "0" : item.scan_count))
                .setVisible(R.id.tv_is_true, !TextUtils.equals(item.auth, "0"))
                .setVisible(R.id.iv_head_vip, !TextUtils.equals(item.level, "0"))
                .addOnClickListener(R.id.mImg_Like)
                .addOnClickListener(R.id.mImg_Im);
        ImageView img_Head = helper.getView(R.id.img_Head);
        GlideUtils.loadHeadImage(context, item.avatar, img_Head);

    }

    private void setViewData1(BaseViewHolder helper, DataBean item) {
        ImageView img = helper.getView(R.id.mImg_Pic);
        GlideUtils.loadImageDeault(context, item.avatar, img);

    }

    private void setViewData2(BaseViewHolder helper, DataBean item) {

        ImageView img_head1 = helper.getView(R.id.mImg_Pic1);
        ImageView img_head2 = helper.getView(R.id.mImg_Pic2);
        // The item needs at least one non-empty open photo, or get(0) throws
        // IndexOutOfBoundsException.
        GlideUtils.loadImageDeault(context, openPhotos(item).get(0), img_head2);
        GlideUtils.loadImageDeault(context, item.avatar, img_head1);

    }

    private void setViewData3(BaseViewHolder helper, DataBean item) {

        ImageView img_head = helper.getView(R.id.mImg_Pic1);
        ImageView img_pic1 = helper.getView(R.id.mImg_Pic2);
        ImageView img_pic2 = helper.getView(R.id.mImg_Pic3);

        List<String> photos = openPhotos(item);
        // The item needs at least two non-empty open photos; with only one, get(1) throws
        // IndexOutOfBoundsException.
        GlideUtils.loadImageDeault(context, photos.get(0), img_pic1);
        GlideUtils.loadImageDeault(context, photos.get(1), img_pic2);
        GlideUtils.loadImageDeault(context, item.avatar, img_head);

    }

    /**
     * The non-empty open photos, the ones getItemType counts.
     */
    private List<String> openPhotos(DataBean item) {
        // Order is kept and null or empty strings are skipped, so ["a", "", "b"] gives ["a", "b"].
        // A null open_photo list throws NullPointerException in the loop.
        List<String> photos = new ArrayList<>();
        for (String photo : item.open_photo) {
            if (!TextUtils.isEmpty(photo)) {
                photos.add(photo);
            }
        }
        return photos;
    }


}
