/*
 * Lays out the views of a BaseAdapter as one LinearLayout strip inside a swipe-aware scroll view.
 * Padding centres the first tab, and after layout a chosen tab is scrolled to the middle. Dragging
 * a tab across the scroll axis moves and fades it. Past half its cross size, or on a fast release,
 * it is flung off, and a one-millisecond step then shifts the scroll and animates the gap field
 * that closes the hole. Adapter changes rebuild every child. Overscroll at either end tilts and
 * shifts the two outermost tabs and animates them back when the pull ends.
 */
package com.android.browser;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.ch.browser.view.SwipeScrollView;

public class NavTabScroller extends SwipeScrollView {
	/**
	 * Index 0 applies to the outermost tab and index 1 to its neighbour; each factor scales the
	 * maximum tilt (2 times factor degrees) and the maximum shift (20 times factor pixels).
	 */
	static final float[] tiltFactors = { 2.5f, 0.9f };
	/**
	 * Set by rebuildViews and consumed once in onLayout, because child positions exist only after
	 * layout.
	 */
	private int pendingScrollIndex;
	private boolean pendingScroll;
	private TabStripContainer tabContainer;
	private BaseAdapter adapter;
	/** Scroll animator, cancelled when the views are rebuilt. */
	private ObjectAnimator scrollAnimator;
	/** Animations when an item is being swiped */
	AnimatorSet swipeAnimation;
	/** Velocity used to fling a swiped item away */
	private float flingVelocity;
	SelectionListener selectionListener;
	/** Listener notified once after the next layout */
	private LayoutCompleteListener layoutListener;
	DecelerateInterpolator interpolator;
	/** Current gap caused by dismissing a tab */
	int gap;
	/** Index of the tab being dismissed */
	int pendingIndex;
	/** Current level of scroll, used to apply the scroll effect. */
	int overscroll;

	public NavTabScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NavTabScroller(Context context) {
		super(context);
		init(context);
	}

	public NavTabScroller(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// With factor 1.5 the curve is 1 - (1 - x)^3, so half the range already gives 0.875 of the
		// maximum.
		interpolator = new DecelerateInterpolator(1.5f);
		// A value of -1 means no tab is being dismissed; setGap and draw ignore the gap while it
		// holds.
		pendingIndex = -1;

		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);

