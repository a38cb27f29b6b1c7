package cn.obretro.yaoji.entity;

/**
 * Newest version: version is an integer compared with the app's versionCode, content the update
 * text, and hash_code "1" when the update may be skipped.
 */
public class VerSionDataBean {
    public String version;
    public String content;
    public String hash_code;
}
