/*
 * Binds bookmark rows from a cursor into one of two layouts, chosen by a view mode of 1 or 2. The
 * cursor is supplied after construction. newView picks the layout and bindView picks the binder
 * from the same mode. In either binder, a nonzero column 6 replaces the decoded image with a
 * folder icon.
 */
package com.android.browser;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class BookmarkAdapter extends CursorAdapter {

    LayoutInflater mInflater;
    /**
     * Always 1 or 2, enforced by setViewMode. Mode 2 uses bindGridView with the bookmark_list
     * layout; mode 1 uses bindListView with bookmark_thumbnail.
     */
    int viewMode;

    @Override
    public Object getItem(int position) {
        return getCursorItem(position);
    }

    public BookmarkAdapter(Context ctx, int viewMode) {
        // No cursor yet and flags 0, so the adapter neither requeries nor watches for content
        // changes by itself.
        super(ctx, null, 0 /* no auto requery */);
        mInflater = LayoutInflater.from(ctx);
        // Routing through setViewMode makes an unsupported mode throw here rather than at bind
        // time.
        setViewMode(viewMode);
    }

    @Override
    public void bindView(View view, Context ctx, Cursor cursor) {
        if (viewMode == 2) {
            bindGridView(view, ctx, cursor);
        } else {
            bindListView(view, ctx, cursor);
        }
    }
    
    void bindListView(View view, Context ctx, Cursor cursor) {
        Resources res = ctx.getResources();
        final int paddingLeftRight =
                res.getDimensionPixelSize(R.dimen.combo_horizontalSpacing);
        view.setPadding(
                paddingLeftRight, view.getPaddingTop(),
                paddingLeftRight, view.getPaddingBottom());

        final ImageView thumb = (ImageView) view.findViewById(R.id.thumb);
        final TextView label = (TextView) view.findViewById(R.id.label);
        label.setText(cursor.getString(2));
        // Either site-navigation URI in column 1 replaces the column 2 title with a fixed label. A
        // null column 1 keeps the title.
        if ((cursor.getString(1) != null)
                &&((cursor.getString(1).equals("content://com.android.ch.browser.site_navigation/websites"))
                ||(cursor.getString(1).equals("content://com.android.ch.browser.home/")))){          
					label.setText(R.string.tab_site_navigation);
				}
		if(cursor.getInt(6) != 0){
                thumb.setImageResource(R.drawable.thumb_bookmark_widget_folder_holo);
                thumb.setScaleType(ImageView.ScaleType.FIT_END);
                thumb.setBackgroundDrawable(null);
            } else {
                byte[] data = cursor.getBlob(4);
                Bitmap bmp = null;
                if (data != null) {
                    bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A missing blob and an undecodable one both give null, so both fall back to the
                // default thumbnail.
                if (bmp == null) {
                    thumb.setImageResource(R.drawable.browser_thumbnail);
                } else {
                    thumb.setImageBitmap(bmp);
                }
                thumb.setBackgroundResource(R.drawable.border_thumb_bookmarks_widget_holo);
            }
    }
    
    void bindGridView(View view, Context ctx, Cursor cursor) {
        final ImageView imageView = (ImageView) view.findViewById(R.id.favicon);
        final TextView label = (TextView) view.findViewById(R.id.label);
        label.setText(cursor.getString(2));

        if(cursor.getInt(6) != 0) {
            imageView.setImageResource(R.drawable.ic_folder_holo_dark);
            imageView.setBackgroundDrawable(null);
        } else {
            // The grid binder takes its image from column 3 rather than column 4 and falls back to
            // the small browser icon.
            byte[] data = cursor.getBlob(3);
            Bitmap bmp = null;
            if (data != null) {
                bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            if (bmp == null) {
                imageView.setImageResource(R.drawable.app_web_browser_sm);
            } else {
                imageView.setImageBitmap(bmp);
            }
            imageView.setBackgroundResource(R.drawable.bookmark_list_favicon_bg);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        if (viewMode == 2) {
            return mInflater.inflate(R.layout.bookmark_list, parent, false);
        }
        return mInflater.inflate(R.layout.bookmark_thumbnail, parent, false);
    }

    public void setViewMode(int mode) {
        // Any other value, such as 0 or 3, throws IllegalArgumentException and leaves the current
        // mode unchanged.
        if (mode == 2 || mode == 1) {
            this.viewMode = mode;
        } else {
            throw new IllegalArgumentException("Unknown view specified: " + mode);
        }
    }

    public Cursor getCursorItem(int position) {
        // Returns the adapter's cursor moved to that row, so it reflects that row only until the
        // cursor moves again.
        return (Cursor) super.getItem(position);
    }
}
