/*
 * Gives every RecyclerView item the same left and right inset and leaves top and bottom untouched,
 * so adjacent items in a horizontal list sit 2 × space apart.
 */
package cn.obretro.yaoji.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemUserDecoration extends RecyclerView.ItemDecoration {

    /**
     * The inset in pixels, applied to both sides of each item.
     */
    private int space;
    public SpacesItemUserDecoration(int space){
        this.space=space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left=space;
        outRect.right=space;
    }
}
