package cn.obretro.yaoji.look;

import android.view.View;

/**
 * Feeds CardSlidePanel: each card inflates getLayoutId() and is filled by bindView with the data
 * index it shows.
 */
public abstract class CardAdapter {

    private CardSlidePanel panel;

    public abstract int getLayoutId();

    public abstract int getCount();

    public abstract void bindView(View view, int index);

    public abstract Object getItem(int index);

    void setPanel(CardSlidePanel panel) {
        this.panel = panel;
    }

    /**
     * Re-binds the visible cards after the data changed. The panel keeps its current index.
     */
    public void notifyDataSetChanged() {
        if (panel != null) {
            panel.refresh();
        }
    }
}
