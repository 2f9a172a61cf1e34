/*
 * Bottom tab item that inflates its own layout with a title and an underline, styled by chained
 * setters taking resource ids. The constructors inflate the views before any setter can run, and
 * each setter returns the same view so calls can be chained.
 */
package com.brarelio.hongbao.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarelio.hongbao.R;


public class MainBottomTabView extends LinearLayout {

    private ImageView mIvTab;
    private TextView mTvTab;
    private TextView mBottomLine;

    private String mTitle;
    private int mColor;
    private int mBottomLineColor;
    private Context mContext;

    public MainBottomTabView(Context context) {
        this(context, null);
    }

    public MainBottomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Inflates into this LinearLayout itself, so the title and line views found here are children
     * of the tab.
     */
    private void init() {
        inflate(getContext(), R.layout.main_bottom_tabview, this);
        mTvTab = findViewById(R.id.tv_tab);
        mBottomLine = findViewById(R.id.bottom_line);
    }

    /**
     * The setters return this so calls can be chained.
     */
    public MainBottomTabView setText(String title) {
        this.mTitle = title;
        mTvTab.setText(mTitle);
        return this;
    }

    public MainBottomTabView setTextColor(int color) {
        this.mColor = color;
        // The argument is a color resource id loaded as a ColorStateList, so the text color can
        // vary with view state such as selected or pressed.
        mTvTab.setTextColor(getResources().getColorStateList(mColor));
        return this;
    }

    public MainBottomTabView setBottomLine(int color) {
        this.mBottomLineColor = color;
        // The argument is a resource id passed to getDrawable, so a color resource or a drawable
        // resource both work here.
        mBottomLine.setBackground(getResources().getDrawable(color));
        return this;
    }




}
