/*
 * A single no-argument callback, set through EAdapterListener, for loading more items.
 */
package it.elipse.library.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
