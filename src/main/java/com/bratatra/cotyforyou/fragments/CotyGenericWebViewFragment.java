/*
 * Web view fragment whose hooks decline everything: URL override checks return false and request
 * interception returns null.
 */
package com.bratatra.cotyforyou.fragments;

import android.webkit.WebResourceResponse;

import it.elipse.library.fragments.EWebViewFragment;

public class CotyGenericWebViewFragment extends EWebViewFragment
{
    @Override public boolean shouldOverrideUrlLoading(String url)
    {
        return false;
    }


    @Override public WebResourceResponse shouldInterceptRequest(String url)
    {
        return null;
    }
}
