/*
 * Builds the home training screen: a title naming a month, two horizontal lists filled by two
 * network requests (video pills and month modules), a row of tabs and a search menu item. The list
 * adapters get this fragment as their listener, so a tapped pill or module comes back to
 * onPillFragmentInteraction or onTrainingFragmentInteraction. Tabs, search and item taps all
 * launch NoDrawerActivity with a fragment type extra and a bundle of arguments for that fragment.
 * The two recycler view fields are set in onCreateView before the requests start and are read
 * again inside their callbacks.
 */
package com.bratatra.cotyforyou.fragments;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.activities.NoDrawerActivity;
import com.bratatra.cotyforyou.adapters.PillsAdapter;
import com.bratatra.cotyforyou.adapters.TrainingModulesAdapter;
import com.bratatra.cotyforyou.enums.FragmentType;
import com.bratatra.cotyforyou.enums.TrainingType;
import com.bratatra.cotyforyou.fragments.pills.PillDetailFragment;
import com.bratatra.cotyforyou.fragments.training.TrainingDetailFragment;
import com.bratatra.cotyforyou.interfaces.OnPillFragmentInteractionListener;
import com.bratatra.cotyforyou.interfaces.OnTrainingFragmentInteractionListener;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.SimpleModule;
import com.bratatra.cotyforyou.network.models.VideoPill;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import it.elipse.library.activities.EMainActivity;

public class HomeTrainingFragment extends Fragment implements OnTrainingFragmentInteractionListener, OnPillFragmentInteractionListener {

    /**
     * Assigned in onCreateView before either request is sent; the callbacks only attach an
     * adapter, so the horizontal layout managers set there stay in effect.
     */
    private RecyclerView pillsRecyclerView;
    private RecyclerView modulesRecyclerView;

    /**
     * Empty public constructor, which the framework needs to re-create the fragment; arguments go
     * through newInstance.
     */
    public HomeTrainingFragment() {
    }