		tabContainer = new TabStripContainer(context, this);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabContainer);
		tabContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		setGap(gap);
		// Fling speed in pixels per second scales with density: on a density 2 screen it is 3000,
		// and a release must exceed 1500 to fling.
		flingVelocity = getContext().getResources().getDisplayMetrics().density * 1500f;
	}

	/**
	 * @return current scroll position
	 */
	protected final int getScrollOffset() {
		// The inherited horizontal flag picks which scroll coordinate is the strip's axis.
		return horizontal ? mScrollX : mScrollY;
	}

	/**
	 * Scrolls to the specified position along the scrolling axis
	 */
	protected final void scrollToOffset(int offset) {
		scrollTo(horizontal ? offset : 0, horizontal ? 0 : offset);
	}

	protected final NavTab getTabAt(int index) {
		// The cast requires every adapter view to be a NavTab.
		return (NavTab) tabContainer.getChildAt(index);
	}
	
	/**
	 * @return true if the orientation used for tab strip is horizontal
	 */
	protected final boolean isHorizontal() {
		return horizontal;
	}

	@Override
	public final void setOrientation(int orientation) {
		// The container wraps its content along the scroll axis and fills the parent across it.
		tabContainer.setOrientation(orientation);
		if (orientation == LinearLayout.HORIZONTAL) {
			tabContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
		} else {
			tabContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
		}
		super.setOrientation(orientation);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// onMeasure reads the adapter, so setAdapter must run before the first measure.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Center tabs by reading the size of the first element
		if (adapter.getCount() > 0) {
			View tab = tabContainer.getChildAt(0);

			if (horizontal) {
				// Example: view width 800 and tab width 400 give padding (800 - 400) / 2 + 2 = 202
				// on each side, so the first and last tabs can reach the centre.
				int rem = (getMeasuredWidth() - tab.getMeasuredWidth()) / 2 + 2;
				tabContainer.setPadding(rem, 0, rem, 0);
			} else {
				int rem = (getMeasuredHeight() - tab.getMeasuredHeight()) / 2 + 2;
				tabContainer.setPadding(0, rem, 0, rem);
			}
		}
	}

	public final void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	public final void setLayoutListener(LayoutCompleteListener layoutListener) {
		this.layoutListener = layoutListener;
	}

	protected final void setAdapter(BaseAdapter adapter, int selectedIndex) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(new AdapterDataObserver(this));
		rebuildViews(selectedIndex);
	}

	protected final void handleDataChanged() {
		rebuildViews(-1);
	}

	final void rebuildViews(int selectedIndex) {
		// Captured before the children are removed, so the old position can be restored when no
		// selection is requested.
		int scrollOffset = getScrollOffset();

		if (scrollAnimator != null) {
			scrollAnimator.cancel();
		}

		tabContainer.removeAllViews();

		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null as convertView makes the adapter create a fresh view for every item.
			View tab = adapter.getView(i, null, tabContainer);
			LinearLayout.LayoutParams layoutParams;

			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = horizontal ? Gravity.CENTER_VERTICAL : Gravity.CENTER_HORIZONTAL;

			tabContainer.addView(tab, layoutParams);
			// While a dismissal is pending, the current gap shift is applied again to the rebuilt
			// views.
			if (pendingIndex >= 0) {
				applyGap(tab, i);
			}
		}

		if (selectedIndex >= 0) {
			// Clamps to the last item: 7 with 5 items becomes 4. An empty adapter yields -1, which
			// onLayout skips.
			selectedIndex = Math.min(adapter.getCount() - 1, selectedIndex);
			pendingScroll = true;
			pendingScrollIndex = selectedIndex;
			this.requestLayout();
		} else {
			// Without a selection, the view stays at the offset captured before the rebuild.
			scrollToOffset(scrollOffset);
		}
	}

	protected final void stopScroll() {
		scroller.forceFinished(true);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (pendingScroll) {
			// Any running fling is stopped so it cannot move the scroll away from the centred tab.
			scroller.forceFinished(true);
			int index = pendingScrollIndex;
			if (index >= 0) {
				View selectedView = tabContainer.getChildAt(index);
				if (selectedView != null) {
					int destX = 0;
					int destY = 0;
					if (horizontal) {
						int tabLeft = selectedView.getLeft();
						int tabRight = selectedView.getRight();
						// Centres the tab: a tab spanning 202..602 in an 800-wide view gives (804
						// - 800) / 2 = 2.
						destX = ((tabLeft + tabRight) - getWidth()) / 2;
					} else {
						int tabTop = selectedView.getTop();
						int tabBottom = selectedView.getBottom();
						destY = ((tabTop + tabBottom) - getHeight()) / 2;
					}
					if (destX != mScrollX || destY != mScrollY) {
						scrollTo(destX, destY);
					}
				}
			}
			pendingScroll = false;
		}
		// The layout listener fires only once and is cleared afterwards.
		if (layoutListener != null) {
			layoutListener.onLayoutComplete();
			layoutListener = null;
		}
	}

	protected final void dismissView(View view) {
		if (view != null) {
			// A negative velocity flings the tab towards the negative side of the cross axis.
			animateSwipe(view, -flingVelocity);
		}
	}

	/**
	 * Performs the fling animation on the tab. Actually, multiple animations are performed at the
	 * same time: the tab is "dragged" away, scroll position is recentered and the gap in the list
	 * is kept.
	 */
	private void animateSwipe(View view, float velocity) {
		// A horizontal strip is swiped vertically and a vertical strip horizontally, so the start
		// offset is read from the cross-axis translation.
		float fromOffset = horizontal ? view.getTranslationY() : view.getTranslationX();
		animateSwipeFrom(view, velocity, fromOffset);
	}

	private void animateSwipeFrom(View view, float velocity, float fromOffset) {
		if (view == null) return;

		// Only one swipe animation runs at a time; requests made during it are dropped.
		if (swipeAnimation != null) {
			// An animation is already in progress
			return;
		}

		int index = tabContainer.indexOfChild(view);
		int toOffset;

		if (velocity < 0) {
			toOffset = horizontal ? -getHeight() : -getWidth();
		} else {
			toOffset = horizontal ? getHeight() : getWidth();
		}

		// Proportional duration
		long duration = (long) (1000 * Math.abs(toOffset - fromOffset) / Math.abs(velocity));

		int width = (horizontal) ? view.getWidth() : view.getHeight();
		int viewPos = (horizontal) ? view.getLeft() + view.getWidth() / 2 : view.getTop() + view.getHeight() / 2;
		int scrollPos = (horizontal) ? getScrollX() + getWidth() / 2 : getScrollY() + getHeight() / 2;
		int scrollDelta = 0;
		int gapDelta = 0;
		int newPendingIndex = -1;
		// Example: width 400, scroll centre 1000 and tab centre 500 puts the tab on the left, so
		// scrollDelta = -(1000 - 500 - 400) = -100, and earlier tabs shift forward by the tab's
		// width.
		if (viewPos < scrollPos - width / 2) {
			// View is on the left
			scrollDelta = -(scrollPos - viewPos - width);
			if (index > 0) {
				// If this view is being scrolled/removed, move next/previous ones back
				gapDelta = width;
			}
			newPendingIndex = index;
		} else if (viewPos > scrollPos + width / 2) {
			// View is on the right
			scrollDelta = -(scrollPos + width - viewPos);
			if (index < adapter.getCount() - 1) {
				gapDelta = -width;
			}
		} else {
			// View is what's in the middle
			scrollDelta = -(scrollPos - viewPos);
			if (index < adapter.getCount() - 1) {
				gapDelta = -width;
			} else {
				// Removing the centred last tab leaves nothing to shift in, so the scroll moves
				// back one more width instead.
				scrollDelta -= width;
			}
		}
		// Set before the gap animation starts, because setGap ignores values while pendingIndex is
		// -1.
		pendingIndex = index;

		ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(view, horizontal ? View.TRANSLATION_Y
				: View.TRANSLATION_X, fromOffset, toOffset);
		ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, computeAlpha(view,
				fromOffset), computeAlpha(view, toOffset));
		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(moveAnimator, fadeAnimator);
		animSet.setDuration(duration);

		// The set stays non-null while it runs, and setSwipeOffset, settle and onSwipeRelease all
		// check it.
		swipeAnimation = new AnimatorSet();

		ObjectAnimator scrollAnim = null;
		ObjectAnimator gapAnim = null;
		if (scrollDelta != 0) {
			if (horizontal) {
				scrollAnim = ObjectAnimator.ofInt(this, "scrollX", getScrollX(), getScrollX()
						+ scrollDelta);
			} else {
				scrollAnim = ObjectAnimator.ofInt(this, "scrollY", getScrollY(), getScrollY()
						+ scrollDelta);
			}
		}

		if (gapDelta != 0) {
			// The "gap" property is driven by reflection through getGap and setGap, so those
			// public methods must keep their names.
			gapAnim = ObjectAnimator.ofInt(this, "gap", 0, gapDelta);
		}

		// The scroll and gap jumps are sequenced after the fling and last 1 ms, so the strip
		// closes up in one step once the tab is gone.
		if (scrollAnim != null) {
			if (gapAnim != null) {
				AnimatorSet gapScrollAnim = new AnimatorSet();
				gapScrollAnim.playTogether(scrollAnim, gapAnim);
				gapScrollAnim.setDuration(1L);
				swipeAnimation.playSequentially(animSet, gapScrollAnim);
			} else {
				scrollAnim.setDuration(1L);
				swipeAnimation.playSequentially(animSet, scrollAnim);
			}
		} else if (gapAnim != null) {
			gapAnim.setDuration(1L);
			swipeAnimation.playSequentially(animSet, gapAnim);
		}

		// The listener receives the dismissed index and, only for a left-side tab, that index as
		// the new pending index.
		swipeAnimation.addListener(new SwipeAnimationListener(this, index, newPendingIndex));
		swipeAnimation.start();
	}

	public final int getGap() {
		return gap;
	}

	public final void setGap(int gap) {
		if (pendingIndex != -1) {
			// postInvalidate triggers draw, which pushes the new gap into the children's
			// translations.
			this.gap = gap;
			postInvalidate();
		}
	}

	private void applyGap(View tab, int position) {
		// A negative gap moves tabs after the pending index and a positive gap moves tabs before
		// it; the dismissed tab itself is never shifted.
		if ((gap < 0 && position > pendingIndex) || (gap > 0 && position < pendingIndex)) {
			if (horizontal) {
				tab.setTranslationX(gap);
			} else {
				tab.setTranslationY(gap);
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// The gap is applied again before every draw so each animated value reaches the children.
		if (pendingIndex >= 0) {
			for (int i = 0; i < tabContainer.getChildCount(); i++) {
				View tab = tabContainer.getChildAt(i);
				applyGap(tab, i);
			}
		}
		super.draw(canvas);
	}

	@Override
	protected final View findChildAt(int x, int y) {
		// Converts touch coordinates into content coordinates, the space of the children's bounds.
		x += mScrollX;
		y += mScrollY;
		// Scans from last to first so the child drawn on top wins where bounds overlap.
		for (int i = tabContainer.getChildCount() - 1; i >= 0; i--) {
			View child = tabContainer.getChildAt(i);
			if (child.getVisibility() == View.VISIBLE) {
				if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop()
						&& y < child.getBottom()) {
					return child;
				}
			}
		}

		return null;
	}

	@Override
	protected final void setSwipeOffset(View view, float offset) {
		// Finger movement is ignored while a swipe animation runs.
		if (view != null && swipeAnimation == null) {
			setViewOffset(view, offset);
		}
	}

	@Override
	protected final void settle(View view) {
		if (swipeAnimation != null || !swiping) {
			return;
		}

		if (view != null) {
			float pos = horizontal ? view.getTranslationY() : view.getTranslationX();

			// Example: a tab 300 high dragged by 160 exceeds 150, so it is flung off in the drag's
			// direction; at 140 it snaps back.
			if (Math.abs(pos) > (horizontal ? view.getHeight() : view.getWidth()) / 2) {
				animateSwipeFrom(view, Math.signum(pos) * flingVelocity, pos);
			} else {
				setViewOffset(view, 0f);
			}
		}
	}

	@Override
	protected final void onSwipeRelease(View view, float velocity) {
		if (view != null) {
			// A release counts as a fling above half the fling velocity, 1500 px/s on a density 2
			// screen.
			if (swipeAnimation == null && Math.abs(velocity) > flingVelocity / 2) {
				animateSwipe(view, velocity);
			} else {
				setViewOffset(view, 0f);
			}
		}
	}

	/**
	 * Set a pixel offset of a view along the swipe axis. This method also makes sure that alpha of
	 * a view is modulated to match its visibility.
	 */
	private void setViewOffset(View view, float pos) {
		view.setAlpha(computeAlpha(view, pos));
		if (horizontal) {
			view.setTranslationY(pos);
		} else {
			view.setTranslationX(pos);
		}
	}

	/**
	 * Computes alpha of a view given its position
	 */
	private float computeAlpha(View view, float pos) {
		// Alpha falls linearly with the cross-axis offset: 150 pixels on a 300-high tab gives 0.5.
		return 1f - Math.abs(pos) / (horizontal ? view.getHeight() : view.getWidth());
	}

	private static float interpolate(DecelerateInterpolator interpolator, float input, float max,
			float range) {
		// The input is scaled to a fraction of range, passed through the decelerate curve, then
		// multiplied by max.
		return 0f + interpolator.getInterpolation(input / range) * max;
	}

	@Override
	protected final void applyScrollEffect(int scrolledBy) {
		if (scrolledBy != 0 || overscroll != 0) {

			// A zero step while overscroll remains means the pull has ended, so the tilted tabs
			// animate back to rest over 100 ms.
			if (scrolledBy == 0 && overscroll != 0) {
				// Animate offsets back to 0
				for (int i = 0; i < 2; i++) {
					// Negative overscroll affects the first two tabs and positive overscroll the
					// last two; a missing child ends the loop.
					View tab = tabContainer.getChildAt(overscroll < 0 ? i : tabContainer
							.getChildCount() - 1 - i);
					if (tab == null) {
						break;
					}

					ObjectAnimator offsetProperty = ObjectAnimator.ofFloat(tab, horizontal ? "translationX" : "translationY",
							horizontal ? tab.getTranslationX() : tab.getTranslationY(), 0f);

					ObjectAnimator rotProperty = ObjectAnimator.ofFloat(tab, horizontal ? "rotationY" : "rotationX",
							horizontal ? tab.getRotationY() : tab.getRotationX(), 0f);
					AnimatorSet set = new AnimatorSet();
					set.playTogether(offsetProperty, rotProperty);
					set.setDuration(100L);
					set.start();
				}

				overscroll = 0;
			} else {
				overscroll += scrolledBy;
			}

			int maxDist = (horizontal) ? getWidth() : getHeight();
			int scrollAbs = Math.abs(overscroll);
			// Overscroll at the start gives sign 1 and overscroll at the end gives -1, so the tabs
			// shift away from the edge being pulled.
			int sign = overscroll <= 0 ? 1 : -1;

			for (int i = 0; i < 2; i++) {
				View tab = tabContainer.getChildAt(overscroll < 0 ? i : tabContainer
						.getChildCount() - 1 - i);
				if (tab == null) {
					break;
				}

				float tiltFactor = tiltFactors[i];

				// Example: overscroll 400 in an 800-wide view gives fraction 0.5 and curve 0.875;
				// tab 0 (factor 2.5) tilts 4.375 degrees and shifts 43 pixels.
				float rot = -sign
						* interpolate(interpolator, scrollAbs, 2f * tiltFactor, maxDist);
				int offset = (int) interpolate(interpolator, scrollAbs, 20 * tiltFactor, maxDist)
						* sign;
				if (horizontal) {
					tab.setTranslationX(offset);
				} else {
					tab.setTranslationY(offset);
				}
				// Horizontal strips rotate about the Y axis with the sign flipped, and vertical
				// strips about the X axis.
				if (horizontal) {
					tab.setRotationY(-rot);
				} else {
					tab.setRotationX(rot);
				}
			}
		}
	}

}
