// Stand-in for SmartRefreshLayout 1.0.x: a text header telling the pull-down state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Text only here; the library's ClassicsHeader also shows an arrow, a progress image and the last
 * update time.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0xFF666666);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case SmartRefreshLayout.STATE_PULL:
                setText("下拉刷新");
                break;
            case SmartRefreshLayout.STATE_RELEASE:
                setText("释放立即刷新");
                break;
            case SmartRefreshLayout.STATE_ACTIVE:
                setText("正在刷新...");
                break;
            default:
                setText("");
                break;
        }
    }
}
