/*
 * Shows a splash layout whose background drawable matches the current orientation, then starts
 * BrowserActivity about 500 ms after creation through a Timer task. onConfigurationChanged swaps
 * the background on later orientation changes, and onCreate also calls it once directly.
 */
package com.android.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import java.util.Timer;

public class NavigationActivity extends Activity {

	private RelativeLayout navigationImage;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigation);
		navigationImage = (RelativeLayout) findViewById(R.id.navigation_image);

		boolean portrait = (getApplicationContext().getResources()
				.getConfiguration().orientation & Configuration.ORIENTATION_PORTRAIT) != 0;
		Log.e("navgation", "navigation is orientation ll 21");
		if (portrait) {

			navigationImage
					.setBackground(getResources().getDrawable(
							R.drawable.browser_vertical));
			Log.e("navgation", "navigation is orientation hh "
					+ getResources().getConfiguration().orientation + "true");
		} else {
			navigationImage.setBackground(getResources().getDrawable(
					R.drawable.browser_horizontal));
			Log.e("navgation", "navigation is orientation vv "
					+ getResources().getConfiguration().orientation + "false");
		}
		// Runs the landscape test once during creation, and that test sets the background that
		// remains.
		onConfigurationChanged(getApplicationContext().getResources()
				.getConfiguration());

		// Launch the browser after a short delay
		Intent i = new Intent(getApplicationContext(), BrowserActivity.class);
		Timer timer = new Timer();

		// The task runs on the Timer's own background thread, not the UI thread, after a 500 ms
		// delay.
		timer.schedule(new DelayedLaunchTask(this, i), 500);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The view is looked up again here so the method works however it is reached.
		navigationImage = (RelativeLayout) findViewById(R.id.navigation_image);
		boolean landscape = (newConfig.orientation & Configuration.ORIENTATION_LANDSCAPE) != 0;
		if (landscape) {
			navigationImage.setBackground(getResources().getDrawable(
					R.drawable.browser_horizontal));
		} else {
			navigationImage
					.setBackground(getResources().getDrawable(
							R.drawable.browser_vertical));
		}
	}
}
