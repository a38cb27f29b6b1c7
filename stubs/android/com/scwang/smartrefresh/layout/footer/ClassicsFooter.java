// Stand-in for SmartRefreshLayout 1.0.x: a text footer telling the pull-up state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Text only here; the library's ClassicsFooter also shows an arrow and a spinning progress image.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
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
                setText("上拉加载更多");
                break;
            case SmartRefreshLayout.STATE_RELEASE:
                setText("释放立即加载");
                break;
            case SmartRefreshLayout.STATE_ACTIVE:
                setText("正在加载...");
                break;
            case SmartRefreshLayout.STATE_NO_MORE:
                setText("没有更多数据了");
                break;
            default:
                setText("");
                break;
        }
    }
}
