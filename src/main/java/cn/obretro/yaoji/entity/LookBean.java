package cn.obretro.yaoji.entity;

/**
 * Reply of the card-stack user list.
 */
public class LookBean {
    public String desc;
    public String code;
    public BlackUserDataList data;
}
