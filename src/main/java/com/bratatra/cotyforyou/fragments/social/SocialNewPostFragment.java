/*
 * Collects a nick, a title and a message, then submits them as a text blog post. The nick is
 * prefilled from the stored user. The OK button clears old errors and requires all three trimmed
 * fields. It then shows a confirmation dialog and only after confirmation calls insertBlogPost. On
 * success an alert's button finishes the host activity, and on failure a message is shown.
 */
package com.bratatra.cotyforyou.fragments.social;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bratatra.cotyforyou.CotyGlobals;
import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.User;

import java.util.Map;

public class SocialNewPostFragment extends Fragment {

    public SocialNewPostFragment() {
        // Required empty public constructor
    }

    /**
     * A null bundle becomes an empty one. No arguments are added.
     */
    public static SocialNewPostFragment newInstance(Bundle args)
    {
        if(args == null)
        {
            args = new Bundle();
        }
        SocialNewPostFragment fragment = new SocialNewPostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding mViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_social_new_post, container, false);
        View rootView = mViewDataBinding.getRoot();

        final TextInputLayout nickTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.nickTextInputLayout);
        final TextInputLayout titleTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.titleTextInputLayout);
        final TextInputLayout messageTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.messageTextInputLayout);

        final EditText nickEditText = (EditText) rootView.findViewById(R.id.nickEditText);
        final EditText titleEditText = (EditText) rootView.findViewById(R.id.titleEditText);
        final EditText messageEditText = (EditText) rootView.findViewById(R.id.messageEditText);

        // The nick starts with the stored user's name and can be edited.
        User user = (User) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER, User.class);
        nickEditText.setText(user.getNome());

        rootView.findViewById(R.id.questionMarkImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CotyManager.getInstance().showAlert(getActivity(),
                        getString(R.string.social_new_post_info_title), getString(R.string.social_new_post_info_message), getString(R.string.social_new_post_info_button), null);
            }
        });

        rootView.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Error states from an earlier attempt are cleared before validating again.
                nickTextInputLayout.setErrorEnabled(false);
                titleTextInputLayout.setErrorEnabled(false);
                messageTextInputLayout.setErrorEnabled(false);
                // The values are read and trimmed at click time, so whitespace-only input counts
                // as empty. Edits made after this point are not sent.
                final String nick = nickEditText.getText().toString().trim();
                final String title = titleEditText.getText().toString().trim();
                final String message = messageEditText.getText().toString().trim();

                // Fields are checked in the order nick, title, message, and only the first empty
                // one is marked. For example, with title and message empty, only the title shows
                // an error.
                if(nick.length() == 0) {
                    nickTextInputLayout.setError(getString(R.string.social_missing_field));
                } else if(title.length() == 0) {
                    titleTextInputLayout.setError(getString(R.string.social_missing_field));
                } else if(message.length() == 0) {
                    messageTextInputLayout.setError(getString(R.string.social_missing_field));
                } else {
                    // Nothing is sent until the user confirms this dialog.
                    CotyManager.getInstance().showAlert(getActivity(),
                            getString(R.string.social_new_confirm_title),
                            getString(R.string.social_new_post_confirm_message),
                            true,
                            getString(R.string.social_new_confirm_button),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // The request uses the nick, title and message captured when
                                    // OK was pressed.
                                    CotyNetworkManager.getInstance().insertBlogPost(getActivity(), nick, title, message, new CotyNetworkCallback<Boolean>() {
                                        @Override
                                        public void onResponse(Boolean responseObject, Map additionalInfo) {
                                            // The response can arrive after the fragment is
                                            // detached. This check skips getString and the alert,
                                            // which need an attached fragment.
                                            if (!isAdded()) {
                                                return;
                                            }
                                            // Confirming this alert finishes the host activity,
                                            // which closes the form.
                                            CotyManager.getInstance().showAlert(getActivity(),
                                                    getString(R.string.social_new_ok_title),
                                                    getString(R.string.social_new_post_ok_message),
                                                    false,
                                                    getString(R.string.social_new_ok_button),
                                                    new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    getActivity().finish();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(Throwable t, String errorMessage) {
                                            // The throwable's localized message is shown when the
                                            // network layer gives no message.
                                            if (TextUtils.isEmpty(errorMessage)) {
                                                CotyManager.getInstance().showMessageUI(getActivity(), t.getLocalizedMessage(), true);
                                            } else {
                                                CotyManager.getInstance().showMessageUI(getActivity(), errorMessage, true);
                                            }
                                        }

                                        @Override
                                        public void onFinally(int elementCount) {

                                        }
                                    });

                                }
                            });
                }

            }
        });

        return rootView;
    }


}
