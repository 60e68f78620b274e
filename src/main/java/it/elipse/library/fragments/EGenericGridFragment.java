/*
 * Hosts a RecyclerView inside a swipe-to-refresh container and a view switcher that flips between
 * the list and an empty-state view. initView builds a linear or grid layout manager from the
 * column-count argument and asks the subclass for its adapter. For adapters implementing
 * EAdapterListener, it links their load-more callback to the next page number. Loads run through
 * onDataRefresh(page): startRefresh and a swipe reset the page to 0, load-more increments it, and
 * the subclass answers each call with endRefresh(elementCount). endRefresh clears the footer,
 * stops the spinner, marks the data as ended when a page came back empty and re-evaluates the
 * empty state.
 */
package it.elipse.library.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import it.elipse.library.R;
import it.elipse.library.interfaces.EAdapterListener;
import it.elipse.library.interfaces.OnLoadMoreListener;

/**
 * A fragment representing a list of Items.
 */
public abstract class EGenericGridFragment extends Fragment {
    /**
     * Bundle key for the number of grid columns, read in onCreate.
     */
    protected final static String ARG_COLUMN_COUNT = "ARG_COLUMN_COUNT";
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * A value of 0 or 1 gives a single-column linear list; larger values give a grid.
     */
    private int columnCount = 0;
    /**
     * Page passed to onDataRefresh: 0 on refresh, then one more for each load-more.
     */
    private int page = 0;
    private ViewSwitcher switcher;
    private RelativeLayout noItemsContainer;
    /**
     * Tracks which switcher child is shown, so showNext is called only on a change.
     */
    private EmptyState emptyState;

    /**
     * Set by endRefresh from getNoItemsView and shown by showNoItemsView; null until the first
     * endRefresh.
     */
    private View noItemsView = null;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public EGenericGridFragment() {
    }

