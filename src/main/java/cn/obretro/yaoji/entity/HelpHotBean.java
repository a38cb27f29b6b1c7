/*
 * Gson maps the help list reply onto these nested classes, reading data.list and each item's title
 * and content.
 */
package cn.obretro.yaoji.entity;

import java.util.List;

/**
 * Reply of the help list: questions with their answers.
 */
public class HelpHotBean {
    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
