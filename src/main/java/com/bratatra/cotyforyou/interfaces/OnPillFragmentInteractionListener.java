/*
 * Callback that receives the VideoPill item a user acted on.
 */
package com.bratatra.cotyforyou.interfaces;

import com.bratatra.cotyforyou.network.models.VideoPill;

public interface OnPillFragmentInteractionListener {

    void onPillFragmentInteraction(VideoPill item);
}
