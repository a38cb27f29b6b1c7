package cn.obretro.yaoji.entity;

/**
 * Reply of the order creation. vendor is what the pay SDK takes: the Alipay order string, or for
 * WeChat a JSON text of WePayBean.
 */
public class CreatorPayInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_id;
        private String vendor;

        public String getOrder_id() {
            return order_id;
        }

        public String getVendor() {
            return vendor;
        }
    }
}
