/*
 * Shows the comments for one post of a given CommentLikeType in a single-column list and lets the
 * user send a new one. onCreate reads the type and post id from the arguments, and both the list
 * load in onDataRefresh and the send request reuse them, so the host activity is finished when the
 * type is absent. The send button checks the input, asks for confirmation, posts the comment, and
 * on success clears the inputs and starts a refresh. Loaded comments go into one list that is also
 * handed to the adapter, and each load replaces its whole contents.
 */
package com.bratatra.cotyforyou.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratatra.cotyforyou.CotyGlobals;
import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.adapters.CommentsAdapter;
import com.bratatra.cotyforyou.enums.CommentLikeType;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.Comment;
import com.bratatra.cotyforyou.network.models.User;

import it.elipse.library.adapters.ERecyclerAdapter;
import it.elipse.library.fragments.EGenericGridFragment;
import it.elipse.library.ui.ESimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentsFragment extends EGenericGridFragment
{
    /**
     * Created lazily in getAdapter and kept, so every later call returns the same adapter.
     */
    private ERecyclerAdapter    adapter;
    /**
     * Argument keys: ARG_TYPE holds a Serializable CommentLikeType and ARG_POST_ID a long.
     */
    public static final String  ARG_TYPE = "ARG_TYPE";
    public static final String  ARG_POST_ID = "ARG_POST_ID";
    private CommentLikeType     type;
    private long                postId;


    /**
     * Forces one column but adds nothing else, so the bundle must already carry ARG_TYPE or
     * onCreate finishes the host activity; a null bundle becomes an empty one and ends the same
     * way.
     */
    public static CommentsFragment newInstance(Bundle args)
    {
        if ( args == null ) args = new Bundle();
        CommentsFragment fragment = new CommentsFragment();
        args.putInt(ARG_COLUMN_COUNT, 1);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Packs the type, the post id and a column count of 1, so onCreate finds everything it reads.
     */
    public static CommentsFragment newInstance(CommentLikeType t,long postId)
    {
        Bundle args = new Bundle();
        CommentsFragment fragment = new CommentsFragment();
        args.putInt(ARG_COLUMN_COUNT, 1);
        args.putSerializable(ARG_TYPE,t);
        args.putLong(ARG_POST_ID,postId);
        fragment.setArguments(args);
        return fragment;
    }


    public CommentsFragment()
    {}


    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if ( getArguments() != null )
        {
            type = (CommentLikeType) getArguments().getSerializable(ARG_TYPE);
            // getLong yields 0 when the key is missing, so a bundle without ARG_POST_ID loads and
            // posts comments for post 0.
            postId = getArguments().getLong(ARG_POST_ID);
            // type is turned into a string for every load and every send, so the activity is
            // closed rather than going on without it.
            if ( type == null ) getActivity().finish();
        }
        else getActivity().finish();
    }


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_comments,container,false);
        initView(view);
        // onDataRefresh ignores its page and fetches all comments in one request, so paging stays
        // off.
        setPaginationEnabled(false);

        // Send comment
        final AppCompatEditText nickEditText = (AppCompatEditText) view.findViewById(R.id.nickEditText);
        final AppCompatEditText commentEditText = (AppCompatEditText) view.findViewById(R.id.commentEditText);
        AppCompatButton sendCommentButton = (AppCompatButton) view.findViewById(R.id.sendCommentButton);
        sendCommentButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                String nick = nickEditText.getText().toString().trim();
                String comment = commentEditText.getText().toString().trim();

                // A blank nick falls back to the stored user's getNome() and getCognome() joined
                // by a space; with no stored User the nick is sent empty.
                if ( TextUtils.isEmpty(nick) )
                {
                    User u = (User) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER,User.class);
                    if ( u != null ) nick = u.getNome() + " " + u.getCognome();
                }
                // nick is reassigned above, so the anonymous callbacks need this effectively final
                // copy; comment is never reassigned and is captured directly.
                final String finalNick = nick;

                // Only the comment text is required; an empty one shows the incomplete-input
                // message and nothing is sent.
                if ( comment.length() > 0 )
                {
                    CotyManager.getInstance().showAlert(CommentsFragment.this.getActivity(), CommentsFragment.this.getString(R.string.comments_send_alert_confirm_title), CommentsFragment.this.getString(R.string.comments_send_alert_confirm_message), false, CommentsFragment.this.getString(R.string.comments_send_alert_confirm_button), new DialogInterface.OnClickListener()
                    {
                        @Override public void onClick(DialogInterface dialog, int which)
                        {
                            CotyNetworkManager.getInstance().postComment(CommentsFragment.this.getActivity(), postId, type.toString(), comment, finalNick, new CotyNetworkCallback<Boolean>()
                            {
                                @Override public void onResponse(Boolean responseObject, Map additionalInfo)
                                {
                                    // The reply can arrive after the fragment has been detached,
                                    // when getString and getActivity can no longer be used, so the
                                    // result is dropped.
                                    if (!isAdded())
                                    {
                                        return;
                                    }
                                    if ( responseObject )
                                        CotyManager.getInstance().showAlert(CommentsFragment.this.getActivity(), CommentsFragment.this.getString(R.string.comments_send_alert_ok_title), CommentsFragment.this.getString(R.string.comments_send_alert_ok_message), false, CommentsFragment.this.getString(R.string.comments_send_alert_ok_button), new DialogInterface.OnClickListener()
                                        {
                                            @Override public void onClick(DialogInterface dialog, int which)
                                            {
                                                // The inputs are cleared only once the user
                                                // dismisses the success alert, and then a refresh is
                                                // started so the list is fetched again.
                                                nickEditText.setText("");
                                                commentEditText.setText("");
                                                CommentsFragment.this.startRefresh();
                                            }
                                        });
                                    else
                                        CotyManager.getInstance().showMessageUI(CommentsFragment.this.getActivity(), CommentsFragment.this.getString(R.string.comments_send_error_message), true);
                                }


                                @Override public void onFailure(Throwable t, String errorMessage)
                                {
                                    if (!isAdded())
                                    {
                                        return;
                                    }
                                    CotyManager.getInstance().showMessageUI(CommentsFragment.this.getActivity(), CommentsFragment.this.getString(R.string.comments_send_error_message), true);
                                }


                                @Override public void onFinally(int elementCount)
                                {}
                            });
                        }
                    });
                }
                else CotyManager.getInstance().showMessageUI(CommentsFragment.this.getActivity(), CommentsFragment.this.getString(R.string.comments_send_incomplete_message), true);
            }
        });

        return view;
    }


    /**
     * Builds the adapter on the first call only; the divider is added in the same branch, so
     * repeated calls never stack extra dividers on the grid.
     */
    @Override protected ERecyclerAdapter getAdapter(RecyclerView grid)
    {
        if ( adapter == null )
        {
            adapter = new CommentsAdapter(getActivity(), commentList, grid);
            grid.addItemDecoration(new ESimpleDividerItemDecoration(getActivity(), R.drawable.line_divider));
        }

        return adapter;
    }


    /**
     * Returning null supplies no dedicated empty-state view.
     */
    @Override protected View getNoItemsView()
    {
        return null;
    }


    /**
     * Requests every comment for postId and type in one call; page is not used.
     */
    @Override protected void onDataRefresh(int page)
    {
        CotyNetworkManager.getInstance().mostracommenti(this.getActivity(), postId, type.toString(), new CotyNetworkCallback<List<Comment>>()
        {
            @Override public void onResponse(List<Comment> responseObject, Map additionalInfo)
            {
                // The list is cleared and refilled in place, so the instance passed to
                // CommentsAdapter is never swapped for another.
                commentList.clear();
                commentList.addAll(responseObject);
            }


            @Override public void onFailure(Throwable t, String errorMessage)
            {
                // When the server gives no error text, the throwable's localized message is shown
                // instead.
                if ( TextUtils.isEmpty(errorMessage) ) CotyManager.getInstance().showMessageUI(CommentsFragment.this.getActivity(), t.getLocalizedMessage(), true);
                else CotyManager.getInstance().showMessageUI(CommentsFragment.this.getActivity(), errorMessage, true);
            }


            @Override public void onFinally(int elementCount)
            {
                // Passes the element count reported by the network layer to endRefresh.
                endRefresh(elementCount);
            }
        });
    }

    /**
     * Final backing list shared with CommentsAdapter; it is only mutated, never replaced.
     */
    private final List<Comment>    commentList = new ArrayList<>();
}
