/*
 * Shows a single-column list of about-us documents, filtered by a brand spinner and a date
 * spinner, and opens an entry's PDF when it is tapped. A refresh resets both filters, fetches the
 * trademarks, and only if that succeeds fetches the about-us entries, then refills the list, the
 * distinct dates and the sorted brand titles. The trademarks list links the two stages, because
 * the brand listener maps a chosen title back to its brand key through it. Both spinner selections
 * end in updateFilter, which joins the brand and date filters into one string for the adapter's
 * filter.
 */
package com.bratatra.cotyforyou.fragments;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.net.Uri;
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
import com.bratatra.cotyforyou.adapters.AboutUsAdapter;
import com.bratatra.cotyforyou.interfaces.OnAboutUsFragmentInteractionListener;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.AboutUs;
import com.bratatra.cotyforyou.network.models.Trademark;

import it.elipse.library.adapters.ERecyclerAdapter;
import it.elipse.library.fragments.EGenericGridFragment;
import it.elipse.library.ui.ESimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AboutUsFragment extends EGenericGridFragment implements OnAboutUsFragmentInteractionListener {

    /**
     * Argument key for a brand to preselect; the refresh compares it with Trademark.getBrand, not
     * with the displayed title.
     */
    public static final String ARG_TRAINING_BRAND = "ARG_TRAINING_BRAND";
    /**
     * Backing list handed to the adapter in getAdapter; the refresh clears and refills this same
     * instance instead of replacing it.
     */
    private final List<AboutUs> aboutUsList = new ArrayList<>();
    private ERecyclerAdapter adapter;
    private String brandPreselection;

    private AppCompatSpinner brandSpinner;
    private ArrayAdapter<String> brandAdapter;
    private AppCompatSpinner dataSpinner;
    private ArrayAdapter<String> dataAdapter;
    /**
     * Holds the matched trademark's brand key, or the raw spinner text when no title matches;
     * updateFilter drops it when it is empty or equals the no-selection label.
     */
    private String currentBrandFilter;
    private String currentDataFilter;
    /**
     * Trademarks from the last successful refresh, in response order, searched by the brand
     * listener to turn a displayed title into a brand key.
     */
    private List<Trademark> trademarks;

    public static AboutUsFragment newInstance(Bundle bundleCopy) {
        if (bundleCopy == null) {
            bundleCopy = new Bundle();
        }
        AboutUsFragment fragment = new AboutUsFragment();
        // Writes the column count into the given bundle itself, or into a fresh one when null is
        // passed.
        bundleCopy.putInt(ARG_COLUMN_COUNT, 1);
        fragment.setArguments(bundleCopy);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Handle arguments
        if (getArguments() != null) {
            brandPreselection = getArguments().getString(ARG_TRAINING_BRAND);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_about_us, container, false);
        View view = viewDataBinding.getRoot();
        initView(view);

        TextView tv_title = ((TextView) view.findViewById(R.id.titleTextView));
        tv_title.setTypeface(tv_title.getTypeface(), Typeface.BOLD);

        // The whole list comes from one request, so paging is switched off.
        setPaginationEnabled(false);

        brandAdapter = new ArrayAdapter<>(getActivity(), R.layout.coty_spinner_item);
        dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.coty_spinner_item);
        // Must exist before the brand listener runs, since the listener iterates it on every
        // selection.
        trademarks = new ArrayList<>();

        brandSpinner = (AppCompatSpinner) view.findViewById(R.id.brandSpinner);
        brandSpinner.setAdapter(brandAdapter);

        dataSpinner = (AppCompatSpinner) view.findViewById(R.id.dataSpinner);
        dataSpinner.setAdapter(dataAdapter);

        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String filter = (String) parent.getItemAtPosition(position);
                // Without a matching trademark (e.g. "no selection") the brand filter is cleared
                currentBrandFilter = filter;
                // Case-insensitive title match where the first hit wins, e.g. choosing "Brand A"
                // with a trademark titled "brand a" sets the filter to that trademark's
                // getBrand().
                for(Trademark trademark : trademarks) {
                    if(trademark.getTitolo().equalsIgnoreCase(filter)) {
                        currentBrandFilter = trademark.getBrand();
                        break;
                    }
                }

                updateFilter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dataSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentDataFilter = (String) parent.getItemAtPosition(position);
                updateFilter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * Each side is left empty when it is unset or is the no-selection label, e.g. brand "x" with
     * no date gives "x::" and nothing selected gives "::"; the "::" separator is appended in every
     * case.
     */
    private void updateFilter(){
        String filter = "";
        if(!TextUtils.isEmpty(currentBrandFilter) && !currentBrandFilter.equals(getString(R.string.adapter_no_selection))){
            filter += currentBrandFilter;
        }
        filter += "::";
        if(!TextUtils.isEmpty(currentDataFilter) && !currentDataFilter.equals(getString(R.string.adapter_no_selection))) {
            filter += currentDataFilter;
        }
        ((AboutUsAdapter)adapter).getFilter().filter(filter);
    }

    @Override
    protected ERecyclerAdapter getAdapter(RecyclerView recyclerView) {
        // Created only once, and the divider is added alongside it, so repeated calls don't stack
        // decorations.
        if (adapter == null) {
            adapter = new AboutUsAdapter(getActivity(), aboutUsList, recyclerView, this);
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
        // Clears the filters and returns both spinners to position 0 before reloading, so the old
        // selection does not apply to new data.
        currentBrandFilter = "";
        currentDataFilter = "";
        brandSpinner.setSelection(0);
        dataSpinner.setSelection(0);
        // Trademarks are requested first with "pagina"; the about-us request starts only inside
        // their onResponse, so a trademark failure skips it entirely.
        CotyNetworkManager.getInstance().trademarks(getActivity(), "pagina", new CotyNetworkCallback<List<Trademark>>() {

            @Override
            public void onResponse(final List<Trademark> responseTrademarks, Map additionalInfo) {
                CotyNetworkManager.getInstance().aboutUs(getActivity(), new CotyNetworkCallback<List<AboutUs>>() {

                    @Override
                    public void onResponse(List<AboutUs> responseObject, Map additionalInfo) {
                        // Stops when the fragment is detached, because getString below needs an
                        // attached fragment.
                        if (!isAdded()) {
                            return;
                        }
                        aboutUsList.clear();
                        currentBrandFilter = "";
                        currentDataFilter = "";
                        aboutUsList.addAll(responseObject);

                        // Keeps distinct dates in first-seen order, e.g. dates [a, b, a] give [a,
                        // b].
                        List<String> dataList = new ArrayList<>();
                        for (AboutUs aboutUs : responseObject) {
                            if(!dataList.contains(aboutUs.getData())){
                                dataList.add(aboutUs.getData());
                            }
                        }

                        brandAdapter.clear();
                        dataAdapter.clear();


                        // Position 0 of each spinner is the no-selection label, which updateFilter
                        // treats as no filter.
                        brandAdapter.add(getString(R.string.adapter_no_selection));
                        dataAdapter.add(getString(R.string.adapter_no_selection));

                        List<String> brandTitles = new ArrayList<String>();
                        // Stays empty unless some trademark's brand equals brandPreselection; with
                        // several matches the last title wins, and a null preselection never
                        // matches.
                        String brandTitlePreselection = "";
                        for(Trademark trademark : responseTrademarks){

                            brandTitles.add(trademark.getTitolo());
                            if(trademark.getBrand().equals(brandPreselection)){
                                brandTitlePreselection = trademark.getTitolo();
                            }
                        }

                        // Titles are shown sorted while trademarks keeps response order; the
                        // listener looks up by title, so the two orders need not agree.
                        Collections.sort(brandTitles);
                        brandAdapter.addAll(brandTitles);
                        trademarks.clear();
                        trademarks.addAll(responseTrademarks);
                        dataAdapter.addAll(dataList);

                        // With no match the lookup is for "", which getPosition reports as -1
                        // unless some title is empty; the no-selection entry is then chosen.
                        brandSpinner.setSelection(Math.max(0, brandAdapter.getPosition(brandTitlePreselection)));
                    }

                    @Override
                    public void onFailure(Throwable t, String errorMessage) {
                        if (TextUtils.isEmpty(errorMessage)) {
                            // Prefers the server's message and falls back to the throwable's
                            // localized message when that is empty.
                            CotyManager.getInstance().showMessageUI(getActivity(), t.getLocalizedMessage(), true);
                        } else {
                            CotyManager.getInstance().showMessageUI(getActivity(), errorMessage, true);
                        }
                    }

                    @Override
                    public void onFinally(int responseObjectSize) {
                        endRefresh(responseObjectSize);
                    }
                });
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
                // Reports the trademark count for the outer request; the nested about-us request
                // reports its own count through its onFinally above.
                endRefresh(responseObjectSize);
            }
        });
    }

    @Override
    public void onAboutUsFragmentInteraction(AboutUs item) {
        // Logs the detail screen first, then hands the PDF URL to whichever app handles
        // ACTION_VIEW.
        CotyManager.getInstance().sendAnalyticsScreenName(getActivity(), "About Us Details", null);

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getPdf()));
        startActivity(browserIntent);
    }
}
