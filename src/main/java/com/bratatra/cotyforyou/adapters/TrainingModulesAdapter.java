/*
 * Shows a list of SimpleModule items as clickable rows, using one of three row layouts chosen by
 * the TrainingModulesType fixed at construction. onCreateViewHolder inflates that layout and wraps
 * it in the inner ViewHolder, which looks up the title, description and image views once.
 * onBindViewHolderCustom then fills those views from the item at the given position and installs a
 * click handler that passes that item to the listener. The type, context and listener are set only
 * in the constructors and are read during binding.
 */
package com.bratatra.cotyforyou.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.interfaces.OnTrainingFragmentInteractionListener;
import com.bratatra.cotyforyou.network.models.SimpleModule;

import it.elipse.library.adapters.ERecyclerAdapter;

import java.util.List;

public class TrainingModulesAdapter extends ERecyclerAdapter<SimpleModule> {

    public enum TrainingModulesType {HOME, NO_HOME, MODULE_DETAIL}

    private final OnTrainingFragmentInteractionListener listener;
    private Context context;
    /**
     * Used by the four-argument constructor; only the five-argument constructor replaces it.
     */
    private TrainingModulesType type = TrainingModulesType.NO_HOME;

    public TrainingModulesAdapter(Context context, List<SimpleModule> items, RecyclerView rv, OnTrainingFragmentInteractionListener listener) {
        super(items, rv);
        this.context = context;
        this.listener = listener;
    }

    public TrainingModulesAdapter(Context context, List<SimpleModule> items, RecyclerView rv, TrainingModulesType type, OnTrainingFragmentInteractionListener listener) {
        super(items, rv);
        this.type = type;
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view;
        // Each enum value has its own layout, and the default branch falls back to the NO_HOME
        // layout.
        switch (type) {
            case HOME:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_module_home_item, parent, false);
                break;
            case NO_HOME:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_module_no_home_item, parent, false);
                break;
            case MODULE_DETAIL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_module_detail_item, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_module_no_home_item, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    /**
     * The item is stored on the holder first, so the click handler reads whatever item the
     * recycled row currently shows. The description takes training_detail_desc, replaces
     * "-CATEGORY-" with getSezione() (or an empty string when that is null), appends a space and
     * getData(), and uppercases the result. For example, a null section and data "a1" give the
     * template with the placeholder removed, followed by " A1", all in capitals.
     */
    @Override
    protected void onBindViewHolderCustom(final RecyclerView.ViewHolder holder, int position) {

        ((ViewHolder) holder).item = getValues().get(position);

        ((ViewHolder) holder).titleTextView.setText(((ViewHolder) holder).item.getTitolo());
        ((ViewHolder) holder).titleTextView.setTypeface(((ViewHolder) holder).titleTextView.getTypeface(), Typeface.BOLD);

        ((ViewHolder) holder).descTextView.setVisibility(View.VISIBLE);
        ((ViewHolder) holder).descTextView.setText((context.getString(R.string.training_detail_desc).replace("-CATEGORY-", ((ViewHolder) holder).item.getSezione() == null ? "" : ((ViewHolder) holder).item.getSezione()) + " " + ((ViewHolder) holder).item.getData()).toUpperCase());

        CotyManager.getInstance().prepareGlide(((ViewHolder) holder).imageView, ((ViewHolder) holder).item.getImmagine(), true);

        ((ViewHolder) holder).mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With a null listener a tap does nothing.
                if (listener != null) {
                    listener.onTrainingFragmentInteraction(((ViewHolder) holder).item);
                }
            }
        });

    }

    /**
     * Caches the row's views so binding does not repeat findViewById; item is reassigned on every
     * bind.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        final View mView;
        SimpleModule item;
        final TextView titleTextView, descTextView;
        final ImageView imageView;

        ViewHolder(View view) {
            super(view);
            mView = view;
            titleTextView = (TextView) view.findViewById(R.id.titleTextView);
            descTextView = (TextView) view.findViewById(R.id.descTextView);
            // The same ids are looked up whatever the layout type, so each of the three row
            // layouts is read through titleTextView, descTextView and headImageView.
            imageView = (ImageView) view.findViewById(R.id.headImageView);
        }

        @Override
        public String toString() {
            // Appends the current title in quotes to the default holder description.
            return super.toString() + " '" + titleTextView.getText() + "'";
        }
    }
}
