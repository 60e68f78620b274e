/*
 * Shows a plain Java list in a RecyclerView and pages by scroll. A listener attached in the
 * constructor, for linear or grid layout managers, notices a downward scroll to the end. It then
 * inserts a progress footer, asks the load-more listener for more data and marks the adapter as
 * loading. The footer exists only while loading, as the extra row counted by getItemCount and
 * typed by getItemViewType, until the owner calls setLoaded. setDataEnds and setPaginationEnabled
 * switch the scroll trigger off.
 */
package it.elipse.library.adapters;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.elipse.library.R;
import it.elipse.library.fragments.EGenericGridFragment;
import it.elipse.library.interfaces.EAdapterListener;
import it.elipse.library.interfaces.OnLoadMoreListener;

import java.util.List;

public abstract class ERecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements EAdapterListener {
    private final int itemViewType = 1;
    private final int progressViewType = 0;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Held by reference, so items the caller adds show up on the next notify; its size decides
     * where data rows end and the footer begins.
     */
    private List<T> items;
    private boolean dataEnds;
    private boolean paginationEnabled;

    /**
     * Paging starts enabled. The layout manager must be set on the RecyclerView first, or no
     * scroll listener is added.
     */
    public ERecyclerAdapter(List<T> myDataSet, RecyclerView recyclerView) {
        items = myDataSet;
        dataEnds = false;
        paginationEnabled = true;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager || recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Nothing is requested after setDataEnds(true) or while paging is switched
                    // off.
                    if (paginationEnabled && !dataEnds) {
                        if (dy > 0) //check for scroll down
                        {
                            visibleItemCount = layoutManager.getChildCount();
                            totalItemCount = layoutManager.getItemCount();

                            if (layoutManager instanceof GridLayoutManager) {
                                firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            } else {
                                firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            }

                            if (!loading) {
                                // For example, 4 visible rows starting at position 6 of 10 gives
                                // 10 >= 10, so the next page is requested.
                                if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                                    if (onLoadMoreListener != null) {
                                        // The footer goes after the last row: at the row count
                                        // before loading adds it.
                                        notifyItemInserted(getItemCount());
                                        onLoadMoreListener.onLoadMore();
                                    }
                                    // The flag also blocks further triggers when no listener is
                                    // set, until setLoaded clears it.
                                    loading = true;
                                }
                            }
                        }
                    }
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Any position at or past items.size() can only be the footer.
        return position < items.size() ? itemViewType : progressViewType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == itemViewType) {
            // Data rows are built by the subclass; the footer uses the shared progress layout and
            // holder.
            vh = onCreateViewHolder(parent);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new EGenericGridFragment.ProgressViewHolder(v);
        }
        return vh;
    }

    protected abstract void onBindViewHolderCustom(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    protected List<T> getValues() {
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer carries no data, so binding only starts its indeterminate animation; every
        // other position goes to the subclass.
        if (holder instanceof EGenericGridFragment.ProgressViewHolder) {
            ((EGenericGridFragment.ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else {
            onBindViewHolderCustom(holder, position);
        }
    }

    @Override
    public void setLoaded() {
        if (loading) {
            // The removal notice is sent only when a footer was inserted, at its index
            // items.size().
            notifyItemRemoved(items.size());
        }
        loading = false;
    }

    @Override
    public void setDataEnds(boolean value) {
        dataEnds = value;
    }

    @Override
    public void setPaginationEnabled(boolean value) {
        paginationEnabled = value;
    }

    @Override
    public int getItemCount() {
        // For example, 10 items while loading gives 11 rows, the last being the footer.
        return loading ? items.size() + 1 : items.size();
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
