/*
 * Vertical tile with an icon above a one-line scrolling label, sized by the iconWidth and
 * iconHeight attributes of the AppView styleable. setAPP shows an APP's name and loads its logo
 * URL with Picasso. A click opens the APP's url with ACTION_VIEW.
 */
package com.android.ch.browser.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.browser.R;
import com.android.browser.Styleable;
import com.squareup.picasso.Picasso;

/**
 * 一个ImageView跟一个TextView
 */

class APPView extends LinearLayout implements View.OnClickListener {

    private APP app; //app实例
    private Context context;//上下文
    private LinearLayout.LayoutParams imageViewLayoutParams;
    private LinearLayout.LayoutParams textViewLayoutParams;


    //初始化组件

    private Drawable icon;//（ImageView）默认图片
    private String title;//（TextView）默认文字
    private int iconWidth;//图片缺省宽度
    private int iconHeight;//图片缺省高度


    private ImageView imageView;
    private TextView textView;


    public APPView(Context context, AttributeSet attrs) {

        super(context, attrs);

        this.context = context;


        //获取模板样式
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.AppView);

        this.icon = typedArray.getDrawable(R.styleable.AppView_icon);
        this.title = typedArray.getString(R.styleable.AppView_title);
        // getLayoutDimension accepts either a size or match_parent/wrap_content, and falls back to
        // WRAP_CONTENT when the attribute is absent.
        this.iconWidth = typedArray.getLayoutDimension(R.styleable.AppView_iconWidth, LayoutParams.WRAP_CONTENT);
        this.iconHeight = typedArray.getLayoutDimension(R.styleable.AppView_iconHeight, LayoutParams.WRAP_CONTENT);


        // Recycled only after every attribute has been read, since the TypedArray cannot be read
        // afterwards.
        typedArray.recycle();

        imageView = new ImageView(context);
        textView = new TextView(context);

        imageViewLayoutParams = new LayoutParams(iconWidth, iconHeight);
        // setMargins takes pixels, so this leaves a 10 px gap between the icon and the label.
        imageViewLayoutParams.setMargins(0, 0, 0, 10);
        // The label is as wide as the icon, so long names scroll as a marquee instead of widening
        // the tile.
        textViewLayoutParams = new LayoutParams(iconWidth, LayoutParams.WRAP_CONTENT);


        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        textView.setTextAppearance(context, android.R.style.TextAppearance_Small);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        // A marquee only runs while the TextView is selected or focused, so selection is forced
        // on.
        textView.setSelected(true);
        textView.setHorizontallyScrolling(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee without end.
        textView.setMarqueeRepeatLimit(-1);

        addView(imageView, imageViewLayoutParams);
        addView(textView, textViewLayoutParams);

        this.setClickable(true);
        this.setOnClickListener(this);

    }

    /**
     * @param app 需要显示的app
     */

    public void setAPP(APP app) {

        this.app = app;
        this.textView.setText(app.name);

        // With no logo, the ImageView keeps whatever it showed before.
        if (app.logo != null && !app.logo.isEmpty()) {
            Picasso.with(context).load(app.logo)
                    .into(imageView);
        }
    }

    @Override
    public void onClick(View v) {

        // Clicks before setAPP are ignored.
        if (app != null) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(app.url));
            // Inside this browser's own package the intent is pinned to its BrowserActivity; in
            // any other package the system resolves the view intent.
            if (context.getApplicationInfo().packageName.equalsIgnoreCase("com.android.ch.browser")) {
                intent.setClassName("com.android.ch.browser", "com.android.ch.browser.BrowserActivity");
            }

            context.startActivity(intent);

        }

    }


}
