/*
 * Shows the detail screen of one video pill. onCreate takes the VideoPill from the arguments under
 * ARG_PILL and finishes the host activity if it is missing. onCreateView inflates the layout,
 * finds the views, bolds the headings and asks the network layer for the pill's detail by post id.
 * The answer replaces the videoPill field and fills the views. It also wires the like, comment,
 * play and related-video clicks, and each click opens NoDrawerActivity with a fragment type and a
 * bundle. The listeners read the field only when clicked, so they use the server's copy, not the
 * one passed in.
 */
package com.bratatra.cotyforyou.fragments.pills;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.activities.NoDrawerActivity;
import com.bratatra.cotyforyou.enums.CommentLikeType;
import com.bratatra.cotyforyou.enums.FragmentType;
import com.bratatra.cotyforyou.fragments.CommentsFragment;
import com.bratatra.cotyforyou.fragments.PlayerVideoFragment;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.VideoPill;

import java.util.Map;
import it.elipse.library.activities.EMainActivity;

/**
 * This fragment shows pill detail
 */
public class PillDetailFragment extends Fragment {
  /**
   * Bundle key for the serialized VideoPill; PillsFragment and the related-video clicks below put
   * the pill under this key.
   */
  public static final String ARG_PILL = "ARG_PILL";

  /**
   * Holds the argument pill until the detail request answers; onResponse then replaces it with the
   * server's object.
   */
  private VideoPill videoPill;

  public PillDetailFragment() {
  }

  /**
   * Use this instead of constructor
   *
   * @param arguments The bundle with {@link #ARG_PILL} with a {@link VideoPill}
   * @return the new {@link PillDetailFragment}
   */
  public static PillDetailFragment newInstance(final Bundle arguments) {
    // The bundle is attached as given; onCreate reads ARG_PILL from it.
    final PillDetailFragment fragment = new PillDetailFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both a missing bundle and a bundle without a pill end the host activity, because there is
    // nothing to show.
    if (getArguments() != null) {
      videoPill = (VideoPill) getArguments().getSerializable(ARG_PILL);
      if (videoPill == null) {
        getActivity().finish();
      }
    } else {
      getActivity().finish();
    }
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // The binding only inflates the layout and supplies its root; every view is then looked up by
    // id.
    final ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pill_detail, container, false);
    View view = binding.getRoot();
    final TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
    final TextView trainerTextView = (TextView) view.findViewById(R.id.trainerTextView);
    final TextView showCountTextView = (TextView) view.findViewById(R.id.showCountTextView);
    final ImageView videoImageView = (ImageView) view.findViewById(R.id.videoImageView);
    final ImageView playImageView = (ImageView) view.findViewById(R.id.playImageView);
    final TextView likeCountTextView = (TextView) view.findViewById(R.id.likeCountTextView);
    final TextView commentCountTextView = (TextView) view.findViewById(R.id.commentCountTextView);

    final View topSeparatorView = view.findViewById(R.id.topSeparatorView);

    final LinearLayout postLikeLinearLayout = (LinearLayout) view.findViewById(R.id.postLikeLinearLayout);
    final LinearLayout postCommentLinearLayout = (LinearLayout) view.findViewById(R.id.postCommentLinearLayout);
    final LinearLayout commentLinearLayout = (LinearLayout) view.findViewById(R.id.commentLinearLayout);

    final TextView testoTextView = (TextView) view.findViewById(R.id.testoTextView);
    final TextView trainerDescTextView = (TextView) view.findViewById(R.id.trainerDescTextView);
    final TextView descTextView = (TextView) view.findViewById(R.id.descTextView);
    final ImageView profileImageView = (ImageView) view.findViewById(R.id.profileImageView);
    final TextView videoTitleTextView = (TextView) view.findViewById(R.id.videoTitleTextView);
    final View videoSeparator = view.findViewById(R.id.videoSeparator);

    final LinearLayout videoLayout = (LinearLayout) view.findViewById(R.id.videoLayout);
    final LinearLayout innerVideoLayout = (LinearLayout) view.findViewById(R.id.innerVideoLayout);