    /**
     * Metodo chiamato alla creazione dell'oggetto
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Without arguments, columnCount stays 0, which gives a linear list.
            columnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.elipse_fragment_generic_grid, container, false);
        // Set the adapter
        initView(view);

        return view;
    }

    protected void initView(View v) {
        emptyState = EmptyState.NOT_EMPTY;
        switcher = (ViewSwitcher) v.findViewById(R.id.gridSwitcher);
        noItemsContainer = (RelativeLayout) v.findViewById(R.id.noItemsContentView);
        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipeContainer);
        recyclerView = (RecyclerView) v.findViewById(R.id.list);
        if (recyclerView != null) {

            Context context = recyclerView.getContext();
            LinearLayoutManager layoutManager;
            // GridLayoutManager extends LinearLayoutManager, so one variable holds either.
            if (columnCount <= 1) {
                layoutManager = new LinearLayoutManager(context);
            } else {
                layoutManager = new GridLayoutManager(context, columnCount);
            }
            // The layout manager is set before getAdapter, so adapters that attach a scroll
            // listener in their constructor find it.
            recyclerView.setLayoutManager(layoutManager);
            adapter = getAdapter(recyclerView);
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
            if (adapter instanceof EAdapterListener) {
                ((EAdapterListener) adapter).setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Incremented before the call, so after a refresh for page 0 the first
                        // load-more asks for page 1.
                        EGenericGridFragment.this.page++;
                        onDataRefresh(page);
                    }
                });
            }
            // A local view, separate from the noItemsView field, placed once into the empty-state
            // container.
            View noItemsView = getNoItemsView();
            if (noItemsView != null) {
                noItemsContainer.removeAllViews();
                noItemsContainer.addView(noItemsView);
            }
        }

        /* Setup the Swipe Refresh */
        swipeRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter instanceof EAdapterListener) {
                    ((EAdapterListener) adapter).setDataEnds(false);
                }
                // A pull restarts from the first page and, with the data-ends flag cleared above,
                // lets paging run again.
                page = 0;
                onDataRefresh(page);
            }
        });
        // Pull-to-refresh is available only when the subclass allows data refresh.
        swipeRefresh.setEnabled(canDataRefresh());
    }


    /**
     * Metodo chiamato quando l'oggetto è nuovamente visibile all'utente
     */
    @Override
    public void onResume() {
        super.onResume();
        updateEmptyState();
        // An empty adapter, or a subclass asking for it, triggers a reload; otherwise the existing
        // rows are only rebound.
        if ((adapter.getItemCount() == 0) || hasToRefreshEveryResume()) {
            startRefresh();
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    public void setPaginationEnabled(boolean value) {
        if (adapter instanceof EAdapterListener) {
            ((EAdapterListener) adapter).setPaginationEnabled(value);
        }
    }

    protected void startRefresh() {
        // When canDataRefresh is false, nothing is requested and the page stays as it was.
        if (canDataRefresh()) {
            if (swipeRefresh != null && !swipeRefresh.isRefreshing()) {
                swipeRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(true);
                    }
                });
            }
            if (adapter instanceof EAdapterListener) {
                ((EAdapterListener) adapter).setDataEnds(false);
            }
            page = 0;
            onDataRefresh(page);
        }
    }

    protected abstract void onDataRefresh(int page);

    /**
     * Must follow each onDataRefresh call. Clearing the loading flag first removes the footer
     * before the data-set change notice.
     */
    protected void endRefresh(int elementCount) {
        if (adapter instanceof EAdapterListener) {
            ((EAdapterListener) adapter).setLoaded();
        }
        // Posted even when the indicator is not on yet: it then runs after the runnable of
        // startRefresh that turns it on.
        if (swipeRefresh != null) {
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(false);
                }
            });
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // An empty page marks the data as ended, which stops load-more until the next refresh
        // resets it. For example, a page of 0 elements sets dataEnds to true.
        if (adapter instanceof EAdapterListener) {
            ((EAdapterListener) adapter).setDataEnds(elementCount == 0);
        }
        noItemsView = getNoItemsView();
        // Posted, so the empty-state check runs on the UI thread after the runnables posted above.
        switcher.post(new Runnable() {
            @Override
            public void run() {
                updateEmptyState();
            }
        });
    }

    private void showNoItemsView() {
        if (noItemsView != null) {
            noItemsContainer.removeAllViews();
            noItemsContainer.addView(noItemsView);
        }
    }

    private void updateEmptyState() {
        // For example, 0 rows while NOT_EMPTY switches to the empty view, and 3 rows while EMPTY
        // switches back. 3 rows while NOT_EMPTY changes nothing.
        if (adapter.getItemCount() == 0 && emptyState == EmptyState.NOT_EMPTY) {
            emptyState = EmptyState.EMPTY;
            if (hasToUpdateNoItemsView()) {
                showNoItemsView();
            }
            // showNext flips between the two switcher children, so it is called only when the
            // state changes, keeping view and state in step.
            switcher.showNext();
        } else if (adapter.getItemCount() == 0 && emptyState == EmptyState.EMPTY) {
            if (hasToUpdateNoItemsView()) {
                showNoItemsView();
            }
        } else if (adapter.getItemCount() > 0 && emptyState == EmptyState.EMPTY) {
            emptyState = EmptyState.NOT_EMPTY;
            switcher.showNext();
        }
    }


    protected abstract RecyclerView.Adapter getAdapter(RecyclerView recyclerView);

    protected boolean canDataRefresh() {
        return true;
    }

    /**
     * When true, the empty-state view is refreshed from the noItemsView field each time the list
     * is found empty.
     */
    protected boolean hasToUpdateNoItemsView() {
        return false;
    }

    /**
     * Return true to reload on every onResume, not only when the list is empty.
     */
    protected boolean hasToRefreshEveryResume() {
        return false;
    }

    protected abstract View getNoItemsView();

    /**
     * Classe che contiene la progress bar
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once from the inflated layout; the adapters set it indeterminate when binding.
         */
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * NOT_EMPTY is the starting state set in initView, matching the switcher's first child.
     */
    private enum EmptyState {
        EMPTY, NOT_EMPTY
    }

}
