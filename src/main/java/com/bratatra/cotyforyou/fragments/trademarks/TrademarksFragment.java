/*
 * Shows the brand catalogue as a two-column grid on top of EGenericGridFragment. The base class
 * drives refreshing by calling onDataRefresh, which fetches the full brand list, replaces the
 * contents of the shared trademarks list that the adapter was built on, and reports the count
 * through endRefresh. Tapping a brand, delivered through the listener interface, opens
 * NoDrawerActivity on the training detail screen for that brand's id in the "fragranze" section.
 */
package com.bratatra.cotyforyou.fragments.trademarks;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.activities.NoDrawerActivity;
import com.bratatra.cotyforyou.adapters.TrademarksAdapter;
import com.bratatra.cotyforyou.enums.FragmentType;
import com.bratatra.cotyforyou.fragments.training.TrainingDetailFragment;
import com.bratatra.cotyforyou.interfaces.OnTrademarksFragmentInteractionListener;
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

/**
 * Fragment relativo al catalogo marchi
 *
 */
public class TrademarksFragment extends EGenericGridFragment implements OnTrademarksFragmentInteractionListener {

    //region Variables
    private final List<Trademark> trademarks = new ArrayList<>();

    /**
     * Created once in getAdapter around the trademarks list, so refreshes refill that list instead
     * of building a new adapter.
     */
    private ERecyclerAdapter adapter;
    //endregion

    //region Constructors
    public TrademarksFragment() {
    }
    //endregion

    //region Life Cycle

    /**
     * Crea una nuova istanza con griglia a due colonne
     *
     * @param extras Extras da passare
     * @return La nuova istanza
     */
    public static TrademarksFragment newInstance(Bundle extras) {
        if (extras == null) {
            extras = new Bundle();
        }
        TrademarksFragment fragment = new TrademarksFragment();
        // Always sets two columns, overwriting any column count the caller put in extras.
        extras.putInt(ARG_COLUMN_COUNT, 2);
        fragment.setArguments(extras);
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
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_trademarks, container, false);
        View view = viewDataBinding.getRoot();

        // Base-class setup of the grid views runs before the title styling below.
        initView(view);

        TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        // Keeps the existing typeface and only adds bold.
        titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);



        // Each fetch returns the whole list, so the base class should not ask for further pages.
        setPaginationEnabled(false);

        return view;
    }


    @Override
    protected ERecyclerAdapter getAdapter(RecyclerView recyclerView) {
        // Lazy creation also keeps the divider decoration from being added to the RecyclerView
        // more than once.
        if (adapter == null) {
            adapter = new TrademarksAdapter(getActivity(), trademarks, recyclerView, this);

            recyclerView.addItemDecoration(new ESimpleDividerItemDecoration(getActivity(), R.drawable.line_divider));

        }

        return adapter;
    }

    @Override
    protected View getNoItemsView() {
        // No empty-state view is supplied, so an empty response just shows an empty grid.
        return null;
    }

    @Override
    protected void onDataRefresh(int start) {

        // The start offset is ignored; every refresh asks for the same fixed "pagina" list.
        CotyNetworkManager.getInstance().trademarks(getActivity(), "pagina", new CotyNetworkCallback<List<Trademark>>() {
            @Override
            public void onResponse(List<Trademark> responseObject, Map additionalInfo) {

                // Clear-then-add replaces the contents instead of appending, so repeated refreshes
                // do not duplicate brands.
                trademarks.clear();
                trademarks.addAll(responseObject);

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
            public void onFinally(int elementCount) {
                // Hands the element count back to the base class to close the refresh.
                endRefresh(elementCount);
            }
        });
    }

    //endregion

    //region Interfaces


    @Override
    public void onTrademarksFragmentInteraction(Trademark item) {
        // A null item is ignored, and nothing is opened.
        if (item != null) {


            // Logs the "Brands Details" screen under the training detail fragment's class name,
            // since that is the screen being opened.
            CotyManager.getInstance().sendAnalyticsScreenName(getActivity(),"Brands Details", TrainingDetailFragment.class.toString());

            Intent intent = new Intent(getActivity(), NoDrawerActivity.class);


            intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.TRAINING_DETAIL);

            Bundle fragmentBundle = new Bundle();
            // The brand id is passed as the module id of a SimpleModule, so the detail screen
            // loads the brand as a training module in the "fragranze" section.
            SimpleModule simpleModule = new SimpleModule();
            simpleModule.setIdmodulo(item.getIdmarchio());
            simpleModule.setSezione("fragranze");
            fragmentBundle.putSerializable(TrainingDetailFragment.ARG_TRAINING_MODULE, simpleModule);

            intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, fragmentBundle);
            startActivity(intent);
        }
    }
    //endregion
}
