/*
 * Common like contract: id, like count, adding a like, user's like state.
 */
package com.bratatra.cotyforyou.network.interfaces;

public interface LikeableItem {

    long getItemId();

    int getNumLike();

    void increaseNumLike();

    boolean isLikeByUser();
}
