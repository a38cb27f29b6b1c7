package cn.obretro.yaoji.entity;

/**
 * One personality tag; type 1 is selected, 0 (the default) not.
 */
public class TagBean {
    private String text;
    private int type;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
