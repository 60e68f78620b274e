/*
 * Loads the URL passed in the fragment arguments into a WebView with JavaScript enabled, and lets
 * subclasses steer it through abstract and overridable hooks. onCreate must run before
 * onCreateView, because the view setup reads the cache flags, query parameters and asset path that
 * onCreate stores. During loading, the WebViewClient shows a progress dialog when a page starts
 * and hides it when the page finishes. On each page start it may stop the load and reload with the
 * configured query parameters appended. URL overriding, request interception and load errors are
 * passed to the subclass. The back key walks back through the WebView history before letting the
 * host handle it.
 */
package it.elipse.library.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.elipse.library.R;
import it.elipse.library.ui.EProgressDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link Fragment} to render html contents using a {@link WebView}
 */
public abstract class EWebViewFragment extends Fragment implements View.OnKeyListener {

    /**
     * Required: if this is missing or empty, onCreate finishes the hosting activity.
     */
    protected static final String ARG_WEBVIEW_URL = "ARG_WEBVIEW_URL";

    /**
     * Defaults to true when absent; when false, the WebView neither reads nor writes its cache.
     */
    protected static final String ARG_WEBVIEW_CACHE = "ARG_WEBVIEW_CACHE";
    /**
     * Defaults to false and is only consulted when caching is enabled.
     */
    protected static final String ARG_WEBVIEW_CACHE_ELSE_NETWORK = "ARG_WEBVIEW_CACHE_ELSE_NETWORK";

    /**
     * Must hold a HashMap<String, String>, because onCreate casts the Serializable to that type.
     */
    protected static final String ARG_WEBVIEW_QUERY_PARAMETERS = "ARG_WEBVIEW_QUERY_PARAMETERS";

    /**
     * Asset path of a script that is injected after every page finish; leave it empty or absent
     * for no injection.
     */
    protected static final String ARG_WEBVIEW_JS_INJECTION_ASSET_PATH = "ARG_WEBVIEW_JS_INJECTION_ASSET_PATH";

    /**
     * Null until onCreateView; the protected helpers check for null before using it.
     */
    private WebView webView;

    private boolean cacheEnabled;
    private boolean cacheElseNetwork;

    private String url;

    private HashMap<String, String> queryParameters;
    private String jsInjectionAssetPath;
    /**
     * Copied once from shouldBlankTargetOpenPage in onCreateView and read by onCreateWindow, so
     * later changes to that hook do not affect this view.
     */
    private boolean supportMultipleWindows;

