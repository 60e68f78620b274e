package com.bratatra.cotyforyou.network.interfaces;

import java.util.Map;

/**
 * onFinally receives the number of elements the answer gave: 0 on a failure, 1 for a single result,
 * the list size for a list; callers pass it on to end their refresh.
 */
public interface CotyNetworkCallback<T> {

    void onResponse(T response, Map additionalInfo);

    void onFailure(Throwable throwable, String errorMessage);

    void onFinally(int elementCount);
}
