/*
 * Drives the browser's main screen. It inflates the custom_screen layout into the activity
 * content, owns the title bar, the optional bottom bar and the URL bar, and moves each tab's view
 * container and WebView in and out of mainContent as tabs are switched, attached or closed. A tab
 * with an empty URL shows a two-page ViewPager home: a category list whose header holds the site
 * tiles and search box, and a draggable site grid. initHomePage builds these pages and attachTab
 * wires them to each tab's pager, so attachTab must run after initHomePage. Timed showing and
 * hiding of the bars goes through mHandler messages 1 and 2, and several one-off behaviours are
 * keyed on flags in the "chbrowser" preferences.
 */
package com.android.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;

import com.android.browser.MainListView;
import com.android.browser.MyUser;
import com.android.ch.browser.adapter.HomeListAdapter;
import com.android.ch.browser.adapter.PageAdapter;
import com.baidu.mobstat.SendStrategyEnum;
import com.igexin.sdk.PushManager;
import com.mediatek.browser.ext.Extensions;
import com.mediatek.browser.ext.IBrowserSmallFeatureEx;
import com.mediatek.xlog.Xlog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own pager, click and touch listener, so the home dots, the site tiles and every
 * tab's pager report back to onPageSelected, onClick and onTouch.
 */
public abstract class BaseUi implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener, UI {

	protected static final FrameLayout.LayoutParams COVER_SCREEN_GRAVITY_CENTER = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
	private static String LogTag = "BaseUi";
	/**
	 * Last URL sent by onTabDataChanged. It is static, so it is shared by every BaseUi instance,
	 * and a URL repeated right after itself is not sent again, even across a tab switch.
	 */
	static String lastWebURL = null;

	/**
	 * onTouch sets this to true for any action other than down or move; the page-scroll callbacks
	 * only log it.
	 */
	private static boolean scrollFlag;
	/**
	 * Match-parent params without gravity, assigned in the static block and used whenever a tab
	 * container, main view or custom view is added to a FrameLayout.
	 */
	protected static final android.widget.FrameLayout.LayoutParams COVER_SCREEN_PARAMS;

	private final long defaultNumber = 12345678901L;
	private boolean forceHidden = false;
	boolean isFirstRun = false;
	private boolean firstLoad = true;
	boolean pageChanged;
	public int pageMode = 0;
	private String safeApkPath = "mnt/sdcard/360safe.apk";
	private IBrowserSmallFeatureEx smallFeature = null;
	/**
	 * Carries the delayed messages this class posts: 1 from scheduleHideTitleBar, 2 from
	 * scheduleHideBottomBar, 20011 from onResume, 100011 from initHomePage and 20001 from
	 * onPageSelected.
	 */
	protected Handler mHandler = new UiHandler(this);
	/**
	 * refreshSites resets this to false every time it runs.
	 */
	static public boolean mRefreshSiteNavigationFlag = false;
	/**
	 * When true and the current tab is on the home URL or blank, attachTab moves the pager to its
	 * second page.
	 */
	static public boolean isBackToNav = false;

	private Bitmap defaultVideoPoster;

	private LinearLayout errorConsole = null;
	public static boolean isActive = false;
	/**
	 * Also serves as the overlay flag. setOverlayVisible stores its argument here; while it is
	 * true, updateFocusWebView gives the helper no WebView and setCurrentTab reattaches the search
	 * panel.
	 */
	protected boolean isFullscreen;
	private boolean isPaused;
	/**
	 * True only while setCurrentTab runs; other code reads it through isTabSwitching.
	 */
	private boolean isSwitchingTab;
    protected Tab currentTab;
    RelativeLayout itemLayout;
    private ImageView itemImage;
    private ImageView expandupIcon;
    private TextView titleOneTextView;
    private TextView titleTwoTextView;
    protected Drawable suggestIcon;

	/**
	 * Set in the constructor. onClick and doSearch hand it the event objects below.
	 */
	com.baidu.b.a.b_2 mStat;
	private com.baidu.b.a.c_2 gaohongEvent;
	private com.baidu.b.a.c_2 secondEvent;
	private com.baidu.b.a.c_2 mainEvent;
	private com.baidu.b.a.c_2 sogouEvent;
	com.baidu.b.a.c_2 baiduEvent;
	private com.baidu.b.a.c_2 event2345;
	private com.baidu.b.a.c_2 shenmaEvent;
	private com.baidu.b.a.c_2 youyuanEvent;
	private com.baidu.b.a.c_2 xinglangEvent;
	private com.baidu.b.a.c_2 taobaoEvent;
	/**
	 * Records whether the constructor initialized the push service, so onDestroy stops it only in
	 * that case.
	 */
	private boolean pushStarted = false;

