package cn.obretro.yaoji.entity;

/**
 * Reply of the image upload, holding the URL of the stored image.
 */
public class ImageBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String image_url;

        public String getImage_url() {
            return image_url;
        }
    }
}
