/*
 * Shows archived training modules in a two-column grid, filtered by a brand spinner, and opens a
 * module's detail screen when one is tapped. onCreateView fills the spinner once from the
 * "ARCHIVIO" trademarks, placing a no-selection entry at position 0. Each selection stores the
 * item's spinner key in currentBrandFilter and calls startRefresh. onDataRefresh then requests the
 * archive for that brand and replaces the contents of dataList, the list that the adapter built in
 * getAdapter displays.
 */
package com.bratatra.cotyforyou.fragments;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.activities.NoDrawerActivity;
import com.bratatra.cotyforyou.adapters.TrainingModulesAdapter;
import com.bratatra.cotyforyou.enums.FragmentType;
import com.bratatra.cotyforyou.fragments.training.TrainingDetailFragment;
import com.bratatra.cotyforyou.interfaces.CotySpinnerItem;
import com.bratatra.cotyforyou.interfaces.OnTrainingFragmentInteractionListener;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.SimpleModule;
import com.bratatra.cotyforyou.network.models.Trademark;

import it.elipse.library.activities.EMainActivity;
import it.elipse.library.adapters.ERecyclerAdapter;
import it.elipse.library.fragments.EGenericGridFragment;
import it.elipse.library.ui.ESimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArchiveFragment extends EGenericGridFragment implements OnTrainingFragmentInteractionListener {

    /**
     * Backing list passed to TrainingModulesAdapter; onDataRefresh refills this same instance.
     */
    private final List<SimpleModule> dataList = new ArrayList<>();
    private ERecyclerAdapter adapter;
    private AppCompatSpinner brandSpinner;
    private ArrayAdapter<CotySpinnerItem> brandAdapter;
    /**
     * Null until the first spinner selection; after that it holds the selected item's spinner key,
     * or "" when the item is null.
     */
    private String currentBrandFilter;

    public static ArchiveFragment newInstance(Bundle bundleCopy) {
        if (bundleCopy == null) {
            bundleCopy = new Bundle();
        }
        ArchiveFragment fragment = new ArchiveFragment();
        // Two columns; the count is written into the caller's bundle, or into a fresh one when
        // null is passed.
        bundleCopy.putInt(ARG_COLUMN_COUNT, 2);
        fragment.setArguments(bundleCopy);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_archive, container, false);
        View view = viewDataBinding.getRoot();
        initView(view);
        TextView tv_title = ((TextView) view.findViewById(R.id.titleTextView));
        tv_title.setTypeface(tv_title.getTypeface(), Typeface.BOLD);
        setPaginationEnabled(false);

        // Typed as CotySpinnerItem, so the Trademark objects added below serve directly as spinner
        // entries.
        brandAdapter = new ArrayAdapter<>(getActivity(), R.layout.coty_spinner_item, new ArrayList<CotySpinnerItem>());
        brandSpinner = (AppCompatSpinner) view.findViewById(R.id.brandSpinner);
        brandSpinner.setAdapter(brandAdapter);
        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CotySpinnerItem cotySpinnerItem = (CotySpinnerItem) parent.getItemAtPosition(position);
                if (cotySpinnerItem != null) {
                    currentBrandFilter = cotySpinnerItem.getSpinnerKey();
                } else {
                    currentBrandFilter = "";
                }
                // Every selection, including position 0, restarts the refresh with the new filter.
                startRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        CotyNetworkManager.getInstance().trademarks(getActivity(), "ARCHIVIO", new CotyNetworkCallback<List<Trademark>>() {

            @Override
            public void onResponse(List<Trademark> responseObject, Map additionalInfo) {
                // Skips the update when detached, since getString needs an attached fragment.
                if (!isAdded()) {
                    return;
                }
                brandAdapter.clear();

                // Synthetic trademark with the no-selection label as title and an empty brand,
                // added before the server's list so it sits at position 0.
                Trademark noSelection = new Trademark();
                noSelection.setTitolo(getString(R.string.adapter_no_selection));
                noSelection.setBrand("");

                brandAdapter.add(noSelection);

                brandAdapter.addAll(responseObject);
            }

            @Override
            public void onFailure(Throwable t, String errorMessage) {

            }

            @Override
            public void onFinally(int responseObjectSize) {
            }
        });

        return view;
    }

    @Override
    protected ERecyclerAdapter getAdapter(RecyclerView recyclerView) {
        if (adapter == null) {
            adapter = new TrainingModulesAdapter(getActivity(), dataList, recyclerView, this);
            recyclerView.addItemDecoration(new ESimpleDividerItemDecoration(getActivity(), R.drawable.line_divider));
        }
        return adapter;
    }

    @Override
    protected View getNoItemsView() {
        return null;
    }

    @Override
    protected void onDataRefresh(int page) {
        // Sends currentBrandFilter as it stands, which is still null if no brand has been selected
        // yet.
        CotyNetworkManager.getInstance().trainingArchive(getActivity(), currentBrandFilter, new CotyNetworkCallback<List<SimpleModule>>() {
            @Override
            public void onResponse(List<SimpleModule> responseObject, Map additionalInfo) {
                // Replaces the previous results rather than appending to them, in line with
                // pagination being off.
                dataList.clear();
                dataList.addAll(responseObject);
            }

            @Override
            public void onFailure(Throwable t, String errorMessage) {
                if (TextUtils.isEmpty(errorMessage)) {
                    CotyManager.getInstance().showMessageUI(getActivity(), t.getLocalizedMessage(), true);
                } else {
                    CotyManager.getInstance().showMessageUI(getActivity(), errorMessage, true);
                }
            }

            @Override
            public void onFinally(int responseObjectSize) {
                // Hands the received count to the grid base class to close the refresh.
                endRefresh(responseObjectSize);
            }
        });
    }

    @Override
    public void onTrainingFragmentInteraction(SimpleModule item) {
        // Null items are ignored; otherwise NoDrawerActivity is started with the TRAINING_DETAIL
        // type and a nested bundle holding the module under the library's extra keys.
        if (item != null) {
            Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
            intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.TRAINING_DETAIL);
            Bundle fragmentBundle = new Bundle();
            // putSerializable accepts the module, so SimpleModule is Serializable, as is the
            // FragmentType enum passed above.
            fragmentBundle.putSerializable(TrainingDetailFragment.ARG_TRAINING_MODULE, item);
            intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, fragmentBundle);

            startActivity(intent);
        }
    }

}