    public EWebViewFragment() {
    }


    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get arguments
        if(getArguments() != null)
        {
            url = getArguments().getString(ARG_WEBVIEW_URL);
            cacheEnabled = getArguments().getBoolean(ARG_WEBVIEW_CACHE, true);
            cacheElseNetwork = getArguments().getBoolean(ARG_WEBVIEW_CACHE_ELSE_NETWORK, false);
            // This is an unchecked cast, so storing a different Serializable under this key throws
            // ClassCastException here.
            queryParameters = (HashMap<String, String>) getArguments().getSerializable(ARG_WEBVIEW_QUERY_PARAMETERS);
            jsInjectionAssetPath = getArguments().getString(ARG_WEBVIEW_JS_INJECTION_ASSET_PATH);

            // Both null and "" count as missing.
            if(TextUtils.isEmpty(url))
            {
                Log.e("EWebViewFragment", "no url argument!");
                getActivity().finish();
            }
        } else {
            Log.e("EWebViewFragment", "no url argument!");
            getActivity().finish();
        }
    }

    @Nullable
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.elipse_webview, container, false);
        this.webView = (WebView) rootView.findViewById(R.id.eWebview);
        this.webView.setOnKeyListener(this);

        //settings
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);


        // Example: cache on, cacheElseNetwork on and no active network gives
        // LOAD_CACHE_ELSE_NETWORK, so stored copies are shown offline. With a network it gives
        // LOAD_DEFAULT, and with cache off it gives LOAD_NO_CACHE.
        if(cacheEnabled)
        {
            settings.setAppCacheEnabled(true);

            if(cacheElseNetwork)
            {
                ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // A null NetworkInfo means there is no active network, which is treated as
                // offline.
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnectedOrConnecting();
                if(isConnected){
                    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                }else{
                    settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
            } else {
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            }

        } else {
            settings.setAppCacheEnabled(false);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        supportMultipleWindows = shouldBlankTargetOpenPage();
        webView.getSettings().setSupportMultipleWindows(supportMultipleWindows);

        this.webView.setWebChromeClient(new WebChromeClient(){
            public boolean onCreateWindow(
                    WebView view, boolean dialog, boolean userGesture, Message resultMsg) {

                // When support is on, the popup is given to a new WebView that is never added to
                // the layout. Returning true reports that the window was created, and false
                // refuses it.
                if(supportMultipleWindows)
                {
                    WebView newWebView = new WebView(view.getContext());
                    WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) resultMsg.obj;
                    webViewTransport.setWebView(newWebView);
                    // Sending the message hands the new WebView back to the WebView that asked for
                    // the window.
                    resultMsg.sendToTarget();

                    return true;
                }

                return false;
            }
        });

        this.webView.setWebViewClient(new WebViewClient(){

            // Both overloads funnel into the same String hook, so subclasses get one callback
            // whichever overload the platform calls. The base client decides only when the hook
            // returns false.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return EWebViewFragment.this.shouldOverrideUrlLoading(url) || super.shouldOverrideUrlLoading(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return EWebViewFragment.this.shouldOverrideUrlLoading(request.getUrl().toString()) || super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A null response from the hook falls back to the normal network or cache load.
                WebResourceResponse returnedResponse = EWebViewFragment.this.shouldInterceptRequest(url);
                return returnedResponse == null ? super.shouldInterceptRequest(view, url) : returnedResponse;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse returnedResponse = EWebViewFragment.this.shouldInterceptRequest(request.getUrl().toString());
                return returnedResponse == null ? super.shouldInterceptRequest(view, request) : returnedResponse;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Decoded only so keys can be matched as plain text; the URL itself is counted,
                // split and loaded again as it came. If decoding fails, the raw URL is matched.
                String decodedUrl = url;
                try {
                    decodedUrl = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                //Custom or default dialog
                if(dialogCustomView() != null)
                {
                    EProgressDialog.showLoading(getActivity(), dialogThemeRes(),
                            null, null,
                            dialogCustomView(),
                            new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    if(isAdded())
                                        webView.stopLoading();
                                }
                            });
                } else {
                    EProgressDialog.showLoading(getActivity(), new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            if(isAdded())
                                webView.stopLoading();
                        }
                    });
                }

                // Ends true as soon as one configured key is not found in the decoded URL. This is
                // a plain substring test on the whole URL text, not a parse of its query.
                boolean isQueryParameterMissing = false;

                //Check adding parameters loading
                if(queryParameters != null)
                {
                    for(Map.Entry<String, String> queryParam : queryParameters.entrySet())
                    {
                        if(!decodedUrl.contains(queryParam.getKey()))
                        {
                            isQueryParameterMissing = true;
                        } else {
                            isQueryParameterMissing = false;
                        }

                        if(isQueryParameterMissing)
                            break;
                    }
                }

                // Counts '?' characters by comparing lengths: for "a?b?c", 5 minus 3 gives 2.
                int numberOfQuestionMarkers = url.length() - url.replace("?", "").length();

                if(isQueryParameterMissing)
                {
                    // Stops this load and starts a new one with the missing keys appended. That
                    // new URL contains the keys, so its own onPageStarted passes this check.
                    view.stopLoading();
                    loadUrlWithParameters(view, url);
                } else {
                    // Reached only when parameters are configured, none are missing and the URL
                    // has more than one '?'. Example: "h/p?a=1?b=2" splits into ["h/p", "a=1",
                    // "b=2"] and is rebuilt as "h/p?a=1&b=2".
                    if(queryParameters != null && queryParameters.size() > 0 && numberOfQuestionMarkers > 1)
                    {
                        //Urls with more than one '?': keep the first one and join the rest with '&'
                        view.stopLoading();

                        String[] separators = url.split("\\?");
                        for (int i = 0; i < separators.length; i++) {
                            // These assignments change the method parameter url, not the field.
                            if (i == 0)
                                url = separators[i] + "?";
                            else if (i == 1)
                                url += separators[i];
                            else
                                url += "&" + separators[i];
                        }

                        view.loadUrl(url);
                    } else {
                        // The superclass is called only when this load is allowed to continue.
                        super.onPageStarted(view, url, favicon);
                    }
                }

                // Runs after every page start, including one that was just stopped and reloaded
                // above.
                EWebViewFragment.this.onPageStartedCallback();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The script is injected after every finished page, before the dialog is hidden.
                if(!TextUtils.isEmpty(jsInjectionAssetPath))
                {
                    injectJavascript(view, jsInjectionAssetPath);
                }

                EProgressDialog.hideLoading();
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The subclass hook is called for every error this callback reports. The super call
                // is left out: it hands main-frame errors on to the overload below, a second time.
                loadErrorPage(view);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadErrorPage(view);
            }

            // Sizes the buffer from available(), reads the asset once and Base64-encodes it. The
            // page decodes it with atob and appends it to the head as a script element.
            private void injectJavascript(WebView webView, String filePath) {
                InputStream inputStream = null;
                try {
                    inputStream = getActivity().getAssets().open(filePath);
                    int size = inputStream.available();

                    byte[] buffer = new byte[size];
                    inputStream.read(buffer);
                    inputStream.close();

                    // Base64 with NO_WRAP has no quotes or line breaks, so the script fits inside
                    // the single-quoted JavaScript literal below.
                    String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);

                    //Inject javascript
                    String injector = "javascript:(function() {" +
                            "var parent = document.getElementsByTagName('head').item(0);" +
                            "var script = document.createElement('script');" +
                            "script.type = 'text/javascript';" +
                            "script.innerHTML = window.atob('" + encoded + "');" +
                            "parent.appendChild(script)" +
                            "})()";

                    // Loading a javascript: URL runs the code in the current page instead of
                    // navigating away from it.
                    webView.loadUrl(injector);
                } catch (IOException e) {
                    // On an IOException the page stays as it is, with no script injected.
                    e.printStackTrace();
                }
            }

            // Adds only keys that the parsed query lacks and keeps existing values. Example:
            // "h/p?token=a" with {token=b, lang=it} gives "h/p?token=a&lang=it". It returns true
            // whenever parameters are configured.
            private boolean loadUrlWithParameters(WebView v, String urlWOQueryParams){
                boolean result = false;

                if(queryParameters != null)
                {
                    Uri initialUri = Uri.parse(urlWOQueryParams);
                    Uri.Builder newUrlBuilder = initialUri.buildUpon();
                    for (Map.Entry<String, String> queryParam : queryParameters.entrySet()) {
                        String key = queryParam.getKey();
                        if (initialUri.getQueryParameter(key) == null) {
                            newUrlBuilder.appendQueryParameter(key, queryParam.getValue());
                        }
                    }
                    Uri uriNewUrl = newUrlBuilder.build();
                    v.loadUrl(uriNewUrl.toString());

                    result = true;
                }

                return result;
            }
        });

        // This first load also goes through onPageStarted, so the configured parameters are
        // appended to it there.
        this.webView.loadUrl(url);

        return rootView;
    }


    @Override
    public void onStop() {
        super.onStop();
        // A page may still be loading when the fragment stops, so the dialog shown by
        // onPageStarted is hidden here.
        EProgressDialog.hideLoading();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Back is handled. Other keys and the key-up return false, so the
        // host handles them.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            if(keyCode == KeyEvent.KEYCODE_BACK){
                // False when there is no history to go back to, which lets the activity handle
                // Back itself.
                return goBackIfPossible();
            }
        }

        return false;
    }

    private boolean goBackIfPossible(){
        boolean result = false;

        WebBackForwardList backForwardList = webView.copyBackForwardList();
        // An index above 0 means there is an earlier entry; at index 0 nothing happens.
        if (backForwardList.getCurrentIndex() > 0) {
            webView.goBack();
            result = true;
        }

        return result;
    }

    /**
     * <p>Stop loading url inside webview</p>
     */
    protected void stopWebviewLoading()
    {
        if(this.webView != null) {
            // WebView calls must run on the main thread, so posting the stop lets this helper be
            // called from any thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    EWebViewFragment.this.webView.stopLoading();
                }
            });
        }
    }

    /**
     * <p>Tries to load url inside webview(if webview is not available do nothing), {@link #shouldOverrideUrlLoading(String)} not invoked</p>
     * @param url that we intend to load
     */
    protected void loadUrl(String url)
    {
        // The load still goes through onPageStarted, so query parameters and the dialog still
        // apply.
        if(this.webView != null)
            this.webView.loadUrl(url);
    }

    /**
     * Same as {@link WebView#addJavascriptInterface(Object, String)} but requires {@link Build#VERSION_CODES#JELLY_BEAN_MR2} or above.
     *
     * @param object The Java object to inject into the WebView's JavaScript context.
     * @param name The name used to expose the object in JavaScript
     */
    @SuppressLint("JavascriptInterface")
    protected void addJavascriptInterface(@NonNull Object object, @NonNull String name)
    {
        if(this.webView != null) {
            // Below API 18 the object is silently not exposed to the page.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
            {
                this.webView.addJavascriptInterface(object, name);
            }
        }
    }

    /**
     * @return custom view for the loading dialog, null to use the default one
     */
    @Nullable
    protected View dialogCustomView()
    {
        // Returning null selects the default loading dialog.
        return null;
    }

    @StyleRes
    protected int dialogThemeRes()
    {
        // This theme is used only together with a non-null dialogCustomView.
        return -1;
    }

    /**
     * Callback when any url load or redirection happen
     * @param url of page started
     * @return true if you wish overrideUrlLoading, false for default functionality
     */
    public abstract boolean shouldOverrideUrlLoading(String url);

    /**
     * Callback for check in real time which request is waiting for loading
     * @param url of request
     * @return {@link WebResourceResponse} if you wish return a custom content, null to default behaviour
     */
    public abstract WebResourceResponse shouldInterceptRequest(String url);

    /**
     * Callback on page started
     */
    protected void onPageStartedCallback()
    {
        //no-op by default
    }


    /**
     * Callback to control {@link WebChromeClient#onCreateWindow(WebView, boolean, boolean, Message)}
     * true to support multiple windows
     * false (default behavior) to ignore open new blank target
     *
     * @return whether support multiple windows (only for '_blank' target elements)
     */
    protected boolean shouldBlankTargetOpenPage()
    {
        // False makes onCreateWindow refuse every request for a new window.
        return false;
    }

    /**
     * Callback called when WebView has an error loading page
     * @param webView with error
     */
    protected void loadErrorPage(WebView webView)
    {
        //unimplemented by default
    }
}
