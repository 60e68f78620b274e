/*
 * Web view screen that shows a fixed page about how the app works, with caching off; newInstance
 * writes both settings into the given bundle, so it must not be null.
 */
package com.bratatra.cotyforyou.fragments;

import android.os.Bundle;

public class HowWorksFragment extends CotyGenericWebViewFragment {

    public static HowWorksFragment newInstance(Bundle bundle) {
        HowWorksFragment fragment = new HowWorksFragment();
        bundle.putString(ARG_WEBVIEW_URL, "https://www.trainingportal.example/comefunziona_app.php");
        bundle.putBoolean(ARG_WEBVIEW_CACHE, false);
        fragment.setArguments(bundle);
        return fragment;
    }
}
