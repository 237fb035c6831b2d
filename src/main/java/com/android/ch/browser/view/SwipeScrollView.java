/*
 * Scrolls a single child along one axis and, when a touch moves mainly across that axis over an
 * item, hands the gesture to the subclass as a swipe of that item. A touch first passes through
 * onInterceptTouchEvent, which records the down point with down and lets decide commit to
 * scrolling or swiping once the slop is passed. onTouchEvent then scrolls with scrollBy, which
 * scrollTo clamps against maxScroll, or passes swipe offsets to setSwipeOffset. On release the
 * velocity tracker chooses between a fling, run by the shared OverScroller and stepped in
 * computeScroll, and the subclass's onSwipeRelease or settle. The scrolling and swiping flags, the
 * down point and swipeView are shared state; they are reset at each down and at each up or cancel.
 */
package com.android.ch.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * Scrolls its one child along an axis, horizontal by default, and lets the user drag the child's
 * items across that axis. A subclass finds the item under a touch, moves it as it is dragged, and
 * settles or flings it when released; scrolling past either end is reported to it as it goes.
 */
public abstract class SwipeScrollView extends FrameLayout {
    /**
     * True scrolls along x and swipes along y; false swaps the two axes. Measuring, clamping and
     * every touch step read it, so changing it during a gesture would mix the axes.
     */
    protected boolean horizontal = true;
    /**
     * Runs flings after a scroll is released; computeScroll steps it, and decide stops it when a
     * new scroll begins.
     */
    protected OverScroller scroller;
    /** Whether an item is being dragged across the axis. */
    protected boolean swiping;
    /**
     * Set by decide once the touch has moved along the axis past the slop; cleared at each down
     * and at each up or cancel.
     */
    private boolean scrolling;
    private float downX;
    private float downY;
    /**
     * Axis coordinate at the previous scroll step, so each move scrolls only by the distance since
     * the last event rather than since the down.
     */
    private float lastMotion;
    /**
     * Item under the down point, as found by the subclass; while it is null, a move across the
     * axis never starts a swipe.
     */
    private View swipeView;
    /**
     * Obtained on the first event that reaches onTouchEvent and recycled at up or cancel, so each
     * gesture gets a new tracker.
     */
    private VelocityTracker velocityTracker;
    /**
     * Distance in pixels a touch must travel before decide commits to either scrolling or swiping.
     */
    private final int touchSlop;
    /**
     * A release speed equal to or below this settles the item or ends the scroll without a fling,
     * because both checks use a strict greater-than.
     */
    private final int minimumVelocity;
    private final int maximumVelocity;

    public SwipeScrollView(Context context) {
        this(context, null);
    }

    public SwipeScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Any value other than LinearLayout.HORIZONTAL makes the view vertical; a new layout is
     * requested because onMeasure measures the child differently on each axis.
     */
    public void setOrientation(int orientation) {
        horizontal = orientation == LinearLayout.HORIZONTAL;
        requestLayout();
    }

    /** The item at a point of the view, or null. */
    protected abstract View findChildAt(int x, int y);

    /** Moves a dragged item by offset across the axis. */
    protected abstract void setSwipeOffset(View view, float offset);

    /** A dragged item was let go slowly. */
    protected abstract void settle(View view);

    /** A dragged item was let go with the given speed across the axis. */
    protected abstract void onSwipeRelease(View view, float velocity);

    /** The content was pulled past an end by scrolledBy pixels; 0 when it is let go. */
    protected abstract void applyScrollEffect(int scrolledBy);

    /**
     * The child is measured unbounded along the scroll axis and at exactly this view's size across
     * it, so it can be longer than the view and leave maxScroll something to scroll. With no
     * child, the default measurement stands.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (horizontal) {
            child.measure(unspecified, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        } else {
            child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), unspecified);
        }
    }

    /**
     * The farthest scroll offset is the child's length minus the view's length along the axis,
     * never below 0. For example, a 1500 px wide child in a 1080 px view gives 420, and a child
     * narrower than the view gives 0.
     */
    private int maxScroll() {
        if (getChildCount() == 0) {
            return 0;
        }
        View child = getChildAt(0);
        return Math.max(0, horizontal ? child.getMeasuredWidth() - getWidth() : child.getMeasuredHeight() - getHeight());
    }

    /**
     * Every scroll, including scrollBy and each fling step, passes through here: the axis
     * coordinate is clamped to 0..maxScroll and the other coordinate is pinned to 0. For example,
     * horizontal with a max of 420, scrollTo(500, 30) lands on (420, 0).
     */
    @Override
    public void scrollTo(int x, int y) {
        int max = maxScroll();
        super.scrollTo(horizontal ? Math.max(0, Math.min(max, x)) : 0, horizontal ? 0 : Math.max(0, Math.min(max, y)));
    }

