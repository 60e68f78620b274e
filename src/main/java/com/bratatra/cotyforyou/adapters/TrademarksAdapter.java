/*
 * Shows trademarks as image-only rows and reports the tapped row's trademark to the listener. Each
 * row's picture is loaded from the entry's image through CotyManager's Glide setup.
 */
package com.bratatra.cotyforyou.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.interfaces.OnTrademarksFragmentInteractionListener;
import com.bratatra.cotyforyou.network.models.Trademark;

import it.elipse.library.adapters.ERecyclerAdapter;

import java.util.List;

public class TrademarksAdapter extends ERecyclerAdapter<Trademark> {

    private Context context;
    private final OnTrademarksFragmentInteractionListener listener;

    public TrademarksAdapter(Context context, List<Trademark> elements, RecyclerView recyclerView, OnTrademarksFragmentInteractionListener listener) {
        super(elements, recyclerView);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_trademark_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolderCustom(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;

        // The position indexes the base adapter's list directly; there is no header or filter
        // offset here.
        holder.item = getValues().get(position);

        CotyManager.getInstance().prepareGlide(holder.trademarkImageView, holder.item.getImmagine(), true);

        // Set again on every bind. Reading holder.item at tap time means a recycled row reports
        // the trademark it currently shows, and with a null listener a tap does nothing.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onTrademarksFragmentInteraction(holder.item);
                }
            }
        });
    }

    /**
     * Finds the single image view once per row, so binding only has to load the picture.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        public final ImageView trademarkImageView;

        public Trademark item;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            trademarkImageView = (ImageView) view.findViewById(R.id.trademarkImageView);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
