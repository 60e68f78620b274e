/*
 * Adapts an ordered Realm collection to a RecyclerView and adds scroll-driven paging with a
 * trailing progress row. The constructor attaches a scroll listener when the layout manager is
 * linear or grid. On a downward scroll that reaches the end, the listener inserts a footer, calls
 * the load-more listener and sets the loading flag. While loading, getItemCount reports one extra
 * row and getItemViewType maps that last position to the progress type, which onCreateViewHolder
 * and onBindViewHolder turn into a spinning row. The owner calls setLoaded to drop the footer and
 * setDataEnds to stop further requests.
 */
package it.elipse.library.adapters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.OrderedRealmCollection;
import io.realm.RealmModel;
import io.realm.RealmRecyclerViewAdapter;

import it.elipse.library.R;
import it.elipse.library.fragments.EGenericGridFragment;
import it.elipse.library.interfaces.EAdapterListener;
import it.elipse.library.interfaces.OnLoadMoreListener;

import java.util.List;

/**
 * An adapter for dealing with Realm collections
 *
 * @param <T> class of objects handled by the adapter
 */
public abstract class ERealmRecyclerAdapter<T extends RealmModel> extends RealmRecyclerViewAdapter<T, RecyclerView.ViewHolder> implements EAdapterListener {
    /**
     * View type for data rows: every position below items.size().
     */
    private final int itemViewType = 1;
    /**
     * View type for the footer progress row, which sits at position items.size() while loading.
     */
    private final int progressViewType = 0;
    /**
     * Scroll metrics refreshed by the listener on each downward scroll and read only inside that
     * same callback.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * True from the moment the end of the list is reached until setLoaded; it adds the footer to
     * the row count and blocks repeated load-more calls.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private List<T> items;
    private boolean paginationEnabled;
    // indica se i dati sono finiti
    private boolean dataEnds;

    /**
     * The RecyclerView must already have its layout manager set, because the scroll listener is
     * attached only when that manager is a LinearLayoutManager or GridLayoutManager.
     */
    public ERealmRecyclerAdapter(@Nullable OrderedRealmCollection<T> myDataSet, @NonNull RecyclerView recyclerView) {
        // Realm adapter with automatic updates turned on, so changes to the collection refresh the
        // list.
        super(myDataSet, true);
        items = myDataSet;
        // A null collection starts with paging off; setPaginationEnabled can turn it on later.
        if (items == null) {
            paginationEnabled = false;
        } else {
            paginationEnabled = true;
        }
        dataEnds = false;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager || recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Paging requests stop after setDataEnds(true) until the flag is set back to
                    // false.
                    if (paginationEnabled && !dataEnds) {
                        if (dy > 0) //check for scroll down
                        {
                            visibleItemCount = layoutManager.getChildCount();
                            totalItemCount = layoutManager.getItemCount();

                            // GridLayoutManager is tested first because it extends
                            // LinearLayoutManager; both report the first visible adapter position.
                            if (layoutManager instanceof GridLayoutManager) {
                                firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            } else {
                                firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            }

                            if (!loading) {
                                // Triggers when the last visible row reaches the end. For example,
                                // 5 visible rows starting at position 15 with 20 items gives 20 >=
                                // 20.
                                if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                                    if (onLoadMoreListener != null) {
                                        // The footer goes after the last row: at the row count
                                        // before loading adds it.
                                        notifyItemInserted(getItemCount());
                                        onLoadMoreListener.onLoadMore();
                                    }
                                    // Set even when no listener is registered, so no further
                                    // trigger happens until setLoaded.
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
        // With 10 items, positions 0 to 9 are data. Position 10 is the progress row, which exists
        // only while loading.
        return position < items.size() ? itemViewType : progressViewType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == itemViewType) {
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
        if (holder instanceof EGenericGridFragment.ProgressViewHolder) {
            ((EGenericGridFragment.ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else {
            onBindViewHolderCustom(holder, position);
        }
    }

    @Override
    public void setLoaded() {
        if (loading) {
            // While loading, the footer sits at index items.size(), one past the last data row.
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
        // A null collection gives 0 rows. Otherwise the footer adds one row while loading, so 10
        // items give 11.
        return items == null ? 0 : loading ? items.size() + 1 : items.size();
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void updateData(@Nullable OrderedRealmCollection<T> data) {
        super.updateData(data);
        // Keeps the list used for counts and view types in step with the collection the superclass
        // shows.
        items = data;
    }
}
