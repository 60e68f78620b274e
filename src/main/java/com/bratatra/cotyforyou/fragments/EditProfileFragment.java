/*
 * Shows the stored user's shop and personal profile in a form that is either read-only, editable,
 * or used to register a new user, and sends the edited values to the server. The two factory
 * methods set arguments that onCreate reads to pick the mode. onCreateView fills the fields from
 * the user saved in preferences, builds the trademark switches and, in edit mode, loads the
 * company list for the spinner. The confirm button checks the fields in a fixed order, then calls
 * either registerNewUser or updateProfile and closes the hosting activity when the call ends. The
 * brand switches and the image picker keep the shared currentBrandsSelections and selectedImage
 * fields that those calls send.
 */
package com.bratatra.cotyforyou.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.bratatra.cotyforyou.CotyGlobals;
import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.interfaces.ProfileFragmentInterface;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.Trademark;
import com.bratatra.cotyforyou.network.models.User;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditProfileFragment extends Fragment implements ProfileFragmentInterface {

    /**
     * Argument keys shared by the factory methods and onCreate; a fragment built without them
     * falls back to the defaults chosen in onCreate.
     */
    private static String PARAM_EDIT_MODE = "PARAM_EDIT_MODE";
    private static String PARAM_REG_MODE = "PARAM_REG_MODE";
    private static String PARAM_REG_CODE = "PARAM_REG_CODE";

    /**
     * Read-only versus editable form; it decides which company widget, buttons and switches are
     * shown and whether trademark switches can be toggled.
     */
    private boolean editMode;
    /**
     * True only when built by newInstanceRegistration, which also forces editMode on, so
     * registration is always an editable form.
     */
    private boolean isRegistration;
    private LinearLayout mainLinearLayout;
    /**
     * Set by showUser before any network callback runs and never null afterwards, because an empty
     * User replaces a missing one; the spinner and trademark callbacks read it.
     */
    private User user;
    private LinearLayout editProfileTrademarksLayout;
    /**
     * Comma-separated brand codes of the switched-on trademarks, for example "A,C". It is rebuilt
     * from the user in updateTrademarksLayout, edited by each switch listener, and sent as-is by
     * both the register and the update calls.
     */
    private String currentBrandsSelections = "";
    /**
     * Stays null until the picker returns a result, so updateProfile receives null when no new
     * photo was chosen.
     */
    private Uri selectedImage;
    private TextView newPhototextView;
    /**
     * Only set for registration; it is forwarded to registerNewUser and unused otherwise.
     */
    private String regCode;

    /**
     * The caller's bundle gets the mode flag added and becomes the fragment's arguments, so args
     * must be non-null.
     */
    public static EditProfileFragment newInstance(Bundle args, boolean editModeEnabled) {
        EditProfileFragment fragment = new EditProfileFragment();
        args.putBoolean(PARAM_EDIT_MODE, editModeEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registration needs edit mode so the fields can be typed into and the confirm button is
     * visible; regCode travels in the arguments to survive fragment re-creation.
     */
    public static EditProfileFragment newInstanceRegistration(Bundle args, String regCode) {
        EditProfileFragment fragment = new EditProfileFragment();
        args.putBoolean(PARAM_EDIT_MODE, true);
        args.putBoolean(PARAM_REG_MODE, true);
        args.putString(PARAM_REG_CODE, regCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields keep their Java defaults, meaning a read-only,
        // non-registration form; with arguments but no edit key, edit mode defaults to on.
        if (getArguments() != null) {
            editMode = getArguments().getBoolean(PARAM_EDIT_MODE, true);
            isRegistration = getArguments().getBoolean(PARAM_REG_MODE, false);
            regCode = getArguments().getString(PARAM_REG_CODE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        mainLinearLayout = (LinearLayout) view.findViewById(R.id.mainLinearLayout);

        // Runs before the network requests below so that user is already loaded when their
        // callbacks compare it with the server lists.
        showUser(view);

        // Styling
        TextView title1TextView = (TextView) view.findViewById(R.id.title1TextView);
        TextView title2TextView = (TextView) view.findViewById(R.id.title2TextView);
        TextView title3TextView = (TextView) view.findViewById(R.id.title3TextView);
        title1TextView.setTypeface(title1TextView.getTypeface(), Typeface.BOLD);
        title2TextView.setTypeface(title1TextView.getTypeface(), Typeface.BOLD);
        title3TextView.setTypeface(title1TextView.getTypeface(), Typeface.BOLD);

        // Init
        TextInputLayout ragioneSocialeTextInputLayout = (TextInputLayout) view.findViewById(R.id.ragioneSocialeTextInputLayout);
        Spinner ragioneSocialeSpinner = (Spinner) view.findViewById(R.id.ragioneSocialeSpinner);
        TextInputLayout insegnaTextInputLayout = (TextInputLayout) view.findViewById(R.id.insegnaTextInputLayout);
        TextInputLayout indirizzoTextInputLayout = (TextInputLayout) view.findViewById(R.id.indirizzoTextInputLayout);
        TextInputLayout capTextInputLayout = (TextInputLayout) view.findViewById(R.id.capTextInputLayout);
        TextInputLayout cittaTextInputLayout = (TextInputLayout) view.findViewById(R.id.cittaTextInputLayout);
        TextInputLayout provinciaTextInputLayout = (TextInputLayout) view.findViewById(R.id.provinciaTextInputLayout);
        TextInputLayout emailTextInputLayout = (TextInputLayout) view.findViewById(R.id.emailTextInputLayout);
        TextInputLayout nomeTextInputLayout = (TextInputLayout) view.findViewById(R.id.nomeTextInputLayout);
        TextInputLayout cognomeTextInputLayout = (TextInputLayout) view.findViewById(R.id.cognomeTextInputLayout);
        TextInputLayout nascitaTextInputLayout = (TextInputLayout) view.findViewById(R.id.nascitaTextInputLayout);
        TextInputEditText insegnaEditText = (TextInputEditText) view.findViewById(R.id.insegnaEditText);
        TextInputEditText indirizzoEditText = (TextInputEditText) view.findViewById(R.id.indirizzoEditText);
        TextInputEditText capEditText = (TextInputEditText) view.findViewById(R.id.capEditText);
        TextInputEditText cittaEditText = (TextInputEditText) view.findViewById(R.id.cittaEditText);
        TextInputEditText provinciaEditText = (TextInputEditText) view.findViewById(R.id.provinciaEditText);
        TextInputEditText emailEditText = (TextInputEditText) view.findViewById(R.id.emailEditText);
        TextInputEditText telefonoEditText = (TextInputEditText) view.findViewById(R.id.telefonoEditText);
        TextInputEditText referenteEditText = (TextInputEditText) view.findViewById(R.id.referenteEditText);
        TextInputEditText nomeEditText = (TextInputEditText) view.findViewById(R.id.nomeEditText);
        TextInputEditText cognomeEditText = (TextInputEditText) view.findViewById(R.id.cognomeEditText);
        TextInputEditText nascitaEditText = (TextInputEditText) view.findViewById(R.id.nascitaEditText);
        RadioButton femaleRadioButton = (RadioButton) view.findViewById(R.id.femaleRadioButton);
        LinearLayout newPhotoLayout = (LinearLayout) view.findViewById(R.id.newPhotoLayout);
        newPhototextView = (TextView) view.findViewById(R.id.newPhototextView);
        editProfileTrademarksLayout = (LinearLayout) view.findViewById(R.id.edit_profile_trademarks_layout);
        // The trademark list is loaded in every mode; on success it replaces the switch rows, and
        // on failure the exception message is shown when the server gave no error text.
        CotyNetworkManager.getInstance().trademarks(getActivity(), "pagina", new CotyNetworkCallback<List<Trademark>>() {
            @Override
            public void onResponse(List<Trademark> responseTrademarks, Map additionalInfo) {
                updateTrademarksLayout(responseTrademarks);
            }

            @Override
            public void onFailure(Throwable t, String errorMessage) {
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
        ViewGroup privacyLayout = (ViewGroup) view.findViewById(R.id.privacyLayout);
        TextView privacyText = (TextView) view.findViewById(R.id.privacyText);
        Switch privacySwitch = (Switch) view.findViewById(R.id.privacySwitch);
        Button confirmButton = (Button) view.findViewById(R.id.confirmButton);

        // Edit mode swaps the free-text company field for a spinner filled from the server; read
        // mode keeps the text field and hides the confirm button, so the save path below is
        // reachable only in edit mode.
        if (editMode) {
            ragioneSocialeTextInputLayout.setVisibility(View.GONE);
            ragioneSocialeSpinner.setVisibility(View.VISIBLE);
            CotyNetworkManager.getInstance().ragioniSociali(getActivity(), new CotyNetworkCallback<List<String>>() {
                @Override
                public void onResponse(List<String> responseObject, Map additionalInfo) {
                    // The request can finish after the fragment was detached; getString and
                    // getActivity would then fail, so the result is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    // The hint goes in at index 0, which is why validation treats a selected
                    // position of 0 or less as "no company chosen". With a list of three names the
                    // adapter holds four items and real choices sit at 1 to 3.
                    responseObject.add(0, getString(R.string.edit_profile_ragione_sociale_hint));
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, responseObject);
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    ragioneSocialeSpinner.setAdapter(spinnerArrayAdapter);
                    if (!TextUtils.isEmpty(user.getRagione())) {
                        // The saved company name is looked up in the adapter to preselect it.
                        ragioneSocialeSpinner.setSelection(spinnerArrayAdapter.getPosition(user.getRagione()));
                    }
                }

                @Override
                public void onFailure(Throwable t, String errorMessage) {
                    if (!isAdded()) {
                        return;
                    }
                    // Without the company list the form cannot be completed, so the whole activity
                    // closes with a cancelled result.
                    Intent returnIntent = new Intent();
                    getActivity().setResult(Activity.RESULT_CANCELED, returnIntent);
                    getActivity().finish();
                }

                @Override
                public void onFinally(int elementCount) {

                }
            });
        } else {
            ragioneSocialeTextInputLayout.setVisibility(View.VISIBLE);
            ragioneSocialeSpinner.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            privacySwitch.setVisibility(View.GONE);
        }

        CotyManager.getInstance().addPrivacyEULAText(getActivity(), privacyText);

        // The privacy switch is shown whenever the form is editable and hidden in read mode; only
        // registration requires it to be on.
        if (isRegistration) {
            privacySwitch.setVisibility(View.VISIBLE);
            privacyLayout.setVisibility(View.VISIBLE);
        } else {
            if (editMode == true) {
                privacySwitch.setVisibility(View.VISIBLE);
                privacyLayout.setVisibility(View.VISIBLE);
            } else {
                privacySwitch.setVisibility(View.GONE);
                privacyLayout.setVisibility(View.GONE);
            }
        }

        // A new photo can be picked only when editing an existing profile; registration and read
        // mode hide the row, so selectedImage stays null there.
        if (isRegistration || editMode == false) {
            newPhotoLayout.setVisibility(View.GONE);
        } else {
            newPhotoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickImage();
                }
            });
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving focus to the container first takes it off the field being typed in, and
                // turning errors off clears markers left by the previous tap.
                mainLinearLayout.requestFocus();
                insegnaTextInputLayout.setErrorEnabled(false);
                indirizzoTextInputLayout.setErrorEnabled(false);
                capTextInputLayout.setErrorEnabled(false);
                cittaTextInputLayout.setErrorEnabled(false);
                provinciaTextInputLayout.setErrorEnabled(false);
                emailTextInputLayout.setErrorEnabled(false);
                nomeTextInputLayout.setErrorEnabled(false);
                cognomeTextInputLayout.setErrorEnabled(false);
                nascitaTextInputLayout.setErrorEnabled(false);

                final String insegna = insegnaEditText.getText().toString();
                final String indirizzo = indirizzoEditText.getText().toString();
                final String cap = capEditText.getText().toString();
                final String citta = cittaEditText.getText().toString();
                final String provincia = provinciaEditText.getText().toString();
                final String email = emailEditText.getText().toString();
                final String nome = nomeEditText.getText().toString();
                final String cognome = cognomeEditText.getText().toString();
                final String nascita = nascitaEditText.getText().toString();

                // Check data
                if (ragioneSocialeSpinner.getSelectedItemPosition() <= 0) {
                    CotyManager.getInstance().showMessageUI(getActivity(), getString(R.string.edit_profile_missing_ragione_sociale), true);
                } else if (TextUtils.isEmpty(insegna)) {
                    CotyManager.getInstance().showMessageUI(getActivity(), getString(R.string.edit_profile_missing_field), true);
                    insegnaEditText.requestFocus();
                    insegnaTextInputLayout.setError(getString(R.string.edit_profile_missing_field));
                } else if (TextUtils.isEmpty(indirizzo)) {
                    CotyManager.getInstance().showMessageUI(getActivity(), getString(R.string.edit_profile_missing_field), true);
                    indirizzoEditText.requestFocus();
                    indirizzoTextInputLayout.setError(getString(R.string.edit_profile_missing_field));
                } else if (TextUtils.isEmpty(cap)) {
                    CotyManager.getInstance().showMessageUI(getActivity(), getString(R.string.edit_profile_missing_field), true);
                    capEditText.requestFocus();
                    capTextInputLayout.setError(getString(R.string.edit_profile_missing_field));
                } else if (TextUtils.isEmpty(citta)) {
                    CotyManager.getInstance().showMessageUI(getActivity(), getString(R.string.edit_profile_missing_field), true);
                    cittaEditText.requestFocus();
                    cittaTextInputLayout.setError(getString(R.string.edit_profile_missing_field));
                } else if (TextUtils.isEmpty(provincia)) {
                    CotyManager.getInstance().showMessageUI(getActivity(), getString(R.string.edit_profile_missing_field), true);
                    provinciaEditText.requestFocus();
                    provinciaTextInputLayout.setError(getString(R.string.edit_profile_missing_field));
                } else if (TextUtils.isEmpty(email)) {
                    CotyManager.getInstance().showMessageUI(getActivity(), getString(R.string.edit_profile_missing_field), true);
                    emailEditText.requestFocus();
                    emailTextInputLayout.setError(getString(R.string.edit_profile_missing_field));
                } else if (TextUtils.isEmpty(nome)) {
                    CotyManager.getInstance().showMessageUI(getActivity(), getString(R.string.edit_profile_missing_field), true);
                    nomeEditText.requestFocus();
                    nomeTextInputLayout.setError(getString(R.string.edit_profile_missing_field));
                } else if (TextUtils.isEmpty(cognome)) {
                    CotyManager.getInstance().showMessageUI(getActivity(), getString(R.string.edit_profile_missing_field), true);
                    cognomeEditText.requestFocus();
                    cognomeTextInputLayout.setError(getString(R.string.edit_profile_missing_field));
                } else if (TextUtils.isEmpty(nascita)) {
                    CotyManager.getInstance().showMessageUI(getActivity(), getString(R.string.edit_profile_missing_field), true);
                    nascitaEditText.requestFocus();
                    nascitaTextInputLayout.setError(getString(R.string.edit_profile_missing_field));
                } else if (isRegistration && !privacySwitch.isChecked()) {
                    CotyManager.getInstance().showMessageUI(getActivity(), getString(R.string.edit_profile_missing_privacy), true);
                } else {
                    // Expects day/month/year with optional leading zeros and a year from 1900 to
                    // 2099. For example "5/3/1990" and "31/12/2099" pass, while "1/1/1899" fails
                    // on the year and "32/01/2000" fails on the day.
                    Pattern pattern = Pattern.compile("(0?[1-9]|[12][0-9]|3[01])/(0?[1-9]|1[012])/((19|20)\\d\\d)");
                    Matcher matcher = pattern.matcher(nascita);
                    if (!TextUtils.isEmpty(nascita) && !matcher.matches()) {
                        CotyManager.getInstance().showMessageUI(getActivity(), getString(R.string.edit_profile_birthday_error), true);
                        nascitaEditText.requestFocus();
                        nascitaTextInputLayout.setError(getString(R.string.edit_profile_birthday_error));
                    } else {
                        // Validation guarantees a position above 0, so this is a real company name
                        // and never the hint.
                        final String ragioneSociale = ragioneSocialeSpinner.getSelectedItem().toString();
                        final String telefono = telefonoEditText.getText().toString();
                        final String referente = referenteEditText.getText().toString();
                        final String sesso;
                        // Any state other than the female button checked is sent as "M".
                        if (femaleRadioButton.isChecked()) {
                            sesso = "F";
                        } else {
                            sesso = "M";
                        }

                        // Registration and profile update send the same fields, except that
                        // registration adds the code from the arguments and update adds the picked
                        // image URI.
                        if (isRegistration) {

                            CotyNetworkManager.getInstance().registerNewUser(getActivity(), ragioneSociale, insegna, indirizzo
                                    , cap, citta, provincia, email, telefono, referente
                                    , currentBrandsSelections, nome, cognome, nascita, sesso, regCode, new CotyNetworkCallback<Boolean>() {
                                        @Override
                                        public void onResponse(Boolean responseObject, Map additionalInfo) {
                                            // The activity result is RESULT_OK only when the
                                            // server answered true; a false answer or a failure
                                            // still finishes the activity, but as cancelled.
                                            if (!isAdded()) {
                                                return;
                                            }
                                            Intent returnIntent = new Intent();
                                            getActivity().setResult((responseObject == true) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, returnIntent);
                                            getActivity().finish();
                                        }

                                        @Override
                                        public void onFailure(Throwable t, String errorMessage) {
                                            if (!isAdded()) {
                                                return;
                                            }
                                            Intent returnIntent = new Intent();
                                            getActivity().setResult(Activity.RESULT_CANCELED, returnIntent);
                                            getActivity().finish();
                                        }

                                        @Override
                                        public void onFinally(int elementCount) {

                                        }
                                    });

                        } else {
                            CotyNetworkManager.getInstance().updateProfile(getActivity(), ragioneSociale, insegna, indirizzo
                                    , cap, citta, provincia, email, telefono, referente
                                    , currentBrandsSelections, nome, cognome, nascita, sesso, selectedImage, new CotyNetworkCallback<Boolean>() {
                                        @Override
                                        public void onResponse(Boolean responseObject, Map additionalInfo) {
                                            // After a successful update the profile is fetched
                                            // again, so preferences hold the server's version
                                            // rather than the typed values.
                                            CotyNetworkManager.getInstance().user(getActivity(), new CotyNetworkCallback<User>() {
                                                @Override
                                                public void onResponse(User responseObject, Map additionalInfo) {
                                                    // The fresh user is stored even if the screen was left meanwhile.
                                                    if (responseObject != null) {
                                                        CotyManager.getInstance().savePrefs(CotyGlobals.PREFS_USER, responseObject);
                                                        // The activity is closed only on success and only if
                                                        // still attached; a null user instead shows a
                                                        // message and leaves the form open.
                                                        if (isAdded()) getActivity().finish();
                                                    } else if (isAdded()) {
                                                        CotyManager.getInstance().showMessageUI(getActivity(), getString(R.string.network_missing_user), true);
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Throwable t, String errorMessage) {
                                                    if (!isAdded()) {
                                                        return;
                                                    }
                                                    CotyManager.getInstance().showMessageUI(getActivity(), getString(R.string.network_generic_error), true);
                                                }

                                                @Override
                                                public void onFinally(int elementCount) {

                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(Throwable t, String errorMessage) {
                                            if (!isAdded()) {
                                                return;
                                            }
                                            // The server's error text is shown unchanged and the
                                            // form stays open, so the user can correct the input
                                            // and retry.
                                            CotyManager.getInstance().showMessageUI(getActivity(), errorMessage, true);
                                        }

                                        @Override
                                        public void onFinally(int elementCount) {

                                        }
                                    });
                        }
                    }
                }
            }
        });

        return view;
    }

    /**
     * Rebuilds one row per trademark and recomputes currentBrandsSelections from the stored user,
     * so the string always matches the switches just drawn. With user brands "A,C" and trademarks
     * A, B, C, rows A and C start checked and the string becomes "A,C".
     */
    private void updateTrademarksLayout(List<Trademark> trademarks) {
        editProfileTrademarksLayout.removeAllViews();
        currentBrandsSelections = ("");
        for (final Trademark trademark : trademarks) {
            // The rows are inflated without a parent and attached afterwards by addView.
            View trademarkView = getLayoutInflater().inflate(R.layout.fragment_edit_profile_trademark_line, null);
            TextView trademarkTitle = (TextView) trademarkView.findViewById(R.id.edit_profile_trademarks_text);
            Switch trademarkSwitch = (Switch) trademarkView.findViewById(R.id.edit_profile_trademarks_switch);
            trademarkTitle.setText(trademark.getTitolo());
            final String brand = trademark.getBrand();
            // When the user has no brand value the switches keep their layout default and
            // contribute nothing to the string.
            if (user.getBrand() != null) {
                if (user.getBrand().contains(trademark.getBrand())) {
                    trademarkSwitch.setChecked(true);
                    if (currentBrandsSelections.length() > 0) {
                        currentBrandsSelections = (currentBrandsSelections + ",");
                    }
                    currentBrandsSelections = (currentBrandsSelections + trademark.getBrand());
                } else {
                    trademarkSwitch.setChecked(false);
                }
            }
            // Switches are disabled in read mode, so their listener only fires while editing.
            trademarkSwitch.setEnabled(editMode);
            // The listener is attached after setChecked, so setting the starting state does not
            // run it.
            trademarkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Remove brand from String
                    currentBrandsSelections = (currentBrandsSelections.replace(brand, ""));
                    currentBrandsSelections = (currentBrandsSelections.replace(",,", ","));
                    if (currentBrandsSelections.startsWith(",")) {
                        currentBrandsSelections = (currentBrandsSelections.substring(1));
                    }
                    // Add brand back if it was selected
                    if (isChecked) {
                        if (currentBrandsSelections.length() > 0) {
                            currentBrandsSelections = (currentBrandsSelections + ",");
                        }
                        currentBrandsSelections = (currentBrandsSelections + brand);
                    }
                }
            });
            editProfileTrademarksLayout.addView(trademarkView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns no data when it is cancelled
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        selectedImage = data.getData();
        // The chosen file's name is shown so the user sees which photo will be uploaded.
        newPhototextView.setText(CotyManager.getInstance().getFileName(selectedImage));
    }

    /**
     * Shows the stored user again, as when the profile screen comes back after an edit.
     */
    @Override
    public void updateProfileInfo() {
        // Must be called only while the view exists, because showUser reads the fields from it.
        showUser(getView());
    }

    /**
     * Reloads user from preferences each time, so the form and the later callbacks use whatever
     * was saved last, for example the user stored after a successful update.
     */
    private void showUser(View view) {
        user = (User) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER, User.class);
        if (user == null) {
            user = new User();
        }

        ((TextView) view.findViewById(R.id.ragioneSocialeEditText)).setText(user.getRagione());
        ((TextView) view.findViewById(R.id.insegnaEditText)).setText(user.getInsegna());
        ((TextView) view.findViewById(R.id.indirizzoEditText)).setText(user.getIndirizzo());
        ((TextView) view.findViewById(R.id.capEditText)).setText(user.getCap());
        ((TextView) view.findViewById(R.id.cittaEditText)).setText(user.getComune());
        ((TextView) view.findViewById(R.id.provinciaEditText)).setText(user.getProv());
        ((TextView) view.findViewById(R.id.emailEditText)).setText(user.getEmail());
        ((TextView) view.findViewById(R.id.telefonoEditText)).setText(user.getTel());
        ((TextView) view.findViewById(R.id.referenteEditText)).setText(user.getAgente());

        ((TextView) view.findViewById(R.id.nomeEditText)).setText(user.getNome());
        ((TextView) view.findViewById(R.id.cognomeEditText)).setText(user.getCognome());
        ((TextView) view.findViewById(R.id.nascitaEditText)).setText(user.getDatanascita());
        // A sex that is missing or anything other than "M" in any case checks the female button.
        if ("M".equalsIgnoreCase(user.getSesso())) {
            ((RadioButton) view.findViewById(R.id.maleRadioButton)).setChecked(true);
        } else {
            ((RadioButton) view.findViewById(R.id.femaleRadioButton)).setChecked(true);
        }
    }

    /**
     * GET_CONTENT with an image type and the openable category asks for a picker that returns a
     * content URI which can be opened as a stream; the answer comes back to onActivityResult on
     * this fragment.
     */
    public void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 123);
    }
}
