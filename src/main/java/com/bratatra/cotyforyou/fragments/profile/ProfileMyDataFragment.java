/*
 * Shows the personal-data tab in one of two modes, chosen by a boolean argument read in onCreate.
 * Both modes place an EditProfileFragment child into profile_data_main_content in onViewCreated,
 * passing the same flag. updateProfileInfo forwards to that child. Read-only mode also wires the
 * change-password dialog, the button that opens the profile editor in NoDrawerActivity, and the
 * privacy text. Only read-only mode refreshes from stored data on resume.
 */
package com.bratatra.cotyforyou.fragments.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bratatra.cotyforyou.CotyGlobals;
import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.activities.NoDrawerActivity;
import com.bratatra.cotyforyou.enums.FragmentType;
import com.bratatra.cotyforyou.fragments.EditProfileFragment;
import com.bratatra.cotyforyou.interfaces.ProfileFragmentInterface;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;

import java.util.Map;
import it.elipse.library.activities.EMainActivity;

public class ProfileMyDataFragment extends Fragment implements ProfileFragmentInterface {

    /**
     * Key under which newInstance stores the mode flag and onCreate reads it back.
     */
    private static String PARAM_EDIT_MODE = "PARAM_EDIT_MODE";

    /**
     * Stays false unless the arguments carry true. It picks the layout, the child's mode and
     * whether onResume refreshes.
     */
    private boolean editMode;

    /**
     * Null until onViewCreated. Each time the view is recreated, a new child replaces it.
     */
    private EditProfileFragment editProfileFragment;

    public static ProfileMyDataFragment newInstance(Bundle fragmentArguments, boolean editMode) {
        ProfileMyDataFragment fragment = new ProfileMyDataFragment();

        // Writes into the caller's bundle, so that bundle is changed too. A null bundle throws
        // NullPointerException.
        fragmentArguments.putBoolean(PARAM_EDIT_MODE, editMode);
        fragment.setArguments(fragmentArguments);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, editMode keeps its default, which is read-only.
        if (getArguments() != null) {
            editMode = getArguments().getBoolean(PARAM_EDIT_MODE, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view;

        if(editMode) {//edit mode
            view = inflater.inflate(R.layout.fragment_profile_data_edit, container, false);
        }
        else { //readonly mode

            view = inflater.inflate(R.layout.fragment_profile_data_readonly, container, false);

            view.findViewById(R.id.changePasswordButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Inflating on each click gives every dialog a fresh, empty field. The
                    // container only supplies layout params, since attachToRoot is false.
                    View view = inflater.inflate(R.layout.alert_change_password, container, false);

                    CotyManager.getInstance().showAlert(getActivity(), true, view, getString(R.string.alert_change_password_confirm_button), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The field is looked up through the dialog. The cast throws
                            // ClassCastException if showAlert builds any other dialog type.
                            AlertDialog alertDialog = (AlertDialog) dialog;

                            EditText passwordEditText = (EditText)alertDialog.findViewById(R.id.passwordEditText);

                            String password = passwordEditText.getText().toString();

                            // TextUtils.isEmpty rejects only null or "". A password of spaces is
                            // not empty and is sent.
                            if (TextUtils.isEmpty(password)) {
                                //password vuota
                                final String warningMessage = getString(R.string.alert_change_password_error_no_password);
                                CotyManager.getInstance().showMessageUI(getActivity(), warningMessage, true);
                            }
                            else {

                                // Success is shown and the new password stored for the next
                                // re-login whenever onResponse runs; the Boolean result is not inspected.
                                CotyNetworkManager.getInstance().changePassword(getActivity(), password, new CotyNetworkCallback<Boolean>() {
                                    @Override
                                    public void onResponse(Boolean responseObject, Map additionalInfo) {

                                        //Password modificata correttamente
                                        CotyManager.getInstance().savePrefs(CotyGlobals.PREFS_PWD, password);
                                        // The password is saved above this guard, so it is stored
                                        // even if the fragment has been detached. getString and
                                        // getActivity need an attached fragment.
                                        if (!isAdded()) {
                                            return;
                                        }
                                        String message = getString(R.string.alert_change_password_success);
                                        CotyManager.getInstance().showMessageUI(getActivity(), message, false);
                                    }


                                    @Override
                                    public void onFailure(Throwable error, String message) {
                                        // Same guard: if the fragment is detached, the failure is
                                        // dropped silently.
                                        if (!isAdded()) {
                                            return;
                                        }

                                        final String warningMessage = getString(R.string.alert_change_password_error);
                                        CotyManager.getInstance().showMessageUI(getActivity(), warningMessage, true);

                                    }

                                    // No cleanup is needed after either outcome.
                                    @Override
                                    public void onFinally(int code) {

                                    }

                                });

                            }

                        }
                    });

                }

            });

            view.findViewById(R.id.updateProfileButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), NoDrawerActivity.class);

                    // The EDIT_PROFILE fragment type tells the new activity which fragment to
                    // show. The bundle under EXTRA_KEY_BUNDLE is sent empty.
                    intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.EDIT_PROFILE);

                    Bundle fragmentBundle = new Bundle();
                    intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, fragmentBundle);

                    startActivity(intent);
                }
            });

            TextView privacyText = (TextView)view.findViewById(R.id.privacyText);
            // CotyManager fills and configures the privacy/EULA text view.
            CotyManager.getInstance().addPrivacyEULAText(getActivity(), privacyText);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The child manager ties the child's lifecycle to this fragment rather than to the
        // activity.
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        editProfileFragment = EditProfileFragment.newInstance(new Bundle(), editMode);

        // Replace, not add, so a recreated view swaps out the old child instead of stacking a
        // second one.
        transaction.replace(R.id.profile_data_main_content, editProfileFragment);
        transaction.commit();

        if(!editMode){
            // In read-only mode the transaction runs synchronously, so the child exists before
            // updateProfileInfo can reach it. In edit mode it stays asynchronous.
            manager.executePendingTransactions();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Read-only mode shows the stored user again on every resume, as the sibling tabs do;
        // edit mode keeps what is being typed.
        if (!editMode) updateProfileInfo();
    }

    @Override
    public void updateProfileInfo(){
        // The null check covers calls made before onViewCreated has created the child.
        if (editProfileFragment!=null) editProfileFragment.updateProfileInfo();
    }

}
