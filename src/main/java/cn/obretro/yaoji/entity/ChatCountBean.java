package cn.obretro.yaoji.entity;

/**
 * Reply of chatCount: how many messages the server counted to one partner.
 */
public class ChatCountBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
