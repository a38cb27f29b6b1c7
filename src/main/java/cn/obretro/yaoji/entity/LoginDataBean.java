package cn.obretro.yaoji.entity;

/**
 * The user who logged in, with the session token and is_auth ("1" once the
 * registration profile is complete, "0" before).
 */
public class LoginDataBean extends DataBean {
    public String is_auth;
    public String token;
}
