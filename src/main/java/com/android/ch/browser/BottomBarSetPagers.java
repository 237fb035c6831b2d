/*
 * Shows a two-page swipeable menu over the browser, with a row of page dots and a bottom
 * navigation bar, and sends each menu choice to the shared BrowserController before closing
 * itself. onCreate inflates both pages, finds their views, wires every item to onClick and then
 * calls updateSettingsState. That method reads the browser preferences into the static flags and
 * shows the on or off variant of each toggle icon and label. onClick reads those same cached flags
 * to decide which way to flip a preference, commits it, and finishes. The static controller must
 * be set before the activity is created, because onCreate reads its settings at once.
 */
package com.android.ch.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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

public class BottomBarSetPagers extends Activity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	/**
	 * Cached copies of browser preferences, refreshed by updateSettingsState on each onCreate;
	 * onClick writes the opposite of the cached value, so a toggle is only correct if nothing else
	 * changed the preference since the menu opened.
	 */
	private static boolean seamlessEnabled;
	private static boolean fullscreenEnabled;
	private static boolean autofitPages;
	private static boolean loadImages;
	/**
	 * Unlike the other flags, this is not loaded from preferences: it starts true, is flipped only
	 * by the pcorphone click, and lives only as long as the class stays loaded.
	 */
	private static boolean pcMode = true;
	private static boolean highSpeedEnabled;
	private static boolean imagesPrefFlag;

	private static String preloadWhen;

	private static String linkPrefetchWhen;

	/**
	 * Shared by every instance; setController must be called before onCreate, which immediately
	 * calls controller.getSettings().
	 */
	static BrowserController controller;

	private static BottomBarSetPagers instance = new BottomBarSetPagers();

	private boolean hasBeenSet = false;

	boolean stateChanged = false;

	/**
	 * Its length of two sets the number of dots read in initDots and the bounds checked in
	 * setCurrentIndex and goToPage; onCreate inflates these same two layouts by name, so both
	 * places must agree in count.
	 */
	private static final int[] viewPagerLayouts = { R.layout.viewpager_1, R.layout.viewpager_2 };

	/**
	 * Ignores out-of-range positions and the page already selected, so a dot is never disabled
	 * right after being enabled.
	 */
	final void setCurrentIndex(int position) {
		if (position < 0 || position > viewPagerLayouts.length - 1 || currentIndex == position) {
			return;
		} else if (true) {
			// Moving from page 0 to page 1 enables dots[1], disables dots[0], then stores 1; the
			// old index must be read before currentIndex is overwritten.
			dots[position].setEnabled(true);
			dots[currentIndex].setEnabled(false);
			currentIndex = position;
		}
	}

	/**
	 * Changes only the pager; the dot is updated later when the pager reports the new page through
	 * onPageSelected.
	 */
	final void goToPage(int index) {
		if (index >= 0 && index < viewPagerLayouts.length) {
			viewPager.setCurrentItem(index);
		}
	}

	protected LinearLayout bottomBar;

	protected ImageView backButton;

	protected ImageView forwardButton;

	protected ImageView tabsButton;

	protected ImageView bookmarksButton;

	protected TextView tabCountText;

	protected ImageView homepageIcon;

	protected ImageView setIcon;

	TabControl tabManager;
	BaseUi homeHandler;

	private String mType;// 机型

	protected ImageView icon12, icon122, speedIcon, speedIconAlt, icon13, icon132, pcIcon, pcIconAlt;
	protected ImageView memberIcon;

	private final String modeLabel = "NORTHWIND";

	protected TextView text9, text92, text10, text102, text11, text112, text12, text122, speedText,
			speedTextAlt, text13, text132, text15, text152, text17;

	private final String modelName = "Northwind X6";
	protected ImageView iconTwo;
	protected ImageView iconOne, icon14, icon9, icon92, icon10, icon102, icon11, icon112;

	/**
	 * Must run after setContentView, since the bar views are looked up in the activity layout, and
	 * after controller is set, since the tab state comes from it.
	 */
	private void initBottomBar(Context ctx) {

		Log.e("BottomBar", "bottom is initBottomBar");

		tabManager = controller.getTabControl();

		homeHandler = (BaseUi) controller.getUi();

		bottomBar = (LinearLayout) findViewById(R.id.bottombar);
		backButton = (ImageView) findViewById(R.id.back);
		forwardButton = (ImageView) findViewById(R.id.forward);
		tabsButton = (ImageView) findViewById(R.id.tabs);
		bookmarksButton = (ImageView) findViewById(R.id.bookmarks);
		tabCountText = (TextView) findViewById(R.id.tabcount);
		homepageIcon = (ImageView) findViewById(R.id.homepageicon);
		setIcon = (ImageView) findViewById(R.id.seticon);

		// Back stays enabled when the current tab has no history but has a parent tab, so
		// returning to the parent counts as going back.
		setNavButtonsEnabled(
				tabManager.getCurrentTab().canGoBack() || (tabManager.getCurrentTab().getParent() != null),
				tabManager.getCurrentTab().canGoForward());

		// 为按钮设定监听器,响应点击事件
		backButton.setOnClickListener(new BackClickListener(this));
		forwardButton.setOnClickListener(new ForwardClickListener(this));
		tabsButton.setOnClickListener(new TabsClickListener(this));
		bookmarksButton.setOnClickListener(new BookmarksClickListener(this));

		// The tab count is written once here and is not refreshed while the menu stays open.
		tabCountText.setText(Integer.toString(controller.getTabControl().getTabCount()));
		homepageIcon.setOnClickListener(new HomepageClickListener(this));
		setIcon.setOnClickListener(new SetClickListener(this));

	}

	/**
	 * Set the enabled state of the navigation buttons.
	 * 
	 * @param backEnabled
	 *            Whether the button should be enabled for backward navigation.
	 * @param forwardEnabled
	 *            Whether the button should be enabled for forward navigation.
	 */
	private void setNavButtonsEnabled(boolean backEnabled, boolean forwardEnabled) {
		backButton.setEnabled(backEnabled);
		forwardButton.setEnabled(forwardEnabled);
	}

	/**
	 * Loads the home page into the current tab unless that tab already shows it or has an empty
	 * URL; in either of those cases homeHandler.advancePage() is called instead. For example, a
	 * tab on some article loads the home page, while a tab already on the home page advances.
	 */
	final void goHome() {

		if (!tabManager.getCurrentTab().getUrl().equals(BrowserSettings.getInstance().getHomePage())
				&& !tabManager.getCurrentTab().getUrl().equals("")) {

			Tab tab = tabManager.getCurrentTab();

			controller.loadUrl(tab, BrowserSettings.getInstance().getHomePage());
		} else {
			homeHandler.advancePage();
		}
	}

	public static BottomBarSetPagers getInstance() {
		return instance;
	}

	/**
	 * Needs every page view from onCreate to be found first, since it dereferences them without
	 * null checks.
	 */
	private void updateSettingsState() {
		Intent intent = new Intent();
		intent = this.getIntent();
		// The launching Intent must carry extras: getExtras() returns null when none were added,
		// and the getBoolean call on it would then throw.
		boolean pageState = intent.getExtras().getBoolean("set_page_state");
		if (pageState) {
			// ImageView.setAlpha(int) takes 0 to 255 and TextView.setAlpha(float) takes 0 to 1, so
			// 255 and 1 both mean fully opaque, and 60 and 0.25f both mean dimmed.
			iconOne.setAlpha(255);
			icon14.setAlpha(255);
			text1.setAlpha(1);
			text14.setAlpha(1);
			memberIcon.setAlpha(255);
			text17.setAlpha(1);
		} else {
			iconOne.setAlpha(60);
			text1.setAlpha(0.25f);
			icon14.setAlpha(60);
			text14.setAlpha(0.25f);
			memberIcon.setAlpha(60);
			text17.setAlpha(0.25f);
		}

		collectionItem.setEnabled(pageState);
		findItem.setEnabled(pageState);
		saveWebItem.setEnabled(pageState);

		// Icon and label pairs are swapped together, one VISIBLE and its partner INVISIBLE, so
		// each slot keeps its space in the layout and shows exactly one state.
		if (!pcMode) {
			pcIcon.setVisibility(View.VISIBLE);
			pcIconAlt.setVisibility(View.INVISIBLE);
			text15.setVisibility(View.VISIBLE);
			text152.setVisibility(View.INVISIBLE);
		} else if (pcMode) {
			pcIcon.setVisibility(View.INVISIBLE);
			pcIconAlt.setVisibility(View.VISIBLE);
			text15.setVisibility(View.INVISIBLE);
			text152.setVisibility(View.VISIBLE);
		}

		fullscreenEnabled = (boolean) controller.getSettings().getPreferences().getBoolean("fullscreen", false);

		autofitPages = (boolean) controller.getSettings().getPreferences().getBoolean("autofit_pages", false);

		loadImages = (boolean) controller.getSettings().getPreferences().getBoolean("load_images", true);

		seamlessEnabled = (boolean) controller.getSettings().getPreferences().getBoolean("hastrance", false);

		// Reads the same key as loadImages but treats a missing key as false rather than true, so
		// the high-speed test sees images as off when load_images has never been written.
		imagesPrefFlag = (boolean) controller.getSettings().getPreferences().getBoolean("load_images", false);

		preloadWhen = controller.getSettings().getPreferences().getString("preload_when", "NEVER");

		linkPrefetchWhen = controller.getSettings().getPreferences().getString("link_prefetch_when", "NEVER");

		mType = android.os.Build.MODEL; // 手机型号

		Log.e("x5", "x5 type is " + mType);

		downloadItem.setVisibility(View.VISIBLE);
		speedSaveItem.setVisibility(View.VISIBLE);
		speedSaveItemAlt.setVisibility(View.INVISIBLE);
		// Hides the alternate member item only when the device model string equals modelName
		// exactly.
		if (modelName.equals(mType)) {
			memberItemAlt.setVisibility(View.INVISIBLE);
		}
		// High speed counts as on only when all three values match what the speedsave click
		// writes: images off, and both preload_when and link_prefetch_when set to ALWAYS. If
		// either is WIFI_ONLY or NEVER, it counts as off.
		if (!imagesPrefFlag && preloadWhen.equals("ALWAYS") && linkPrefetchWhen.equals("ALWAYS")) {
			highSpeedEnabled = true;
		} else {
			highSpeedEnabled = false;
		}
		Log.e("hashighspeed", "hastrance" + seamlessEnabled + "hashighspeed=" + highSpeedEnabled
				+ "imagestate=" + imagesPrefFlag + "preload=" + preloadWhen + "prelink="
				+ linkPrefetchWhen);
		if (fullscreenEnabled) {
			text9.setVisibility(View.VISIBLE);
			text92.setVisibility(View.INVISIBLE);
			icon9.setVisibility(View.VISIBLE);
			icon92.setVisibility(View.INVISIBLE);
		} else {
			text9.setVisibility(View.INVISIBLE);
			text92.setVisibility(View.VISIBLE);
			icon9.setVisibility(View.INVISIBLE);
			icon92.setVisibility(View.VISIBLE);
		}

		if (autofitPages) {
			icon10.setVisibility(View.VISIBLE);
			icon102.setVisibility(View.INVISIBLE);
			text10.setVisibility(View.VISIBLE);
			text102.setVisibility(View.INVISIBLE);
		} else {
			icon10.setVisibility(View.INVISIBLE);
			icon102.setVisibility(View.VISIBLE);
			text10.setVisibility(View.INVISIBLE);
			text102.setVisibility(View.VISIBLE);
		}

		// This pair is inverted relative to the others: the no-image item shows its on variant
		// (icon11, text11) when images are not loaded.
		if (loadImages) {
			icon11.setVisibility(View.INVISIBLE);
			icon112.setVisibility(View.VISIBLE);
			text11.setVisibility(View.INVISIBLE);
			text112.setVisibility(View.VISIBLE);
		} else {
			icon11.setVisibility(View.VISIBLE);
			icon112.setVisibility(View.INVISIBLE);
			text11.setVisibility(View.VISIBLE);
			text112.setVisibility(View.INVISIBLE);
		}

		if (seamlessEnabled) {
			icon12.setVisibility(View.VISIBLE);
			icon122.setVisibility(View.INVISIBLE);
			text12.setVisibility(View.VISIBLE);
			text122.setVisibility(View.INVISIBLE);
		} else {
			icon12.setVisibility(View.INVISIBLE);
			icon122.setVisibility(View.VISIBLE);
			text12.setVisibility(View.INVISIBLE);
			text122.setVisibility(View.VISIBLE);
		}
		// The speedsave slot exists on both pages under the same ids; this block drives the
		// page-two views found through page2.
		if (highSpeedEnabled) {
			speedIcon.setVisibility(View.VISIBLE);
			speedIconAlt.setVisibility(View.INVISIBLE);
			speedText.setVisibility(View.VISIBLE);
			speedTextAlt.setVisibility(View.INVISIBLE);
		} else {
			speedIcon.setVisibility(View.INVISIBLE);
			speedIconAlt.setVisibility(View.VISIBLE);
			speedText.setVisibility(View.INVISIBLE);
			speedTextAlt.setVisibility(View.VISIBLE);
		}
		// Same decision applied to the page-one copies, so both slots always show the same state.
		if (highSpeedEnabled) {
			icon13.setVisibility(View.VISIBLE);
			icon132.setVisibility(View.INVISIBLE);
			text13.setVisibility(View.VISIBLE);
			text132.setVisibility(View.INVISIBLE);
		} else {
			icon13.setVisibility(View.INVISIBLE);
			icon132.setVisibility(View.VISIBLE);
			text13.setVisibility(View.INVISIBLE);
			text132.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Opens LoadActivity from this activity; the huiyuan click calls it and then finishes the
	 * menu.
	 */
	public void openLoadActivity() {

		Log.e("nihao", "nihao onclick");
		Intent intent = new Intent(this, LoadActivity.class);
		startActivity(intent);
	}


	/** The current page of the adapter. */
	private int currentIndex;
	/** The dot views' ImageView array. */
	private ImageView[] dots;

	/** The shared preferences for the application. */
	private SharedPreferences prefs;

	/** The view pager of this activity */
	private ViewPager viewPager;

	/**
	 * Both inflated pages in swipe order, filled in onCreate before the adapter is created.
	 */
	ArrayList<View> pages;

	private void setPagerLocked(boolean lock) {
	}

	/**
	 * setPagerLocked has an empty body, so these scroll callbacks currently only log.
	 */
	@Override
	public void onPageScrollStateChanged(int position) {
		Log.e("onPageScrollStateChanged", "onPageScrollStateChanged");
		setPagerLocked(true);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		setPagerLocked(false);
	}

	/**
	 * Assumes the layout ll holds at least as many children as there are pages, each an ImageView.
	 * The tag stores the page index for the dot's click listener, and only the first dot starts
	 * enabled.
	 */
	private void initDots() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
		ll.setBackgroundColor(Color.WHITE);

		dots = new ImageView[viewPagerLayouts.length];

		// 循环取得小点图片
		for (int i = 0; i < viewPagerLayouts.length; i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(false); // 都设为灰色
			dots[i].setOnClickListener(new DotClickListener(this));
			dots[i].setTag(Integer.valueOf(i));// 设置位置tag，方便取出与当前位置对应
		}

		currentIndex = 0;
		dots[currentIndex].setEnabled(true); // 设置为白色，即选中状态
	}

	/**
	 * Writes the static field, so the controller is shared by every instance and by later
	 * launches.
	 */
	public void setController(BrowserController controller) {
		this.controller = controller;
	}

	/**
	 * Keeps the enabled dot in step with swipes as well as with goToPage.
	 */
	@Override
	public void onPageSelected(int position) {
		setCurrentIndex(position); // 设置底部小点选中状态
	}

	/**
	 * Dispatches on view id, so any view carrying one of these ids, on either page, takes the same
	 * branch. Almost every branch ends with finish(), which closes the menu after a single choice.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.history:
			controller.handleMenuAction(3);
			finish();
			break;
		case R.id.collection:
			Log.e("nihao", "nihao onclick");
			controller.handleMenuAction(1);
			finish();
			break;
		case R.id.bookmark:
			controller.handleMenuAction(2);
			finish();
			break;
		case R.id.saveweb:
			controller.handleMenuAction(17);
			finish();
			break;
		case R.id.refreshre:
			controller.handleMenuAction(4);
			finish();
			break;
		case R.id.settingre:
			Log.e("nihao", "nihao onclick setting");
			controller.handleMenuAction(5);
			finish();
			break;
		case R.id.downloadre:
			// Tries the system downloads screen first and falls back to the built-in DownloadList
			// only when no activity handles that action.
			Intent intentdownload = new Intent("android.intent.action.VIEW_DOWNLOADS");
			intentdownload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Intent intentdownload2 = new Intent(this, DownloadList.class);
			intentdownload2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intentdownload);
			} catch (ActivityNotFoundException ex) {
				// If the system download manager is not present, use the built-in list
				startActivity(intentdownload2);
			}
			finish();
			break;
		case R.id.speedsave:

			// Writes either the full high-speed set or the WIFI_ONLY set with images on, so the
			// check in updateSettingsState flips on the next open; commit() writes synchronously
			// before the activity finishes.
			if (!highSpeedEnabled) {
				SharedPreferences.Editor ed = controller.getSettings().getPreferences().edit();
				ed.putString("preload_when", "ALWAYS");
				ed.putString("link_prefetch_when", "ALWAYS");
				ed.putBoolean("load_images", false);
				ed.commit();
				finish();
			} else if (highSpeedEnabled) {
				SharedPreferences.Editor ed = controller.getSettings().getPreferences().edit();
				ed.putString("preload_when", "WIFI_ONLY");
				ed.putString("link_prefetch_when", "WIFI_ONLY");
				ed.putBoolean("load_images", true);
				ed.commit();
				finish();
			}

			break;
		case R.id.sharere:
			controller.handleMenuAction(7);
			finish();
			break;
		case R.id.exitre:
			controller.handleMenuAction(8);
			finish();
			break;
		case R.id.fullscreen:

			// Flips the stored fullscreen flag, shows the matching message, then finishes outside
			// the branches so either path closes the menu.
			if (!fullscreenEnabled) {
				SharedPreferences.Editor ed = controller.getSettings().getPreferences().edit();
				ed.putBoolean("fullscreen", true);
				ed.commit();
				Toast.makeText(this, R.string.open_fullscreen, 1000).show();
			} else if (fullscreenEnabled) {
				SharedPreferences.Editor ed = controller.getSettings().getPreferences().edit();
				ed.putBoolean("fullscreen", false);
				ed.commit();
				Toast.makeText(this, R.string.close_fullscreen, 1000).show();
			}
			finish();
			break;
		case R.id.pcorphone:

			// Only the in-memory flag flips here; the controller is then asked for action 15, and
			// the next updateSettingsState shows the new pcMode.
			if (!pcMode) {
				pcMode = true;
			} else if (pcMode) {
				pcMode = false;
			}
			controller.handleMenuAction(15);
			finish();
			break;
		case R.id.suobanmode:

			if (!autofitPages) {
				SharedPreferences.Editor ed = controller.getSettings().getPreferences().edit();
				ed.putBoolean("autofit_pages", true);
				ed.commit();
				finish();
			} else if (autofitPages) {
				SharedPreferences.Editor ed = controller.getSettings().getPreferences().edit();
				ed.putBoolean("autofit_pages", false);
				ed.commit();
				finish();
			}
			break;
		case R.id.nocapture:

			// Toggling load_images also changes the high-speed test, because that test requires
			// images to be off.
			if (!loadImages) {
				SharedPreferences.Editor ed = controller.getSettings().getPreferences().edit();
				ed.putBoolean("load_images", true);
				ed.commit();
				Toast.makeText(this, R.string.close_noimage, 1000).show();
				finish();
			} else if (loadImages) {
				SharedPreferences.Editor ed = controller.getSettings().getPreferences().edit();
				ed.putBoolean("load_images", false);
				ed.commit();
				Toast.makeText(this, R.string.open_noimage, 1000).show();
				finish();
			}
			break;
		case R.id.stopre:
			controller.handleMenuAction(16);
			finish();
			break;
		case R.id.intelligentseamless:

			// Commits the flipped hastrance value before calling action 12, so the controller sees
			// the new preference when it runs.
			if (seamlessEnabled) {
				SharedPreferences.Editor ed = controller.getSettings().getPreferences().edit();
				Toast.makeText(this, R.string.close_hastrance, 1000).show();
				ed.putBoolean("hastrance", false);
				ed.commit();
			} else {
				SharedPreferences.Editor ed = controller.getSettings().getPreferences().edit();
				Toast.makeText(this, R.string.open_hastrance, 1000).show();
				ed.putBoolean("hastrance", true);
				ed.commit();
			}
			controller.handleMenuAction(12);
			finish();
			break;
		case R.id.findre:
			controller.handleMenuAction(14);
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

	private RelativeLayout bookmarkItem;
	private RelativeLayout historyItem;
	private RelativeLayout refreshItem;
	private RelativeLayout settingItem;
	private RelativeLayout downloadItem;
	private RelativeLayout shareItem;
	private RelativeLayout exitItem;
	private RelativeLayout fullscreenItem;
	private RelativeLayout autofitItem;
	private RelativeLayout noImageItem;
	private RelativeLayout seamlessItem;
	private RelativeLayout speedSaveItem;
	private RelativeLayout speedSaveItemAlt;
	private RelativeLayout findItem;
	private RelativeLayout stopItem;
	private RelativeLayout pcOrPhoneItem;
	private RelativeLayout saveWebItem;
	private RelativeLayout memberItemAlt;
	private TextView text14;
	private RelativeLayout memberItem;
	private RelativeLayout collectionItem;

	protected TextView text1, text2, text3, text4, text5, text6, text7, text8, text22;

	/**
	 * Order matters: the content view must exist before initDots and initBottomBar look up views,
	 * the page views must be found before updateSettingsState, and the listener and adapter are
	 * attached last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.viewpager);
		// Fails at once if setController has not been called, since controller is static and
		// starts null.
		prefs = controller.getSettings().getPreferences();
		setFinishOnTouchOutside(false);
		LayoutInflater inflater = LayoutInflater.from(this);
		final View page1 = inflater.inflate(R.layout.viewpager_1, null);
		final View page2 = inflater.inflate(R.layout.viewpager_2, null);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pages = new ArrayList<View>();
		pages.add(page1);
		pages.add(page2);

		initDots();
		initBottomBar(this);

		iconOne = (ImageView) page1.findViewById(R.id.iv1);
		text6 = (TextView) page1.findViewById(R.id.it6);
		downloadItem = (RelativeLayout) page1.findViewById(R.id.downloadre);

		speedSaveItem = (RelativeLayout) page2.findViewById(R.id.speedsave);
		speedIcon = (ImageView) page2.findViewById(R.id.iv13);
		speedIconAlt = (ImageView) page2.findViewById(R.id.iv132);
		speedText = (TextView) page2.findViewById(R.id.tv13);
		speedTextAlt = (TextView) page2.findViewById(R.id.tv132);
		// The page-one copy of the speedsave item uses the same id as the page-two one, so clicks
		// on either reach the same onClick case.
		speedSaveItemAlt = (RelativeLayout) page1.findViewById(R.id.speedsave);
		icon13 = (ImageView) page1.findViewById(R.id.iv13);
		icon132 = (ImageView) page1.findViewById(R.id.iv132);
		text13 = (TextView) page1.findViewById(R.id.tv13);
		text132 = (TextView) page1.findViewById(R.id.tv132);
		memberItemAlt = (RelativeLayout) page2.findViewById(R.id.x6_huiyuan);
		memberIcon = (ImageView) page1.findViewById(R.id.iv17);
		text17 = (TextView) page1.findViewById(R.id.it17);

		text1 = (TextView) page1.findViewById(R.id.it1);
		text2 = (TextView) page1.findViewById(R.id.it2);
		text3 = (TextView) page1.findViewById(R.id.it3);
		text4 = (TextView) page1.findViewById(R.id.it4);
		text5 = (TextView) page1.findViewById(R.id.it5);
		text7 = (TextView) page1.findViewById(R.id.it7);
		text8 = (TextView) page1.findViewById(R.id.it8);
		text14 = (TextView) page2.findViewById(R.id.tv14);
		text22 = (TextView) page1.findViewById(R.id.it22);

		iconTwo = (ImageView) page1.findViewById(R.id.iv2);

		bookmarkItem = (RelativeLayout) page1.findViewById(R.id.bookmark);
		historyItem = (RelativeLayout) page1.findViewById(R.id.history);
		saveWebItem = (RelativeLayout) page1.findViewById(R.id.saveweb);
		refreshItem = (RelativeLayout) page1.findViewById(R.id.refreshre);
		settingItem = (RelativeLayout) page1.findViewById(R.id.settingre);
		shareItem = (RelativeLayout) page1.findViewById(R.id.sharere);
		exitItem = (RelativeLayout) page1.findViewById(R.id.exitre);
		collectionItem = (RelativeLayout) page1.findViewById(R.id.collection);

		fullscreenItem = (RelativeLayout) page2.findViewById(R.id.fullscreen);
		autofitItem = (RelativeLayout) page2.findViewById(R.id.suobanmode);
		noImageItem = (RelativeLayout) page2.findViewById(R.id.nocapture);
		seamlessItem = (RelativeLayout) page2.findViewById(R.id.intelligentseamless);
		findItem = (RelativeLayout) page2.findViewById(R.id.findre);
		stopItem = (RelativeLayout) page2.findViewById(R.id.stopre);
		memberItem = (RelativeLayout) page2.findViewById(R.id.huiyuan);
		pcOrPhoneItem = (RelativeLayout) page2.findViewById(R.id.pcorphone);

		// Below API level 20 the history item and its label text2 are shown and save-page is
		// removed; from 20 upward it is the reverse. GONE also frees the layout space.
		if (android.os.Build.VERSION.SDK_INT < 20) {
			historyItem.setVisibility(View.VISIBLE);
			saveWebItem.setVisibility(View.GONE);
			text2.setVisibility(View.VISIBLE);
			text22.setVisibility(View.GONE);
		} else {
			historyItem.setVisibility(View.GONE);
			saveWebItem.setVisibility(View.VISIBLE);
			text2.setVisibility(View.GONE);
			text22.setVisibility(View.VISIBLE);
		}

		icon9 = (ImageView) page2.findViewById(R.id.iv9);
		icon92 = (ImageView) page2.findViewById(R.id.iv92);
		icon10 = (ImageView) page2.findViewById(R.id.iv10);
		icon102 = (ImageView) page2.findViewById(R.id.iv102);
		icon11 = (ImageView) page2.findViewById(R.id.iv11);
		icon112 = (ImageView) page2.findViewById(R.id.iv112);
		icon12 = (ImageView) page2.findViewById(R.id.iv12);
		icon122 = (ImageView) page2.findViewById(R.id.iv122);
		pcIcon = (ImageView) page2.findViewById(R.id.iv15);
		pcIconAlt = (ImageView) page2.findViewById(R.id.iv152);
		icon14 = (ImageView) page2.findViewById(R.id.iv14);

		text9 = (TextView) page2.findViewById(R.id.tv9);
		text92 = (TextView) page2.findViewById(R.id.tv92);
		text10 = (TextView) page2.findViewById(R.id.tv10);
		text102 = (TextView) page2.findViewById(R.id.tv102);
		text11 = (TextView) page2.findViewById(R.id.tv11);
		text112 = (TextView) page2.findViewById(R.id.tv112);
		text12 = (TextView) page2.findViewById(R.id.tv12);
		text122 = (TextView) page2.findViewById(R.id.tv122);
		text15 = (TextView) page2.findViewById(R.id.tv15);
		text152 = (TextView) page2.findViewById(R.id.tv152);
		bookmarkItem.setOnClickListener(this);
		historyItem.setOnClickListener(this);
		refreshItem.setOnClickListener(this);
		settingItem.setOnClickListener(this);
		downloadItem.setOnClickListener(this);
		shareItem.setOnClickListener(this);
		exitItem.setOnClickListener(this);
		collectionItem.setOnClickListener(this);
		fullscreenItem.setOnClickListener(this);
		autofitItem.setOnClickListener(this);
		noImageItem.setOnClickListener(this);
		seamlessItem.setOnClickListener(this);
		speedSaveItem.setOnClickListener(this);
		findItem.setOnClickListener(this);
		stopItem.setOnClickListener(this);
		speedSaveItemAlt.setOnClickListener(this);
		memberItem.setOnClickListener(this);
		pcOrPhoneItem.setOnClickListener(this);
		saveWebItem.setOnClickListener(this);

		// Runs after all listeners are set, so the toggle visuals reflect the preferences before
		// the first frame is drawn.
		updateSettingsState();

		MenuPagerAdapter mPagerAdapter = new MenuPagerAdapter(this);

		// The change listener is registered before the adapter is set.
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(mPagerAdapter);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The menu key closes the activity, and the event is still passed to the base class afterward.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:// 监听菜单键
				finish();
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// 点击空白处退出
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch the page views do not consume reaches here and closes the menu, while
		// setFinishOnTouchOutside(false) in onCreate leaves the window-level outside-touch
		// handling off.
		finish();
		return true;
	}

}
