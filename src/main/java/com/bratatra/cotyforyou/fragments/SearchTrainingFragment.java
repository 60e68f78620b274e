/*
 * Search screen built on the training module grid with pagination turned off. Submitting a query
 * stores it and calls startRefresh; onDataRefresh then sends the stored query to the server and
 * replaces the grid's module list with the results. Queries shorter than three characters end the
 * refresh with zero items and send no request. The home button closes the host activity.
 */
package com.bratatra.cotyforyou.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.fragments.training.TrainingFragment;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.SimpleModule;

import java.util.List;
import java.util.Map;

public class SearchTrainingFragment extends TrainingFragment {

    private FloatingSearchView mSearchView;
    private String searchText;

    /**
     * Forces two columns, creating a bundle when none is given, so a null argument is accepted.
     */
    public static SearchTrainingFragment newInstance(Bundle bundle) {
        SearchTrainingFragment fragment = new SearchTrainingFragment();
        if (bundle==null) {
            bundle = new Bundle();
        }
        bundle.putInt(ARG_COLUMN_COUNT, 2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_persistent_search, container, false);

        initView(view);
        // Search results arrive as one list, so there is no further page to load.
        setPaginationEnabled(false);

        // Starts empty so a refresh before the first search ends at once with no request.
        searchText = "";

        mSearchView = (FloatingSearchView)view.findViewById(R.id.floating_search_view);
        mSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {

            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
            }

            @Override
            public void onSearchAction(String currentQuery) {
                searchText = currentQuery;
                startRefresh();
            }
        });

        mSearchView.setOnHomeActionClickListener(new FloatingSearchView.OnHomeActionClickListener() {

            @Override
            public void onHomeClicked() {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        return view;
    }

    @Override
    protected void onDataRefresh(int page) {
        // Three characters minimum: for example "ab" ends the refresh with 0 items, while "abc" is
        // sent to the server.
        if (searchText.length()>=3) {
            CotyNetworkManager.getInstance().search(getActivity(), searchText, new CotyNetworkCallback<List<SimpleModule>>() {

                @Override
                public void onResponse(List<SimpleModule> responseObject, Map additionalInfo) {
                    // Earlier results are replaced, not appended; display of the new count is left
                    // to endRefresh in onFinally.
                    simpleModules.clear();
                    simpleModules.addAll(responseObject);
                }

                @Override
                public void onFailure(Throwable t, String errorMessage) {
                    // Errors are shown to the user as a message and the current list is left as it
                    // was.
                    CotyManager.getInstance().showMessageUI(getActivity(), errorMessage, true);
                }

                @Override
                public void onFinally(int elementCount) {
                    endRefresh(elementCount);
                }
            });
        } else {
            endRefresh(0);
        }
    }
}
