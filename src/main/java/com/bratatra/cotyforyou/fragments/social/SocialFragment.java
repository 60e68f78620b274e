/*
 * Shows blog posts from the network as a one-column list and offers three buttons for starting a
 * new image, video or text post. Each compose button, and a tap on a post, starts NoDrawerActivity
 * with a FragmentType extra that selects the screen to open. blogList is the state shared between
 * the adapter and the refresh callback. onDataRefresh asks CotyNetworkManager for one page,
 * replaces or extends blogList depending on the page, and reports the element count back through
 * endRefresh. The fragment passes itself to SocialAdapter as the
 * OnBlogFragmentInteractionListener, whose callback opens the comments screen for a post.
 */
package com.bratatra.cotyforyou.fragments.social;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.activities.NoDrawerActivity;
import com.bratatra.cotyforyou.adapters.SocialAdapter;
import com.bratatra.cotyforyou.enums.FragmentType;
import com.bratatra.cotyforyou.fragments.CommentsFragment;
import com.bratatra.cotyforyou.interfaces.OnBlogFragmentInteractionListener;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.Blog;

import it.elipse.library.activities.EMainActivity;
import it.elipse.library.adapters.ERecyclerAdapter;
import it.elipse.library.fragments.EGenericGridFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SocialFragment extends EGenericGridFragment implements OnBlogFragmentInteractionListener {

    /**
     * The same instance is handed to SocialAdapter and filled by onDataRefresh, and being final it
     * is never replaced by another list.
     */
    private final List<Blog> blogList;
    private ERecyclerAdapter adapter;

    public SocialFragment()
    {
        blogList = new ArrayList<>();
    }

    /**
     * A null bundle becomes an empty one. ARG_COLUMN_COUNT is always overwritten with 1, so a
     * column count supplied by the caller is ignored.
     */
    public static SocialFragment newInstance(Bundle args)
    {
        if(args == null)
        {
            args = new Bundle();
        }
        SocialFragment fragment = new SocialFragment();
        args.putInt(ARG_COLUMN_COUNT, 1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewDataBinding mViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_social, container, false);
        View rootView = mViewDataBinding.getRoot();
        // The grid base class sets up its own views from this root before the button listeners are
        // attached.
        super.initView(rootView);

        // The three compose buttons differ only in the FragmentType they put under
        // EXTRA_KEY_FRAGMENT_TYPE: SOCIAL_NEW_IMAGE here, then SOCIAL_NEW_VIDEO and
        // SOCIAL_NEW_POST below.
        rootView.findViewById(R.id.takePhotoImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
                intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.SOCIAL_NEW_IMAGE);
                SocialFragment.this.startActivity(intent);

            }
        });

        rootView.findViewById(R.id.takeVideoImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
                intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.SOCIAL_NEW_VIDEO);
                SocialFragment.this.startActivity(intent);

            }
        });

        rootView.findViewById(R.id.takeMessageImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
                intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.SOCIAL_NEW_POST);
                SocialFragment.this.startActivity(intent);

            }
        });

        return rootView;
    }

    /**
     * The adapter is created lazily on the first call and reused afterwards, so later calls get
     * the same instance built with the first recyclerView.
     */
    @Override
    protected ERecyclerAdapter getAdapter(RecyclerView recyclerView) {
        if(adapter == null) {
            adapter = new SocialAdapter(getActivity(), blogList, recyclerView, this);
        }
        return adapter;
    }

    @Override
    protected View getNoItemsView() {
        return null;
    }

    /**
     * page counts from 0 here but the request sends page + 1. For example, page 0 requests page 1
     * and replaces the list, while page 2 requests page 3 and appends to it.
     */
    @Override
    protected void onDataRefresh(final int page) {
        CotyNetworkManager.getInstance().bloglist(getActivity(), page + 1, new CotyNetworkCallback<List<Blog>>() {
            @Override
            public void onResponse(List<Blog> responseObject, Map additionalInfo) {
                // Only a first-page load clears the old posts. Later pages are added after the
                // existing ones, so the list grows as more pages load.
                if(page == 0)
                {
                    blogList.clear();
                }
                blogList.addAll(responseObject);
            }

            @Override
            public void onFailure(Throwable t, String errorMessage) {
                // When the network layer gives no message, the throwable's localized message is
                // shown instead.
                if (TextUtils.isEmpty(errorMessage)) {
                    CotyManager.getInstance().showMessageUI(getActivity(), t.getLocalizedMessage(), true);
                } else {
                    CotyManager.getInstance().showMessageUI(getActivity(), errorMessage, true);
                }
            }

            @Override
            public void onFinally(int elementCount) {
                // The element count reported by the network layer goes to the base class's
                // endRefresh.
                endRefresh(elementCount);
            }
        });

    }

    @Override
    public void onBlogFragmentInteraction(Blog item) {
        // A null item is ignored. Otherwise the comments screen gets a nested bundle holding the
        // comment/like type from CotyManager and the post id, stored under CommentsFragment's
        // argument keys.
        if(item != null) {
            Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
            intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.COMMENTS);
            Bundle fragmentBundle = new Bundle();
            fragmentBundle.putSerializable(CommentsFragment.ARG_TYPE, CotyManager.getInstance().getCommentLikeType(item));
            fragmentBundle.putLong(CommentsFragment.ARG_POST_ID, item.getIdpost());
            intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, fragmentBundle);
            startActivity(intent);
        }
    }
}
