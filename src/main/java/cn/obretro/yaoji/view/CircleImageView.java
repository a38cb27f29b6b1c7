/*
 * Draws a round avatar: the picture is centre-cropped into the view's bounds, drawn through a
 * circular clip, then a ring is stroked just inside the clip edge. The ring width and colour come
 * from XML attributes at construction; the circle path is rebuilt on every draw from the current
 * size, so resizing needs no extra call, and setBorderColor repaints with the new colour.
 */
package cn.obretro.yaoji.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.obretro.yaoji.R;

/**
 * Round avatar: the image is centre-cropped and clipped to a circle, with a ring on top.
 * In XML the ring is set with border_width and border_color (default 2dp, white).
 */
public class CircleImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default ring width is 2dp rounded to the nearest pixel: at density 3 that is 2*3+0.5
        // = 6.5, cast to 6 px.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width,
                (int) (2 * getResources().getDisplayMetrics().density + 0.5f));
        borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
        a.recycle();
        // STROKE makes drawCircle paint only the ring, not a filled disc over the picture.
        borderPaint.setStyle(Paint.Style.STROKE);
        // Centre-crop fills the whole rectangle, so the circle cut from it has no empty edges.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side: a 200x100 view gives centre (100, 50) and radius
        // 50.
        float radius = Math.min(cx, cy);
        path.reset();
        path.addCircle(cx, cy, radius, Path.Direction.CW);
        // save and restore keep the clip on the picture alone, so the ring and any later drawing
        // are not clipped.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so shrinking the radius by half the width keeps the
            // whole ring inside the clip: radius 50 and width 6 draw at 47, covering 44 to 50.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
