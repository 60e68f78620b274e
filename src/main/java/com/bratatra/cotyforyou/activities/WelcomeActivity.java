/*
 * Turns the three forms of the welcome screen into server calls and routes their outcomes. Each
 * button first passes its fields through requiredText, so no call is sent while a required field
 * is empty. Login chains two calls and saves the id, credentials and user before leaving. The
 * registration path saves the id from the code check and then waits in onActivityResult for the
 * registration screen's verdict. Recovery only shows a message. Failures go through showError,
 * which falls back to the generic network error, and the binding's coordinator layout is exposed
 * through CoordinatorLayoutInterface.
 */
package com.bratatra.cotyforyou.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bratatra.cotyforyou.CotyGlobals;
import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.databinding.ActivityWelcomeBinding;
import com.bratatra.cotyforyou.interfaces.CoordinatorLayoutInterface;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.User;
import com.bratatra.cotyforyou.network.response.LoginResponse;

import java.util.Map;

/**
 * Login, registration code check and password recovery. A successful login stores the user and
 * opens CotyRootActivity.
 */
public class WelcomeActivity extends CotyRotationActivity implements CoordinatorLayoutInterface {
    /**
     * Request code that lets onActivityResult pick out the registration screen's result from any
     * other.
     */
    private static final int REQUEST_REGISTRATION = 1;

    /**
     * Assigned in onCreate before any listener is set, so every click handler can read views
     * through it; getCoordinatorLayout returns null if called earlier.
     */
    private ActivityWelcomeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and makes it the content in one step; the returned binding holds
        // each view by its id.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);

        CotyManager.getInstance().addPrivacyEULAText(this, binding.privacyText);

        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are checked before either result is tested, so an empty username and
                // an empty password each show their own error on the same click.
                final String username = requiredText(binding.userTextInputLayout, binding.userEditText);
                final String password = requiredText(binding.passwordTextInputLayout, binding.passwordEditText);
                if (username != null && password != null) {
                    login(username, password);
                }
            }
        });

        binding.registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String code = requiredText(binding.codeTextInputLayout, binding.codeEditText);
                if (code != null) {
                    // The trimmed code is what gets sent; only a successful check leads on to the
                    // registration screen.
                    CotyNetworkManager.getInstance().checkCodeReg(WelcomeActivity.this, code, new CotyNetworkCallback<LoginResponse>() {
                        @Override
                        public void onResponse(LoginResponse responseObject, Map additionalInfo) {
                            // The registration form asks the server for the brands, and every such
                            // request carries the stored user id: the code check gives one.
                            CotyManager.getInstance().savePrefs(CotyGlobals.PREFS_USER_ID, responseObject.getIdutente());
                            Intent intent = new Intent(WelcomeActivity.this, RegistrationActivity.class);
                            // The checked code is passed to RegistrationActivity under the extra
                            // key "code".
                            intent.putExtra("code", code);
                            // Started for a result so that onActivityResult can show the register
                            // ok or ko message when that screen closes.
                            startActivityForResult(intent, REQUEST_REGISTRATION);
                        }

                        @Override
                        public void onFailure(Throwable t, String errorMessage) {
                            // A null message here becomes the generic network error inside
                            // showError.
                            showError(errorMessage);
                        }

                        @Override
                        public void onFinally(int elementCount) {
                        }
                    });
                }
            }
        });

        binding.recoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String email = requiredText(binding.emailTextInputLayout, binding.emailEditText);
                if (email != null) {
                    CotyNetworkManager.getInstance().recoverPassword(WelcomeActivity.this, email, new CotyNetworkCallback<Boolean>() {
                        @Override
                        public void onResponse(Boolean responseObject, Map additionalInfo) {
                            // A true answer shows a non-error confirmation; false shows the same
                            // recover ko text as a failure that carries a server message.
                            if (responseObject) {
                                CotyManager.getInstance().showMessageUI(WelcomeActivity.this, getString(R.string.welcome_recover_ok), false);
                            } else {
                                showError(getString(R.string.welcome_recover_ko));
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, String errorMessage) {
                            // A "ko" from the server means the e-mail is unknown.
                            showError(getString(errorMessage != null ? R.string.welcome_recover_ko : R.string.network_generic_error));
                        }

                        @Override
                        public void onFinally(int elementCount) {
                        }
                    });
                }
            }
        });
    }

    /**
     * The stored user id, credentials and user are what the other screens read as "logged in".
     */
    private void login(final String username, final String password) {
        // Fetched once and captured by both nested callbacks below.
        final CotyManager manager = CotyManager.getInstance();
        // The user call is made only inside this onResponse, so it starts after the id and both
        // credentials are already in the preferences.
        CotyNetworkManager.getInstance().login(this, username, password, new CotyNetworkCallback<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse responseObject, Map additionalInfo) {
                manager.savePrefs(CotyGlobals.PREFS_USER_ID, responseObject.getIdutente());
                manager.savePrefs(CotyGlobals.PREFS_USERNAME, username);
                manager.savePrefs(CotyGlobals.PREFS_PWD, password);

                CotyNetworkManager.getInstance().user(WelcomeActivity.this, new CotyNetworkCallback<User>() {
                    @Override
                    public void onResponse(User responseObject, Map additionalInfo) {
                        // The user is stored before CotyRootActivity starts, and finish takes the
                        // welcome screen off the back stack so Back does not return to it.
                        manager.savePrefs(CotyGlobals.PREFS_USER, responseObject);
                        startActivity(new Intent(WelcomeActivity.this, CotyRootActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable t, String errorMessage) {
                        // A failed user fetch undoes the login through clearData and always shows
                        // the generic error, ignoring errorMessage.
                        manager.clearData();
                        showError(getString(R.string.network_generic_error));
                    }

                    @Override
                    public void onFinally(int elementCount) {
                    }
                });
            }

            @Override
            public void onFailure(Throwable t, String errorMessage) {
                showError(errorMessage);
            }

            @Override
            public void onFinally(int elementCount) {
            }
        });
    }

    /**
     * The trimmed text of a field; an empty field gets the missing-field error and gives null.
     */
    private String requiredText(TextInputLayout layout, EditText editText) {
        // Clears any error left from an earlier click, so a field that is now filled loses its old
        // message.
        layout.setErrorEnabled(false);
        // Trimming makes a field of only spaces count as empty; for example "  bob " is returned
        // as "bob".
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            layout.setError(getString(R.string.edit_profile_missing_field));
            return null;
        }
        return text;
    }

    /**
     * A failure without a message (no answer from the server) shows the generic error.
     */
    private void showError(String message) {
        CotyManager.getInstance().showMessageUI(this, message != null ? message : getString(R.string.network_generic_error), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the registration request is handled; any other request code passes through
        // untouched.
        if (requestCode == REQUEST_REGISTRATION) {
            // Any other result, including RESULT_CANCELED when the user backs out, shows the
            // register ko message.
            if (resultCode == Activity.RESULT_OK) {
                CotyManager.getInstance().showMessageUI(this, getString(R.string.welcome_register_ok), false);
            } else {
                showError(getString(R.string.welcome_register_ko));
            }
        }
    }

    @Override
    protected boolean requestSingleRotation() {
        // Answers true to the base class hook, as IntroActivity does.
        return true;
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return binding.coordinatorLayout;
    }
}
