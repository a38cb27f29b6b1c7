package cn.obretro.yaoji.look;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of swipe cards filled by a CardAdapter. Three card views are reused: the top one shows
 * the current index and the two below it, smaller and lower, show the next ones. A card dragged
 * sideways past a quarter of the width, or flung, leaves the stack: to the left is type 0 (skip),
 * to the right type 1 (follow). delItem(type) throws the top card the same way.
 */
public class CardSlidePanel extends FrameLayout {
    private static final int VIEW_COUNT = 3;
    /**
     * Card views from the top one down.
     */
    private List<View> viewList = new ArrayList<>();
    private CardAdapter adapter;
    private CardSwitchListener cardSwitchListener;
    private int showIndex = 0;//顶部卡片的位置
    private int shownIndex = -1;//上次通过onShow报告的位置
    private boolean animating;
    private float downX, downY;
    private VelocityTracker velocityTracker;
    private int touchSlop, flingVelocity, yOffset;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSlidePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        flingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
        yOffset = (int) (10 * getResources().getDisplayMetrics().density);
    }

    public void setCardSwitchListener(CardSwitchListener cardSwitchListener) {
        this.cardSwitchListener = cardSwitchListener;
    }

    public void setAdapter(CardAdapter adapter) {
        this.adapter = adapter;
        adapter.setPanel(this);
        removeAllViews();
        viewList.clear();
        showIndex = 0;
        shownIndex = -1;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < VIEW_COUNT; i++) {
            View card = inflater.inflate(adapter.getLayoutId(), this, false);
            // The bottom margin leaves room for the lower cards to show under the top one.
            ((LayoutParams) card.getLayoutParams()).bottomMargin += yOffset * (VIEW_COUNT - 1);
            viewList.add(card);
            addView(card, 0);
        }
        refresh();
    }

    /**
     * Re-binds the cards from the current index on and reports a new top card.
     */
    void refresh() {
        for (int i = 0; i < viewList.size(); i++) {
            bindCard(viewList.get(i), showIndex + i);
        }
        applyStack();
        reportShow();
    }

    /**
     * Throws the top card out: 0 to the left, 1 to the right.
     */
    public void delItem(int type) {
        if (canDrag()) {
            moveTop((type == 1 ? 1.5f : -1.5f) * getWidth(), 0, type);
        }
    }

    private void bindCard(View card, int index) {
        if (index < adapter.getCount()) {
            card.setVisibility(VISIBLE);
            adapter.bindView(card, index);
        } else {
            card.setVisibility(INVISIBLE);
        }
    }

    private void applyStack() {
        for (int i = 0; i < viewList.size(); i++) {
            View card = viewList.get(i);
            float scale = 1 - 0.05f * i;
            // Scaled from the bottom edge, each lower card shows yOffset more below the one above.
            card.setPivotX(card.getWidth() / 2f);
            card.setPivotY(card.getHeight());
            card.setScaleX(scale);
            card.setScaleY(scale);
            if (i > 0) {
                card.setTranslationY(yOffset * i);
            }
        }
    }

    private void reportShow() {
        if (showIndex < adapter.getCount() && showIndex != shownIndex) {
            shownIndex = showIndex;
            if (cardSwitchListener != null) {
                cardSwitchListener.onShow(showIndex);
            }
        }
    }

    private boolean canDrag() {
        return adapter != null && !animating && showIndex < adapter.getCount();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter != null) {
            applyStack();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // A sideways move past the touch slop takes the gesture from the card's own views.
                float dx = Math.abs(ev.getX() - downX);
                return canDrag() && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        View top = viewList.get(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                top.setTranslationX(ev.getX() - downX);
                top.setTranslationY(ev.getY() - downY);
                dispatchMove();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float vx = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                float dx = top.getTranslationX();
                boolean out = Math.abs(dx) > getWidth() / 4f || (Math.abs(vx) > flingVelocity && vx * dx > 0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && out) {
                    moveTop((dx > 0 ? 1.5f : -1.5f) * getWidth(), top.getTranslationY(), dx > 0 ? 1 : 0);
                } else {
                    moveTop(0, 0, -1);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Animates the top card to the given offset. Type 0 or 1 then takes it off the stack; type -1
     * means it went back to its place.
     */
    private void moveTop(float toX, float toY, final int type) {
        animating = true;
        final View top = viewList.get(0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(top,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, toX),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, toY));
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dispatchMove();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (type == -1) {
                    if (cardSwitchListener != null) {
                        cardSwitchListener.onCardMove(-1, viewList.get(1), top);
                    }
                } else {
                    vanish(type);
                }
            }
        });
        animator.start();
    }

    private void dispatchMove() {
        if (cardSwitchListener != null && getWidth() > 0) {
            cardSwitchListener.onCardMove(viewList.get(0).getTranslationX() / getWidth(), viewList.get(1), viewList.get(0));
        }
    }

    /**
     * The thrown card becomes the bottom one and shows the index after the others.
     */
    private void vanish(int type) {
        View top = viewList.remove(0);
        top.setTranslationX(0);
        top.setTranslationY(0);
        viewList.add(top);
        // The card that moves up to the top drops the lower cards' offset.
        viewList.get(0).setTranslationY(0);
        for (int i = viewList.size() - 2; i >= 0; i--) {
            viewList.get(i).bringToFront();
        }
        int index = showIndex;
        showIndex++;
        bindCard(top, showIndex + viewList.size() - 1);
        applyStack();
        if (cardSwitchListener != null) {
            cardSwitchListener.onCardVanish(index, type);
        }
        reportShow();
    }

    public interface CardSwitchListener {
        /**
         * The card at index is now on top.
         */
        void onShow(int index);

        /**
         * The card at index left the stack, to the left (type 0) or to the right (type 1).
         */
        void onCardVanish(int index, int type);

        /**
         * The top card moved. offset is its shift as a share of the panel width, negative to the
         * left, and -1 once it is back in place. nextView is the card below it.
         */
        void onCardMove(float offset, View nextView, View topView);
    }
}
