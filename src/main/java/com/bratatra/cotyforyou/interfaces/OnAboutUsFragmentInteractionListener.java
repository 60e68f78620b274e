/*
 * Callback that receives the AboutUs item a user acted on.
 */
package com.bratatra.cotyforyou.interfaces;

import com.bratatra.cotyforyou.network.models.AboutUs;

public interface OnAboutUsFragmentInteractionListener {

    void onAboutUsFragmentInteraction(AboutUs item);
}