    /**
     * Called while drawing; while a fling is running it jumps to the scroller's current position
     * and asks for another frame, so the fling advances one step per frame.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    /**
     * A down is never intercepted, so children still receive taps. A move is taken over as soon as
     * decide commits, and the rest of the gesture then goes to this view's onTouchEvent. An up or
     * cancel is intercepted only if a gesture is already under way.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            down(ev);
            return false;
        case MotionEvent.ACTION_MOVE:
            return decide(ev);
        default:
            return scrolling || swiping;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            down(ev);
            velocityTracker.addMovement(ev);
            return true;
        case MotionEvent.ACTION_MOVE:
            // Covers moves that arrive here before any interception has decided, such as when no
            // child took the down.
            if (!scrolling && !swiping) {
                decide(ev);
            }
            float along = horizontal ? ev.getX() : ev.getY();
            if (scrolling) {
                // A finger moving toward smaller coordinates gives a positive delta, which scrolls
                // the content forward. For example, lastMotion 300 and along 280 give a delta of
                // 20; the int cast drops fractions.
                int delta = (int) (lastMotion - along);
                int before = horizontal ? getScrollX() : getScrollY();
                scrollBy(horizontal ? delta : 0, horizontal ? 0 : delta);
                int after = horizontal ? getScrollX() : getScrollY();
                // When clamping absorbs part of the move, the part that was not applied is
                // reported as overscroll. For example, with a max of 420, a scroll of 415 and a
                // delta of 20, the view moves only 5, so 15 is reported.
                if (after - before != delta) {
                    applyScrollEffect(delta - (after - before));
                }
                lastMotion = along;
            } else if (swiping) {
                // The offset is measured from the down point across the axis, so it is the total
                // drag rather than the step since the last move.
                setSwipeOffset(swipeView, horizontal ? ev.getY() - downY : ev.getX() - downX);
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Velocity in pixels per second, capped at the platform's maximum fling speed.
            velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
            if (swiping) {
                // A swipe's speed is read on the cross axis, the direction in which items are
                // dragged.
                float velocity = horizontal ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity();
                if (Math.abs(velocity) > minimumVelocity) {
                    onSwipeRelease(swipeView, velocity);
                } else {
                    settle(swipeView);
                }
            } else if (scrolling) {
                // The overscroll effect is released before any fling starts.
                applyScrollEffect(0);
                // Negated because content scrolls opposite to the finger: a leftward flick, which
                // has a negative x velocity, flings toward larger scroll offsets.
                int velocity = (int) -(horizontal ? velocityTracker.getXVelocity() : velocityTracker.getYVelocity());
                if (Math.abs(velocity) > minimumVelocity) {
                    // The fling is bounded to 0..maxScroll on the scroll axis and to 0..0 on the
                    // other axis.
                    scroller.fling(getScrollX(), getScrollY(), horizontal ? velocity : 0, horizontal ? 0 : velocity,
                            0, horizontal ? maxScroll() : 0, 0, horizontal ? 0 : maxScroll());
                    postInvalidateOnAnimation();
                }
            }
            // Gesture state is cleared whichever branch ran, so the next down starts with nothing
            // left over.
            scrolling = false;
            swiping = false;
            swipeView = null;
            velocityTracker.recycle();
            velocityTracker = null;
            return true;
        default:
            return true;
        }
    }

    /**
     * A fling that is still running is left alone here; it is stopped only when decide starts a
     * new scroll.
     */
    private void down(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        lastMotion = horizontal ? downX : downY;
        scrolling = false;
        swiping = false;
        swipeView = findChildAt((int) downX, (int) downY);
    }

    /** Starts scrolling or swiping once the touch has moved past the slop. */
    private boolean decide(MotionEvent ev) {
        // Movement along the axis wins ties: with a slop of 16, a move of 20 along and 20 across
        // starts scrolling. A swipe needs the cross move to pass the slop and an item to lie under
        // the down point.
        float along = Math.abs(horizontal ? ev.getX() - downX : ev.getY() - downY);
        float across = Math.abs(horizontal ? ev.getY() - downY : ev.getX() - downX);
        if (along > touchSlop && along >= across) {
            scrolling = true;
            scroller.forceFinished(true);
            // lastMotion is reset to the commit point, so the slop distance already travelled is
            // not applied as a jump.
            lastMotion = horizontal ? ev.getX() : ev.getY();
        } else if (across > touchSlop && swipeView != null) {
            swiping = true;
        }
        return scrolling || swiping;
    }
}
