/*
 * Arranges 34 small disabled ScaleImageViews in three concentric rings around a central head image
 * inside a square FrameLayout. Construction adds every child once through initChildView. The first
 * changed onLayout then places them ring by ring with initChildDraw, which shares the childIndex
 * counter and the mWidth/mHeight set in onMeasure, so measuring must come before layout. The
 * context must be an Activity, because onLayout casts it to read the screen width.
 */
package cn.obretro.yaoji.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.obretro.yaoji.R;

import java.util.ArrayList;
import java.util.List;

public class RotateView extends FrameLayout {
    private final static String TAG = "RotateView";
    private Context mContext;
    private int mX, mY;//子View中心坐标
    private int mWidth, mHeight;//宽高
    private boolean isOne = false;
    private boolean isTwo = false;
    private boolean isThree = false;
    /**
     * Next drawableId entry to use; it resets only on wrap, so a later initChildView call
     * continues the cycle.
     */
    private  int drawableIndex = 0;

    private int mRadius = 0;//旋转半径

    public List<ScaleImageView> mScaleImageViewList = new ArrayList<ScaleImageView>();
    private static int banjing = 240;
    private static int viewcount = 34;
    private static  int[] drawableId = {R.drawable.bg_img_a, R.drawable.bg_img_b, R.drawable.bg_img_c, R.drawable.bg_img_d, R.drawable.bg_img_e, R.drawable.bg_img_f, R.drawable.bg_img_g, R.drawable.bg_img_h, R.drawable.bg_img_i, R.drawable.bg_img_j, R.drawable.bg_img_k, R.drawable.bg_img_l, R.drawable.bg_img_m, R.drawable.bg_img_n, R.drawable.bg_img_o, R.drawable.bg_img_p, R.drawable.bg_img_q, R.drawable.bg_img_r, R.drawable.bg_img_s, R.drawable.bg_img_t, R.drawable.bg_img_u, R.drawable.bg_img_w, R.drawable.bg_img_x, R.drawable.bg_img_y, R.drawable.bg_img_z, R.drawable.bg_img_aa, R.drawable.bg_img_ab, R.drawable.bg_img_ac, R.drawable.bg_img_ad, R.drawable.bg_img_ae, R.drawable.bg_img_af, R.drawable.bg_img_ag, R.drawable.bg_img_ah, R.drawable.bg_img_ai, R.drawable.bg_img_aj, R.drawable.bg_img_ak};


    public RotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RotateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateView(Context context) {
        this(context, null);
    }

    /**
     * Index of the last placed child; it starts at 0 so the head (child 0) is skipped, and it is
     * never reset.
     */
    private int childIndex;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        Log.d(TAG, "onLayout: ");
        //通过上面的measure，已经得到了子View的宽高，所以我们可以在这里放置子View的布局.
        if (changed) {
            // mRadius ends at 700, so later layouts keep the ring positions and only redo the
            // translation.
            if (mRadius == 0) {
                mRadius = 240;
                Log.d(TAG, "onLayout: mRadius" + mRadius);
                // Rings of 12, 10 and 12 children fill 34 slots, matching viewcount; each call
                // resumes from childIndex.
                initChildDraw(12, 30);//初始化子View在圆周上的位置
                mRadius = 450;
                Log.d(TAG, "onLayout: mRadius" + mRadius);
                initChildDraw(10, 36);//初始化子View在圆周上的位置
                mRadius = 700;
                Log.d(TAG, "onLayout: mRadius" + mRadius);
                initChildDraw(12, 30);//初始化子View在圆周上的位置
            }

        }

        int screenWidth=((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getWidth();
        // Centres the square view horizontally on screen: width 1600 on a 1080-pixel screen gives
        // a shift of -260.
        setTranslationX(-((mWidth-screenWidth)/2));
    }

    //初始化子View.
    private void init(Context context) {

        mContext = context;

        /**
         * 中心放一个头像，圆周上放viewcount个ImageView
         */
        initChildView(viewcount);
    }

    //测量自己的大小，宽度取测量得到的高度
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Both sides take the measured height, so the view is square and (mWidth/2, mHeight/2) is
        // the ring centre.
        mWidth = getMeasuredHeight();
        mHeight = getMeasuredHeight();

        setMeasuredDimension(mWidth, mHeight);
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    /**
     * 初始化子View在圆周上边的位置
     *
     * @param nNum 这一圈放置的子View个数
     * @param angle 相邻子View之间的角度
     */
    public void initChildDraw(int nNum, int angle) {
        if ((isOne && nNum == 6) || (isTwo && nNum == 20) || (isThree && nNum == 18)) {
            //如果是三圈，则第一次初始化之后，不再初始化
            return;
        }
        // onLayout passes 12, 10 and 12, so all three flags end false and the early return never
        // fires for those calls.
        isOne = (nNum == 6);
        isTwo = (nNum == 20);
        isThree = (nNum == 18);

        for (int i = 0; i < nNum; ++i) {
            // Pre-increment moves past the last placed child; the loop stops once the index
            // reaches the child count.
            childIndex++;
            if (childIndex == getChildCount()) { //所有子View都已放置完毕
                break;
            }

            View view = getChildAt(childIndex);


            //圆的参数方程为：x = mRadius * cos(θ) y = mRadius * sin(θ)，这里为方便旋转动画的处理，θ 的方向做了调整。如果要让 ImageView 逆时针运动，θ 角增加，反之θ 减少。
            mX = (int) (mWidth / 2 + mRadius * Math.cos(Math.toRadians(angle * i)));
            // y is subtracted because screen y grows downward; a 1600 square with radius 240 at 90
            // degrees gives the centre (800, 560).
            mY = (int) (mHeight / 2 - mRadius * Math.sin(Math.toRadians(angle * i)));


            view.layout(mX - view.getMeasuredWidth() / 2, mY - view.getMeasuredHeight() / 2, mX + view.getMeasuredWidth() / 2, mY + view.getMeasuredHeight() / 2);
        }
    }

    public void initChildView(int count) {
        Log.i(TAG, "init: ");

        //底图
        count += 1;
        for (int i = 0; i < count; ++i) {

            // The centre view is not added to mScaleImageViewList, so list index i is child i +
            // 1.
            if(i==0){ //the center one
                ImageView childView = new ImageView(getContext());
                childView.setBackground(getResources().getDrawable(R.drawable.icon_head_d));

                addView(childView);
            }else {
                ScaleImageView childView = new ScaleImageView(getContext());
                // Wraps after all 36 drawables; with 34 ring views, a single call never wraps.
                if (drawableIndex > drawableId.length-1 ) {
                    drawableIndex = 0;
                }
                childView.setBackground(getResources().getDrawable(drawableId[drawableIndex]));
                drawableIndex++;
                childView.setEnabled(false);

                // Ring views get a 4dp square size in pixels; the head is added without an
                // explicit size.
                addView(childView, dip2px(4), dip2px(4));

                mScaleImageViewList.add(childView);
            }

        }

    }

    public int dip2px(float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        float screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        float screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;

        // Only a 1080x1920 screen reporting density 1 scales by width/320: 4dp gives (int)13.5 =
        // 13.
        if (screenWidth == 1080 && screenHeight == 1920 && scale == 1) {
            return (int) (dpValue * scale * screenWidth / 320);
        }
        // Adding 0.5 before truncating rounds to nearest: 4dp at density 2.625 is 10.5 and becomes
        // 11.
        return (int) (dpValue * scale + 0.5f);
    }

}
