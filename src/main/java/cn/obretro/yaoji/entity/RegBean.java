package cn.obretro.yaoji.entity;

/**
 * Reply of the registration, holding the new session token.
 */
public class RegBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
