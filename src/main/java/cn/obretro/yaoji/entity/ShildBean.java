package cn.obretro.yaoji.entity;

/**
 * Reply of the blacklist.
 */
public class ShildBean {
    public String desc;
    public String code;
    public BlackUserDataList data;
}
