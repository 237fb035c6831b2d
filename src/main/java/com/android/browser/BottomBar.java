/*
 * A bottom toolbar that inflates its button row, gives each button a small listener holding a
 * reference back to this bar, and adds itself to the given content frame. Two flags, mHidden and
 * fullScreen, force the bar GONE. mShowing records whether the last animation slid the bar into
 * view. show and hide move the bar by the inner container's height through translationY, and each
 * cancels the running animator before starting its own, so only one animator is active at a time.
 */
package com.android.browser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mediatek.xlog.Xlog;

public class BottomBar extends LinearLayout {
    private static final String LOGTAG = "BottomBar";
    private FrameLayout contentFrame;
    BrowserController controller;
    BaseUi uiController;
    TabControl tabControl;
    private Context mContext;
    private BrowserSettings settings;
    private Animator animator;
    private boolean fullScreen;
    private boolean mHidden;
    /**
     * True once show has started a slide-in, false after hide or a forced GONE. onScrollChanged
     * reads it to decide whether to park the bar offscreen.
     */
    private boolean mShowing;

    protected LinearLayout container;
    protected ImageView backButton;
    protected ImageView forwardButton;
    protected ImageView tabsButton;
    protected ImageView bookmarksButton;
    protected TextView tabCountView;
    protected ImageView homeButton;
    protected ImageView setButton;