	/**
	 * Order matters here. The layout must be inflated before the containers are looked up, and the
	 * bottom bar must exist before setFullscreen runs, because setFullscreen calls
	 * bottomBar.setFullScreen whenever hasBottomBar is set. Non-tablet devices get a bottom bar;
	 * tablets do not.
	 */
	public BaseUi(Activity activity, BrowserController controller) {
		this.mActivity = activity;
		this.mController = controller;
		mTabControl = controller.getTabControl();
		Resources res = this.mActivity.getResources();
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		secureIcon = res.getDrawable(R.drawable.ic_secure_holo_dark);
		partialSecureIcon = res.getDrawable(R.drawable.ic_secure_partial_holo_dark);
		contentRoot = (FrameLayout) this.mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
		LayoutInflater.from(this.mActivity).inflate(R.layout.custom_screen, contentRoot);
		fixedTitleContainer = (FrameLayout) contentRoot.findViewById(R.id.fixed_titlebar_container);
		mainContent = (FrameLayout) contentRoot.findViewById(R.id.main_content);
		bottomBarContainer = (FrameLayout) contentRoot.findViewById(R.id.main_bottom_bar);
		fullscreenContent = (FrameLayout) contentRoot.findViewById(R.id.fullscreen_custom_content);
		errorConsole = (LinearLayout) contentRoot.findViewById(R.id.error_console);
		suggestIcon = res.getDrawable(R.drawable.ic_search_category_suggest);
		titleBar = new TitleBar(this.mActivity, this.mController, this, mainContent);
		hasBottomBar = !BrowserActivity.isTablet(this.mActivity);
		if (hasBottomBar) {
			bottomBar = new BottomBar(this.mActivity, this.mController, this, mTabControl, bottomBarContainer);
		}
		setFullscreen(BrowserSettings.getInstance().useFullscreen());
		// Starts the progress display at 100 until onTabProgress reports a foreground tab's own
		// value.
		titleBar.setProgress(100);
		urlBar = titleBar.getUrlBar();
		webViewHelper = new WebViewHelper(this);
		com.baidu.b.a_2.n(this.mActivity.getApplicationContext(), "YOUR_BAIDU_API_KEY");
		mStat = com.baidu.b.a_2.hT();
		mStat.aE("baidu");
		com.baidu.b.a.b_2.hU();
		mStat.hV();
		com.baidu.b.a.b_2.aF("YOUR_BAIDU_APP_KEY");
		mStat.a(SendStrategyEnum.SET_TIME_INTERVAL);
		// Each event is built from an id string and a name. onClick picks one per tile, and
		// doSearch uses baiduEvent every time.
		gaohongEvent = new com.baidu.b.a.c_2("16", "eventGaohong");
		secondEvent = new com.baidu.b.a.c_2("15", "eventSecond");
		mainEvent = new com.baidu.b.a.c_2("13", "eventMain");
		sogouEvent = new com.baidu.b.a.c_2("8", "eventSogo");
		baiduEvent = new com.baidu.b.a.c_2("1", "eventBaidu");
		event2345 = new com.baidu.b.a.c_2("7", "event2345");
		shenmaEvent = new com.baidu.b.a.c_2("10", "eventShenMa");
		youyuanEvent = new com.baidu.b.a.c_2("9", "eventYouYuan");
		xinglangEvent = new com.baidu.b.a.c_2("2", "eventXingLang");
		taobaoEvent = new com.baidu.b.a.c_2("3", "eventTaoBao");
		SharedPreferences pref = this.mActivity.getSharedPreferences("chbrowser", Context.MODE_PRIVATE);
		// Runs when "pushRun" is true or absent and writes it back as true, so the push service is
		// also initialized on the very first launch.
		if (pref.getBoolean("pushRun", true)) {
			SharedPreferences.Editor pushEditor = pref.edit();
			pushEditor.putBoolean("pushRun", true);
			pushEditor.commit();
			String packageName = this.mActivity.getApplicationContext().getPackageName();
			try {
				ApplicationInfo appInfo = this.mActivity.getPackageManager()
						.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
				if (appInfo.metaData != null) {
					appInfo.metaData.getString("PUSH_APPID");
					appInfo.metaData.getString("PUSH_APPSECRET");
					if (appInfo.metaData.get("PUSH_APPKEY") != null) {
						appInfo.metaData.get("PUSH_APPKEY").toString();
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			PushManager.getInstance().initialize(this.mActivity.getApplicationContext());
			pushStarted = true;
		}
	}

	protected void handleMessage(Message msg) {
	}

    /**
     * Leaves any fullscreen custom view first, drops a pending toast, and marks the UI paused so
     * showTitleBarTimed will not show the title bar. When isMemberUpdated reports true and the
     * "loginstatus" preference shows a login, it queries the current Bmob user's object together
     * with the clicks counted since the last upload. It then resets the count to zero whether or
     * not a query was sent.
     */
    @Override
	public final void onPause() {

		if (isCustomViewShowing()) {
			onHideCustomView();
		}
		cancelToast();
		isPaused = true;
		com.baidu.b.a.b_2.d(mActivity,LogTag);
		Tab tab=mTabControl.getCurrentTab();//获取当前tab
		Log.e(LogTag, " BaseUi onPause() getCurrentTab"+tab);
		
		// isMemberUpdated writes the installed version as a side effect, so the upload is skipped
		// on the first pause after an install or upgrade and attempted on later pauses.
		if(isMemberUpdated())
		{
			Clickcountpref=mActivity.getSharedPreferences("loginstatus", Context.MODE_PRIVATE);
			 TelephonyManager tm = (TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			 phoneNumber=tm.getLine1Number();
			 Log.e(LogTag, "phoneNum:"+phoneNumber);
			 boolean login=Clickcountpref.getBoolean("login", false);
			 Log.e(LogTag, "login:"+login);
			 if(login)
			 {
				MyUser userBean =BmobUser.getCurrentUser(mActivity, MyUser.class);

			  if(userBean!=null)
			  {
				BmobQuery<MyUser> query = new BmobQuery<MyUser>();
				String id=userBean.getObjectId();
				Log.e("loadactivity", "id:"+id);
				// The listener receives the Integer count as it stands now. Assigning a new 0 to
				// clickCount afterwards does not change the object already handed over, because
				// Integer is immutable.
				query.getObject(mActivity,id, new ClickCountQueryListener(this, clickCount));
			  }	
			 }
			 clickCount=0;
			 Log.e(LogTag, " user BaseUi onPause() getCurrentTab"+isMemberUpdated());
		}
		
	}
	/**
	 * Returns false when no version has been stored yet (the 10000 default) or the stored version
	 * is older than the installed one, and true otherwise. Either way it then stores the installed
	 * version and reads the answer back through "isupdatehuiyuan". Example: with installed version
	 * 25, a first call sees 10000 and gives false, then stores 25; the next call sees 25, which is
	 * not below 25, and gives true.
	 */
	private boolean isMemberUpdated()
	{
		  SharedPreferences pref;    	  
	      SharedPreferences.Editor editor;
	        
	     pref = mActivity.getSharedPreferences("chbrowser", Context.MODE_PRIVATE);
	  	 editor = pref.edit();
	  	 int myversioncode = getVersionCode();
	  	 int versioncode = pref.getInt("versionhuiyuan", 10000);
	  	 if (versioncode == 10000 || versioncode < myversioncode)
	  	 { 
	  		editor.putBoolean("isupdatehuiyuan", false);
	  	 }
	  	 else
	  	 {
	  		editor.putBoolean("isupdatehuiyuan", true);
	  	 }  	 
	  	 editor.putInt("versionhuiyuan", myversioncode);
	  	 editor.commit();
	  	 return pref.getBoolean("isupdatehuiyuan", false);
	}
	
	/**
	 * Does nothing while AppStatus.startState is 0. Otherwise it makes sure a current tab exists,
	 * creating one when the tab control has none, and selects it. Away from the home page it
	 * rebuilds the home views with initHomePage and only then attaches every tab's pager, because
	 * attachTab reads the pageViews list that initHomePage creates.
	 */
	@Override
	public void onResume() {
		if (AppStatus.startState!=0)
		{
		isPaused = false;
		Tab tab;
		if (mTabControl.getCurrentTab()==null)
		{
			tab=mTabControl.createNewTab(false);
		}
		else
		{
			tab=mTabControl.getCurrentTab();
		}
		setCurrentTab(tab);
		SharedPreferences pref;    	  
        SharedPreferences.Editor editor;
        Log.e("baseUi", "baseUi is onresume"+mController.isHomePage());

		if (mController.isHomePage())
		{
			
			Log.e("baseUi", "baseUi is onresume li"+mController.isHomePage());
			// mInLoad makes the next createFaviconDrawable call show suggestIcon instead of the
			// given bitmap.
			mInLoad=true;
		}
		else
		{
			Log.e(LogTag, " onResume() ct.getUrl(): "+tab.getUrl());
			mInLoad=true;
			// An empty URL marks a tab that shows the navigation home. The navigation view is put
			// into ch_wrapper only if the wrapper is still empty, and the WebView wrapper is
			// hidden.
			if(tab.getUrl().equals(""))
			{
				FrameLayout ch_wrapper=(FrameLayout)tab.getViewContainer().findViewById(R.id.ch_wrapper);
				if (ch_wrapper.getChildCount()<=0)
					ch_wrapper.addView(tab.navigationView);
				ch_wrapper.setVisibility(View.VISIBLE);
				FrameLayout webview_wrapper=(FrameLayout)tab.getViewContainer().findViewById(R.id.webview_wrapper);
				webview_wrapper.setVisibility(View.GONE);
			}
			initHomePage();
			for (int j=0;j<mTabControl.getTabCount();j++)
			{
				attachTab(mTabControl.getTab(j)); 
			}
		}
		titleBar.onResume();
        com.baidu.b.a.b_2.c(mActivity,LogTag);
        pref = mActivity.getSharedPreferences("chbrowser", Context.MODE_PRIVATE);
        Log.e("baseUi", "baseUi is onresume"+pref.getBoolean("showdialog", true)); 
        // "showdialog" defaults to true and is written as false before the message is posted, so
        // message 20011 goes out two seconds after the first resume that reaches this point and
        // never again.
        if (pref.getBoolean("showdialog", true) )
        {	
         Log.e("baseUi", "baseUi is onresume"+pref.getBoolean("showdialog", true)); 
  	     Message message = new Message();
         message.what = 20011;
         editor = pref.edit();
         editor.putBoolean("showdialog", false);
         editor.commit();
         if(mHandler != null )
       	     mHandler.sendMessageDelayed(message, 2000);
        }
	}
	}


	static {
		COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Last title shown in the URL bar. updateTitle shows it again while a tab's title is the
	 * loading placeholder, and resets it to empty for a blank URL. It is static, so it is shared
	 * across instances.
	 */
	private static String lastNavTitle="";



	/**
	 * Cancels and forgets the last toast, so onPause and onStopLoading never leave an older toast
	 * on screen.
	 */
	private void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}
	/**
	 * Returns the installed versionCode, or 0 if the package lookup throws. Callers compare the
	 * result with versions stored in preferences.
	 */
	private int getVersionCode() {
	    int v = 0;
	    try {
	     v = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
	    } catch (Exception e) {
	     Log.e("VersionInfo", "Exception", e);
	    }
	    return v;
	   }
	/**
	 * Looks up a resource id by name inside the browser package. For example ("id", "baidu3")
	 * gives the value of R.id.baidu3, and Resources.getIdentifier returns 0 when no such resource
	 * exists.
	 */
	final int getResourceId(String type,String name)
	   {
	   	return mActivity.getResources().getIdentifier(name, type, "com.android.ch.browser");
	   }

	 /**
	  * Connects a tab's navigation ViewPager to a fresh PageAdapter over the shared pageViews list
	  * and to this class's page listener, then rebuilds the dots. viewPager is static, so after
	  * onResume has attached every tab it refers to the last tab's pager; switchToNextPage and the
	  * dot clicks act on that pager.
	  */
	 public final void attachTab(Tab tab) {   
		 viewPager = (ViewPager) tab.navigationView.findViewById(R.id.viewpager); 
		 viewPager.setOnTouchListener(new ViewTouchListener(this));
	     pagerAdapter = new PageAdapter(pageViews);
	     viewPager.setAdapter(pagerAdapter);
	     viewPager.setOnPageChangeListener(this);
	     initDots(tab); 
			Log.e("baseUi", "baseUi is onresume isBack"+isBackToNav);
			Log.e("baseUi", "baseUi is onresume isBack "+ viewPager.getCurrentItem());
			
		// Going back to navigation on the home URL or on a blank tab opens page 1, which is the
		// drag-grid page that initHomePage adds second.
		if(isBackToNav && (mTabControl.getCurrentTab().getUrl().equals(BrowserSettings.getInstance().getHomePage())||mTabControl.getCurrentTab().getUrl().equals("")))
		{
			Log.e("baseUi", "baseUi is onresume isBack 0"+ viewPager.getCurrentItem());
			viewPager.setCurrentItem(1);
		}
		
	     SharedPreferences pref = mActivity.getSharedPreferences("chbrowser", Context.MODE_PRIVATE);
	     
	    }	
	/**
	 * Builds the two home pages. homeView holds the category list, whose header is the tile and
	 * search view; mView holds the drag grid. Both are put into a new pageViews list at the end of
	 * this method. The method also reads several preference flags and may post message 100011.
	 */
	public final void initHomePage(){

		mActivity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	     ArrayList<View> views = new ArrayList<View>();

	     selectedDot = mActivity.getResources().getDrawable(R.drawable.d1);
	     unselectedDot=mActivity.getResources().getDrawable(R.drawable.d2);
	     homeView = mActivity.getLayoutInflater().inflate(R.layout.viewpagerone,null,false);
	     mView = mActivity.getLayoutInflater().inflate(R.layout.activity_main,null,false);
	     View mIconView = mActivity.getLayoutInflater().inflate(R.layout.item,null,false);
	     // Tiles 1 to 12 are found by the generated ids baidu1 to baidu12. Each tile takes its
	     // title and thumbnail from the site_navigation provider row with the same number. If the
	     // query returns several rows the last one wins, and if it returns none the tile keeps its
	     // layout defaults.
	     for(int i=1;i<=12;i++)
	     {
			LinearLayout siteView=(LinearLayout) mIconView.findViewById(getResourceId("id","baidu"+i));
			siteView.setOnClickListener(this);
			TextView title =(TextView)siteView.findViewById(R.id.title);
			ImageView siteIcon =(ImageView)siteView.findViewById(R.id.baidu);
	     Cursor c =  mActivity.getBaseContext().getContentResolver().query(
	                  Uri.parse("content://" + "com.android.ch.browser.site_navigation" + "/websites/"+i),
	                  new String[] { "title","thumbnail" }, null,null, null);
	           while ( c.moveToNext() ) {
	               title.setText(c.getString(0));
	        	   byte[] blob = c.getBlob(1);
			        Bitmap bitmap = BitmapFactory
			          .decodeByteArray(blob, 0, blob.length);
			        //设置图片
			        BitmapDrawable bd = new BitmapDrawable(mActivity.getResources(),bitmap);
			        siteIcon.setImageDrawable(bd);
	           }
	           c.close();
	     }
	    

		SharedPreferences pref = mActivity.getSharedPreferences("chbrowser",
				Context.MODE_PRIVATE);
		// Keeps the stored engine index within 0 to 2, the range of seachIcons, so an out-of-range
		// stored value falls back to engine 0.
		selectedPop = pref.getInt("pop", 0);
		if (selectedPop < 0 || selectedPop >= seachIcons.length) {
			selectedPop = 0;
		}
		seachIcon = (ImageView) mIconView.findViewById(R.id.seach_iv);
		seachIcon.setImageDrawable(mActivity.getResources().getDrawable(
				seachIcons[selectedPop]));

		itemlayout = (RelativeLayout) mIconView.findViewById(R.id.seach_rl);
		itemlayout.setOnClickListener(new SearchLayoutClickListener(this, pref));

		etsearch = (EditText) mIconView.findViewById(R.id.etSearch);
		etsearch.setOnEditorActionListener(new SearchEditorActionListener(this));

		searchButton = (Button) mIconView.findViewById(R.id.search);
		searchButton.setOnClickListener(new SearchButtonListener(this));
		
		 TelephonyManager tm = (TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		 phoneNumber=tm.getLine1Number();
		 Log.e(LogTag, "phoneNum:"+phoneNumber);
	     dragGrid = (DragGrid) mView.findViewById(R.id.dragGridView);     
	    // Loads both site lists from the SiteStore; refreshSites later writes them back.
	    mTopSitesList = (java.util.ArrayList<SiteItem>) SiteStore.getInstance(Browser.getInstance().getSiteDatabase(), mActivity).getTopSites();
	    mNavSitesList = (java.util.ArrayList<SiteItem>) SiteStore.getInstance(Browser.getInstance().getSiteDatabase(), mActivity).getNavSites();
		mDragAdapter = new DragAdapter(mActivity, mTopSitesList, mNavSitesList);
		dragGrid.setAdapter(mDragAdapter);
		   
		SharedPreferences versionPref;	 		
		versionPref = mActivity.getSharedPreferences("chbrowser", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = versionPref.edit();
		// A stored "versioncode" of 10000 (the default) marks "never stored", the same convention
		// isMemberUpdated uses.
		int oldcode = versionPref.getInt("versioncode", 10000);
		int myversioncode = getVersionCode();
		int count=0;
   	    int myday = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
   	 // Decides "iscreateicon". It is false whenever that one search app package is installed. It
   	 // is true on the first run or after an upgrade. Otherwise it is true only when more than 7 ×
   	 // "addtimes" days have passed since "addIconDay", and each time that happens "addtimes" goes
   	 // up by one.
   	 if (isPackageInstalled(mActivity, "com.baidu.searchbox")) 
   	 {
   		 editor.putBoolean("iscreateicon", false);
	 }
   	 else
   	 {
   		 if(oldcode==10000 || oldcode<myversioncode)
   		 {
   			 editor.putBoolean("iscreateicon", true);
   			// Starts the waiting period from today's day of the year.
   			editor.putInt("addIconDay", myday);
   		 }
   		 else
   		 {
   		 // 添加快捷方式的间隔为 7 天乘以已添加次数
   	   	  int days = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
   	   	  SharedPreferences iconPref=mActivity.getSharedPreferences("chbrowser", Context.MODE_PRIVATE);
   	   	  SharedPreferences.Editor iconEditor = iconPref.edit();
   	   	  int times = iconPref.getInt("addtimes", 1);
   	   	  int time = iconPref.getInt("addIconDay", days);
   	   	  // Example: addtimes 1, addIconDay 100 and today 108 give 8 > 7, so the icon is wanted,
   	   	  // addtimes becomes 2 and addIconDay 108. The next icon then needs today − 108 > 14,
   	   	  // which first holds on day 123.
   	   	  if ((days - time) > (7 * times))
   	   	  {
   	   		  count=0;
   	   		  iconEditor.putInt("addtimes", (times+=1));
   	   		  iconEditor.commit();
   	   		  count=1;	 
   	   	  }
   	   	  if(count==0)
   	   	  {
   	    		editor.putBoolean("iscreateicon", false);
   	   	  }
   	   	  else
   	   	  {
   	   		editor.putBoolean("iscreateicon", true);
   	   		editor.putInt("addIconDay", myday);
   	   	  }
   		 }
	 } 
    	editor.putInt("versioncode", myversioncode);
	  	editor.commit(); 
   	 // When the flag was set, message 100011 is posted to mHandler six seconds later.
   	 if (versionPref.getBoolean("iscreateicon", false) == true) 
	 {
		Message message=new Message();
		message.what=100011;
		if (mHandler != null)
		{
			mHandler.sendMessageDelayed(message, 6000);
		}
	 }
		

	    dragGrid.setOnItemClickListener(new GridItemClickListener(this));

	     itemLayout=(RelativeLayout)homeView.findViewById(R.id.item);
	     itemImage=(ImageView)homeView.findViewById(R.id.image11);
	     expandupIcon=(ImageView)homeView.findViewById(R.id.expandup1);
	     titleOneTextView=(TextView)homeView.findViewById(R.id.title11);
	     titleTwoTextView=(TextView)homeView.findViewById(R.id.title21);
	     homeList= (MainListView) homeView.findViewById(R.id.list);
	     adTextView=(TextView)mView.findViewById(R.id.adtwo);
		 adTextView.setVisibility(View.GONE);
	    bRightTime();
	    SharedPreferences noticePref = mActivity.getSharedPreferences("chbrowser", Context.MODE_PRIVATE);
		Log.e("notice", "notice bRightTime() " +noticePref.getBoolean("notice", false) + noticePref.getBoolean("noticeflag", false));

		// The list adapter gets categories 0, 1 and 2.
		int[] categories = new int[] { 0, 1, 2 };
		mHomelistadapter = new HomeListAdapter(mActivity.getBaseContext(), categories,mController);
 
        // The header has to be added before setAdapter, because ListView on older Android releases
        // throws if addHeaderView comes after an adapter is set.
        homeList.addHeaderView(mIconView); 
        homeList.setAdapter(mHomelistadapter);
        homeList.setOnScrollListener(new ListScrollListener(this,mIconView));


	    // Gives the list adapter the HomeListHandler bound to this instance.
	    mHomelistadapter.mHandler =handler;
	    // A new list is built on every call; attachTab must run afterwards for the pagers to use
	    // these views.
	    pageViews = new ArrayList<View>();
	    pageViews.add(homeView);
	    pageViews.add(mView);

	}
	
	
	
	ImageView seachIcon;
	RelativeLayout itemlayout;
	PopupWindow mPopupWindow = null;

	/**
	 * onClick raises this for every click; onPause uploads it and then sets it back to zero.
	 */
	Integer clickCount=0;
	/**
	 * Indexed the same way as searchLabels and the engine argument of doSearch: 0, 1, 2.
	 */
	int[] seachIcons = new int[] { R.drawable.search_icon_baidu,
			R.drawable.search_icon_360, R.drawable.search_icon_sogou };

	int[] searchLabels = new int[] { R.string.ch_baidu, R.string.ch_360,
			R.string.ch_sogou };

	/**
	 * Index of the chosen search engine, read from "pop" and kept in range by initHomePage.
	 */
	int selectedPop = 0;

	EditText etsearch;

	Button searchButton;
	SharedPreferences Clickcountpref;
	public Handler handler = new HomeListHandler(this);

	InputMethodManager inputMethodManager;
	int number;
    DragGrid dragGrid;
	private boolean mInLoad;
	/**
	 * Static, so it holds the pager of whichever tab attachTab handled last.
	 */
	public static ViewPager viewPager;
	/**
	 * The two home-page dots, filled by initDots.
	 */
	private ImageView[] dotViews;
	View homeView;
	View mView;
	private PageAdapter pagerAdapter;
	private ArrayList<View> pageViews;
	private Drawable selectedDot;
	private Drawable unselectedDot;
	/**
	 * Index of the dot currently drawn as selected; setSelectedDot swaps images starting from it.
	 */
	private int currentIndex;

	/**
	 * onTouch records the x coordinate here on ACTION_DOWN.
	 */
	private int touchStartX = 0;
    MainListView homeList;
    HomeListAdapter mHomelistadapter;
	DragAdapter mDragAdapter;
	ArrayList<SiteItem> mTopSitesList;
    private ArrayList<SiteItem> mNavSitesList;
	private TextView adTextView;
	String phoneNumber = null;
	Activity mActivity;
	TabControl mTabControl;
	BrowserController mController;

    private Toast mToast;
    private UrlBar urlBar;
    
	private WebViewHelper webViewHelper;
	protected TitleBar titleBar;
    
	private View mCustomView;
	protected FrameLayout fixedTitleContainer;
    
    private Drawable secureIcon;
	private Drawable partialSecureIcon;
	protected FrameLayout contentRoot;
    protected FrameLayout mainContent;
    protected FrameLayout bottomBarContainer;
    protected FrameLayout fullscreenContent;
    protected boolean hasBottomBar;
    protected BottomBar bottomBar;
    protected SearchPanel searchPanel;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View videoLoadingView;
    protected FrameLayout customViewContainer;
	
	/**
	 * When true, refreshSites reloads both lists from the store before saving them back, then
	 * clears the flag.
	 */
	public static boolean needRefreshSite = false;

	@Override
	public void onConfigurationChanged(Configuration configuration) {
	}

	/**
	 * Returns true only when a custom view was showing and has now been hidden, which tells the
	 * caller the back press was consumed. On both paths the site lists are saved and the grid is
	 * refreshed.
	 */
	@Override
	public boolean handleBack() {
		
		 if (this.mCustomView != null) 
		 {
			 mController.hideCustomView();
  			 refreshSites();			
  			 refreshSiteGrid(0);
			 return true;
	        } 
		 refreshSites();			
		 refreshSiteGrid(0);
		return false;
	}




	/**
	 * A new SearchPanel is created and attached each time visible is true. Hiding detaches the
	 * current one but keeps the reference, and setCurrentTab reattaches it while the overlay is
	 * up.
	 */
	@Override
	public void setOverlayVisible(boolean visible) {
		isFullscreen = visible;
		if (hasBottomBar)
		this.bottomBar.setHidden(isFullscreen);
		if (visible) {
			this.searchPanel = new SearchPanel(this.mActivity,
					this.mController, this);
			this.searchPanel.attachTo(this.mainContent);
		} else if (this.searchPanel != null) {
			this.searchPanel.detachFrom(this.mainContent);
		}
		updateFocusWebView();
	}

	@Override
	public final void updateArticle(Tab.ARTICLE article) {
		this.urlBar.setArticle(article);
	}

	@Override
	public final void updateSpeaker(Tab.SPEAKER speaker) {
		this.urlBar.setSpeaker(speaker);
	}

	/**
	 * Switches a tab's container between the navigation home (empty URL) and its WebView, then
	 * refreshes the URL-bar elements in a fixed order that ends with the progress value.
	 */
	@Override
	public final void onTabDataChanged(Tab tab) {
		FrameLayout ch_wrapper=(FrameLayout)tab.getViewContainer().findViewById(R.id.ch_wrapper);
		FrameLayout webview_wrapper=(FrameLayout)tab.getViewContainer().findViewById(R.id.webview_wrapper);
		Log.e(LogTag, "onTabDateChanged() getUrl: "+tab.getUrl());
		if(tab.getUrl().equals(""))
		{
			if(ch_wrapper.getChildCount()==0)
			{	
				ch_wrapper.addView(tab.navigationView);
			}	
			ch_wrapper.setVisibility(View.VISIBLE);
			webview_wrapper.setVisibility(View.GONE);
		}
		else
		{

			String web_url=tab.getUrl();
			// A URL is broadcast only when it differs from lastWebURL. For example, two updates
			// for the same page send one intent.
			if((lastWebURL==null)||(! lastWebURL.equals(web_url)))
			{
				Intent intent = new Intent(
			  		    "com.changhong.infosec.safebox.urlmonitor.ThirdPartyBrowserService");
				 
			  	intent.putExtra("web_url",web_url);
			  	// Only the safebox app that owns this action receives the visited URL.
			  	intent.setPackage("com.changhong.infosec.safebox");
			  	mActivity.sendBroadcast(intent);
			  	lastWebURL=web_url;
			  	Log.e(LogTag, "web_url is setUrlTitle"+web_url);
			 }
			ch_wrapper.setVisibility(View.GONE);
			webview_wrapper.setVisibility(View.VISIBLE);
			WebView subWebview = tab.getWebView();
			// A tab may not have a WebView yet; in that case the title, icon and progress updates
			// below are skipped as well.
			if (subWebview == null) {
				return ;
			}
			ViewGroup mWebviewWrapper = (ViewGroup) subWebview.getParent();
			// A view can have only one parent, and addView throws for a child that already has
			// one, so the WebView is first removed from any other parent.
			if (mWebviewWrapper != webview_wrapper) {
				if (mWebviewWrapper != null) {
					mWebviewWrapper.removeView(subWebview);
				}
				webview_wrapper.addView(subWebview);
			}
		}
			dismissSearchPopup();
			updateTitle(tab);
			updateFavicon(tab);
			updateSecurityIcon(tab);
			onTabPageReady(tab);
			titleBar.refresh();
			urlBar.updateTab(tab);					
			onTabProgress(tab);
	}


	@Override
	public void onTabProgress(Tab tab) {
		int progress = tab.getLoadProgress();
		if (tab.inForeground())
			this.titleBar.setProgress(progress);
	}

	@Override
	public final void updateLoadingState(Tab tab) {
		if (tab.inForeground()) {
			boolean loading = tab.isLoading();
			this.urlBar.setLoading(loading);
		}
	}

	@Override
	public final void onStopLoading(Tab tab) {
		cancelToast();
		if (tab.inForeground()) {
			mToast = Toast.makeText(this.mActivity, R.string.stopping, Toast.LENGTH_SHORT);
			mToast.show();
		}
	}

	@Override
	public boolean isTabChangeAllowed() {
		return true;
	}

	@Override
	public void onTabPrepared(Tab tab) {
	}

	/**
	 * A null tab is ignored. The method detaches the previous tab's WebView and removes its touch
	 * listener before making the new tab current. It then attaches the new tab and brings both
	 * bars in front of it. isSwitchingTab stays true for the whole call.
	 */
	@Override
	public void setCurrentTab(Tab tab) {
		if (tab != null) {
			this.isSwitchingTab = true;
			// Cancels a pending message 1, the one scheduleHideTitleBar posts.
			this.mHandler.removeMessages(1);
			BrowserWebView browserWebView = null;
			if ((tab != this.currentTab) && (this.currentTab != null)) {
				detachWebView(this.currentTab);
				WebView subWebview = this.currentTab.getWebView();
				if (subWebview != null) {
					subWebview.setOnTouchListener(null);
				}
			}
			this.currentTab = tab;
			browserWebView = (BrowserWebView) this.currentTab.getWebView();
			// Runs after currentTab has been set, so the helper receives the new tab's WebView.
			updateFocusWebView();
			attachWebView(tab);
			if (browserWebView != null) {
				if (this.isFullscreen)
					this.searchPanel.reattachTo(this.mainContent);
				browserWebView.setTitleBar(this.titleBar);
				this.titleBar.onScrollChanged();
			}
			this.titleBar.bringToFront();
			if (hasBottomBar)
			this.bottomBar.bringToFront();
			tab.getTopWindow().requestFocus();
			showErrorConsole(tab, this.mController.shouldShowErrorConsole());
			onTabDataChanged(tab);
			onTabProgress(tab);
			this.urlBar.setIncognitoMode(tab.isPrivateBrowsingEnabled());
			setTabToolbarVisible(tab, false);
			this.isSwitchingTab = false;
		}
	}

	/**
	 * The helper follows the current tab's WebView only when it is a BrowserWebView and no overlay
	 * is up; in every other case it gets null.
	 */
	private void updateFocusWebView() {
		WebView subWebview = this.currentTab != null ? this.currentTab
				.getWebView() : null;
		if ((!this.isFullscreen) && ((subWebview instanceof BrowserWebView))) {
			this.webViewHelper.setWebView((BrowserWebView) subWebview);
		} else {
			this.webViewHelper.setWebView(null);
		}
	}

	final Tab getCurrentTab() {
		return this.currentTab;
	}

	@Override
	public void onTabsRestored(List<Tab> tabs) {

	}

	@Override
	public void onTabClosed(Tab tab) {
		// Closing any other tab leaves the current tab's views in place.
		if (this.currentTab == tab) {
			detachWebView(tab);
			this.currentTab = null;
		}
	}

	@Override
	public final void onTabDetached(Tab tab) {
		detachWebView(tab);
	}

	@Override
	public final void onTabAttached(Tab tab) {
		attachWebView(tab);
	}

	/**
	 * Puts the WebView into its tab's webview_wrapper and the container into mainContent, moving
	 * each from any earlier parent, then lets the controller attach a sub-window. A tab without a
	 * WebView is skipped entirely.
	 */
	private void attachWebView(Tab tab) {
		if ((tab == null) || (tab.getWebView() == null)) {
			return;
		}
		View container = tab.getViewContainer();
		WebView subWebview = tab.getWebView();
		FrameLayout webview_wrapper = (FrameLayout) container
				.findViewById(R.id.webview_wrapper);
		ViewGroup mwebview_wrapper = (ViewGroup) subWebview.getParent();
		if (mwebview_wrapper != webview_wrapper) {
			if (mwebview_wrapper != null) {
				mwebview_wrapper.removeView(subWebview);
			}
			webview_wrapper.addView(subWebview);

		}
		ViewGroup mainContainer = (ViewGroup) container
				.getParent();
		if (mainContainer != this.mainContent) {
			if (mainContainer != null) {
				mainContainer.removeView(container);
			}
			this.mainContent.addView(container, COVER_SCREEN_PARAMS);
		}
		this.mController.attachSubWindow(tab);
	}

	/**
	 * Hides both bars first. If the tab has no WebView, the container stays in mainContent.
	 * Otherwise the WebView and the container are removed, the action mode is ended, the
	 * sub-window is removed and the tab's error console is taken out of errorConsole.
	 */
	private void detachWebView(Tab tab) {
		hideTitleBars();
		WebView subWebview = tab.getWebView();
		View container = tab.getViewContainer();

		if (subWebview != null) {
			FrameLayout webview_wrapper = (FrameLayout) container
					.findViewById(R.id.webview_wrapper);
			webview_wrapper.removeView(subWebview);
			this.mainContent.removeView(container);
			this.mController.endActionMode();
			this.mController.removeSubWindow(tab);
			ErrorConsoleView errorConsoleView = tab.getErrorConsole(false);
			if (errorConsoleView != null)
				this.errorConsole.removeView(errorConsoleView);
		}
	}

	/**
	 * Inflates the tab layout lazily, without attaching it to mainContent. When the tab's stored
	 * WebView differs from the one passed in, the stored one is removed from the wrapper; the new
	 * one is not added here.
	 */
	@Override
	public final void ensureTabView(Tab tab, WebView webView) {
		View container = tab.getViewContainer();
		if (container == null) {
			container = this.mActivity.getLayoutInflater().inflate(
					R.layout.tab, this.mainContent, false);
			tab.setViewContainer(container);
		}
		if (tab.getWebView() != webView) {
			FrameLayout webview_wrapper = (FrameLayout) container
					.findViewById(R.id.webview_wrapper);
			webview_wrapper.removeView(tab.getWebView());
		}
	}

	/**
	 * Wraps the sub-window WebView in the subwindow layout, with a close button whose listener
	 * gets that WebView. The container is only stored on the tab; this method adds nothing to the
	 * screen.
	 */
	@Override
	public final void addSubWindow(Tab tab, WebView webView) {
		View subWindowContainer = this.mActivity.getLayoutInflater()
				.inflate(R.layout.browser_subwindow, null);
		ViewGroup content = (ViewGroup) subWindowContainer
				.findViewById(R.id.inner_container);
		content.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ImageButton close = (ImageButton) subWindowContainer
				.findViewById(R.id.subwindow_close);
		SubwindowCloseListener listener = new SubwindowCloseListener(this,
				webView);
		close.setOnClickListener(listener);
		tab.setSubWebView(webView);
		tab.setSubViewContainer(subWindowContainer);
	}

	@Override
	public final void removeMainView(View view) {
		this.mainContent.removeView(view);
		this.mController.endActionMode();
	}

	/**
	 * The view is first removed from any earlier parent, then added full size to mainContent.
	 */
	@Override
	public final void addMainView(View view) {
		ViewGroup viewGroup = (ViewGroup) view.getParent();
		if (viewGroup != null) {
			viewGroup.removeView(view);
		}
		this.mainContent.addView(view, COVER_SCREEN_PARAMS);
	}

	protected final void invalidateWebView() {
		WebView webView = getWebView();
		if (webView != null)
			webView.invalidate();
	}

	/**
	 * Ends any custom action mode and restarts the bar timers. When a tab is current, it resets
	 * Tab's shared state before passing both flags to the URL bar.
	 */
	@Override
	public void onLoadStateChanged(boolean first, boolean second) {
		if (this.mController.isInCustomActionMode())
			this.mController.endActionMode();

		showTitleBarTimed();
		if(  currentTab!=null){
			 Tab.resetState();
			urlBar.setFocusState(first, second);
		}
	}

	/**
	 * Cancels a pending message 1 and restarts the bottom-bar timer at four seconds. It then shows
	 * the title bar only when the bar is not already visible, the UI is not paused, a current tab
	 * with a WebView exists and no custom action mode is active.
	 */
	protected final void showTitleBarTimed() {
		this.mHandler.removeMessages(1);
		scheduleHideBottomBar(4000);
		boolean bflag ;
		if( isTitleBarVisible() ||  isPaused
				||  currentTab==null ||  getWebView()==null ||  mController.isInCustomActionMode())
			bflag=false;
		else bflag=true;
		if (bflag) {
			this.titleBar.show();
		}
	}

	protected final void hideTitleBars() {
		if (this.titleBar.isShowing())
			this.titleBar.hide();
		hideBottomBar();
	}

	protected final void hideBottomBar() {
		if (hasBottomBar) {
			if (this.bottomBar != null && this.bottomBar.isShowing())
				this.bottomBar.hide();
		}
	}

	protected final boolean isTitleBarVisible() {
		return this.titleBar.getVisibility() == View.VISIBLE;
	}

	public final boolean isTitleBarBusy() {
		return this.titleBar.isBusy();
	}

	public final void resetUrlBar() {
		this.titleBar.getUrlBar().reset();
	}

	// On the home view, home turns to its next page.
	final void showHomePage() {
		// A tab without a URL is already on the home pager, so it cycles its pages; any other tab
		// navigates home. With no current tab nothing happens.
		if (currentTab != null && currentTab.getUrl().isEmpty()) {
			switchToNextPage();
		} else if (currentTab != null) {
			currentTab.showHome();
		}
	}

	public final TitleBar getTitleBar() {
		return this.titleBar;
	}

	/**
	 * Starts the combo activity with request code 1, passing the current URL when there is a tab.
	 */
	@Override
	public void showComboView(UI.ComboViews startingView, Bundle extras) {
		Intent intent = new Intent(this.mActivity, ComboViewActivity.class);
		intent.putExtra("initial_view", startingView.name());
		intent.putExtra("combo_args", extras);
		Tab tab = this.currentTab;
		if (tab != null) {
			intent.putExtra("url", tab.getUrl());
		}
		this.mActivity.startActivityForResult(intent, 1);
	}

	private int savedOrientation;

	/**
	 * Only one custom view can be shown at a time; a second request is refused by telling its
	 * callback that it is hidden. The current orientation is saved for onHideCustomView. The view
	 * goes into a FullscreenContainer on the window decor, above the whole layout, while the tab's
	 * WebView is made invisible.
	 */
	@Override
	public final void showCustomView(View view, int requestedOrientation,
			WebChromeClient.CustomViewCallback callback) {
		if (mCustomView != null) {
			callback.onCustomViewHidden();
			return;
		}
		this.savedOrientation = this.mActivity.getRequestedOrientation();
		FrameLayout decor = (FrameLayout) mActivity.getWindow()
				.getDecorView();
		customViewContainer = new FullscreenContainer(mActivity);
		customViewContainer.addView(view, COVER_SCREEN_PARAMS);
		decor.addView(customViewContainer, COVER_SCREEN_PARAMS);

		this.mCustomView = view;
		setFullscreen(true);
		getWebView().setVisibility(View.INVISIBLE);
		this.customViewCallback = callback;
		mActivity.setRequestedOrientation(requestedOrientation);
	}

	/**
	 * Makes the WebView visible before the null check, so that step runs even when no custom view
	 * is up. Otherwise it undoes showCustomView in reverse: leave fullscreen, remove the
	 * container, clear the fields, notify the callback and restore the saved orientation.
	 */
	@Override
	public void onHideCustomView() {
		getWebView().setVisibility(View.VISIBLE);
		if (this.mCustomView == null) {
			return;
		}
		setFullscreen(false);
		FrameLayout decor = (FrameLayout) mActivity.getWindow()
				.getDecorView();
		decor.removeView(customViewContainer);
		customViewContainer = null;
		this.mCustomView = null;
		this.customViewCallback.onCustomViewHidden();
		this.mActivity.setRequestedOrientation(this.savedOrientation);
	}

	@Override
	public final boolean isCustomViewShowing() {
		return this.mCustomView != null;
	}

	@Override
	public boolean isCustomViewHidden() {
		return mCustomView == null;
	}


	@Override
	public final void onTabAdded(Tab tab) {
		setTabToolbarVisible(tab, true);
	}

	@Override
	public final void onTabRestored(Tab tab) {
		setTabToolbarVisible(tab, true);
	}

	protected void onTabPageReady(Tab tab) {
	}

	private void setTabToolbarVisible(Tab tab, boolean visible) {
		this.titleBar.updateTabToolbar(tab, visible);
	}

	/**
	 * A background tab leaves the icon unchanged. For the foreground tab, a secure state gives the
	 * full lock, mixed content or a bad certificate gives the partial one, and any other state
	 * gives null, which clears the icon.
	 */
	protected final void updateSecurityIcon(Tab tab) {
		Drawable securityDrawable = null;
		if ((tab != null) && (tab.inForeground())) {
			Tab.SecurityState securityState = tab.getSecurityState();
			if (securityState == Tab.SecurityState.SECURITY_STATE_SECURE)
				securityDrawable = this.secureIcon;
			else if ((securityState == Tab.SecurityState.SECURITY_STATE_MIXED)
					|| (securityState == Tab.SecurityState.SECURITY_STATE_BAD_CERTIFICATE))
				securityDrawable = this.partialSecureIcon;
			this.urlBar.setSecurityIcon(securityDrawable);
		}
	}

    /**
     * First chooses a text. The URL replaces the title when the title is empty, when it still
     * reads as the loading string after the load has ended, or while the URL input has focus on a
     * non-file URL. Then, for the foreground tab only: a blank URL shows empty text, a loading
     * title keeps the previous title, a title accepted by the plugin or the controller is shown,
     * and anything else shows the URL. lastNavTitle always follows what is shown.
     */
    protected void updateTitle(Tab tab) {
		String url = tab.getUrl();
		String tabTitle = tab.getTitle();
		Xlog.i("BaseUi",
				"Load Progress: " + tab.getLoadProgress() + "inPageLoad: " + tab.inPageLoad());
		if ((TextUtils.isEmpty(tabTitle))
				|| ((!tab.inPageLoad())
						&& (tabTitle
								.equals(this.mActivity
										.getString(R.string.title_bar_loading))))
				|| (((this.urlBar.getUrlInput().hasFocus()) && (!url.startsWith("file://"))))) {
			tabTitle = url;
		}
		if (tab.inForeground()) {

			// The plugin is fetched again on every call.
			this.smallFeature = Extensions
					.getSmallFeaturePlugin(this.mActivity);
			if(url.equals(""))
			{
				urlBar.setDisplayTitle(url);
				lastNavTitle="";
			}
			else if ((tabTitle.equals(this.mActivity
			.getString(R.string.title_bar_loading))))
			{
				urlBar.setDisplayTitle(lastNavTitle);
				String type="Nav";
				Log.e(type, "Nav url is loading "+url);
			}
			else if (( this.smallFeature.shouldSetNavigationBarTitle()
					&& (!tabTitle.equals(this.mActivity.getString(R.string.tab_site_navigation))))
					|| (url.startsWith("file://"))
					|| ( mController.isValidTitle(tabTitle)&&(!tabTitle.equals(this.mActivity
					.getString(R.string.title_bar_loading)))
					&&(!tabTitle.equals(this.mActivity
							.getString(R.string.tab_site_navigation)))))
			{
				urlBar.setDisplayTitle(tabTitle);
				lastNavTitle=tabTitle;
				Log.e(LogTag, "Nav url is setUrlTitle");
			}

		else
			{
				urlBar.setDisplayTitle(url);
				lastNavTitle=url;
			}
		}
	}

	protected void updateFavicon(Tab tab) {
		if (tab.inForeground()) {
			Bitmap favicon = tab.getFavicon();
			this.urlBar.setFavicon(favicon);
		}
	}

	@Override
	public void onMenuChanged(boolean changed) {
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void prepareTabMenu(Tab tab, Menu menu) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onWindowChanged() {
	}

	@Override
	public void onSidebarChanged(boolean changed) {
	}

	@Override
	public void onPanelChanged(boolean changed) {
		// Any panel change also closes a custom view through the controller.
		this.mController.hideCustomView();
	}

	@Override
	public void onPanelStateChanged(boolean first, boolean second) {
	}

	/**
	 * Show state 0 is used when the console holds errors and 2 when it has none. The console is
	 * removed from errorConsole before being added again at full width, so repeated calls do not
	 * stack it.
	 */
	@Override
	public final void showErrorConsole(Tab tab, boolean show) {
		if (tab != null) {
			ErrorConsoleView errorConsoleView = tab.getErrorConsole(true);
			if (show) {
				if (errorConsoleView.getErrorCount() > 0) {
					errorConsoleView.setShowState(0);
				} else {
					errorConsoleView.setShowState(2);
				}

				if (errorConsoleView.getParent() != null)
					this.errorConsole.removeView(errorConsoleView);
				this.errorConsole.addView(errorConsoleView,
						new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			} else {
				this.errorConsole.removeView(errorConsoleView);
			}
		}
	}
    
	@Override
	public final Bitmap getDefaultVideoPoster() {
		// Decoded once and then cached for later calls.
		if (this.defaultVideoPoster == null) {
			this.defaultVideoPoster = BitmapFactory.decodeResource(this.mActivity.getResources(), R.drawable.default_video_poster);
		}
		return this.defaultVideoPoster;
	}

	@Override
	public final View getVideoLoadingProgressView() {
		// Inflated once and reused on later calls.
		if (this.videoLoadingView == null) {
			this.videoLoadingView = LayoutInflater.from(this.mActivity).inflate(R.layout.video_loading_progress, null);
		}
		return this.videoLoadingView;
	}
	
	@Override
	public final void showMaxTabsWarning() {
		Toast.makeText(this.mActivity, this.mActivity.getString(R.string.max_tabs_warning), Toast.LENGTH_SHORT).show();
	}
	
	protected final WebView getWebView() {
		return currentTab!=null?currentTab.getWebView():null;
	}

	/**
	 * Sets or clears only the FLAG_FULLSCREEN bit and leaves the other window flags as they are.
	 * For example, flags 0x0480 with fullscreen off become 0x0080, since FLAG_FULLSCREEN is
	 * 0x0400. Leaving fullscreen also resets system UI visibility, on the custom view if one is
	 * shown and on mainContent otherwise. The change takes effect when the attributes are written
	 * back at the end.
	 */
	@Override
	public final void setFullscreen(boolean fullscreen) {
		Window window = this.mActivity.getWindow();
		WindowManager.LayoutParams layoutParams = window
				.getAttributes();
		if (fullscreen) {
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		

		} else {
			layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			if(mCustomView!=null)
			{
				mCustomView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
			else
			{
				mainContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}

		}
		if (hasBottomBar)
		this.bottomBar.setFullScreen(fullscreen);
		window.setAttributes(layoutParams);
	}

	@Override
	public final void setToolbarHidden(boolean hidden) {
		// When hidden is false the title bar is shown without checking its current state.
		if (hidden) {
			if (this.titleBar.isShowing()) {
				this.titleBar.hide();
			}
		}
		else
			 this.titleBar.show(); 
			
	}

	/**
	 * Uses suggestIcon instead of the given bitmap when the controller is on the home page or the
	 * current tab's URL is empty, and also when the bitmap is null. mInLoad carries that decision
	 * and is reset once used. The result stacks two transparent layers under the icon.
	 */
	public Drawable createFaviconDrawable(Bitmap bitmap) {
		Tab tab=this.mTabControl.getCurrentTab();
		if(mController.isHomePage())
		{
			mInLoad=true;
			Log.e("nihao", "nihao fHomepage"+mInLoad);
		}
		else
			mInLoad=false;
		if(tab.getUrl().equals(""))
			mInLoad=true;

		// 0xffffff 不带 alpha 值，即完全透明
		Drawable[] drawables = new Drawable[3];
		drawables[0] = new PaintDrawable(0xffffff);
		drawables[1] = new PaintDrawable(0xffffff);
		if (mInLoad) {
			bitmap = null;
			mInLoad = false;
		}
		if (bitmap == null)
			drawables[2] = this.suggestIcon;
		else
			drawables[2] = new BitmapDrawable(bitmap);
		LayerDrawable layerDrawable = new LayerDrawable(drawables);
		// Insets are in pixels on each side: layer 1 sits 1 pixel in and the icon 2 pixels in. For
		// example, on 32×32 bounds the icon draws in 28×28.
		layerDrawable.setLayerInset(1, 1, 1, 1, 1);
		layerDrawable.setLayerInset(2, 2, 2, 2, 2);
		return layerDrawable;
	}


	/**
	 * Idle means there is no current tab, or the current tab is not in a page load. The bar is
	 * hidden only if it is also not busy, not scrolling, not being edited, and currently showing.
	 */
	public final void hideTitleBarIfIdle() {
		boolean idle = false;
		if (currentTab != null) {
			if (!currentTab.inPageLoad()) {
				idle = true;
			}
		} else {
			idle = true;
		}

		if (idle && !this.titleBar.isBusy() && !this.titleBar.isScrolling()
				&& !this.urlBar.isEditing() && this.titleBar.isShowing()) {
			this.titleBar.hide();
		}
	}

	
	
	protected final void hideTitleBarDelayed() {
		scheduleHideTitleBar(2000);
	}

	/**
	 * showTitleBarTimed removes any pending message 1 first, so at most one title-bar message from
	 * this method is pending, and it fires after the delay.
	 */
	protected final void scheduleHideTitleBar(long delay) {
		showTitleBarTimed();
		Message message = Message.obtain(this.mHandler, 1);
		this.mHandler.sendMessageDelayed(message, delay);
	}

	/**
	 * Does nothing without a WebView. Otherwise it replaces any pending message 2, shows the
	 * bottom bar if it is hidden, and posts message 2 after the delay.
	 */
	protected final void scheduleHideBottomBar(long delay) {
		WebView lastWebView = getWebView();
		if(lastWebView !=null)
		{
			this.mHandler.removeMessages(2);
			if (hasBottomBar)
			{
				if (this.bottomBar != null && !this.bottomBar.isShowing())
					this.bottomBar.show();
			}
			Message message = Message.obtain(this.mHandler, 2);
			this.mHandler.sendMessageDelayed(message, delay);
		}
	}

	final void setForceHidden() {
		this.forceHidden = true;
	}

	public final void addTopBarView(View view) {
		this.fixedTitleContainer.addView(view);
	}

	/**
	 * Expects mainContent's layout params to be RelativeLayout params. They are applied again only
	 * when the margin actually changes, which avoids a needless relayout.
	 */
	public final void setMainTopMargin(int topMargin) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mainContent
				.getLayoutParams();
		if (layoutParams.topMargin != topMargin) {
			layoutParams.topMargin = topMargin;
			this.mainContent.setLayoutParams(layoutParams);
		}
	}

	public final boolean isTabSwitching() {
		return this.isSwitchingTab;
	}

	@Override
	public final void setUrlText(String text)
	{
		urlBar.setFocusState(true, true);
		urlBar.setInputText(text);
	}

	/**
	 * Accepts an optional +86 prefix, then 1, then 3, 5 or 8, then exactly nine more digits, with
	 * nothing else around them. "13812345678" and "+8615912345678" match; "12812345678" and any
	 * 10-digit number do not; null or empty input gives false.
	 */
	static boolean isPhoneNumber(String number)
	{
		return TextUtils.isEmpty(number) ? false : number.matches("(\\+86)?1[358]\\d{9}");
	}

	/**
	 * Engines 0, 1 and 2 each pick one of three URL templates; any other value keeps the engine-0
	 * template. The keyword is URL-encoded as UTF-8 and put in place of {KEYWORD}, so "a b&c"
	 * becomes "a+b%26c". The keyboard is hidden and the popup dismissed before loading, and
	 * baiduEvent goes to mStat.a whichever engine was used.
	 */
	void doSearch(String keyword, int engine)
	{
		Log.e("baseUi", "baseUi is search" + keyword);
		String searchUrl = "http://m.baidu.com/s?from=1010960b&word={KEYWORD}";
		switch (engine) {
		case 0:
			searchUrl = "http://m.baidu.com/s?from=1010960b&word={KEYWORD}";
			break;
		case 1:
			searchUrl = "http://m.so.com/s?q={KEYWORD}";
			break;
		case 2:
			searchUrl = "http://wap.sogou.com/web/searchList.jsp?&keyword={KEYWORD}";
			break;
		default:
			break;
		}
		String url = searchUrl.replace("{KEYWORD}", encodeQuery(keyword));
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(mainContent.getWindowToken(), 0);
		}
		dismissSearchPopup();
		Log.e("baseUi", "baseUi is search" + url);
		mController.loadUrl(url);
		mStat.a(baiduEvent);
	}

	/**
	 * labels and icons need at least three entries, and selected must be a valid index into icons.
	 * The popup is not focusable and drops down below itemlayout. The three radio buttons share
	 * one preferences editor, which is handed to their listeners.
	 */
	void showSearchPopup(int[] labels, int[] icons, int selected)
	{
		View popupView = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.searchs_popwindow, null);
		mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		mPopupWindow.showAsDropDown(itemlayout);
		SharedPreferences.Editor editor = mActivity.getSharedPreferences("chbrowser", Context.MODE_PRIVATE).edit();
		RadioButton baiduButton = (RadioButton) popupView.findViewById(R.id.search_bt_pop1);
		RadioButton soButton = (RadioButton) popupView.findViewById(R.id.search_bt_pop2);
		RadioButton sogouButton = (RadioButton) popupView.findViewById(R.id.search_bt_pop3);
		baiduButton.setCompoundDrawablesWithIntrinsicBounds(icons[0], 0, 0, 0);
		soButton.setCompoundDrawablesWithIntrinsicBounds(icons[1], 0, 0, 0);
		sogouButton.setCompoundDrawablesWithIntrinsicBounds(icons[2], 0, 0, 0);
		baiduButton.setText(mActivity.getResources().getString(labels[0]));
		soButton.setText(mActivity.getResources().getString(labels[1]));
		sogouButton.setText(mActivity.getResources().getString(labels[2]));
		seachIcon.setImageDrawable(mActivity.getResources().getDrawable(icons[selected]));
		switch (selected) {
		case 0:
			baiduButton.setChecked(true);
			break;
		case 1:
			soButton.setChecked(true);
			break;
		case 2:
			sogouButton.setChecked(true);
			break;
		default:
			break;
		}
		baiduButton.setOnClickListener(new BaiduSearchClickListener(this, editor, baiduButton));
		soButton.setOnClickListener(new So360SearchClickListener(this, editor, soButton));
		sogouButton.setOnClickListener(new SogouSearchClickListener(this, editor, sogouButton));
	}

	/**
	 * Uses one launcher's own install-shortcut action when that launcher package is installed, and
	 * the standard action otherwise. "duplicate" set to false asks the launcher not to add a
	 * second copy. The shortcut opens BrowserActivity with ACTION_VIEW on a fixed page, and
	 * setClassName replaces the component that the Intent constructor set.
	 */
	void addSearchShortcut()
	{
		Intent shortcut;
		if (isPackageInstalled(mActivity, "com.aliyun.homeshell")) {
			shortcut = new Intent("com.aliyun.homeshell.action.INSTALL_SHORTCUT");
		} else {
			shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		}
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				mActivity.getResources().getString(R.string.baidu_search));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(mActivity.getApplicationContext(), R.drawable.baidu_search));
		shortcut.putExtra("duplicate", false);
		Intent intent = new Intent(mActivity, BrowserActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://m.baidu.com/?from=1010960b"));
		intent.setClassName("com.android.ch.browser", "com.android.ch.browser.BrowserActivity");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		mActivity.getApplicationContext().sendBroadcast(shortcut);
	}


	/**
	 * Every click raises clickCount first, dot clicks included. Tiles 1 to 12 each pass a stat
	 * event to mStat.a and load the URL stored for that tile number. Any other view is treated as
	 * a dot, whose Integer tag of 0 or 1 selects the pager page.
	 */
	@Override
	public void onClick(View view) {
		String url;
		Log.i("newtab", ""+view.getId());
		clickCount++;
		switch (view.getId()) {
		case R.id.baidu1:
			{
				mStat.a(baiduEvent);
   	            url = getsiteUrl("1");
				break;
			}
		case R.id.baidu6:
		{
			mStat.a(mainEvent);
	        url = getsiteUrl("6");
			break;
		}
		case R.id.baidu2:
		{
			mStat.a(xinglangEvent);
   	        url = getsiteUrl("2");
			break;
		}
		case R.id.baidu3:

		{
			mStat.a(taobaoEvent);
   	        url = getsiteUrl("3");
			break;
		}
		case R.id.baidu4:

		{
			mStat.a(mainEvent);
   	        url = getsiteUrl("4");
			break;
		}
		case R.id.baidu5:

		{
			mStat.a(mainEvent);
   	        url = getsiteUrl("5");
			break;
		}
		case R.id.baidu7:

		{
			mStat.a(event2345);
   	        url = getsiteUrl("7");
			break;
		}
		case R.id.baidu8:

		{
			mStat.a(sogouEvent);
	        url = getsiteUrl("8");
 			break;
		}
		case R.id.baidu9:

		{
			mStat.a(youyuanEvent);
	        url = getsiteUrl("9");
 			break;
		}
		case R.id.baidu10:

		{
			mStat.a(shenmaEvent);
	        url = getsiteUrl("10");
			break;
		}
		case R.id.baidu11:

		{
			mStat.a(mainEvent);
	        url = getsiteUrl("11");
			break;
		}
		case R.id.baidu12:

		{
			mStat.a(mainEvent);
	        url = getsiteUrl("12");
		    break;
		}
		default:
			Log.v("newtab", "default");
			// The dots carry their index as the tag set in initDots.
			int item = (Integer) view.getTag();
			if (item >= 0 && item < 2) {
				viewPager.setCurrentItem(item);
			}
			setSelectedDot(item);
			return;
		}
		
			mController.loadUrl(url);
	}

	// 查询不到网址时返回传入的编号
	private String getsiteUrl(String id)
	{
		String mUrl;
		Cursor c =  mActivity.getBaseContext().getContentResolver().query(
                Uri.parse("content://" + "com.android.ch.browser.site_navigation" + "/websites/"+id),
                new String[] { "url" }, null,null, null);
		mUrl=id;
           // If the provider returns several rows, the URL from the last row is returned.
           while ( c.moveToNext() ) {
        	  mUrl = c.getString(0);
      		  Log.i("newtab",mUrl);
           }
           c.close();
           return mUrl;
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		Log.e("viewpager", "onPageScrolled");	
		Log.e("onPageScrollStateChanged",""+scrollFlag);
    
	}
	
    /**
     * Returns false so the ViewPager still receives every touch event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
      int action = event.getAction();
      switch (action)
      {
      default:
        scrollFlag=true;
        break;
      case MotionEvent.ACTION_DOWN:
    	  
        this.touchStartX = ((int)event.getX());
    
        Log.e("GUIDE", "actiondown");
        break;
      case MotionEvent.ACTION_MOVE:
    	     Log.e("GUIDE", "actionmove");
        break;
      }
		return false;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
    	Log.e("onPageScrollStateChanged","onPageScrollStateChanged");
    	Log.e("onPageScrollStateChanged",""+scrollFlag);
	
	}
	/**
	 * Updates the dots, then posts message 20001 to mHandler with the page index under "page"
	 * after 500 ms.
	 */
	@Override
	public void onPageSelected(int position) {
			setSelectedDot(position);
			Bundle data = new Bundle();
			data.putInt("page", position);
			Message message = new Message();
			message.what = 20001;
			message.setData(data);

	        if(mHandler != null )
			mHandler.sendMessageDelayed(message, 500);     
	}

	/**
	 * Only pages 0 and 1 exist; an out-of-range or already selected position changes nothing.
	 * Example: with currentIndex 0, position 1 lights dot 1, dims dot 0 and sets currentIndex to
	 * 1.
	 */
	private void setSelectedDot(int position) {
		if (position < 0 || position > 1
				|| currentIndex == position) {
			return;
		}
		dotViews[position].setImageDrawable(selectedDot);
		dotViews[currentIndex].setImageDrawable(unselectedDot);
		currentIndex = position;
	}
	/**
	 * Takes the first two children of the dot row, so that row must hold at least two ImageViews.
	 * Each dot is clickable and carries its index as tag, and dot 0 starts selected. 0xffffff has
	 * an alpha of 0, so the row background is transparent.
	 */
	public  final void initDots(Tab tab) {
		LinearLayout linearLayout = (LinearLayout) tab.navigationView.findViewById(R.id.ll);
		linearLayout.setBackgroundColor(0xffffff);
		dotViews = new ImageView[2];
		for (int i = 0; i < 2; i++) {
			dotViews[i] = (ImageView) linearLayout.getChildAt(i);
			dotViews[i].setImageDrawable(unselectedDot);
			dotViews[i].setOnClickListener(this);
			dotViews[i].setTag(i);
		}
		currentIndex = 0;
		dotViews[currentIndex].setImageDrawable(selectedDot);
	}
	/**
	 * Reloads the lists from the store only when needRefreshSite is set. It then always clears the
	 * store and saves both lists back, so the store ends up holding exactly the lists in memory,
	 * and finally rebinds the grid adapter.
	 */
	final void refreshSites() {
		if (needRefreshSite) 
		{
		     mTopSitesList = (java.util.ArrayList<SiteItem>) SiteStore.getInstance(Browser.getInstance().getSiteDatabase(), mActivity).getTopSites();
		     mNavSitesList = (java.util.ArrayList<SiteItem>) SiteStore.getInstance(Browser.getInstance().getSiteDatabase(), mActivity).getNavSites(); 
			 needRefreshSite = false;
		}
         mRefreshSiteNavigationFlag = false;
         SiteStore.getInstance(Browser.getInstance().getSiteDatabase(), mActivity).clearSites();
	     SiteStore.getInstance(Browser.getInstance().getSiteDatabase(), mActivity).saveTopSites(mTopSitesList);
	     SiteStore.getInstance(Browser.getInstance().getSiteDatabase(), mActivity).saveNavSites(mNavSitesList);
	     mDragAdapter.topSites = mTopSitesList;
	     mDragAdapter.notifyDataSetChanged();
	     mDragAdapter.navSites = mNavSitesList;
	     mDragAdapter.notifyDataSetChanged();
	     mDragAdapter.notifyDataSetChanged();
	     dragGrid.setAdapter(mDragAdapter);
	}
	private void refreshSiteGrid(int cmd)
	{

	     // Only command 0 does anything; other values are ignored.
	     if (cmd == 0 )
	     {
	         dragGrid.refreshGrid();
	     }

	}
	/**
	 * Sets "notice" to true only on Calendar.DAY_OF_WEEK 3, 5 or 7 (Tuesday, Thursday, Saturday,
	 * since Sunday is 1), from 9:00 to 13:59. Thursday 13:30 gives true, while Thursday 14:05 and
	 * any Monday give false.
	 */
	void  bRightTime()
	{
		Calendar localCalendar = Calendar.getInstance();
		String dayOfWeek = String.valueOf(localCalendar.get(Calendar.DAY_OF_WEEK));
		int hour =localCalendar.get(Calendar.HOUR_OF_DAY);
		Log.e("baseUi", "notice hour: "+hour + " day: "+dayOfWeek);
		
		SharedPreferences localSharedPreferences = mActivity.getSharedPreferences("chbrowser", Context.MODE_PRIVATE);
		SharedPreferences.Editor localEditor = localSharedPreferences.edit();	
		if ( (!"3".equals(dayOfWeek)) && (!"5".equals(dayOfWeek)) && (!"7".equals(dayOfWeek)) ){
			localEditor.putBoolean("notice", false);
		}
		else
		{
				if ((hour >= 9) && (hour <= 13))
				{
					localEditor.putBoolean("notice", true);
				}
				else
				{
				   localEditor.putBoolean("notice", false);
				}				
		}
		localEditor.commit();
		return ;
	}
	/**
	 * Stops the push service only if the constructor started it, then refreshes and releases the
	 * drag grid. dragGrid is set by initHomePage, so that method must have run before this one.
	 */
	@Override
	public void onDestroy() {	
        if (pushStarted)
        {
    		PushManager.getInstance().stopService(mActivity);
        }
        dragGrid.refreshGrid();
        dragGrid.releaseGrid();
		isActive = false;
		return;
    }



	@Override
	public void onDrawerClosed() {
		
	}


	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}


	@Override
	public boolean isAnimating() {
		return false;
	}


	@Override
	public void onLayoutChanged() {
		
	}

	/**
	 * Categories 1 to 3 each set the header's icon, expand icon and two titles; any other value
	 * leaves the header unchanged.
	 */
	public final void updateCategoryItem(int category)
	{
		switch(category)
		{
		case 1:
			itemImage.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.zxyd));
			expandupIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.expandup));
			titleOneTextView.setText(R.string.itemone);
			titleTwoTextView.setText(R.string.itemonech);
			
		break;

		case 2:
			itemImage.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.shfw));
			expandupIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.expandup));
			titleOneTextView.setText(R.string.itemtwo);
			titleTwoTextView.setText(R.string.itemtwoch);
			break;

		case 3:
			itemImage.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.xxyl));
			expandupIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.expandup));
			titleOneTextView.setText(R.string.itemthree);
			titleTwoTextView.setText(R.string.itemthreech);
			break;
		default:
			break;
		}
	}
    /**
     * Java always supports UTF-8, so the encoded text is what comes back; only on the exception
     * path is the input returned unchanged.
     */
    static String encodeQuery(String query)
    {
      try
      {
    	query = URLEncoder.encode(query, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
      return query;
    }
	/**
	 * Acts only when the current tab is on the home URL or blank, and wraps from the last page to
	 * the first. With two pages, item 1 goes to 0 and item 0 goes to 1.
	 */
	public  final void switchToNextPage()
	{
		if(mTabControl.getCurrentTab().getUrl().equals(BrowserSettings.getInstance().getHomePage())||mTabControl.getCurrentTab().getUrl().equals(""))
		{
			if(pagerAdapter.getCount()-1==viewPager.getCurrentItem())
		  {
		    	Log.e("baseUi", "baseUi is "+pagerAdapter.getCount());
		    	viewPager.setCurrentItem(0);
		    }
		    else
		    {
		    
		    	viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
		    }
		
		}
	}
	 /**
	  * A lookup that throws NameNotFoundException counts as not installed.
	  */
	 static boolean isPackageInstalled(Context context, String packageName){
		 	PackageManager pm = context.getPackageManager();
            boolean installed =false;
            try {
                 pm.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
                 installed =true;
             } catch(PackageManager.NameNotFoundException e) {
                 installed =false;
             }
            return installed;
	     }
	 final void dismissSearchPopup()
	 	{
	 		// A popup that has already been dismissed but is still referenced is left as it is.
	 		if ((this.mPopupWindow != null) && (this.mPopupWindow.isShowing()))
	 		{
	 			this.mPopupWindow.dismiss();
	 			this.mPopupWindow = null;
	 		}
	 	}

	/**
	 * Maps a score to one of 20 rank strings using rising bounds (50, 100, 150, 200, 300 … 70000),
	 * each bound exclusive. A score of 120 first passes the third test and gives
	 * R.string.shangdengbin; 70000 and above give R.string.tongshuai; negative scores fall into
	 * the first rank.
	 */
	String getRankName(Integer score)
	{
		if (score.intValue() < 50)
			return mActivity.getResources().getString(R.string.xinbin);
		else if (score.intValue() < 100)
			return mActivity.getResources().getString(R.string.liebin);
		else if (score.intValue() < 150)
			return mActivity.getResources().getString(R.string.shangdengbin);
		else if (score.intValue() < 200)
			return mActivity.getResources().getString(R.string.xiashi);
		else if (score.intValue() < 300)
			return mActivity.getResources().getString(R.string.zhongshi);
		else if (score.intValue() < 400)
			return mActivity.getResources().getString(R.string.shangshi);
		else if (score.intValue() < 500)
			return mActivity.getResources().getString(R.string.shaowei);
		else if (score.intValue() < 700)
			return mActivity.getResources().getString(R.string.zhongwei);
		else if (score.intValue() < 1000)
			return mActivity.getResources().getString(R.string.shangwei);
		else if (score.intValue() < 1500)
			return mActivity.getResources().getString(R.string.shaoxiao);
		else if (score.intValue() < 2000)
			return mActivity.getResources().getString(R.string.zhongxiao);
		else if (score.intValue() < 3000)
			return mActivity.getResources().getString(R.string.shangxiao);
		else if (score.intValue() < 5000)
			return mActivity.getResources().getString(R.string.daxiao);
		else if (score.intValue() < 10000)
			return mActivity.getResources().getString(R.string.shaojiang);
		else if (score.intValue() < 20000)
			return mActivity.getResources().getString(R.string.zhongjiang);
		else if (score.intValue() < 30000)
			return mActivity.getResources().getString(R.string.shangjiang);
		else if (score.intValue() < 40000)
			return mActivity.getResources().getString(R.string.dajiang);
		else if (score.intValue() < 50000)
			return mActivity.getResources().getString(R.string.yuanshuai);
		else if (score.intValue() < 70000)
			return mActivity.getResources().getString(R.string.dayuanshuai);
		else
			return mActivity.getResources().getString(R.string.tongshuai);
	}
}
