/*
 * Pagination controls for an adapter: a load-more listener, plus end-of-data, loaded and enabled
 * flags.
 */
package it.elipse.library.interfaces;

public interface EAdapterListener {

    void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener);

    void setDataEnds(boolean dataEnds);

    void setLoaded();

    void setPaginationEnabled(boolean paginationEnabled);
}
