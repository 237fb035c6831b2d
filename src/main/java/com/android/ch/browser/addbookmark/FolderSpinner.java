/*
 * Spinner that forwards a selection to a FolderSelectListener only when the selection comes from
 * its own setSelection. It tracks this with a flag that onItemSelected clears.
 */
package com.android.ch.browser.addbookmark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * Spinner that reports to its folder listener only selections made through setSelection.
 */
public class FolderSpinner extends Spinner implements AdapterView.OnItemSelectedListener {

    private FolderSelectListener folderListener;
    private boolean programmaticSelect;

    public FolderSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers itself through super because its own override throws, so no other listener can
        // replace this one.
        super.setOnItemSelectedListener(this);
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        throw new RuntimeException("Cannot set an OnItemSelectedListener on a FolderSpinner");
    }

    public void setFolderListener(FolderSelectListener listener) {
        folderListener = listener;
    }

    /**
     * Selects without setting the flag, so the folder listener is not told.
     */
    public void setSelectionInternal(int position) {
        super.setSelection(position);
    }

    @Override
    public void setSelection(int position) {
        // The flag is set before the selection changes and stays set until onItemSelected consumes
        // it.
        programmaticSelect = true;
        int currentPosition = getSelectedItemPosition();
        super.setSelection(position);
        // Selecting the current position again fires no callback, so report it here
        if (null != folderListener && currentPosition == position) {
            onItemSelected(this, null, position, getAdapter().getItemId(position));
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (programmaticSelect) {
            folderListener.onFolderSelected(id);
            // Cleared after reporting, so later selections, such as those made by the user, are
            // not forwarded.
            programmaticSelect = false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
