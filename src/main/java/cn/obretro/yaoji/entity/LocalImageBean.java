package cn.obretro.yaoji.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;

/**
 * One tile of a photo grid: itemType 0 is the add tile (isOpen picks the public or private look),
 * 1 an image, shown from cutPath, compressPath or path.
 */
public class LocalImageBean implements MultiItemEntity {
    public String path;
    public String cutPath;
    public String compressPath;
    public boolean isCut;
    public boolean compressed;
    public boolean isOpen;
    public int itemType;

    public LocalImageBean() {
    }

    public LocalImageBean(boolean isOpen, int itemType) {
        this.isOpen = isOpen;
        this.itemType = itemType;
    }

    /**
     * An image tile for a picked photo.
     */
    public LocalImageBean(LocalMedia media) {
        this.path = media.getPath();
        this.cutPath = media.getCutPath();
        this.compressPath = media.getCompressPath();
        this.isCut = media.isCut();
        this.compressed = media.isCompressed();
        this.itemType = 1;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
