// Stand-in for HappyBubble: a dialog shown as a bubble beside a clicked view, pointing at it.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class BubbleDialog extends Dialog {

    /**
     * Only TOP exists in this stub; the library's Position also has LEFT, RIGHT and BOTTOM.
     */
    public enum Position {
        /** Above the clicked view, arrow pointing down at it. */
        TOP
    }

    private final LinearLayout bubble;
    private final float density;
    private View clickedView;
    private boolean calBar;
    private int offsetY;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        density = context.getResources().getDisplayMetrics().density;
        bubble = new LinearLayout(context);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setGravity(Gravity.CENTER_HORIZONTAL);
        setContentView(bubble);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /** The bubble's content: shown on a white rounded card with a down arrow under it. */
    public BubbleDialog addContentView(View view) {
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadius(8 * density);
        FrameLayout frame = new FrameLayout(getContext());
        frame.setBackground(card);
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bubble.removeAllViews();
        bubble.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bubble.addView(new Arrow(getContext()), new LinearLayout.LayoutParams((int) (16 * density), (int) (8 * density)));
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    /**
     * The position is ignored: the bubble always goes above the clicked view, while the library
     * places it on the side asked for.
     */
    public BubbleDialog setPosition(Position position) {
        return this;
    }

    /** true: the window's y counts from below the status bar, so the bar's height is taken off. */
    public BubbleDialog calBar(boolean calBar) {
        this.calBar = calBar;
        return this;
    }

    /** Extra gap in dp between the bubble and the clicked view. */
    public BubbleDialog setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    @Override
    public void show() {
        if (clickedView != null) {
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            bubble.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int[] loc = new int[2];
            clickedView.getLocationOnScreen(loc);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.x = Math.max(0, Math.min(loc[0] + clickedView.getWidth() / 2 - bubble.getMeasuredWidth() / 2, screenWidth - bubble.getMeasuredWidth()));
            lp.y = loc[1] - bubble.getMeasuredHeight() - (int) (offsetY * density) - (calBar ? statusBarHeight() : 0);
            getWindow().setAttributes(lp);
        }
        super.show();
    }

    private int statusBarHeight() {
        int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
    }

    /** A white triangle pointing down. */
    private static class Arrow extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        Arrow(Context context) {
            super(context);
            paint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.moveTo(0, 0);
            path.lineTo(getWidth(), 0);
            path.lineTo(getWidth() / 2f, getHeight());
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
