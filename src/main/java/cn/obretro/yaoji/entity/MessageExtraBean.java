package cn.obretro.yaoji.entity;

/**
 * JSON carried in a system message's extra: the user it is about.
 */
public class MessageExtraBean {
    public String uid;
}
