/*
 * Builds a web-view fragment for one TwentyQuestion: newInstance takes the question out of the
 * given Bundle, adds its page address and a cache flag to that same Bundle, and attaches it as the
 * fragment's arguments.
 */
package com.bratatra.cotyforyou.fragments.twentyquestions;

import android.os.Bundle;

import com.bratatra.cotyforyou.fragments.CotyGenericWebViewFragment;
import com.bratatra.cotyforyou.network.models.TwentyQuestion;

public class TwentyQuestionsDetailFragment extends CotyGenericWebViewFragment {

    public static final String ARG_TWENTY_QUESTION = "ARG_TWENTY_QUESTION";

    /**
     * args must hold a TwentyQuestion under ARG_TWENTY_QUESTION, or the call ends in
     * NullPointerException. This includes a null Bundle, since getSerializable then returns null.
     * The caller's Bundle is changed in place.
     */
    public static TwentyQuestionsDetailFragment newInstance(Bundle args) {
        TwentyQuestionsDetailFragment fragment = new TwentyQuestionsDetailFragment();

        TwentyQuestion twentyQuestion = (TwentyQuestion) args.getSerializable(ARG_TWENTY_QUESTION);
        args.putString(ARG_WEBVIEW_URL, twentyQuestion.getPagina());
        args.putBoolean(ARG_WEBVIEW_CACHE, false);

        fragment.setArguments(args);
        return fragment;
    }

}
