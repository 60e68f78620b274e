/*
 * Callback that receives the Blog item a user acted on.
 */
package com.bratatra.cotyforyou.interfaces;

import com.bratatra.cotyforyou.network.models.Blog;

public interface OnBlogFragmentInteractionListener {

    void onBlogFragmentInteraction(Blog item);
}
