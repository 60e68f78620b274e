/*
 * Callback that TwentyQuestionsFragment implements to receive the tapped TwentyQuestion.
 */
package com.bratatra.cotyforyou.interfaces;

import com.bratatra.cotyforyou.network.models.TwentyQuestion;

public interface OnTwentyQuestionsFragmentInteractionListener {

    void onTwentyQuestionsFragmentInteraction(TwentyQuestion item);
}
