/*
 * Binds a grid of picture slots: type 0 items show an add tile and type 1 items show a chosen
 * picture loaded with Glide. Each item's type, from LocalImageBean.getItemType, picks both the
 * layout registered in the constructor and the branch taken in convert.
 */
package cn.obretro.yaoji.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.LocalImageBean;
import cn.obretro.yaoji.util.Utils;
import cn.obretro.yaoji.view.RoundedCornersTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddImageAdapter extends BaseMultiItemQuickAdapter<LocalImageBean, BaseViewHolder> {
    private Context context;

    public AddImageAdapter(List<LocalImageBean> data, Context context) {
        super(data);
        this.context = context;
        // These type codes must match the values getItemType returns for the items in the list.
        addItemType(0, R.layout.item_grvidview_layout);
        addItemType(1, R.layout.item_grvidview_image_layout);

    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, LocalImageBean item) {
        switch (item.getItemType()) {
            case 0:
                // The add tile's background follows the item's isOpen flag, with one icon for open
                // and another for private.
                helper.setBackgroundRes(R.id.mRela, item.isOpen ? R.mipmap.icon_p_open_add_image : R.mipmap.icon_p_private_add_image);
                break;
            case 1:
                String path = "";
                // A compressed file wins over a cropped one. isCut true with compressed false
                // gives cutPath, compressed true gives compressPath whatever isCut is, and neither
                // flag set gives the original path.
                if (item.isCut && !item.compressed) {
                    path = item.cutPath;
                } else if (item.compressed || (item.isCut && item.compressed)) {
                    path = item.compressPath;
                } else {
                    path = item.path;
                }
                // The corner radius is 10dp converted to pixels and is applied to all four
                // corners. While loading, the slot shows white, and if the load fails it shows an
                // error icon.
                RoundedCornersTransform transformations = new RoundedCornersTransform(context, Utils.dip2px(10));
                transformations.setNeedCorner(true, true, true, true);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.color.white)
                        .error(R.mipmap.icon_p_image_error)
                        .transform(transformations);
                ImageView view = helper.getView(R.id.image);
                Glide.with(context).load(path).apply(options).into(view);
                break;
        }


    }
}
