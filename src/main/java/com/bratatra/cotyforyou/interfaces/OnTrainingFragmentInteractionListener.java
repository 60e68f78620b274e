/*
 * Callback that receives the SimpleModule item a user acted on.
 */
package com.bratatra.cotyforyou.interfaces;

import com.bratatra.cotyforyou.network.models.SimpleModule;

public interface OnTrainingFragmentInteractionListener {

    void onTrainingFragmentInteraction(SimpleModule item);
}
