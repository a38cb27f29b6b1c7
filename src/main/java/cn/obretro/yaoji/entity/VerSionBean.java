package cn.obretro.yaoji.entity;

/**
 * Reply of the version check.
 */
public class VerSionBean {
    public String desc;
    public String code;
    public VerSionDataBean data;
}
