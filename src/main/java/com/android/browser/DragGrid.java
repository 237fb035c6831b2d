/*
 * Turns GridView long-presses into drags: the long-press listener records the pressed position.
 * While a position is recorded, onTouchEvent consumes every touch event, so the grid neither
 * scrolls nor clicks until the finger lifts or the gesture is cancelled. Releasing over a cell
 * calls the adapter's move, so the adapter must be a DragAdapter.
 */
package com.android.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The grid of top sites: a long press picks a site up and releasing it over another place puts
 * it there.
 */
public class DragGrid extends GridView implements AdapterView.OnItemLongClickListener {
    private int dragPosition = INVALID_POSITION;

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        dragPosition = position;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragPosition != INVALID_POSITION) {
            int action = event.getAction();
            // Lifting outside any cell leaves the site where it was but still ends the drag.
            if (action == MotionEvent.ACTION_UP) {
                int target = pointToPosition((int) event.getX(), (int) event.getY());
                if (target != INVALID_POSITION) {
                    ((DragAdapter) getAdapter()).move(dragPosition, target);
                }
                dragPosition = INVALID_POSITION;
                return true;
            }
            if (action == MotionEvent.ACTION_CANCEL) {
                dragPosition = INVALID_POSITION;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Ends a drag in progress and draws the sites again. */
    void refreshGrid() {
        dragPosition = INVALID_POSITION;
        invalidateViews();
    }

    /**
     * Clears the drag without redrawing, unlike refreshGrid.
     */
    void releaseGrid() {
        dragPosition = INVALID_POSITION;
    }
}
