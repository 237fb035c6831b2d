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

public class BottomBarSetPagers extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private final String manufacturer = "ACMECORP";
	private final String modelName = "Acme X6";
	boolean isScrolling = false;
	 private ViewPager viewPager;  
	 private  ImageView[] indicators;  
	 private int currentIndex;    
	  
	   /**
	    * Only the length of this array is used, as the page count for bounds checks. The pages
	    * themselves are inflated directly in onCreate, so the two must be kept in step.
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
	     
	   static BrowserActivityController controller;
	   BaseUi browserUi;
	   TabControl tabController;
	   private boolean initialized = false;
	   /** Set by the home button: the result tells the browser window to return to its home view. */
	   boolean pending;
	   /**
	    * These are snapshots of the preferences, taken each time updateSettingsState runs. The
	    * toggles in onClick decide which value to write from these snapshots, not from a fresh
	    * read.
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
	    * pcMode is held only in memory and never written to preferences. It starts as true and
	    * lasts as long as the process.
	    */
	   private static boolean pcMode = true; 
	   private String mType;

	   /**
	    * This object is built with new, so it is not the activity the system starts. Only static
	    * state set through it, such as controller, reaches the running screen.
	    */
	   private static BottomBarSetPagers instance = new BottomBarSetPagers();
	   public static BottomBarSetPagers getInstance() {  
		   return instance;  
		}  	
	    public void setController(BrowserActivityController controller) {
			BottomBarSetPagers.controller = controller;

		}
	   
	    @Override  
	    protected void onCreate(Bundle savedInstanceState) {  
	        super.onCreate(savedInstanceState); 
	        requestWindowFeature(Window.FEATURE_NO_TITLE);	        
	        setContentView(R.layout.viewpager);  
		    // controller is static and must already be set through setController before this
		    // activity is created. onCreate, initBottomBar and updateSettingsState all read
		    // through it.
		    prefs = controller.getSettings().getPreferences();
			setFinishOnTouchOutside(false);
	        LayoutInflater inflater = LayoutInflater.from(this);  
	        View vp1 = inflater.inflate(R.layout.viewpager_1, null);
	        View vp2 = inflater.inflate(R.layout.viewpager_2, null);
	        viewPager = (ViewPager) findViewById(R.id.viewpager);  
	       
	        pageViews = new ArrayList<View>();  
	        pageViews.add(vp1);  
	        pageViews.add(vp2);         
	        // initIndicators and initBottomBar look up views in R.layout.viewpager, so they must
	        // run after setContentView.
	        initIndicators();
	        initBottomBar(BottomBarSetPagers.this);
	        // Both pages are inflated with no parent and are not in the activity's view tree until
	        // the adapter adds them. They must be searched through vp1 or vp2, and R.id.speedsave
	        // exists on both pages, so it can only be told apart this way.
	        iv1Icon = (ImageView)vp1.findViewById(R.id.iv1);
	        collectionLayout= (RelativeLayout)vp1.findViewById(R.id.collection);
	        
	        it6Text = (TextView)vp1.findViewById(R.id.it6);
	        downloadLayout = (RelativeLayout)vp1.findViewById(R.id.downloadre);
	        speedsavePage2Layout = (RelativeLayout)vp2.findViewById(R.id.speedsave);
	        speedsavePage1Layout = (RelativeLayout)vp1.findViewById(R.id.speedsave);
	        iv13Page2 = (ImageView)vp2.findViewById(R.id.iv13);
	        iv132Page2 = (ImageView)vp2.findViewById(R.id.iv132);
	        tv13Page2 = (TextView)vp2.findViewById(R.id.tv13);
	        tv132Page2 = (TextView)vp2.findViewById(R.id.tv132);
	        iv13Page1 = (ImageView)vp1.findViewById(R.id.iv13);
	        iv132Page1 = (ImageView)vp1.findViewById(R.id.iv132);
	        tv13Page1 = (TextView)vp1.findViewById(R.id.tv13);
	        tv132Page1 = (TextView)vp1.findViewById(R.id.tv132);
	        x6HuiyuanLayout = (RelativeLayout)vp2.findViewById(R.id.x6_huiyuan);
	        iv17Icon = (ImageView)vp1.findViewById(R.id.iv17);
	        it17Text = (TextView)vp1.findViewById(R.id.it17);
	        it1Text = (TextView)vp1.findViewById(R.id.it1);
	        it2Text = (TextView)vp1.findViewById(R.id.it2);
	        it3Text = (TextView)vp1.findViewById(R.id.it3);
	        it4Text = (TextView)vp1.findViewById(R.id.it4);
	        it5Text = (TextView)vp1.findViewById(R.id.it5);
	        it7Text = (TextView)vp1.findViewById(R.id.it7);
	        it8Text = (TextView)vp1.findViewById(R.id.it8);
	        tv14Text = (TextView)vp2.findViewById(R.id.tv14);
	        it22Text = (TextView)vp1.findViewById(R.id.it22);
	        iv2Icon = (ImageView)vp1.findViewById(R.id.iv2);
	        bookmarkLayout = (RelativeLayout)vp1.findViewById(R.id.bookmark);
	        historyLayout = (RelativeLayout)vp1.findViewById(R.id.history);
	        saveWebLayout = (RelativeLayout)vp1.findViewById(R.id.saveweb);
	        refreshLayout = (RelativeLayout)vp1.findViewById(R.id.refreshre);
	        settingLayout = (RelativeLayout)vp1.findViewById(R.id.settingre);
	        shareLayout = (RelativeLayout)vp1.findViewById(R.id.sharere);
	        exitLayout = (RelativeLayout)vp1.findViewById(R.id.exitre);
	        fullscreenLayout = (RelativeLayout)vp2.findViewById(R.id.fullscreen);
	        suobanLayout = (RelativeLayout)vp2.findViewById(R.id.suobanmode);
	        nocaptureLayout = (RelativeLayout)vp2.findViewById(R.id.nocapture);
	        intelligentLayout = (RelativeLayout)vp2.findViewById(R.id.intelligentseamless);
	        findLayout = (RelativeLayout)vp2.findViewById(R.id.findre);
	        stopLayout = (RelativeLayout)vp2.findViewById(R.id.stopre);
	        huiyuanLayout = (RelativeLayout)vp2.findViewById(R.id.huiyuan);
	        pcOrPhoneLayout = (RelativeLayout)vp2.findViewById(R.id.pcorphone);
	        if (Build.VERSION.SDK_INT < 20) {   
	        	historyLayout.setVisibility(View.VISIBLE);
	        	saveWebLayout.setVisibility(View.GONE);
	        	it2Text.setVisibility(View.VISIBLE);
	        	it22Text.setVisibility(View.GONE);
			} else {
				historyLayout.setVisibility(View.GONE);
				saveWebLayout.setVisibility(View.VISIBLE);
				it2Text.setVisibility(View.GONE);
				it22Text.setVisibility(View.VISIBLE);
			}

	        iv9Icon = (ImageView)vp2.findViewById(R.id.iv9);
	        iv92Icon = (ImageView)vp2.findViewById(R.id.iv92);
	        iv10Icon = (ImageView)vp2.findViewById(R.id.iv10);
	        iv102Icon = (ImageView)vp2.findViewById(R.id.iv102);
	        iv11Icon = (ImageView)vp2.findViewById(R.id.iv11);
	        iv112Icon = (ImageView)vp2.findViewById(R.id.iv112);
	        iv12Icon = (ImageView)vp2.findViewById(R.id.iv12);
	        iv122Icon = (ImageView)vp2.findViewById(R.id.iv122);
	        iv15Icon = (ImageView)vp2.findViewById(R.id.iv15);
	        iv152Icon = (ImageView)vp2.findViewById(R.id.iv152);
	        iv14Icon = (ImageView)vp2.findViewById(R.id.iv14);

	        tv9Text = (TextView)vp2.findViewById(R.id.tv9);
	        tv92Text = (TextView)vp2.findViewById(R.id.tv92);
	        tv10Text = (TextView)vp2.findViewById(R.id.tv10);
	        tv102Text = (TextView)vp2.findViewById(R.id.tv102);
	        tv11Text = (TextView)vp2.findViewById(R.id.tv11);
	        tv112Text = (TextView)vp2.findViewById(R.id.tv112);
	        tv12Text = (TextView)vp2.findViewById(R.id.tv12);
	        tv122Text = (TextView)vp2.findViewById(R.id.tv122);
	        tv15Text = (TextView)vp2.findViewById(R.id.tv15);
	        tv152Text = (TextView)vp2.findViewById(R.id.tv152);
	        
	        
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
	        // All page views must be found before this call, because it sets their visibility and
	        // alpha.
	        updateSettingsState();
	        BottomBarPagerAdapter pagerAdapter = new BottomBarPagerAdapter(this);  
	        viewPager.setOnPageChangeListener(this);  	  	  
	        // The page-change listener is attached before the adapter, so indicator updates are in
	        // place before any page is shown.
	        viewPager.setAdapter(pagerAdapter);  
	    }
	    

	    private TextView it1Text;
	    private TextView it2Text;
	    private TextView it3Text;
	    private TextView it4Text;
	    private TextView it5Text;
	    private TextView it6Text;
	    private TextView it7Text;
	    private TextView it8Text;
	    private TextView it22Text;
	    protected TextView tv9Text;
	    protected TextView tv92Text;
	    protected TextView tv10Text;
	    protected TextView  tv102Text;
	    protected TextView tv11Text;
	    protected TextView tv112Text;
	    protected TextView tv12Text;
	    protected TextView tv122Text;
	    protected TextView  tv13Page2;//加速上网或超速上网文本
	    protected TextView  tv132Page2;//加速上网或超速上网文本
	    protected TextView  tv13Page1;//加速上网或超速上网文本
	    protected TextView  tv132Page1;//加速上网或超速上网文本
	    protected TextView tv15Text;
	    protected TextView tv152Text;
	    private TextView tv14Text;
	    protected TextView it17Text;

	    private void updateSettingsState() {
	    	Intent intent = new Intent();
	    	// The starting intent must carry an extras bundle. A missing set_page_state key reads
	    	// as false, which dims and disables the page-dependent items.
	    	Bundle extras = getIntent().getExtras();
            boolean pageState = extras.getBoolean("set_page_state");
            if (pageState) {
                // ImageView.setAlpha(int) takes 0 to 255 while TextView.setAlpha(float) takes 0 to
                // 1. 60/255 is about 0.24, so the dimmed icons roughly match the 0.25 text alpha.
                iv1Icon.setAlpha(255); 
                iv14Icon.setAlpha(255);
                it1Text.setAlpha(1.0f);
                tv14Text.setAlpha(1f);
                iv17Icon.setAlpha(255);
                it17Text.setAlpha(1f);
            }else{
                iv1Icon.setAlpha(60); 
                it1Text.setAlpha(0.25f);
                iv14Icon.setAlpha(60); 
                tv14Text.setAlpha(0.25f);
                iv17Icon.setAlpha(60); 
                it17Text.setAlpha(0.25f);
            }
            // A disabled layout no longer delivers clicks to onClick, so these actions cannot run
            // when the page state is false.
            collectionLayout.setEnabled(pageState);
            findLayout.setEnabled(pageState);
            saveWebLayout.setEnabled(pageState);
 		       // Each setting has a pair of icons and texts, and exactly one of each pair is
 		       // visible. When pcMode is true, the "2" variants are shown.
 		       if (!pcMode) {
 					iv15Icon.setVisibility(View.VISIBLE);
 					iv152Icon.setVisibility(View.INVISIBLE);
 					tv15Text.setVisibility(View.VISIBLE);
 					tv152Text.setVisibility(View.INVISIBLE);
 			  } else if (pcMode) {
 					iv15Icon.setVisibility(View.INVISIBLE);
 					iv152Icon.setVisibility(View.VISIBLE);
 					tv15Text.setVisibility(View.INVISIBLE);
 					tv152Text.setVisibility(View.VISIBLE);
 			  }
 		       fullscreen = controller.getSettings().getPreferences().getBoolean("fullscreen", false);//默认关闭
 		       autofitPages = controller.getSettings().getPreferences().getBoolean("autofit_pages", false);//默认关闭
 		       loadImages = controller.getSettings().getPreferences().getBoolean("load_images", true);
 		       hasTrance = controller.getSettings().getPreferences().getBoolean("hastrance", false);//默认关闭
 		       // This reads the same key as loadImages, so once the key is stored the two hold the
 		       // same value. They differ only while the key is absent, where loadImages defaults
 		       // to true and noImage to false.
 		       noImage = controller.getSettings().getPreferences().getBoolean("load_images", false);//默认关闭
 		       preloadWhen = controller.getSettings().getPreferences().getString("preload_when", "NEVER");//默认关闭
 		       linkPrefetchWhen = controller.getSettings().getPreferences().getString("link_prefetch_when", "NEVER");//默认关闭
 		      mType = Build.MODEL;
 		      Log.e("x5", "x5 type is "+ mType);
 		         downloadLayout.setVisibility(View.VISIBLE);
 		        speedsavePage2Layout.setVisibility(View.VISIBLE);
 		        // The page-1 speedsave item is kept INVISIBLE, so it still takes its space but
 		        // cannot be tapped. The page-2 item, with the same id, is the one users reach.
 		        speedsavePage1Layout.setVisibility(View.INVISIBLE);
 		      // On this model the page-2 member item is hidden, but its space stays in the layout.
 		      if("Acme X6".equals(mType)){
 		    	x6HuiyuanLayout.setVisibility(View.INVISIBLE);
 		      }
				// highSpeed is true only when all three stored values match what the speedsave
				// button writes. For example, after that button runs with highSpeed false,
				// preload_when and link_prefetch_when are "ALWAYS" and load_images is false, so
				// noImage is false and the next opening shows the high-speed state.
				if (!noImage && preloadWhen.equals("ALWAYS") && linkPrefetchWhen.equals("ALWAYS")) {
					highSpeed = true;
				} else {
					highSpeed = false;
				} 	
		        Log.e("hashighspeed", "hastrance"+hasTrance+ "hashighspeed="+highSpeed + "imagestate="+noImage+ "preload=" + preloadWhen+ "prelink="+linkPrefetchWhen);

 		       if (fullscreen) {
 					tv9Text.setVisibility(View.VISIBLE);
 					tv92Text.setVisibility(View.INVISIBLE);
 					iv9Icon.setVisibility(View.VISIBLE);
 					iv92Icon.setVisibility(View.INVISIBLE);
 			   } else {
 					tv9Text.setVisibility(View.INVISIBLE);
 					tv92Text.setVisibility(View.VISIBLE);
 					iv9Icon.setVisibility(View.INVISIBLE);
 					iv92Icon.setVisibility(View.VISIBLE);
 			   }
 		      if (autofitPages) {
 					iv10Icon.setVisibility(View.VISIBLE);
 					iv102Icon.setVisibility(View.INVISIBLE);
 					tv10Text.setVisibility(View.VISIBLE);
 					tv102Text.setVisibility(View.INVISIBLE);
 			   } else {
 					iv10Icon.setVisibility(View.INVISIBLE);
 					iv102Icon.setVisibility(View.VISIBLE);
 					tv10Text.setVisibility(View.INVISIBLE);
 					tv102Text.setVisibility(View.VISIBLE);
 			   }
 		      // This row is the no-image toggle, so it shows the plain variants when images are
 		      // off, the reverse of the other rows.
 		      if (loadImages) {
 					iv11Icon.setVisibility(View.INVISIBLE);
 					iv112Icon.setVisibility(View.VISIBLE);
 					tv11Text.setVisibility(View.INVISIBLE);
 					tv112Text.setVisibility(View.VISIBLE);
 			   } else {
 					iv11Icon.setVisibility(View.VISIBLE);
 					iv112Icon.setVisibility(View.INVISIBLE);
 					tv11Text.setVisibility(View.VISIBLE);
 					tv112Text.setVisibility(View.INVISIBLE);
 			   }
 		      if (hasTrance) {
					iv12Icon.setVisibility(View.VISIBLE);
					iv122Icon.setVisibility(View.INVISIBLE);
					tv12Text.setVisibility(View.VISIBLE);
					tv122Text.setVisibility(View.INVISIBLE);
				} else {
				     iv12Icon.setVisibility(View.INVISIBLE);
					iv122Icon.setVisibility(View.VISIBLE);
					tv12Text.setVisibility(View.INVISIBLE);
					tv122Text.setVisibility(View.VISIBLE);
				}
		      if(highSpeed){
					iv13Page2.setVisibility(View.VISIBLE);
					iv132Page2.setVisibility(View.INVISIBLE);
					tv13Page2.setVisibility(View.VISIBLE);
					tv132Page2.setVisibility(View.INVISIBLE);
			   } else {
					iv13Page2.setVisibility(View.INVISIBLE);
					iv132Page2.setVisibility(View.VISIBLE);
					tv13Page2.setVisibility(View.INVISIBLE);
					tv132Page2.setVisibility(View.VISIBLE);
			   }
		      if(highSpeed){
					iv13Page1.setVisibility(View.VISIBLE);
					iv132Page1.setVisibility(View.INVISIBLE);
					tv13Page1.setVisibility(View.VISIBLE);
					tv132Page1.setVisibility(View.INVISIBLE);
			   } else {
					iv13Page1.setVisibility(View.INVISIBLE);
					iv132Page1.setVisibility(View.VISIBLE);
					tv13Page1.setVisibility(View.INVISIBLE);
					tv132Page1.setVisibility(View.VISIBLE);
			   }
        }
	    /**
	     * Only touches that no child view consumes reach here, and they close the panel. Because
	     * setFinishOnTouchOutside(false) is set, the system does not close it on its own.
	     */
	    @Override
	    public boolean onTouchEvent(MotionEvent event){
	    	finish();
	    	return true;
	    }
	  
	    private void initIndicators() {
	      indicators = new ImageView[pageLayouts.length];  
	      LinearLayout indicatorLayout =(LinearLayout) findViewById(R.id.ll);  
	      indicatorLayout.setBackgroundColor(Color.WHITE);
	      for (int i = 0; i < pageLayouts.length; i++) {  
	    	  
	        // Indicators are taken by child index from R.id.ll, so that layout needs at least one
	        // ImageView child per page. The tag holds the page index for PageTabClickListener.
	        indicators[i] = (ImageView) indicatorLayout.getChildAt(i);  
	        indicators[i].setEnabled(false);  
	        indicators[i].setOnClickListener(new PageTabClickListener(this));  
	        indicators[i].setTag(Integer.valueOf(i));  
	      }      
	      // The first page starts selected, and only the selected indicator is enabled.
	      currentIndex = 0;  
	      indicators[currentIndex].setEnabled(true);  
	    }
	    @Override
		public void onClick(View v)                                          {
			switch(v.getId()) {
			case R.id.collection:
				Log.e("nihao", "nihao onclick");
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
			    // The in-app download screen is tried first. Only when it cannot be resolved is
			    // the system downloads action started.
			    Intent mInten = new Intent("android.intent.action.VIEW_DOWNLOADS");
				mInten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Intent intenShowDownloadActivity = new Intent(BottomBarSetPagers.this,
						ShowDownloadActivity.class);
				intenShowDownloadActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(intenShowDownloadActivity);
				} catch (ActivityNotFoundException e) {
					startActivity(mInten);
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
					// This writes all three values that define highSpeed together, so the next
					// read shows the state flipped.
					if (!highSpeed) {
						SharedPreferences.Editor editor = controller.getSettings().getPreferences().edit();
						editor.putString("preload_when", "ALWAYS");
						editor.putString("link_prefetch_when", "ALWAYS");
						editor.putBoolean("load_images", false);
						// commit() writes synchronously, so the values are stored before the
						// activity finishes.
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
				// The hastrance value is committed before performMenuAction(12) is called.
				controller.performMenuAction(12);
				finish();
				break;
			case R.id.pcorphone:
				// This flips only the in-memory flag before performMenuAction(15) runs. Nothing is
				// written to preferences.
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
				// When loadImages is false, no-image mode is currently on, so this click turns
				// images back on and shows the close message.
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
				openLoadActivity();
				finish();
				break;
			default:
				break;
			}
		}	    	
	  
	    /** 选择点 判断将要滑到的位置 */  
	    final void selectIndicator(int toPosition) {  	
	      // Out-of-range positions and the already-selected position are ignored, so exactly one
	      // indicator stays enabled.
	      if ((toPosition < 0) || (toPosition > pageLayouts.length - 1)  
	          || (currentIndex == toPosition)) {  
	        return;  
	      }  
	      indicators[toPosition].setEnabled(true);  
	      indicators[currentIndex].setEnabled(false);  
	      currentIndex = toPosition;  
	    }  
	  
	    final void setPage(int page) {   	  
	      // Page indices outside 0 to pageLayouts.length - 1 are ignored.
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
			// The menu key closes the panel, but the event is still passed to the superclass.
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
		protected ImageView iv2Icon;
		protected LinearLayout bottomBar;
		protected ImageView homeButton;
		protected ImageView iv1Icon;
		protected TextView tabCountText;
		protected ImageView setButton;
		protected ImageView bookmarksButton;
		protected ImageView forwardButton;
		protected ImageView iv9Icon;
		protected ImageView iv92Icon;
		protected ImageView iv10Icon;
		protected ImageView iv102Icon;
		protected ImageView iv11Icon;
		protected ImageView iv112Icon;
		protected ImageView iv12Icon;
		protected ImageView iv122Icon;
		protected ImageView iv13Page2;
		protected ImageView iv132Page2;
		protected ImageView iv13Page1;
		protected ImageView iv132Page1;
		protected ImageView iv15Icon;
		protected ImageView iv152Icon;
		protected ImageView iv14Icon;
		protected ImageView iv17Icon;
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
			// Back is enabled when the tab has history or was opened from a parent tab. Forward is
			// enabled only when the tab can go forward. A current tab must exist.
			setNavEnabled(tabController.getCurrentTab().canGoBack() ? true : tabController.getCurrentTab().getParentTab() != null,tabController.getCurrentTab().canGoForward());

			backButton.setOnClickListener(new BottomBarBackListener(this));
			forwardButton.setOnClickListener(new BottomBarForwardListener(this));
			tabsButton.setOnClickListener(new BottomBarTabsListener(this));
			bookmarksButton.setOnClickListener(new BottomBarBookmarksListener(
					 this));
			// The tab count is read once, when the panel is built.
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
				// The home page is loaded into the current tab unless that tab already shows it or
				// its URL is empty. In either of those cases the UI's home page view is shown
				// instead.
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
					Intent newIntent=new Intent(this,LoadActivity.class);  
					startActivity(newIntent); 
			    }
}
