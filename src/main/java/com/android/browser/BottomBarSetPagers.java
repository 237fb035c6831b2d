/*
 * Shows a two-page swipeable menu above the browser, with its own copy of the bottom navigation
 * bar, and turns taps into browser actions or saved preference changes. onCreate inflates both
 * pages and looks up their views. It makes this activity the click listener for every menu cell,
 * calls updateSettingsState to read the preferences through the static controller and show the
 * matching on/off icons, and then attaches the pager adapter. Each menu tap calls
 * controller.performMenuAction with a numeric code, starts another activity, or commits a flipped
 * preference; the tap then finishes the activity, so the next opening reads fresh state.
 * setController must have stored a controller before onCreate runs, because onCreate,
 * initBottomBar and updateSettingsState all dereference it.
 */
package com.android.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Serves as the pager's page-change listener and as the one click listener shared by every menu
 * cell, and onClick tells the cells apart by view id.
 */
public class BottomBarSetPagers extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private final String manufacturer = "ACMECORP";
	private final String modelName = "Acme X6";
	boolean isScrolling = false;
	 private ViewPager viewPager;  
	 /**
	  * Holds one dot per entry of pageLayouts, taken from the children of the indicator layout;
	  * only the dot at currentIndex is kept enabled.
	  */
	 private  ImageView[] indicators;  
	 private int currentIndex;    
	  
	   /**
	    * Its length of two sets the number of indicator dots and the range that selectIndicator
	    * and setPage accept. onCreate inflates its pages by naming the layouts directly, so a page
	    * added here must also be inflated there.
	    */
	   private static final int[] pageLayouts = {  
	      R.layout.viewpager_1, R.layout.viewpager_2};  
	   private RelativeLayout collectionLayout;//屏幕一第一行第一个
	   private RelativeLayout bookmarkLayout;
	   private RelativeLayout historyLayout;
	   private RelativeLayout refreshLayout;
	   private RelativeLayout settingLayout;
	   private RelativeLayout  downloadLayout;
	   private RelativeLayout shareLayout;
	   private RelativeLayout exitLayout;
	   private RelativeLayout fullscreenLayout;
	   private RelativeLayout suobanLayout;
	   private RelativeLayout nocaptureLayout;
	   private RelativeLayout intelligentLayout;
	   private RelativeLayout speedsavePage2Layout;
	   private RelativeLayout speedsavePage1Layout;
	   private RelativeLayout findLayout;
	   private RelativeLayout saveWebLayout;
	   private RelativeLayout stopLayout;
	   private RelativeLayout x6HuiyuanLayout;
	   private RelativeLayout pcOrPhoneLayout;
	   private RelativeLayout huiyuanLayout;
	   
	   private SharedPreferences prefs;
	   ArrayList<View> pageViews;
	     
	   /**
	    * Static, so one controller is shared by every instance; onCreate reads it at once, so it
	    * must be set before this activity starts.
	    */
	   static BrowserActivityController controller;
	   BaseUi browserUi;
	   TabControl tabController;
	   private boolean initialized = false;
	   /** Set by the home button: the result tells the browser window to return to its home view. */
	   boolean pending;
	   /**
	    * These flags are cached from the preferences each time updateSettingsState runs. onClick
	    * compares against them to decide which way to toggle, so they hold the state as it was
	    * when the menu opened.
	    */
	   private static boolean fullscreen;
	   private static boolean autofitPages;
	   private static boolean loadImages;
	   private static boolean hasTrance;
	   private static boolean highSpeed;
	   private static boolean noImage;
	   private static String preloadWhen;
	   private static String linkPrefetchWhen;
	   /**
	    * Unlike the other flags, this one is never read from or written to preferences. It starts
	    * true, flips on each pc/phone tap, and returns to true when the process starts again.
	    */
	   private static boolean pcMode = true; 
	   private String mType;

	   /**
	    * Built with the constructor, so getInstance returns this object, not the activity that the
	    * system shows. Calling setController on it still reaches every instance, because it writes
	    * a static field.
	    */
	   private static BottomBarSetPagers instance = new BottomBarSetPagers();
	   public static BottomBarSetPagers getInstance() {  
		   return instance;  
		}  	
	    /**
	     * Stores the controller in the static field that onCreate, initBottomBar,
	     * updateSettingsState and onClick all use.
	     */
	    public void setController(BrowserActivityController controller) {
			BottomBarSetPagers.controller = controller;

		}
	   
	    @Override  
	    protected void onCreate(Bundle savedInstanceState) {  
	        super.onCreate(savedInstanceState); 
	        // Must come before setContentView, since Android rejects window features requested
	        // after content is set.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);	        
	        setContentView(R.layout.viewpager);  
		    prefs = controller.getSettings().getPreferences();
			// Taps outside are not left to the system here; onTouchEvent finishes the activity on
			// any touch that no child view consumes.
			setFinishOnTouchOutside(false);
	        LayoutInflater inflater = LayoutInflater.from(this);  
	        View page1 = inflater.inflate(R.layout.viewpager_1, null);
	        View page2 = inflater.inflate(R.layout.viewpager_2, null);
	        viewPager = (ViewPager) findViewById(R.id.viewpager);  
	       
	        pageViews = new ArrayList<View>();  
	        pageViews.add(page1);  
	        pageViews.add(page2);         
	        // Both calls search the activity's own layout, so they must follow setContentView;
	        // initBottomBar also reads the current tab from the controller.
	        initIndicators();
	        initBottomBar(BottomBarSetPagers.this);
	        // Both pages are inflated with no parent and are not in the activity's view tree until
	        // the adapter adds them. They must be searched through page1 or page2, and R.id.speedsave
	        // exists on both pages, so it can only be told apart this way.
	        collectionIcon = (ImageView)page1.findViewById(R.id.iv1);
	        collectionLayout= (RelativeLayout)page1.findViewById(R.id.collection);
	        
	        downloadText = (TextView)page1.findViewById(R.id.it6);
	        downloadLayout = (RelativeLayout)page1.findViewById(R.id.downloadre);
	        speedsavePage2Layout = (RelativeLayout)page2.findViewById(R.id.speedsave);
	        speedsavePage1Layout = (RelativeLayout)page1.findViewById(R.id.speedsave);
	        speedSaveOnIconPage2 = (ImageView)page2.findViewById(R.id.iv13);
	        speedSaveOffIconPage2 = (ImageView)page2.findViewById(R.id.iv132);
	        speedSaveOnTextPage2 = (TextView)page2.findViewById(R.id.tv13);
	        speedSaveOffTextPage2 = (TextView)page2.findViewById(R.id.tv132);
	        speedSaveOnIconPage1 = (ImageView)page1.findViewById(R.id.iv13);
	        speedSaveOffIconPage1 = (ImageView)page1.findViewById(R.id.iv132);
	        speedSaveOnTextPage1 = (TextView)page1.findViewById(R.id.tv13);
	        speedSaveOffTextPage1 = (TextView)page1.findViewById(R.id.tv132);
	        x6HuiyuanLayout = (RelativeLayout)page2.findViewById(R.id.x6_huiyuan);
	        saveWebIcon = (ImageView)page1.findViewById(R.id.iv17);
	        saveWebText = (TextView)page1.findViewById(R.id.it17);
	        collectionText = (TextView)page1.findViewById(R.id.it1);
	        bookmarksText = (TextView)page1.findViewById(R.id.it2);
	        historyText = (TextView)page1.findViewById(R.id.it3);
	        refreshText = (TextView)page1.findViewById(R.id.it4);
	        settingText = (TextView)page1.findViewById(R.id.it5);
	        shareText = (TextView)page1.findViewById(R.id.it7);
	        exitText = (TextView)page1.findViewById(R.id.it8);
	        findText = (TextView)page2.findViewById(R.id.tv14);
	        bookmarksHistoryText = (TextView)page1.findViewById(R.id.it22);
	        bookmarksIcon = (ImageView)page1.findViewById(R.id.iv2);
	        bookmarkLayout = (RelativeLayout)page1.findViewById(R.id.bookmark);
	        historyLayout = (RelativeLayout)page1.findViewById(R.id.history);
	        saveWebLayout = (RelativeLayout)page1.findViewById(R.id.saveweb);
	        refreshLayout = (RelativeLayout)page1.findViewById(R.id.refreshre);
	        settingLayout = (RelativeLayout)page1.findViewById(R.id.settingre);
	        shareLayout = (RelativeLayout)page1.findViewById(R.id.sharere);
	        exitLayout = (RelativeLayout)page1.findViewById(R.id.exitre);
	        fullscreenLayout = (RelativeLayout)page2.findViewById(R.id.fullscreen);
	        suobanLayout = (RelativeLayout)page2.findViewById(R.id.suobanmode);
	        nocaptureLayout = (RelativeLayout)page2.findViewById(R.id.nocapture);
	        intelligentLayout = (RelativeLayout)page2.findViewById(R.id.intelligentseamless);
	        findLayout = (RelativeLayout)page2.findViewById(R.id.findre);
	        stopLayout = (RelativeLayout)page2.findViewById(R.id.stopre);
	        huiyuanLayout = (RelativeLayout)page2.findViewById(R.id.huiyuan);
	        pcOrPhoneLayout = (RelativeLayout)page2.findViewById(R.id.pcorphone);
	        // Devices on API 19 or lower show the separate history cell and the plain bookmarks
	        // label. API 20 and higher show the save-web cell and the combined bookmarks/history
	        // label instead.
	        if (Build.VERSION.SDK_INT < 20) {   
	        	historyLayout.setVisibility(View.VISIBLE);
	        	saveWebLayout.setVisibility(View.GONE);
	        	bookmarksText.setVisibility(View.VISIBLE);
	        	bookmarksHistoryText.setVisibility(View.GONE);
			} else {
				historyLayout.setVisibility(View.GONE);
				saveWebLayout.setVisibility(View.VISIBLE);
				bookmarksText.setVisibility(View.GONE);
				bookmarksHistoryText.setVisibility(View.VISIBLE);
			}

	        fullscreenOnIcon = (ImageView)page2.findViewById(R.id.iv9);
	        fullscreenOffIcon = (ImageView)page2.findViewById(R.id.iv92);
	        autofitOnIcon = (ImageView)page2.findViewById(R.id.iv10);
	        autofitOffIcon = (ImageView)page2.findViewById(R.id.iv102);
	        noImageOnIcon = (ImageView)page2.findViewById(R.id.iv11);
	        noImageOffIcon = (ImageView)page2.findViewById(R.id.iv112);
	        seamlessOnIcon = (ImageView)page2.findViewById(R.id.iv12);
	        seamlessOffIcon = (ImageView)page2.findViewById(R.id.iv122);
	        phoneModeIcon = (ImageView)page2.findViewById(R.id.iv15);
	        pcModeIcon = (ImageView)page2.findViewById(R.id.iv152);
	        findIcon = (ImageView)page2.findViewById(R.id.iv14);

	        fullscreenOnText = (TextView)page2.findViewById(R.id.tv9);
	        fullscreenOffText = (TextView)page2.findViewById(R.id.tv92);
	        autofitOnText = (TextView)page2.findViewById(R.id.tv10);
	        autofitOffText = (TextView)page2.findViewById(R.id.tv102);
	        noImageOnText = (TextView)page2.findViewById(R.id.tv11);
	        noImageOffText = (TextView)page2.findViewById(R.id.tv112);
	        seamlessOnText = (TextView)page2.findViewById(R.id.tv12);
	        seamlessOffText = (TextView)page2.findViewById(R.id.tv122);
	        phoneModeText = (TextView)page2.findViewById(R.id.tv15);
	        pcModeText = (TextView)page2.findViewById(R.id.tv152);
	        
	        
	        // Every cell sends its tap to onClick. The page-one speed cell is also registered, but
	        // updateSettingsState makes it INVISIBLE, and invisible views get no touches, so in
	        // practice only the page-two speed cell toggles speed.
	        bookmarkLayout.setOnClickListener(this);
	        historyLayout.setOnClickListener(this);
	        refreshLayout.setOnClickListener(this);
	        settingLayout.setOnClickListener(this);
	        downloadLayout.setOnClickListener(this);
	        shareLayout.setOnClickListener(this);
	        exitLayout.setOnClickListener(this);
	        collectionLayout.setOnClickListener(this);
	        fullscreenLayout.setOnClickListener(this);
	        suobanLayout.setOnClickListener(this);
	        nocaptureLayout.setOnClickListener(this);
	        intelligentLayout.setOnClickListener(this);
	        speedsavePage2Layout.setOnClickListener(this);
	        findLayout.setOnClickListener(this);
	        stopLayout.setOnClickListener(this);
	        speedsavePage1Layout.setOnClickListener(this);
	        huiyuanLayout.setOnClickListener(this);
	        pcOrPhoneLayout.setOnClickListener(this);
	        saveWebLayout.setOnClickListener(this);
	        // Must run after all the view lookups above, because it dereferences them and reads
	        // the launching intent's extras.
	        updateSettingsState();
	        BottomBarPagerAdapter pagerAdapter = new BottomBarPagerAdapter(this);  
	        // The listener is set before the adapter, so the page selected when the adapter
	        // attaches already reaches selectIndicator.
	        viewPager.setOnPageChangeListener(this);  	  	  
	        viewPager.setAdapter(pagerAdapter);  
	    }
	    

	    private TextView collectionText;
	    private TextView bookmarksText;
	    private TextView historyText;
	    private TextView refreshText;
	    private TextView settingText;
	    private TextView downloadText;
	    private TextView shareText;
	    private TextView exitText;
	    private TextView bookmarksHistoryText;
	    protected TextView fullscreenOnText;
	    protected TextView fullscreenOffText;
	    protected TextView autofitOnText;
	    protected TextView  autofitOffText;
	    protected TextView noImageOnText;
	    protected TextView noImageOffText;
	    protected TextView seamlessOnText;
	    protected TextView seamlessOffText;
	    protected TextView  speedSaveOnTextPage2;//加速上网或超速上网文本
	    protected TextView  speedSaveOffTextPage2;//加速上网或超速上网文本
	    protected TextView  speedSaveOnTextPage1;//加速上网或超速上网文本
	    protected TextView  speedSaveOffTextPage1;//加速上网或超速上网文本
	    protected TextView phoneModeText;
	    protected TextView pcModeText;
	    private TextView findText;
	    protected TextView saveWebText;

	    private void updateSettingsState() {
	    	Intent intent = new Intent();
	    	Bundle extras = getIntent().getExtras();
            // The set_page_state extra decides whether the collection, find and save-web cells
            // work. When it is false they are dimmed to alpha 60 of 255 (0.25 for text) and
            // disabled, so their taps never reach onClick.
            boolean pageState = extras.getBoolean("set_page_state");
            if (pageState) {
                collectionIcon.setAlpha(255); 
                findIcon.setAlpha(255);
                collectionText.setAlpha(1.0f);
                findText.setAlpha(1f);
                saveWebIcon.setAlpha(255);
                saveWebText.setAlpha(1f);
            }else{
                collectionIcon.setAlpha(60); 
                collectionText.setAlpha(0.25f);
                findIcon.setAlpha(60); 
                findText.setAlpha(0.25f);
                saveWebIcon.setAlpha(60); 
                saveWebText.setAlpha(0.25f);
            }
            collectionLayout.setEnabled(pageState);
            findLayout.setEnabled(pageState);
            saveWebLayout.setEnabled(pageState);
 		       // Exactly one of the phone-mode and pc-mode icon/text pairs is visible, chosen by
 		       // the in-memory pcMode flag.
 		       if (!pcMode) {
 					phoneModeIcon.setVisibility(View.VISIBLE);
 					pcModeIcon.setVisibility(View.INVISIBLE);
 					phoneModeText.setVisibility(View.VISIBLE);
 					pcModeText.setVisibility(View.INVISIBLE);
 			  } else if (pcMode) {
 					phoneModeIcon.setVisibility(View.INVISIBLE);
 					pcModeIcon.setVisibility(View.VISIBLE);
 					phoneModeText.setVisibility(View.INVISIBLE);
 					pcModeText.setVisibility(View.VISIBLE);
 			  }
 		       // The settings are read again on every opening, so changes that onClick committed
 		       // earlier show up here.
 		       fullscreen = controller.getSettings().getPreferences().getBoolean("fullscreen", false);//默认关闭
 		       autofitPages = controller.getSettings().getPreferences().getBoolean("autofit_pages", false);//默认关闭
 		       loadImages = controller.getSettings().getPreferences().getBoolean("load_images", true);
 		       hasTrance = controller.getSettings().getPreferences().getBoolean("hastrance", false);//默认关闭
 		       // noImage reads the same key as loadImages. The two differ only when the key is
 		       // missing, where loadImages gets true and noImage gets false.
 		       noImage = controller.getSettings().getPreferences().getBoolean("load_images", false);//默认关闭
 		       preloadWhen = controller.getSettings().getPreferences().getString("preload_when", "NEVER");//默认关闭
 		       linkPrefetchWhen = controller.getSettings().getPreferences().getString("link_prefetch_when", "NEVER");//默认关闭
 		      // Build.MODEL is logged and compared with a fixed model string; on a match the
 		      // x6Huiyuan cell on page two is hidden.
 		      mType = Build.MODEL;
 		      Log.e("x5", "x5 type is "+ mType);
 		         downloadLayout.setVisibility(View.VISIBLE);
 		        speedsavePage2Layout.setVisibility(View.VISIBLE);
 		        // INVISIBLE keeps the page-one speed cell's space in the layout while hiding it.
 		        speedsavePage1Layout.setVisibility(View.INVISIBLE);
 		      if("Acme X6".equals(mType)){
 		    	x6HuiyuanLayout.setVisibility(View.INVISIBLE);
 		      }
				// The speed mode counts as on only when all three values agree. For example,
				// load_images false, preload_when ALWAYS and link_prefetch_when ALWAYS give
				// highSpeed true. Tapping the speed cell then writes WIFI_ONLY twice and
				// load_images true, so the next opening finds noImage true and highSpeed false.
				if (!noImage && preloadWhen.equals("ALWAYS") && linkPrefetchWhen.equals("ALWAYS")) {
					highSpeed = true;
				} else {
					highSpeed = false;
				} 	
		        Log.e("hashighspeed", "hastrance"+hasTrance+ "hashighspeed="+highSpeed + "imagestate="+noImage+ "preload=" + preloadWhen+ "prelink="+linkPrefetchWhen);

 		       // Each setting has an on pair and an off pair of icon and text, and only one pair
 		       // is visible. INVISIBLE rather than GONE keeps both pairs stacked in the same
 		       // space.
 		       if (fullscreen) {
 					fullscreenOnText.setVisibility(View.VISIBLE);
 					fullscreenOffText.setVisibility(View.INVISIBLE);
 					fullscreenOnIcon.setVisibility(View.VISIBLE);
 					fullscreenOffIcon.setVisibility(View.INVISIBLE);
 			   } else {
 					fullscreenOnText.setVisibility(View.INVISIBLE);
 					fullscreenOffText.setVisibility(View.VISIBLE);
 					fullscreenOnIcon.setVisibility(View.INVISIBLE);
 					fullscreenOffIcon.setVisibility(View.VISIBLE);
 			   }
 		      if (autofitPages) {
 					autofitOnIcon.setVisibility(View.VISIBLE);
 					autofitOffIcon.setVisibility(View.INVISIBLE);
 					autofitOnText.setVisibility(View.VISIBLE);
 					autofitOffText.setVisibility(View.INVISIBLE);
 			   } else {
 					autofitOnIcon.setVisibility(View.INVISIBLE);
 					autofitOffIcon.setVisibility(View.VISIBLE);
 					autofitOnText.setVisibility(View.INVISIBLE);
 					autofitOffText.setVisibility(View.VISIBLE);
 			   }
 		      // The logic is inverted here: when images load, the no-image mode counts as off, so
 		      // the off pair is shown.
 		      if (loadImages) {
 					noImageOnIcon.setVisibility(View.INVISIBLE);
 					noImageOffIcon.setVisibility(View.VISIBLE);
 					noImageOnText.setVisibility(View.INVISIBLE);
 					noImageOffText.setVisibility(View.VISIBLE);
 			   } else {
 					noImageOnIcon.setVisibility(View.VISIBLE);
 					noImageOffIcon.setVisibility(View.INVISIBLE);
 					noImageOnText.setVisibility(View.VISIBLE);
 					noImageOffText.setVisibility(View.INVISIBLE);
 			   }
 		      if (hasTrance) {
					seamlessOnIcon.setVisibility(View.VISIBLE);
					seamlessOffIcon.setVisibility(View.INVISIBLE);
					seamlessOnText.setVisibility(View.VISIBLE);
					seamlessOffText.setVisibility(View.INVISIBLE);
				} else {
				     seamlessOnIcon.setVisibility(View.INVISIBLE);
					seamlessOffIcon.setVisibility(View.VISIBLE);
					seamlessOnText.setVisibility(View.INVISIBLE);
					seamlessOffText.setVisibility(View.VISIBLE);
				}
		      // The same highSpeed result drives both pages' speed pairs, so the two cells never
		      // disagree.
		      if(highSpeed){
					speedSaveOnIconPage2.setVisibility(View.VISIBLE);
					speedSaveOffIconPage2.setVisibility(View.INVISIBLE);
					speedSaveOnTextPage2.setVisibility(View.VISIBLE);
					speedSaveOffTextPage2.setVisibility(View.INVISIBLE);
			   } else {
					speedSaveOnIconPage2.setVisibility(View.INVISIBLE);
					speedSaveOffIconPage2.setVisibility(View.VISIBLE);
					speedSaveOnTextPage2.setVisibility(View.INVISIBLE);
					speedSaveOffTextPage2.setVisibility(View.VISIBLE);
			   }
		      if(highSpeed){
					speedSaveOnIconPage1.setVisibility(View.VISIBLE);
					speedSaveOffIconPage1.setVisibility(View.INVISIBLE);
					speedSaveOnTextPage1.setVisibility(View.VISIBLE);
					speedSaveOffTextPage1.setVisibility(View.INVISIBLE);
			   } else {
					speedSaveOnIconPage1.setVisibility(View.INVISIBLE);
					speedSaveOffIconPage1.setVisibility(View.VISIBLE);
					speedSaveOnTextPage1.setVisibility(View.INVISIBLE);
					speedSaveOffTextPage1.setVisibility(View.VISIBLE);
			   }
        }
	    @Override
	    public boolean onTouchEvent(MotionEvent event){
	    	finish();
	    	return true;
	    }
	  
	    /**
	     * Expects the indicator layout to have at least pageLayouts.length ImageView children.
	     * Each dot's tag stores its page index for its click listener. All dots start disabled,
	     * and then the first one is enabled.
	     */
	    private void initIndicators() {
	      indicators = new ImageView[pageLayouts.length];  
	      LinearLayout indicatorLayout =(LinearLayout) findViewById(R.id.ll);  
	      indicatorLayout.setBackgroundColor(Color.WHITE);
	      for (int i = 0; i < pageLayouts.length; i++) {  
	    	  
	        indicators[i] = (ImageView) indicatorLayout.getChildAt(i);  
	        indicators[i].setEnabled(false);  
	        indicators[i].setOnClickListener(new PageTabClickListener(this));  
	        indicators[i].setTag(Integer.valueOf(i));  
	      }      
	      currentIndex = 0;  
	      indicators[currentIndex].setEnabled(true);  
	    }
	    @Override
		public void onClick(View v)                                          {
			// Both speed cells share R.id.speedsave, so one case handles either page. Most cases
			// close the menu with finish after acting.
			switch(v.getId()) {
			case R.id.collection:
				Log.e("nihao", "nihao onclick");
				// Each action cell maps to a fixed code passed to performMenuAction; finish then
				// closes the menu over the browser.
				controller.performMenuAction(1);
				finish();
				break; 
			case R.id.bookmark:				
				controller.performMenuAction(2);
				finish();
				break;  
			case R.id.history:				
				controller.performMenuAction(3);
				finish();
				break; 
			case R.id.refreshre:			
				controller.performMenuAction(4);
				finish();
				break; 
			case R.id.settingre:
				Log.e("nihao", "nihao onclick setting");
				controller.performMenuAction(5);
				finish();
				break;
			case R.id.downloadre:
			    // Tries the browser's own download screen first and falls back to the system
			    // downloads view only on ActivityNotFoundException. Both intents carry
			    // FLAG_ACTIVITY_NEW_TASK.
			    Intent systemDownloadsIntent = new Intent("android.intent.action.VIEW_DOWNLOADS");
				systemDownloadsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Intent showDownloadIntent = new Intent(BottomBarSetPagers.this,
						ShowDownloadActivity.class);
				showDownloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(showDownloadIntent);
				} catch (ActivityNotFoundException e) {
					startActivity(systemDownloadsIntent);
				}
				finish();
				break;
			case R.id.sharere:
				controller.performMenuAction(7);
				finish();
				break;
			case R.id.saveweb:
				
				controller.performMenuAction(17);
				finish();
				break;
			case R.id.exitre:
				controller.performMenuAction(8);
				finish();
				break;
			case R.id.speedsave:
					// The direction of the toggle comes from highSpeed as cached when the menu
					// opened. Turning it on writes ALWAYS for both prefetch keys and turns off
					// image loading; turning it off writes WIFI_ONLY and turns image loading back
					// on.
					if (!highSpeed) {
						SharedPreferences.Editor editor = controller.getSettings().getPreferences().edit();
						editor.putString("preload_when", "ALWAYS");
						editor.putString("link_prefetch_when", "ALWAYS");
						editor.putBoolean("load_images", false);
						editor.commit();
					finish();
					}
					else if(highSpeed){
						SharedPreferences.Editor editor = controller.getSettings().getPreferences().edit();
						editor.putString("preload_when", "WIFI_ONLY");
						editor.putString("link_prefetch_when", "WIFI_ONLY");
						editor.putBoolean("load_images", true);
						editor.commit();
					finish();
					}
				break;
			case R.id.fullscreen:
				   // Flips the fullscreen preference against the cached value, commits it, and
				   // shows the matching toast before closing.
				   if (!fullscreen) {
						SharedPreferences.Editor editor = controller.getSettings().getPreferences().edit();
						editor.putBoolean("fullscreen", true);
						editor.commit();
						Toast.makeText(this, R.string.open_fullscreen, 1000).show();
					} else if (fullscreen) {
						SharedPreferences.Editor editor = controller.getSettings().getPreferences().edit();
						editor.putBoolean("fullscreen", false);
						editor.commit();
						Toast.makeText(this, R.string.close_fullscreen, 1000).show();
					}
				finish();
				break;
			case R.id.intelligentseamless:
				// The flipped hastrance value is committed before performMenuAction(12), so it is
				// already saved when that action runs.
				if (hasTrance) {
					SharedPreferences.Editor editor = controller.getSettings().getPreferences().edit();
					Toast.makeText(this, R.string.close_hastrance, 1000).show();
					editor.putBoolean("hastrance", false);
					editor.commit();
				}
				else{
					SharedPreferences.Editor editor = controller.getSettings().getPreferences().edit();
					Toast.makeText(this, R.string.open_hastrance, 1000).show();
					editor.putBoolean("hastrance", true);
					editor.commit();
				}
				controller.performMenuAction(12);
				finish();
				break;
			case R.id.pcorphone:
				// The mode changes only in the static field, and performMenuAction(15) follows;
				// nothing is saved to preferences.
				if (!pcMode) {
					pcMode = true;
				}
				else if (pcMode) {
					pcMode = false;
				}
			    controller.performMenuAction(15);
				finish();
				break;
			case R.id.findre:
				controller.performMenuAction(14);
				finish();
				break;
			case R.id.nocapture:
				// Flips load_images. Turning images back on shows the close-no-image toast, and
				// turning them off shows the open-no-image toast.
				if (!loadImages) {//原来没有打开
					SharedPreferences.Editor editor = controller.getSettings().getPreferences().edit();
					editor.putBoolean("load_images", true);
					editor.commit();
					Toast.makeText(this, R.string.close_noimage, 1000).show();
					finish();
				}else if(loadImages) {
					SharedPreferences.Editor editor = controller.getSettings().getPreferences().edit();
					editor.putBoolean("load_images", false);
					editor.commit();
					Toast.makeText(this, R.string.open_noimage, 1000).show();
					finish();
				}
				break;
			case R.id.suobanmode:
				// Flips the autofit_pages preference against the value cached when the menu
				// opened, then closes.
				if (!autofitPages) {//原来没有打开
					SharedPreferences.Editor editor = controller.getSettings().getPreferences().edit();
					editor.putBoolean("autofit_pages", true);
					editor.commit();
					finish();
				}else if(autofitPages) {
					SharedPreferences.Editor editor = controller.getSettings().getPreferences().edit();
					editor.putBoolean("autofit_pages", false);
					editor.commit();
					finish();
				}
				break;
			case R.id.stopre:
				
				controller.performMenuAction(16);
				finish();
				break;
			case R.id.huiyuan:
				// Starts LoadActivity and then finishes this menu, so returning from it lands on
				// the browser, not the menu.
				openLoadActivity();
				finish();
				break;
			default:
				break;
			}
		}	    	
	  
	    /** 选择点 判断将要滑到的位置 */  
	    final void selectIndicator(int toPosition) {  	
	      // Ignores positions out of range or equal to the current one. For example, with
	      // currentIndex 0 and toPosition 1, dot 1 is enabled, dot 0 is disabled and currentIndex
	      // becomes 1; toPosition 2 is ignored because there are only two pages.
	      if ((toPosition < 0) || (toPosition > pageLayouts.length - 1)  
	          || (currentIndex == toPosition)) {  
	        return;  
	      }  
	      indicators[toPosition].setEnabled(true);  
	      indicators[currentIndex].setEnabled(false);  
	      currentIndex = toPosition;  
	    }  
	  
	    final void setPage(int page) {   	  
	      // Rejects pages outside 0 to pageLayouts.length - 1. setCurrentItem then fires
	      // onPageSelected, which moves the dot.
	      if ((page < 0) || (page >= pageLayouts.length))  
	        return;  
	      viewPager.setCurrentItem(page);  
	    }  
	  
	    @Override  
	    public void onPageScrollStateChanged(int arg0) {  
	      Log.e("onPageScrollStateChanged", "onPageScrollStateChanged");
	      setScrolling(true);  
	    }
	    private void setScrolling(boolean scrolling) {
	      }  
	    @Override  
	    public void onPageScrolled(int arg0, float arg1, int arg2) {  
	      setScrolling(false);
	    }  
	  
	    @Override  
	    public void onPageSelected(int position) {
	      selectIndicator(position);  
	    }  
	  
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			return super.onCreateOptionsMenu(menu);
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The menu key closes the menu, as the set button would toggle it. The event still
			// goes to super, so the back key and other keys keep their default handling.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_MENU:
					finish();
					break;
				
				default:
					break;
				}
			}
			
			return super.onKeyDown(keyCode, event);
		}
		protected ImageView tabsButton;
		protected ImageView backButton;
		protected ImageView bookmarksIcon;
		protected LinearLayout bottomBar;
		protected ImageView homeButton;
		protected ImageView collectionIcon;
		protected TextView tabCountText;
		protected ImageView setButton;
		protected ImageView bookmarksButton;
		protected ImageView forwardButton;
		protected ImageView fullscreenOnIcon;
		protected ImageView fullscreenOffIcon;
		protected ImageView autofitOnIcon;
		protected ImageView autofitOffIcon;
		protected ImageView noImageOnIcon;
		protected ImageView noImageOffIcon;
		protected ImageView seamlessOnIcon;
		protected ImageView seamlessOffIcon;
		protected ImageView speedSaveOnIconPage2;
		protected ImageView speedSaveOffIconPage2;
		protected ImageView speedSaveOnIconPage1;
		protected ImageView speedSaveOffIconPage1;
		protected ImageView phoneModeIcon;
		protected ImageView pcModeIcon;
		protected ImageView findIcon;
		protected ImageView saveWebIcon;
		/**
		 * Looks up the bottom bar copy in this activity's layout. Back is enabled when the current
		 * tab can go back or has a parent tab, and forward only when it can go forward. The tab
		 * count label is filled from the tab controller, and each button gets a listener holding
		 * this activity.
		 */
		private void initBottomBar(Context context) {
	        Log.e("BottomBar", "bottom is initBottomBar");

			tabController = controller.getTabControl();
			browserUi = (BaseUi) controller.getUi();
			bottomBar = (LinearLayout) findViewById(R.id.bottombar);
			backButton = (ImageView) findViewById(R.id.backbottom);
			forwardButton = (ImageView) findViewById(R.id.forward);
			tabsButton = (ImageView) findViewById(R.id.tabs);
			bookmarksButton = (ImageView) findViewById(R.id.bookmarks);
			tabCountText = (TextView) findViewById(R.id.tabcount);
			homeButton = (ImageView) findViewById(R.id.homepageicon);
			setButton	 = (ImageView) findViewById(R.id.seticon);
			setNavEnabled(tabController.getCurrentTab().canGoBack() ? true : tabController.getCurrentTab().getParentTab() != null,tabController.getCurrentTab().canGoForward());

			backButton.setOnClickListener(new BottomBarBackListener(this));
			forwardButton.setOnClickListener(new BottomBarForwardListener(this));
			tabsButton.setOnClickListener(new BottomBarTabsListener(this));
			bookmarksButton.setOnClickListener(new BottomBarBookmarksListener(
					 this));
			tabCountText.setText(Integer.toString(controller.getTabControl()
					.getTabCount()));
			homeButton.setOnClickListener(new BottomBarHomeListener(this));
			setButton.setOnClickListener(new BottomBarSetListener(this));
		}
		/**
		 * @param enableBack
		 *            Whether the back button should be enabled.
		 * @param enableForward
		 *            Whether the forward button should be enabled.
		 */
		private void setNavEnabled(boolean enableBack, boolean enableForward) {
			backButton.setEnabled(enableBack);
			forwardButton.setEnabled(enableForward);
		}
		
		  final void goHome() {
				// Loads the home page in the current tab unless the tab already shows it or its
				// URL is empty; in those cases the UI's home view is shown instead. A null URL
				// matches neither test, so it also loads the home page.
				if (!TextUtils.equals(tabController.getCurrentTab().getUrl(), BrowserSettings
						.getInstance().getHomePage())
						&& !"".equals(tabController.getCurrentTab().getUrl())) {
					Tab current = tabController.getCurrentTab();
					controller.loadUrl(current,
							BrowserSettings.getInstance().getHomePage());
				} else {
					browserUi.showHomePage();
				}
			}

			  public void openLoadActivity() {    
			    	Log.e("nihao", "nihao onclick");
					// Starts LoadActivity from this activity's context; the caller finishes the
					// menu afterwards.
					Intent newIntent=new Intent(this,LoadActivity.class);  
					startActivity(newIntent); 
			    }
}
