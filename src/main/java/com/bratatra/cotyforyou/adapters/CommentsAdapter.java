/*
 * Binds each comment to a row showing the commenter's picture, name, comment text and date.
 * Entries are read by position from the base adapter's list. The rows are display-only: no click
 * handling is attached.
 */
package com.bratatra.cotyforyou.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.network.models.Comment;

import it.elipse.library.adapters.ERecyclerAdapter;

import java.util.List;

public class CommentsAdapter extends ERecyclerAdapter<Comment> {

    private Context context;

    public CommentsAdapter(Context context, List<Comment> elements, RecyclerView recyclerView) {
        super(elements, recyclerView);
        this.context = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_comment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolderCustom(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;

        // The position maps straight into the base list; there is no header or filter offset here.
        holder.item = getValues().get(position);

        // A null or empty image falls back to the placeholder. Setting it explicitly also stops a
        // recycled row from keeping the previous commenter's picture.
        if (TextUtils.isEmpty(holder.item.getImmagine())) {
            holder.profileImageView.setImageResource(R.drawable.profile_placeholder);
        } else {
            CotyManager.getInstance().prepareGlide(holder.profileImageView, holder.item.getImmagine(), true);
        }

        holder.usernameTextView.setText(holder.item.getUtente());
        holder.commentTextiView.setText(holder.item.getCommento());
        holder.dateTextView.setText(holder.item.getData());

    }

    /**
     * Looks up the row's four views once, when the holder is created, so binding only has to set
     * their contents.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        public final ImageView profileImageView;
        public final TextView usernameTextView;
        public final TextView commentTextiView;
        public final TextView dateTextView;

        public Comment item;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            profileImageView = (ImageView) view.findViewById(R.id.profileImageView);
            usernameTextView = (TextView) view.findViewById(R.id.usernameTextView);
            commentTextiView = (TextView) view.findViewById(R.id.commentTextiView);
            dateTextView = (TextView) view.findViewById(R.id.dateTextView);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