    private Animator.AnimatorListener animatorListener =
    new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Acts only if the ending animator is still the current one, then clears the field and
            // sets the bar GONE. Only hide attaches this listener.
            if (animator == animation) {
                animator = null;
                setVisibility(View.GONE);
            }
        }
    };    
    public BottomBar(Context context,BrowserController controller,
            BaseUi ui, TabControl tabControl,
            FrameLayout contentView) {
        super(context, null);
        mContext = context;
        this.controller = controller;
        this.uiController = ui;
        this.tabControl = tabControl;
        contentFrame = contentView;
        settings = BrowserSettings.getInstance();

        // The layout must exist before attachToContent runs, because the show call inside it reads
        // the container's height.
        initLayout(context);
        attachToContent();
    }

    private void initLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.bottom_bar, this);

        container = (LinearLayout) findViewById(R.id.bottombar);
        backButton = (ImageView) findViewById(R.id.backbottom);
        forwardButton = (ImageView) findViewById(R.id.forward);
        tabsButton = (ImageView) findViewById(R.id.tabs);
        bookmarksButton = (ImageView) findViewById(R.id.bookmarks);
        tabCountView = (TextView) findViewById(R.id.tabcount);
        homeButton = (ImageView) findViewById(R.id.homepageicon);
        setButton = (ImageView) findViewById(R.id.seticon);

        backButton.setImageDrawable(controller.getActivity().getResources().getDrawable(R.drawable.low_ic_back_selector));
        
        backButton.setOnClickListener(new BackClickListener(this));
        backButton.setOnLongClickListener (new BackLongClickListener(this));

        forwardButton.setOnClickListener(new ForwardClickListener(this)); 
        forwardButton.setOnLongClickListener(new ForwardLongClickListener(this));       

        tabsButton.setOnClickListener(new TabsClickListener(this));    
        tabsButton.setOnLongClickListener(new TabsLongClickListener(this));  
        
        bookmarksButton.setOnClickListener(new BookmarksClickListener(this));  
        bookmarksButton.setOnLongClickListener(new BookmarksLongClickListener(this));  

        // Sets the count once here; the TabCountListener registered next keeps the text current.
        tabCountView.setText(Integer.toString(controller.getTabControl()
                .getTabCount()));
        tabControl.registerTabCountObserver(new TabCountListener(this));

        homeButton.setOnClickListener(new HomeClickListener(this));   
        homeButton.setOnLongClickListener(new HomeLongClickListener(this));
          
        setButton.setOnClickListener(new SetClickListener(this));
        setButton.setOnLongClickListener(new SetLongClickListener(this));
  
    }
    
    private void attachToContent() {
        // A view can have only one parent, so any earlier parent is removed first; otherwise
        // addView on contentFrame would throw.
        ViewGroup parent = (ViewGroup) getParent();
        show();
        if (parent != null) {
            parent.removeView(this);
        }
        contentFrame.addView(this, createLayoutParams());
        // reset the bottom margin of contentFrame
        RelativeLayout.LayoutParams lp =
                (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
        if (lp.bottomMargin != 0) {
            lp.bottomMargin = 0;
            contentFrame.setLayoutParams(lp);
        }
    }
    
    /**
     * Sets whether or not the bottom bar is in full-screen mode.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        // Changes visibility at once, without animation. The flag also makes show keep the bar
        // GONE and sends hide down its forced branch.
        if(fullScreen) {
            setVisibility(View.GONE);
        }
        else {
            setVisibility(View.VISIBLE);
        }
    }
    /**
     * Set hidden state of the bottom bar.
     */
    public void setHidden(boolean hide) {
        mHidden = hide;
        if (hide) {
            setVisibility(View.GONE);
        }
        else {
            setVisibility(View.VISIBLE);    
        }
    }
    
    void applyAnimationTiming(Animator animator) {
        final int duration = mContext.getResources().getInteger(
                R.integer.titlebar_animation_duration);
        animator.setInterpolator(new DecelerateInterpolator(2.5f));
        animator.setDuration(duration);
    }
    
    void show() {
        cancelAnimation();
        // Either flag overrides any show request: the bar stays GONE and is marked as not showing.
        if (mHidden || fullScreen) {
            setVisibility(View.GONE);
            mShowing = false;
            return;
        }
        // Slides up by one container height from the current offset; for example, translationY 120
        // with a 120-pixel container animates from 120 to 0. Calling show again while already
        // showing does nothing.
        if (!mShowing) {
            setVisibility(View.VISIBLE);
            int endHeight = getVisibleHeight();
            float startPos = getTranslationY();
            Xlog.i(LOGTAG, "bottombar show(): visibleHeight: " + endHeight +
                    " show(): startPos: " + startPos);
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            animator = ObjectAnimator.ofFloat(this, "translationY", startPos,
                    startPos - endHeight);
            applyAnimationTiming(animator);
            animator.start();
            mShowing = true;            
        }
    }    
    
    void hide() {
        Xlog.i(LOGTAG, "bottom bar hide(), showing: " + mShowing);
        // Both branches slide down by one container height, for example from 0 to 120 with a
        // 120-pixel container, and attach animatorListener. This branch also sets GONE at once.
        if (mHidden || fullScreen) {
            cancelAnimation();
            int endHeight = getVisibleHeight();
            float startPos = getTranslationY();
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            animator = ObjectAnimator.ofFloat(this, "translationY", startPos, 
                    startPos + endHeight);
            animator.addListener(animatorListener);
            applyAnimationTiming(animator);
            animator.start();
            // always set to GONE
            setVisibility(View.GONE);
            mShowing = false;
            return;
        }
        // In the normal branch the bar stays VISIBLE during the slide, and animatorListener turns
        // it GONE when the slide ends.
        setVisibility(View.VISIBLE);
        cancelAnimation();
        int endHeight = getVisibleHeight();
        float startPos = getTranslationY();
        Xlog.i(LOGTAG, "hide(): visibleHeight: " + endHeight);
        Xlog.i(LOGTAG, "hide(): startPos: " + startPos);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animator = ObjectAnimator.ofFloat(this, "translationY", startPos, 
                startPos + endHeight);
        animator.addListener(animatorListener);
        applyAnimationTiming(animator);
        animator.start();
        mShowing = false;
    }
    
    boolean isShowing() {
        return mShowing;
    }
    
    void cancelAnimation() {
        // Nulling the field after cancel means later calls and animatorListener never treat the
        // canceled animator as current.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
    private int getVisibleHeight() {
        // The slide distance is the inner container's height, not this view's. Before the first
        // layout it is 0, so a slide then moves nothing.
        return container.getHeight();
    }    
    
    private MarginLayoutParams createLayoutParams() {
        FrameLayout.LayoutParams lp
                = new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;        
        return lp;
    }

    public void onScrollChanged() {
        // While not showing, the bar is held one container height down. That is the offset the
        // next show slides up from.
        if(!mShowing) {
            setTranslationY(getVisibleHeight());
        }
    }

    public void setButtonsEnabled(boolean canGoBack, boolean canGoForward) {
        backButton.setEnabled(canGoBack);
        forwardButton.setEnabled(canGoForward);
    }

    final void openHomePage() {
        // Load the home page unless it or a blank page is already showing
        if (!TextUtils.equals(tabControl.getCurrentTab().getUrl(),
                BrowserSettings.getInstance().getHomePage())
                && !"".equals(tabControl.getCurrentTab().getUrl())) {
            // A null URL with a non-null home page also lands here, because both the
            // TextUtils.equals test and the empty-string test fail for it.
            Tab t = tabControl.getCurrentTab();
            controller.loadUrl(t, settings.getHomePage());
        }
        else {
            // An equal URL (including both null) or an empty URL shows the home page view through
            // the UI instead of loading again.
            uiController.showHomePage();
        }
    }
}
