/*
 * Contact form screen: the user enters a title and a message, and the send button forwards both to
 * the contatti network call. The title is checked before the message, each empty field gets its
 * own error, and the request goes out only when both are non-empty after trimming. The callback
 * shows a success or error message and ignores replies that arrive once the fragment is detached.
 * The fields are not cleared after sending.
 */
package com.bratatra.cotyforyou.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;

import java.util.Map;

public class ContactsFragment extends Fragment
{
    public ContactsFragment()
    {}


    public static ContactsFragment newInstance(Bundle args)
    {
        if ( args == null ) args = new Bundle();

        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Arguments are accepted, but nothing is read from them.
        if ( getArguments() != null ) {}
    }


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is inflated through data binding, but only its root view is used below.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contacts, container, false);
        final View view = binding.getRoot();

        TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        // Keeps the title's current typeface family and only switches it to bold.
        titleTextView.setTypeface(titleTextView.getTypeface(),Typeface.BOLD);

        final EditText contactsTitle = (EditText) view.findViewById(R.id.contactsTitle);
        final EditText contactsMessage = (EditText) view.findViewById(R.id.contactsMessage);
        view.findViewById(R.id.sendButton).setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                String title = contactsTitle.getText().toString().trim();
                String message = contactsMessage.getText().toString().trim();

                // The title is checked first, so when both fields are empty only the missing-title
                // error appears.
                if ( title.length() > 0 )
                {
                    if ( message.length() > 0 )
                        CotyNetworkManager.getInstance().contatti(ContactsFragment.this.getActivity(), title, message, new CotyNetworkCallback<Boolean>()
                        {
                            // The Boolean value is never inspected: any response shows the success
                            // message.
                            @Override public void onResponse(Boolean responseObject, Map additionalInfo)
                            {
                                // Skips the UI update if the fragment was detached while the
                                // request ran, since getString needs an attached fragment.
                                if (!isAdded())
                                {
                                    return;
                                }
                                CotyManager.getInstance().showMessageUI(ContactsFragment.this.getActivity(), ContactsFragment.this.getString(R.string.contacts_ok), false);
                            }


                            @Override public void onFailure(Throwable t, String errorMessage)
                            {
                                if (!isAdded())
                                {
                                    return;
                                }
                                CotyManager.getInstance().showMessageUI(ContactsFragment.this.getActivity(), ContactsFragment.this.getString(R.string.contacts_ko), true);
                            }


                            @Override public void onFinally(int elementCount)
                            {}
                        });
                    else CotyManager.getInstance().showMessageUI(ContactsFragment.this.getActivity(),ContactsFragment.this.getString(R.string.contacts_no_message_error),true);
                }
                else CotyManager.getInstance().showMessageUI(ContactsFragment.this.getActivity(),ContactsFragment.this.getString(R.string.contacts_no_title_error),true);
            }
        });

        return view;
    }
}
