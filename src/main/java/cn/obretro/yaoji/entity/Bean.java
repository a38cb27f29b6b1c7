package cn.obretro.yaoji.entity;

/**
 * The envelope of every server reply: code "200" is success, "801" an invalid token.
 */
public class Bean {
    private String code;
    private String desc;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