    /**
     * The bundle is attached as arguments unchanged; nothing in this class reads them back.
     */
    public static HomeTrainingFragment newInstance(Bundle bundle) {
        HomeTrainingFragment fragment = new HomeTrainingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is never called and the search item does
        // not appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated through data binding so the title can be set as a binding variable below rather
        // than on a looked-up view.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_training, container, false);
        View view = viewDataBinding.getRoot();

        pillsRecyclerView=(RecyclerView)view.findViewById(R.id.pillsRecyclerView);
        modulesRecyclerView=(RecyclerView)view.findViewById(R.id.modulesRecyclerView);
        pillsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        modulesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // The title view sits inside the included training_title layout, so it is found in two
        // steps.
        TextView titleTextView = (TextView)view.findViewById(R.id.training_title).findViewById(R.id.titleTextView);

        Calendar cal = Calendar.getInstance();
        // The month name is formatted in the app's current locale, not the device default.
        Locale current = CotyManager.getInstance().getCurrentLocale();
        // Calendar.MONTH is zero-based, so 6 and 7 are July and August.
        int thisMonth = cal.get(Calendar.MONTH);
        if (thisMonth==6 || thisMonth==7) {
            // in July and August the title shows June
            cal.set(Calendar.DAY_OF_MONTH, 1);
            // The day is set to 1 first because June has 30 days: on July 31, setting only the
            // month would roll over to July 1 and the title would read JULY.
            cal.set(Calendar.MONTH, Calendar.JUNE);
        }
        // binding variable 5 holds the section title
        viewDataBinding.setVariable(5, getString(R.string.home_training_modules_title).replace("-MONTH-", new SimpleDateFormat("MMMM", current).format(cal.getTime()).toUpperCase()));

        CotyNetworkManager.getInstance().videopills(getActivity(), new CotyNetworkCallback<List<VideoPill>>() {

            @Override
            public void onResponse(List<VideoPill> responseObject, Map additionalInfo) {
                // A null response becomes an empty list, so an adapter is still attached and the
                // list simply shows nothing.
                if (responseObject==null) {
                    responseObject = new ArrayList<>();
                }
                // The fragment itself is the listener, so a tapped pill arrives in
                // onPillFragmentInteraction.
                pillsRecyclerView.setAdapter(new PillsAdapter(getActivity(), responseObject, pillsRecyclerView, true, HomeTrainingFragment.this));
            }

            @Override
            public void onFailure(Throwable t, String errorMessage) {
                Log.d("", "");
            }

            @Override
            public void onFinally(int elementCount) {
            }
        });

        CotyNetworkManager.getInstance().monthModules(getActivity(), new CotyNetworkCallback<List<SimpleModule>>() {

            @Override
            public void onResponse(List<SimpleModule> responseObject, Map additionalInfo) {
                if (responseObject==null) {
                    responseObject = new ArrayList<>();
                }
                // HOME type, with this fragment as listener, sends a tapped module to
                // onTrainingFragmentInteraction.
                modulesRecyclerView.setAdapter(new TrainingModulesAdapter(getActivity(), responseObject, modulesRecyclerView, TrainingModulesAdapter.TrainingModulesType.HOME, HomeTrainingFragment.this));
            }

            @Override
            public void onFailure(Throwable t, String errorMessage) {
                Log.d("", "");
            }

            @Override
            public void onFinally(int elementCount) {
            }
        });

        // code to manage TabLayout actions
        TabLayout tabLayout = (TabLayout)view.findViewById(R.id.tabs);
        // Clearing first leaves this listener as the only one, so a tap starts exactly one
        // activity.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0, 1 and 2 map to FRAGRANCE, CULTURE and LANCASTER; any other position
                // does nothing.
                switch (tab.getPosition()) {
                    case 0:
                        openTraining(TrainingType.FRAGRANCE);
                        break;
                    case 1:
                        openTraining(TrainingType.CULTURE);
                        break;
                    case 2:
                        openTraining(TrainingType.LANCASTER);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Needed because a tab that is already selected, such as the first one when the view
            // opens, reports only reselection; without this branch tapping it would do nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        openTraining(TrainingType.FRAGRANCE);
                        break;
                    case 1:
                        openTraining(TrainingType.CULTURE);
                        break;
                    case 2:
                        openTraining(TrainingType.LANCASTER);
                        break;
                }
            }
        });

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Only the search item of this menu gets a handler here.
        inflater.inflate(R.menu.training_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.search);
        searchItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Opens the search screen with an empty argument bundle; returning false leaves
                // the click unconsumed, so the usual onOptionsItemSelected handling can still run.
                Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
                intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.SEARCH);
                Bundle fragmentBundle = new Bundle();
                intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, fragmentBundle);
                startActivity(intent);
                return false;
            }
        });
    }

    /**
     * Opens the training list for one type; the key is a literal string here, so it has to match
     * the key the training fragment reads.
     */
    private void openTraining(TrainingType trainingType) {
        Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
        intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.TRAINING);
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putSerializable("ARG_TRAINING_TYPE", trainingType);
        intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, fragmentBundle);
        startActivity(intent);
    }

    /**
     * Reached through the modules adapter; a null item is ignored, otherwise the module is sent
     * serialized to the detail screen.
     */
    @Override
    public void onTrainingFragmentInteraction(SimpleModule item) {
        if (item!=null) {
            Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
            intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.TRAINING_DETAIL);
            Bundle fragmentBundle = new Bundle();
            fragmentBundle.putSerializable(TrainingDetailFragment.ARG_TRAINING_MODULE, item);
            intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, fragmentBundle);
            startActivity(intent);
        }
    }

    /**
     * Reached through the pills adapter; a null item is ignored, otherwise the pill is sent
     * serialized to the pill detail screen.
     */
    @Override
    public void onPillFragmentInteraction(VideoPill item) {
        if (item!=null) {
            Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
            intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.PILL_DETAIL);
            Bundle fragmentBundle = new Bundle();
            fragmentBundle.putSerializable(PillDetailFragment.ARG_PILL, item);
            intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, fragmentBundle);
            startActivity(intent);
        }
    }
}
