/*
 * Shows about-us entries as rows with an image, a title and a date, and narrows them with a filter
 * whose constraint has the form "brand::date". ItemFilter builds the matching list from
 * originalData on Android's filter worker thread. publishResults then stores the two parsed parts
 * together with that list on the main thread. getValues returns the full list while both parts are
 * empty and the filtered list otherwise, and both getItemCount and binding read through it, so the
 * row count and the row contents come from the same list. A tap on a row hands its entry to the
 * listener.
 */
package com.bratatra.cotyforyou.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.interfaces.OnAboutUsFragmentInteractionListener;
import com.bratatra.cotyforyou.network.models.AboutUs;

import it.elipse.library.adapters.ERecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AboutUsAdapter extends ERecyclerAdapter<AboutUs> implements Filterable {

    private OnAboutUsFragmentInteractionListener listener;
    private Context context;
    /**
     * This is the same list passed to the base adapter, so filtering always scans every entry as
     * it was given.
     */
    private List<AboutUs> originalData;
    /**
     * Empty until the first filter result is published, and read only while a brand or date part
     * is set.
     */
    private List<AboutUs> filteredData;
    private ItemFilter mFilter;

    /**
     * Lower-cased parts of the last published constraint. When both are empty, no filter is
     * active.
     */
    private String currentBrandFilter;
    private String currentDataFilter;

    public AboutUsAdapter(Context context, List<AboutUs> items, RecyclerView recyclerView, OnAboutUsFragmentInteractionListener listener) {
        super(items, recyclerView);
        originalData = items;
        this.context = context;
        mFilter = new ItemFilter();
        filteredData = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_about_us_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolderCustom(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;

        // The position indexes whichever list getValues picks, so while a filter is set it counts
        // within the matches only.
        holder.item = getValues().get(position);


        CotyManager.getInstance().prepareGlide(holder.aboutImageView, holder.item.getImmagine(), true);


        holder.titleTextView.setText(holder.item.getTitolo());
        holder.dateTextView.setText(holder.item.getData());

        // Set again on every bind. The click reads holder.item when the tap happens, so a recycled
        // row reports the entry it shows now.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onAboutUsFragmentInteraction(holder.item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counting through getValues keeps the row count in step with the filtered list.
        return getValues().size();
    }

    @Override
    protected List<AboutUs> getValues() {
        // Both parts empty means show everything. This also covers performFiltering returning an
        // empty list for an empty constraint.
        if (TextUtils.isEmpty(currentBrandFilter) && TextUtils.isEmpty(currentDataFilter)) {
            return super.getValues();
        } else {
            return filteredData;
        }
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;

        final ImageView aboutImageView;
        final TextView titleTextView;
        final TextView dateTextView;

        AboutUs item;

        ViewHolder(View view) {
            super(view);
            mView = view;

            aboutImageView = (ImageView) view.findViewById(R.id.aboutImageView);
            titleTextView = (TextView) view.findViewById(R.id.titleTextView);
            dateTextView = (TextView) view.findViewById(R.id.dateTextView);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }


    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Example: "Brand::2017" lower-cases and splits to ["brand", "2017"]. Java's split
            // drops trailing empty pieces, so "brand::" gives ["brand"], and "::2017" gives ["",
            // "2017"], which is a date-only filter.
            String[] filterStrings = constraint.toString().toLowerCase().split("::");

            // Both parts start empty, so a part left out of the new constraint clears the old one.
            // They are locals here: the fields change only in publishResults, with their list.
            String currentBrandFilter = "";
            String currentDataFilter = "";

            if (filterStrings.length > 0) {
                currentBrandFilter = filterStrings[0];
            }
            if (filterStrings.length > 1) {
                currentDataFilter = filterStrings[1];
            }

            final FilterResults results = new FilterResults();

            final int count = originalData.size();
            final ArrayList<AboutUs> nlist = new ArrayList<>(count);

            AboutUs filterableAbout;
            for (int i = 0; i < count; i++) {
                filterableAbout = originalData.get(i);

                // An entry must equal every non-empty part, ignoring case. The date is compared
                // with getData, the same text the row displays. With both parts empty, nothing is
                // added.
                if (!TextUtils.isEmpty(currentBrandFilter) && !TextUtils.isEmpty(currentDataFilter)) {
                    if (filterableAbout.getBrandFilter().equalsIgnoreCase(currentBrandFilter)
                            && (filterableAbout.getData().equalsIgnoreCase(currentDataFilter))) {
                        nlist.add(filterableAbout);
                    }
                } else if (!TextUtils.isEmpty(currentBrandFilter)) {
                    if (filterableAbout.getBrandFilter().equalsIgnoreCase(currentBrandFilter)) {
                        nlist.add(filterableAbout);
                    }
                } else if (!TextUtils.isEmpty(currentDataFilter)) {
                    if (filterableAbout.getData().equalsIgnoreCase(currentDataFilter)) {
                        nlist.add(filterableAbout);
                    }
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The constraint is parsed again here so the fields change on the main thread at the
            // same moment as filteredData, since getValues reads both together.
            String[] filterStrings = constraint.toString().toLowerCase().split("::");
            currentBrandFilter = filterStrings.length > 0 ? filterStrings[0] : "";
            currentDataFilter = filterStrings.length > 1 ? filterStrings[1] : "";
            filteredData = (ArrayList<AboutUs>) results.values;
            // Needed because getValues may now switch between the full list and the filtered one.
            notifyDataSetChanged();
        }

    }
}
