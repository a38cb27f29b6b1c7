package cn.obretro.yaoji.entity;

/**
 * Reply of the login.
 */
public class LoginBean {
    public String desc;
    public String code;
    public LoginDataBean data;
}
