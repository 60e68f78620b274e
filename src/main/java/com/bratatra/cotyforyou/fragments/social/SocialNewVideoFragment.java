/*
 * Lets the user upload a video post: a nickname, a title and a video picked from the device are
 * collected, checked and, after a confirmation dialog, sent through
 * CotyNetworkManager.insertBlogVideo. Tapping the video area calls pickVideo, which opens the
 * system picker, and onActivityResult stores the returned Uri in selectedVideo and shows its file
 * name. The OK button reads that same field, so a video must come back through onActivityResult
 * before an upload can start. After a successful upload a second alert is shown, and dismissing it
 * finishes the host activity.
 */
package com.bratatra.cotyforyou.fragments.social;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratatra.cotyforyou.CotyGlobals;
import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.User;

import java.util.Map;

public class SocialNewVideoFragment extends Fragment {

    //region Constants
    private static final int PICK_VIDEO = 123;
    //endregion

    //region UI Variables
    private TextView newVideoTextView;
    //endregion

    //region Variables
    private Uri selectedVideo;
    //endregion

    //region Constructors
    public SocialNewVideoFragment() {
    }
    //endregion

    //region Life Cycle

    public static SocialNewVideoFragment newInstance(Bundle extras) {
        // A null argument is replaced with an empty Bundle, so getArguments never returns null for
        // instances built here.
        if (extras == null) {
            extras = new Bundle();
        }

        SocialNewVideoFragment fragment = new SocialNewVideoFragment();
        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_social_new_video, container, false);
        View view = viewDataBinding.getRoot();

        final TextInputLayout nickTextInputLayout = (TextInputLayout) view.findViewById(R.id.nickTextInputLayout);
        final TextInputLayout titleTextInputLayout = (TextInputLayout) view.findViewById(R.id.titleTextInputLayout);
        final TextInputLayout messageTextInputLayout = (TextInputLayout) view.findViewById(R.id.messageTextInputLayout);

        final EditText nickEditText = (EditText) view.findViewById(R.id.nickEditText);
        final EditText titleEditText = (EditText) view.findViewById(R.id.titleEditText);
        EditText messageEditText = (EditText) view.findViewById(R.id.messageEditText);

        newVideoTextView = (TextView) view.findViewById(R.id.newVideoTextView);


        // Reset on every view creation, so a rebuilt view asks for a video again even if one was
        // picked before.
        selectedVideo = null;


        // Prefills the nickname with the name of the user stored in preferences; the field stays
        // editable and is trimmed again on submit.
        User me = (User) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER, User.class);
        nickEditText.setText(me.getNome());

        LinearLayout newVideoLayout = (LinearLayout) view.findViewById(R.id.newVideoLayout);
        newVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickVideo();
            }
        });

        view.findViewById(R.id.questionMarkImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CotyManager.getInstance().showAlert(getActivity(), getString(R.string.social_new_video_info_title),
                        getString(R.string.social_new_video_info_message),
                        getString(R.string.social_new_video_info_button), null);
            }
        });

        view.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears errors from an earlier attempt so that only the current failing field is
                // marked.
                nickTextInputLayout.setErrorEnabled(false);
                titleTextInputLayout.setErrorEnabled(false);
                messageTextInputLayout.setErrorEnabled(false);

                String nick = nickEditText.getText().toString().trim();
                String title = titleEditText.getText().toString().trim();
                String message = "";

                // Checks run in order and stop at the first failure: with both nickname and title
                // empty, only the nickname error is shown and the video is not checked.
                if (nick.length() == 0) {
                    nickTextInputLayout.setError(getString(R.string.social_missing_field));
                } else if (title.length() == 0) {
                    titleTextInputLayout.setError(getString(R.string.social_missing_field));
                } else if (selectedVideo == null) {
                    CotyManager.getInstance().showMessageUI(getActivity(), getString(R.string.social_missing_photo), true);
                } else {
                    // Chiedo il permesso
                    CotyManager.getInstance().showAlert(getActivity(), getString(R.string.social_new_confirm_title), getString(R.string.social_new_video_confirm_message), true, getString(R.string.social_new_confirm_button), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Runs only after the user confirms the dialog; nick, title and
                            // selectedVideo are read at this moment, not when the request
                            // finishes.
                            CotyNetworkManager.getInstance().insertBlogVideo(getActivity(), nick, title, message, selectedVideo, new CotyNetworkCallback<Boolean>() {
                                @Override
                                public void onResponse(Boolean responseObject, Map additionalInfo) {
                                    // The fragment may have been detached while the upload ran;
                                    // getString and getActivity need it attached, so the UI step
                                    // is skipped.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    CotyManager.getInstance().showAlert(getActivity(), getString(R.string.social_new_ok_title),
                                            getString(R.string.social_new_video_ok_message),
                                            false, getString(R.string.social_new_ok_button), new DialogInterface.OnClickListener() {
                                                // The success alert is not cancelable, so the screen
                                                // closes only through this button.
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Mi tolgo dal back stack
                                                    getActivity().finish();
                                                }
                                            });
                                }

                                @Override
                                public void onFailure(Throwable t, String errorMessage) {
                                    // Falls back to the throwable's localized message when the
                                    // server gives no error text.
                                    if (TextUtils.isEmpty(errorMessage)) {
                                        CotyManager.getInstance().showMessageUI(getActivity(), t.getLocalizedMessage(), true);
                                    } else {
                                        CotyManager.getInstance().showMessageUI(getActivity(), errorMessage, true);
                                    }
                                }

                                // Nothing to clean up here: the fragment shows no progress state
                                // of its own.
                                @Override
                                public void onFinally(int elementCount) {
                                }
                            });
                        }
                    });

                }
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only PICK_VIDEO is handled. A cancelled pick or one with no data leaves the earlier
        // selection unchanged.
        switch (requestCode) {
            case PICK_VIDEO:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        selectedVideo = data.getData();
                        // Shows the picked file's name so the user can confirm which video will be
                        // sent.
                        newVideoTextView.setText(CotyManager.getInstance().getFileName(selectedVideo));
                    }
                }
                break;
        }
    }
    //endregion

    //region Public Methods

    public void pickVideo() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, PICK_VIDEO);
    }
    //endregion
}
