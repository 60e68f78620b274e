package com.bratatra.cotyforyou.network.interfaces;

import java.util.Map;

/**
 * onFinally receives a refresh id, which callers use to end that refresh.
 */
public interface CotyNetworkCallback<T> {

    void onResponse(T response, Map additionalInfo);

    void onFailure(Throwable throwable, String messaggio);

    void onFinally(int refreshId);
}
