/*
 * Shows TwentyQuestion items as clickable rows in a single fixed layout. onCreateViewHolder
 * inflates the row and wraps it in the inner ViewHolder, which finds the image view and three text
 * views once. onBindViewHolderCustom fills them from the item at the given position and sets a
 * click handler that hands that item to the listener.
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
import com.bratatra.cotyforyou.interfaces.OnTwentyQuestionsFragmentInteractionListener;
import com.bratatra.cotyforyou.network.models.TwentyQuestion;

import it.elipse.library.adapters.ERecyclerAdapter;

import java.util.List;

public class TwentyQuestionsAdapter extends ERecyclerAdapter<TwentyQuestion> {

    private final OnTwentyQuestionsFragmentInteractionListener listener;
    private Context context;

    public TwentyQuestionsAdapter(Context context, List<TwentyQuestion> items, RecyclerView rv, OnTwentyQuestionsFragmentInteractionListener listener) {
        super(items, rv);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_twenty_questions_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The item is stored on the holder before anything else, so the click handler created below
     * reports the item currently bound to this recycled row rather than one from an earlier bind.
     */
    @Override
    protected void onBindViewHolderCustom(final RecyclerView.ViewHolder holder, int position) {

        ((ViewHolder) holder).item = getValues().get(position);

        // The image goes through CotyManager's prepareGlide. The month fills the date view and the
        // name is set in bold. The comune value is passed through CotyManager's stringFromHtml,
        // while the other fields are set as plain strings.
        CotyManager.getInstance().prepareGlide(((ViewHolder) holder).twentyImageView, ((ViewHolder) holder).item.getImmagine(), true);
        ((ViewHolder) holder).dateTextView.setText(((ViewHolder) holder).item.getMese());
        ((ViewHolder) holder).nameTextView.setText(((ViewHolder) holder).item.getNome());
        ((ViewHolder) holder).nameTextView.setTypeface(((ViewHolder) holder).nameTextView.getTypeface(), Typeface.BOLD);
        ((ViewHolder) holder).locationTextView.setText(CotyManager.getInstance().stringFromHtml(((ViewHolder) holder).item.getComune()));

        ((ViewHolder) holder).mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With a null listener a tap does nothing.
                if (listener != null) {
                    listener.onTwentyQuestionsFragmentInteraction(((ViewHolder) holder).item);
                }
            }
        });

    }

    /**
     * Caches the row's views so each bind only sets values; item is replaced on every bind.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        final View mView;
        TwentyQuestion item;
        final ImageView twentyImageView;
        final TextView dateTextView, nameTextView, locationTextView;

        ViewHolder(View view) {
            super(view);
            mView = view;
            twentyImageView = (ImageView) view.findViewById(R.id.twentyImageView);
            dateTextView = (TextView) view.findViewById(R.id.dateTextView);
            nameTextView = (TextView) view.findViewById(R.id.nameTextView);
            locationTextView = (TextView) view.findViewById(R.id.locationTextView);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
