/*
 * Shows a short toast with the settings button's label, using the bar controller's activity for
 * context and resources.
 */
package com.android.browser;

import android.view.View;
import android.widget.Toast;

class SetLongClickListener implements View.OnLongClickListener {

	final BottomBar bottomBar;
	
    SetLongClickListener(final BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public boolean onLongClick(View v) {
    	Toast toast = Toast.makeText(bottomBar.controller.getActivity(),
    			bottomBar.controller.getActivity().getResources().getString(R.string.set_option), Toast.LENGTH_SHORT);
        toast.show();
        // False reports the long press as not consumed.
        return false;
    }

}
