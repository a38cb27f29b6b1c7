// Stand-in for LikeView: a heart drawn grey when not liked and filled red when liked.
package com.jaren.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LikeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private boolean checked;

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float s = Math.min(w, h) * 0.8f;
        float x = getPaddingLeft() + w / 2, y = getPaddingTop() + (h - s) / 2;
        heart.reset();
        heart.moveTo(x, y + s * 0.3f);
        heart.cubicTo(x, y, x - s / 2, y, x - s / 2, y + s * 0.3f);
        heart.cubicTo(x - s / 2, y + s * 0.6f, x, y + s * 0.8f, x, y + s);
        heart.cubicTo(x, y + s * 0.8f, x + s / 2, y + s * 0.6f, x + s / 2, y + s * 0.3f);
        heart.cubicTo(x + s / 2, y, x, y, x, y + s * 0.3f);
        // Both colours are fixed here; the library takes its default and checked colours from XML
        // attributes, which this stub never reads.
        paint.setColor(checked ? 0xFFFF4A57 : 0xFFBBBBBB);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawPath(heart, paint);
    }
}
