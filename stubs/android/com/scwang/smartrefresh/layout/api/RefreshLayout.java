// Stand-in for SmartRefreshLayout 1.0.x: the layout as the listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends a running refresh after delayed ms. */
    void finishRefresh(int delayed);

    /** Ends a running load-more after delayed ms. */
    void finishLoadmore(int delayed);
}
