/*
 * Reacts only to a bottom bar animation ending, by refreshing the bar's scroll state and resetting
 * its layer type; cancel, repeat and start do nothing.
 */
package com.android.browser;

import android.animation.Animator;
import android.view.View;

final class HideAnimatorListener implements Animator.AnimatorListener {
    final BottomBar bottomBar;

    HideAnimatorListener(BottomBar bottomBar) {
        super();
        this.bottomBar = bottomBar;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        bottomBar.onScrollChanged();
        // LAYER_TYPE_NONE releases any offscreen layer the bar used while animating.
        bottomBar.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
