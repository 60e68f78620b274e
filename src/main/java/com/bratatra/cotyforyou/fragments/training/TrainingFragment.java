/*
 * Lists the training modules of one TrainingType in a two-column grid built on
 * EGenericGridFragment. onDataRefresh loads the modules over the network into a list shared with
 * the adapter and passes the element count to endRefresh. Tapping a module opens
 * TrainingDetailFragment in a NoDrawerActivity.
 */
package com.bratatra.cotyforyou.fragments.training;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.activities.NoDrawerActivity;
import com.bratatra.cotyforyou.adapters.TrainingModulesAdapter;
import com.bratatra.cotyforyou.enums.FragmentType;
import com.bratatra.cotyforyou.enums.TrainingType;
import com.bratatra.cotyforyou.interfaces.OnTrainingFragmentInteractionListener;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.SimpleModule;

import it.elipse.library.activities.EMainActivity;
import it.elipse.library.adapters.ERecyclerAdapter;
import it.elipse.library.fragments.EGenericGridFragment;
import it.elipse.library.ui.ESimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrainingFragment extends EGenericGridFragment implements OnTrainingFragmentInteractionListener {
    private static final String ARG_TRAINING_TYPE = "ARG_TRAINING_TYPE";
    /**
     * Filled in place and never reassigned, because the adapter holds this same list instance.
     */
    protected final List<SimpleModule> simpleModules = new ArrayList<SimpleModule>();
    private ERecyclerAdapter adapter;
    private TrainingType trainingType;

    /**
     * Stores the type together with a column count of 2, under the base grid's ARG_COLUMN_COUNT
     * key.
     */
    public static TrainingFragment newInstance(TrainingType trainingType) {
        TrainingFragment fragment = new TrainingFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TRAINING_TYPE, trainingType);
        args.putInt(ARG_COLUMN_COUNT, 2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            trainingType = (TrainingType) getArguments().getSerializable(ARG_TRAINING_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_training, container, false);
        // The title uses the same resource as the detail screen: -CATEGORY- becomes the type's
        // name, and the whole string is uppercased only after both replacements, so the
        // placeholders must match the resource's own case.
        View view = viewDataBinding.getRoot();

        // Initialize UI

        initView(view);

        // Set UI (binding variable 6 holds the fragment title; the grid has no date)
        viewDataBinding.setVariable(6, getString(R.string.training_detail_title).replace("-CATEGORY-", trainingType.toString()).replace("-DATA-", "").toUpperCase());

        // Pagination is turned off, and onDataRefresh requests modules by type alone without
        // passing the page number.
        setPaginationEnabled(false);
        return view;
    }

    @Override
    protected ERecyclerAdapter getAdapter(RecyclerView recyclerView) {
        // The adapter is created once. The divider is added only at creation, so repeated calls do
        // not stack extra decorations on the view.
        if (null == adapter) {
            adapter = new TrainingModulesAdapter(getActivity(), simpleModules, recyclerView, this);
            recyclerView.addItemDecoration(new ESimpleDividerItemDecoration(getActivity(), R.drawable.line_divider));
        }

        return adapter;
    }

    @Override
    protected View getNoItemsView() {
        // No empty-state view is supplied to the base grid.
        return null;
    }

    @Override
    protected void onDataRefresh(int page) {
        CotyNetworkManager.getInstance().training(getActivity(), trainingType.toString(), new CotyNetworkCallback<List<SimpleModule>>() {
            @Override
            public void onResponse(List<SimpleModule> responseObject, Map additionalInfo) {
                // Clearing and refilling keeps the same list object the adapter reads; the count
                // then reaches endRefresh through onFinally.
                simpleModules.clear();
                simpleModules.addAll(responseObject);
            }

            @Override
            public void onFailure(Throwable t, String errorMessage) {
                // The network error message is shown to the user through CotyManager.
                CotyManager.getInstance().showMessageUI(getActivity(), errorMessage, true);
            }

            @Override
            public void onFinally(int elementCount) {
                endRefresh(elementCount);
            }
        });
    }

    @Override
    public void onTrainingFragmentInteraction(SimpleModule item) {
        if (null != item) {
            Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
            intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.TRAINING_DETAIL);

            Bundle fragmentBundle = new Bundle();
            fragmentBundle.putSerializable(TrainingDetailFragment.ARG_TRAINING_MODULE, item);
            intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, fragmentBundle);
            startActivity(intent);
        }
    }
}