    // Set fonts
    titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);
    trainerTextView.setTypeface(trainerTextView.getTypeface(), Typeface.BOLD);
    trainerDescTextView.setTypeface(trainerDescTextView.getTypeface(), Typeface.BOLD);
    videoTitleTextView.setTypeface(videoTitleTextView.getTypeface(), Typeface.BOLD);
    likeCountTextView.setTypeface(likeCountTextView.getTypeface(), Typeface.BOLD);
    commentCountTextView.setTypeface(commentCountTextView.getTypeface(), Typeface.BOLD);


    // Without a pill the activity is already finishing: there is nothing to request.
    if (videoPill == null) {
      return view;
    }

    // Only the post id of the passed pill is sent; all text and images shown come from the
    // response, not from the argument. The callback runs after the view has been returned, which
    // is why the view references above are final.
    CotyNetworkManager.getInstance().videopillDetail(getActivity(), videoPill.getIdpost(), new CotyNetworkCallback<VideoPill>() {
      @Override
      public void onResponse(final VideoPill responseObject, final Map additionalInfo) {
        // The screen may have been left before the answer came.
        if (!isAdded()) {
          return;
        }
        videoPill = responseObject;

        // Like handling for this row is left to CotyManager, with the VIDEOPILLS type so likes are
        // counted against video pills.
        CotyManager.getInstance().applyLikeLogic(getActivity(), postLikeLinearLayout, videoPill, CommentLikeType.VIDEOPILLS);

        // The top separator is hidden only after a successful answer; on failure it keeps its
        // inflated state.
        topSeparatorView.setVisibility(View.GONE);
        // The comment button and the comment row open the same screen; CommentsFragment needs both
        // the content type and the post id.
        postCommentLinearLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(final View view) {
            // Go to comment list
            final Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
            intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.COMMENTS);
            final Bundle bundle = new Bundle();
            bundle.putSerializable(CommentsFragment.ARG_TYPE, CommentLikeType.VIDEOPILLS);
            // Read at click time, so this is the id of the server's pill.
            bundle.putLong(CommentsFragment.ARG_POST_ID, videoPill.getIdpost());
            intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, bundle);
            startActivity(intent);
          }
        });
        commentLinearLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(final View view) {
            final Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
            intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.COMMENTS);
            final Bundle bundle = new Bundle();
            bundle.putSerializable(CommentsFragment.ARG_TYPE, CommentLikeType.VIDEOPILLS);
            bundle.putLong(CommentsFragment.ARG_POST_ID, videoPill.getIdpost());
            intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, bundle);
            startActivity(intent);
          }
        });


        titleTextView.setText(videoPill.getTitolo());
        CotyManager.getInstance().prepareGlide(videoImageView, videoPill.getThumb(), true);
        // The play button is made visible here, once the response has supplied the video URL that
        // its click passes on.
        playImageView.setVisibility(View.VISIBLE);
        playImageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(final View v) {
            final Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
            intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.PLAYER_VIDEO);
            final Bundle bundle = new Bundle();
            // Pass the pill's video url directly to the player
            bundle.putString(PlayerVideoFragment.PARAM_VIDEO_URL, videoPill.getVideo());
            intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, bundle);
            startActivity(intent);
          }
        });
        trainerTextView.setText(videoPill.getTrainer());
        // The view count is joined to a fixed label by string concatenation.
        showCountTextView.setText(videoPill.getView() + " Visualizzazioni");
        likeCountTextView.setText(String.valueOf(videoPill.getNumLike()));
        commentCountTextView.setText(String.valueOf(videoPill.getCommenti()));
        // Body text and description arrive as HTML and are turned into styled text by CotyManager.
        testoTextView.setText(CotyManager.getInstance().stringFromHtml(videoPill.getTesto()));
        trainerDescTextView.setText(videoPill.getTrainer());
        descTextView.setText(CotyManager.getInstance().stringFromHtml(videoPill.getDescrizione()));
        CotyManager.getInstance().prepareGlide(profileImageView, videoPill.getImmagine(), true);
        // Heading built from the video-pills menu string and the trainer's name, with fixed words
        // around them.
        videoTitleTextView.setText("LE " + getString(R.string.menu_video_pills) + " DI " + videoPill.getTrainer());
        // A null or empty related list hides the section and its separator; a list of three videos
        // shows the section with three rows.
        if (videoPill.getCorrelatedVideo() == null || videoPill.getCorrelatedVideo().size() == 0) {
          videoLayout.setVisibility(View.GONE);
          videoSeparator.setVisibility(View.GONE);
        } else {
          // Inflate one item per correlated video into the inner layout
          videoLayout.setVisibility(View.VISIBLE);
          videoSeparator.setVisibility(View.VISIBLE);
          // Rows already in the layout are cleared first, so after the loop the layout holds
          // exactly one child per related video.
          innerVideoLayout.removeAllViews();
          for (final VideoPill video : videoPill.getCorrelatedVideo()) {
            // Inflated with no parent, so the item root's own layout parameters are not applied
            // until addView gives it default ones.
            final View childView = inflater.inflate(R.layout.module_video_item, null);
            final LinearLayout mainVideoLayout = (LinearLayout) childView.findViewById(R.id.mainVideoLayout);
            final TextView videoTitle = (TextView) childView.findViewById(R.id.videoTitle);
            videoTitle.setText(video.getTitolo());
            mainVideoLayout.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(final View v) {
                // This local shadows the field: the new detail screen gets the pill that
                // CotyManager returns for the related video's id, not the related-video object
                // itself.
                final VideoPill videoPill = CotyManager.getInstance().getPills(video.getIdpost());
                final Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
                intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.PILL_DETAIL);
                final Bundle bundle = new Bundle();
                bundle.putSerializable(PillDetailFragment.ARG_PILL, videoPill);
                intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, bundle);
                startActivity(intent);
              }
            });

            innerVideoLayout.addView(childView);
          }
        }
      }

      // Failures are only logged, and the views keep what was set before the request.
      @Override
      public void onFailure(final Throwable t, final String errorMessage) {
        Log.d("", "");
      }

      @Override
      public void onFinally(int elementCount) {

      }
    });


    // Returned at once; the fields are filled later when the response arrives.
    return view;
  }
}
