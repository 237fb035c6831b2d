/*
 * Handles the home button on the pager screen: calls goHome on the pagers, returns a homepageState
 * result and closes the screen.
 */
package com.android.browser;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

class BottomBarHomeListener implements View.OnClickListener{
    final BottomBarSetPagers pagers;
    
    BottomBarHomeListener(BottomBarSetPagers pager){
        pagers = pager;
    }

  @Override
  public void onClick(View v) {
      pagers.goHome();
      // The pending flag is sent back as the homepageState extra. setResult comes before finish so
      // the caller receives RESULT_OK with it.
      pagers.pending = true;
      Intent intent = new Intent();
      intent.putExtra("homepageState",pagers.pending);
      pagers.setResult(Activity.RESULT_OK, intent); 
      Log.e("baseUi", "baseUi is hh"+pagers.pending);
      pagers.finish();  
      Log.e("BottomBar","bottom is HomePageIcon" + BrowserSettings.getInstance().getHomePage());
  }
}
