/*
 * Shows a short toast with the back button's label, using the bar controller's activity for
 * context and resources.
 */
package com.android.browser;

import android.view.View;
import android.widget.Toast;

class BackLongClickListener implements View.OnLongClickListener {
    final BottomBar bottomBar;
	   
    BackLongClickListener(final BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }
	   
    @Override
    public boolean onLongClick(View v) {
        Toast toast = Toast.makeText(bottomBar.controller.getActivity(), 
        		bottomBar.controller.getActivity().getResources().getString(R.string.back), Toast.LENGTH_SHORT);
        toast.show();
        // False reports the long press as not consumed.
        return false;
    }

}
