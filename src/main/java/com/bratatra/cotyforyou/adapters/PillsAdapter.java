/*
 * Shows video pills as rows with a bold title, the trainer and a thumbnail, and forwards a tap on
 * a row to the listener along with its pill. The isHome flag, fixed at construction, picks one of
 * two row layouts. Both layouts feed the same ViewHolder, which looks up its views by the same ids
 * in either one.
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
import com.bratatra.cotyforyou.interfaces.OnPillFragmentInteractionListener;
import com.bratatra.cotyforyou.network.models.VideoPill;

import it.elipse.library.adapters.ERecyclerAdapter;

import java.util.List;

public class PillsAdapter extends ERecyclerAdapter<VideoPill> {

    private Context context;
    private final OnPillFragmentInteractionListener listener;

    /**
     * False unless the five-argument constructor sets it, so the four-argument constructor always
     * uses the non-home layout.
     */
    private boolean isHome = false;

    public PillsAdapter(Context context, List<VideoPill> elements, RecyclerView recyclerView, OnPillFragmentInteractionListener listener) {
        super(elements, recyclerView);
        this.context = context;
        this.listener = listener;
    }

    public PillsAdapter(Context context, List<VideoPill> elements, RecyclerView recyclerView, boolean isHome, OnPillFragmentInteractionListener listener) {
        super(elements, recyclerView);
        this.isHome = isHome;
        this.context = context;
        this.listener = listener;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view;

        // Whichever layout is chosen must contain titleTextView, authorTextView and headImageView,
        // because a single ViewHolder reads them from both.
        if (isHome) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_pill_home_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_pill_no_home_item, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolderCustom(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;

        holder.item = getValues().get(position);

        holder.titleTextView.setText(holder.item.getTitolo());
        // Passes the current typeface so its family is kept and only the bold style is added on
        // top.
        holder.titleTextView.setTypeface(holder.titleTextView.getTypeface(), Typeface.BOLD);

        holder.authorTextView.setText(holder.item.getTrainer());

        String imageUrl = holder.item.getThumb();

        // The thumbnail URL is handed to CotyManager's Glide setup, which loads it into the row's
        // image.
        CotyManager.getInstance().prepareGlide(holder.imageView, imageUrl, true);

        // Set again on every bind. Reading holder.item at tap time means a recycled row reports
        // the pill it currently shows, and a null listener makes taps do nothing.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onPillFragmentInteraction(holder.item);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView titleTextView;
        final TextView authorTextView;
        final ImageView imageView;
        VideoPill item;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            titleTextView = (TextView) view.findViewById(R.id.titleTextView);
            authorTextView = (TextView) view.findViewById(R.id.authorTextView);
            imageView = (ImageView) view.findViewById(R.id.headImageView);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
