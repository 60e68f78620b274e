/*
 * Gives each tab's labels the default font right after the tab is added. addTab lets TabLayout
 * build and insert the tab view, then finds that view in the tab strip and walks it, setting the
 * typeface on every text view inside.
 */
package com.bratatra.cotyforyou.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * A TabLayout whose tab labels use Calligraphy's default font: TabLayout builds its label views
 * in code, where Calligraphy's inflation wrapper does not reach.
 */
public class CalligraphyDefaultTabLayout extends TabLayout {

    public CalligraphyDefaultTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // The tab strip is the layout's first child, and after super.addTab the tab's position is
        // also its index in that strip.
        ViewGroup tabStrip = (ViewGroup) getChildAt(0);
        applyFont(tabStrip.getChildAt(tab.getPosition()));
    }

    private void applyFont(View view) {
        // Recurses through nested groups so a label wrapped in other views is still reached; a
        // view that is neither a TextView nor a ViewGroup is left as it is.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(TypefaceUtils.load(getContext().getAssets(), CalligraphyConfig.get().getFontPath()));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFont(group.getChildAt(i));
            }
        }
    }
}
