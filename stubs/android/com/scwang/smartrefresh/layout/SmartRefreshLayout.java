// Stand-in for SmartRefreshLayout 1.0.x: pull the content down to refresh or up to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The XML children are the content and move with the finger. The header sits just above them and
 * the footer just below; a release past their height starts a refresh or a load-more, which stays
 * open until finishRefresh / finishLoadmore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    public static final int STATE_NONE = 0, STATE_PULL = 1, STATE_RELEASE = 2, STATE_ACTIVE = 3, STATE_NO_MORE = 4;

    private final int barHeight;
    private final int touchSlop;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing, loading, noMoreData;
    private float downY;
    private int dragDir;
    private int offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Returns nothing here, while the library's setter returns the layout so calls can chain;
     * until a header is set this stub shows none, while the library adds a default one.
     */
    public void setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.TOP));
        moveTo(offset);
    }

    public void setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM));
        moveTo(offset);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshing) {
                    refreshing = false;
                    moveTo(0);
                }
            }
        }, delayed);
    }

    @Override
    public void finishLoadmore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    loading = false;
                    moveTo(0);
                }
            }
        }, delayed);
    }

    /** Ends the load-more; further pulls up only show that there is no more data until the next refresh. */
    public void finishLoadmoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        moveTo(0);
    }

    private boolean isBar(View child) {
        return (header != null && child == header.getView()) || (footer != null && child == footer.getView());
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!isBar(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Jumps straight to the offset by translation; the library animates the content sliding back
     * and forth instead.
     */
    private void moveTo(int offset) {
        this.offset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header != null && child == header.getView()) {
                child.setTranslationY(offset - barHeight);
            } else if (footer != null && child == footer.getView()) {
                child.setTranslationY(offset + barHeight);
            } else {
                child.setTranslationY(offset);
            }
        }
    }

    /**
     * Headers and footers here get a bare int state; the library's onStateChanged takes the layout
     * plus an old and a new RefreshState.
     */
    private void setStates(int headerState, int footerState) {
        if (header != null) {
            header.onStateChanged(headerState);
        }
        if (footer != null) {
            footer.onStateChanged(noMoreData ? STATE_NO_MORE : footerState);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDir = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View content = content();
                if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                    dragDir = 1;
                } else if (dy < -touchSlop && (content == null || !content.canScrollVertically(1))) {
                    dragDir = -1;
                }
                return dragDir != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loading) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDir = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragDir == 0) {
                    dragDir = dy > touchSlop ? 1 : dy < -touchSlop ? -1 : 0;
                }
                if (dragDir != 0) {
                    // Half the finger's travel, at most twice the bar height, in the drag's direction.
                    int d = (int) (dy / 2);
                    moveTo(dragDir > 0 ? Math.max(0, Math.min(d, 2 * barHeight)) : Math.min(0, Math.max(d, -2 * barHeight)));
                    int state = Math.abs(offset) >= barHeight ? STATE_RELEASE : STATE_PULL;
                    setStates(state, state);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        return true;
    }

    private void release() {
        if (dragDir > 0 && offset >= barHeight) {
            refreshing = true;
            noMoreData = false;
            moveTo(barHeight);
            setStates(STATE_ACTIVE, STATE_NONE);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (dragDir < 0 && offset <= -barHeight && !noMoreData) {
            loading = true;
            moveTo(-barHeight);
            setStates(STATE_NONE, STATE_ACTIVE);
            if (loadmoreListener != null) {
                loadmoreListener.onLoadmore(this);
            }
        } else {
            moveTo(0);
        }
        dragDir = 0;
    }
}
