/*
 * Callback that receives the Trademark item a user acted on.
 */
package com.bratatra.cotyforyou.interfaces;

import com.bratatra.cotyforyou.network.models.Trademark;

public interface OnTrademarksFragmentInteractionListener {

    void onTrademarksFragmentInteraction(Trademark item);
}
