package it.elipse.library.interfaces;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the collapsing header's parts: the collapsed view, the content below the toolbar, the
 * title, the scrim color, and the background.
 */
public interface ECollapsingFragmentInterface {
    /**
     * @return view that is visible on collapse status
     */
    View getCollapseContent();

    /**
     * @param containerView to inflate the content
     * @return view with content to inflate below the scrolling Toolbar
     */
    View getBottomContent(@NonNull ViewGroup containerView);

    /**
     * @return string resource to show in collapsed view
     */
    int getToolbarTitleRes();


    @ColorRes
    int getContentScrimResource();

    @DrawableRes
    int getMainBackgroundRes();
}
