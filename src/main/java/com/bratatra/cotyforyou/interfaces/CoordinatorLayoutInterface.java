/*
 * Exposes a CoordinatorLayout through one getter for callers that need it.
 */
package com.bratatra.cotyforyou.interfaces;

import android.support.design.widget.CoordinatorLayout;

public interface CoordinatorLayoutInterface {

    CoordinatorLayout getCoordinatorLayout();
}
