/*
 * Lists social posts under one header row, choosing a row layout from each post's type: plain
 * text, photo or video. When there are posts, position 0 is the header and every later position
 * maps to post position - 1 in getValues. getItemViewType, onCreateViewHolder and
 * onBindViewHolderCustom all keep that offset. Photo and video rows open NoDrawerActivity with a
 * fragment type and an argument bundle, or hand YouTube links to the system. All post rows share
 * the author, the counters, like handling through CotyManager, and a row tap that reaches the
 * listener.
 */
package com.bratatra.cotyforyou.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.activities.NoDrawerActivity;
import com.bratatra.cotyforyou.enums.FragmentType;
import com.bratatra.cotyforyou.fragments.CotySlideShowFragment;
import com.bratatra.cotyforyou.fragments.PlayerVideoFragment;
import com.bratatra.cotyforyou.interfaces.OnBlogFragmentInteractionListener;
import com.bratatra.cotyforyou.network.models.Blog;

import it.elipse.library.activities.EMainActivity;
import it.elipse.library.adapters.ERecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SocialAdapter extends ERecyclerAdapter<Blog> {

    /**
     * Distinct view-type values. onCreateViewHolder maps each one to its own layout and holder
     * class.
     */
    private final int VIEW_BLOG = 10;
    private final int VIEW_FOTO = 11;
    private final int VIEW_VIDEO = 12;
    private final int VIEW_HEADER = 13;

    private Activity activity;
    private final OnBlogFragmentInteractionListener listener;

    public SocialAdapter(Activity activity, List<Blog> elements, RecyclerView recyclerView, OnBlogFragmentInteractionListener listener) {
        super(elements, recyclerView);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {

        // The header takes the first slot, which shifts every post down by one.
        if (position == 0) {
            return VIEW_HEADER;
        }

        // Example: with 3 posts, positions 1 to 3 map to posts 0 to 2. The type comes from
        // getTipo, ignoring case; anything other than foto or video, including null, becomes a
        // text post.
        if (position < getValues().size() + 1) {
            Blog blog = getValues().get(position - 1);
            if ("foto".equalsIgnoreCase(blog.getTipo())) {
                return VIEW_FOTO;
            } else if ("video".equalsIgnoreCase(blog.getTipo())) {
                return VIEW_VIDEO;
            } else {
                return VIEW_BLOG;
            }
        } else {
            // Positions past the last post fall back to the base adapter's view type, with the
            // header slot taken off the position.
            return super.getItemViewType(position - 1);
        }
    }

    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        // The header is added only when the base reports content, so an empty list shows no rows
        // at all rather than a lone header. Example: 5 from the base becomes 6, while 0 stays 0.
        if (size > 0) {
            return size + 1;
        }
        return size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_HEADER) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_social_header, parent, false);
            HeaderViewHolder holder = new HeaderViewHolder(view);
            return holder;
        } else if (viewType == VIEW_BLOG) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_social_blog_item, parent, false);
            BlogViewHolder holder = new BlogViewHolder(view);
            return holder;
        } else if (viewType == VIEW_FOTO) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_social_foto_item, parent, false);
            PhotoViewHolder holder = new PhotoViewHolder(view);
            return holder;
        } else if (viewType == VIEW_VIDEO) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_social_video_item, parent, false);
            VideoViewHolder holder = new VideoViewHolder(view);
            return holder;
        } else {
            // View types not handled here are created by the base adapter.
            return super.onCreateViewHolder(parent, viewType);
        }

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    protected void onBindViewHolderCustom(RecyclerView.ViewHolder genericHolder, int position) {
        // Every holder created above extends the shared ViewHolder, so this cast holds for the
        // header as well.
        final ViewHolder holder = (ViewHolder) genericHolder;

        // The header carries no per-post data to bind.
        if (holder instanceof SocialAdapter.HeaderViewHolder) {
            //NOTHING
        } else {
            // Shifted by one to skip the header row at position 0.
            holder.item = getValues().get(position - 1);

            if (holder instanceof BlogViewHolder) {
                BlogViewHolder blogViewHolder = (BlogViewHolder) holder;
                blogViewHolder.messageTextView.setText(holder.item.getTesto());
            } else if (holder instanceof PhotoViewHolder) {
                PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                // For photo posts, getTesto holds the image URL rather than text.
                CotyManager.getInstance().prepareGlide(photoViewHolder.photoImageView, holder.item.getTesto(), false);

                photoViewHolder.photoImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens a slide show holding only this photo. The list is an ArrayList,
                        // which is Serializable, so the cast needed by putSerializable succeeds.
                        Intent intent = new Intent(activity, NoDrawerActivity.class);
                        intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.TRAINING_SLIDE_SHOW);
                        Bundle bun = new Bundle();
                        final List<String> imagesUrlList = new ArrayList<String>();
                        imagesUrlList.add(holder.item.getTesto());
                        bun.putSerializable(CotySlideShowFragment.ARG_IMAGES_URL, (java.io.Serializable) imagesUrlList);
                        intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, bun);
                        activity.startActivity(intent);
                    }
                });
            } else if (holder instanceof VideoViewHolder) {
                final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                // For video posts, getTesto holds the video URL and getThumb the preview image.
                final String videoUrl = holder.item.getTesto();
                CotyManager.getInstance().prepareGlide(videoViewHolder.mainImageView, holder.item.getThumb(), true);

                videoViewHolder.playImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // YouTube links go to whatever app handles ACTION_VIEW for that URL. Any
                        // other URL, and a null one, opens the in-app player with the URL in its
                        // bundle.
                        if (videoUrl != null && (videoUrl.contains("youtube") || videoUrl.contains("youtu.be"))) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl)));
                        } else {
                            Intent intent = new Intent(activity, NoDrawerActivity.class);
                            intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.PLAYER_VIDEO);
                            Bundle bun = new Bundle();
                            bun.putString(PlayerVideoFragment.PARAM_VIDEO_URL, videoUrl);
                            intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, bun);
                            activity.startActivity(intent);
                        }
                    }
                });
            }
            // A null or empty author photo falls back to the placeholder, so a recycled row never
            // keeps the previous author's picture.
            if (TextUtils.isEmpty(holder.item.getUserPhoto())) {
                holder.profileImageView.setImageResource(R.drawable.profile_placeholder);
            } else {
                CotyManager.getInstance().prepareGlide(holder.profileImageView, holder.item.getUserPhoto(), true);
            }

            // Title and user name are shown upper-cased, which needs both values to be non-null.
            holder.titleTextView.setText(holder.item.getTitolo().toUpperCase());
            holder.usernameTextView.setText(holder.item.getNomeutente().toUpperCase());
            holder.dateTextView.setText(holder.item.getData());
            // String.valueOf turns the counters into text; setText given a bare int would look it
            // up as a string resource id instead.
            holder.likeCountTextView.setText(String.valueOf(holder.item.getNumlike()));
            holder.commentCountTextView.setText(String.valueOf(holder.item.getCommenti()));

            // Like display and handling for this post are passed to CotyManager, together with the
            // like type it derives from the same post.
            CotyManager.getInstance().applyLikeLogic(activity, holder.postLikeLinearLayout, holder.item, CotyManager.getInstance().getCommentLikeType(holder.item));

            // Set again on every bind. The tap reads holder.item when it happens, so a recycled
            // row reports the post it now shows, and a null listener makes taps do nothing.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        listener.onBlogFragmentInteraction(holder.item);
                    }
                }
            });
        }
    }

    /**
     * Video row: a preview image plus a separate play button that carries the click.
     */
    private class VideoViewHolder extends ViewHolder {
        final ImageView mainImageView;
        final ImageView playImageView;

        VideoViewHolder(View view) {
            super(view);
            mainImageView = (ImageView) view.findViewById(R.id.mainImageView);
            playImageView = (ImageView) view.findViewById(R.id.playImageView);
        }
    }

    /**
     * Photo row: a single image whose tap opens the slide show.
     */
    private class PhotoViewHolder extends ViewHolder {
        final ImageView photoImageView;

        PhotoViewHolder(View view) {
            super(view);
            photoImageView = (ImageView) view.findViewById(R.id.photoImageView);
        }
    }

    private class BlogViewHolder extends ViewHolder {

        final TextView messageTextView;

        BlogViewHolder(View view) {
            super(view);

            messageTextView = (TextView) view.findViewById(R.id.messageTextView);
        }
    }

    private class HeaderViewHolder extends ViewHolder {

        final TextView messageTextView;

        HeaderViewHolder(View view) {
            super(view);

            messageTextView = (TextView) view.findViewById(R.id.messageTextView);
        }
    }

    /**
     * Views shared by every post layout, looked up once per row. The header holder runs this
     * constructor too, but its fields are never read, because binding skips the header.
     */
    private abstract class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;

        final ImageView profileImageView;
        final TextView titleTextView;
        final TextView usernameTextView;
        final TextView dateTextView;
        final TextView likeCountTextView;
        final LinearLayout postLikeLinearLayout;
        final LinearLayout postCommentLinearLayout;
        final TextView commentCountTextView;

        Blog item;

        ViewHolder(View view) {
            super(view);
            mView = view;

            profileImageView = (ImageView) view.findViewById(R.id.profileImageView);
            titleTextView = (TextView) view.findViewById(R.id.titleTextView);
            usernameTextView = (TextView) view.findViewById(R.id.usernameTextView);
            dateTextView = (TextView) view.findViewById(R.id.dateTextView);
            likeCountTextView = (TextView) view.findViewById(R.id.likeCountTextView);
            postLikeLinearLayout = (LinearLayout) view.findViewById(R.id.postLikeLinearLayout);
            postCommentLinearLayout = (LinearLayout) view.findViewById(R.id.postCommentLinearLayout);
            commentCountTextView = (TextView) view.findViewById(R.id.commentCountTextView);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
