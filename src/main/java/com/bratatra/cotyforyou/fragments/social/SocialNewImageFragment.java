/*
 * Collects a nick, a title and one image, then uploads them as a photo blog post. The image comes
 * from pickImage, which starts either a camera capture with request code 124 or a content picker
 * with request code 123. onActivityResult matches those codes and stores the result in
 * selectedBitmap or selectedImage, clearing the other one. The OK button validates the fields,
 * asks for confirmation and calls insertBlogPhoto. On success it shows an alert whose button
 * finishes the host activity.
 */
package com.bratatra.cotyforyou.fragments.social;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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

public class SocialNewImageFragment extends Fragment {

    /**
     * This label shows which image was chosen. It is assigned in onCreateView and written in
     * onActivityResult.
     */
    private TextView newPhototextView;
    /**
     * selectedBitmap is set by a camera capture and selectedImage by the content picker. Each
     * result clears the other field, so after a result exactly one of the two is non-null. If both
     * are null, no image has been chosen and submission is refused.
     */
    private Bitmap selectedBitmap;
    private Uri selectedImage;

    public SocialNewImageFragment() {
        // Required empty public constructor
    }

    public static SocialNewImageFragment newInstance(Bundle args)
    {
        if(args == null)
        {
            args = new Bundle();
        }
        SocialNewImageFragment fragment = new SocialNewImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding mViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_social_new_image, container, false);
        View rootView = mViewDataBinding.getRoot();

        final TextInputLayout nickTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.nickTextInputLayout);
        final TextInputLayout titleTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.titleTextInputLayout);
        final TextInputLayout messageTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.messageTextInputLayout);

        final EditText nickEditText = (EditText) rootView.findViewById(R.id.nickEditText);
        final EditText titleEditText = (EditText) rootView.findViewById(R.id.titleEditText);
        final EditText messageEditText = (EditText) rootView.findViewById(R.id.messageEditText);
        newPhototextView = (TextView) rootView.findViewById(R.id.newPhototextView);

        // Both image fields are reset each time the view is built, so a new view starts with no
        // image chosen.
        selectedBitmap = null;
        selectedImage = null;

        // The nick is prefilled from the stored user but stays editable.
        User user = (User) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER, User.class);
        nickEditText.setText(user.getNome());

        LinearLayout newPhotoLayout = (LinearLayout) rootView.findViewById(R.id.newPhotoLayout);
        newPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        rootView.findViewById(R.id.questionMarkImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CotyManager.getInstance().showAlert(getActivity(),
                        getString(R.string.social_new_image_info_title),
                        getString(R.string.social_new_image_info_message),
                        getString(R.string.social_new_image_info_button),
                        null);
            }
        });

        rootView.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Errors from an earlier attempt are cleared first, so a field the user has fixed
                // loses its error.
                nickTextInputLayout.setErrorEnabled(false);
                titleTextInputLayout.setErrorEnabled(false);
                messageTextInputLayout.setErrorEnabled(false);
                // Values are trimmed, so input made only of whitespace counts as empty.
                final String nick = nickEditText.getText().toString().trim();
                final String title = titleEditText.getText().toString().trim();
                // The message sent with a photo post is always the empty string.
                final String message = "";

                // Checks run in order and stop at the first failure. For example, with both nick
                // and title empty, only the nick gets an error.
                if(nick.length() == 0)
                {
                    nickTextInputLayout.setError(getString(R.string.social_missing_field));
                }
                else if(title.length() == 0)
                {
                    titleTextInputLayout.setError(getString(R.string.social_missing_field));
                }
                else if(selectedImage == null && selectedBitmap == null)
                {
                    CotyManager.getInstance().showMessageUI(getActivity(), getString(R.string.social_missing_photo), true);
                }
                else
                {
                    CotyManager.getInstance().showAlert(getActivity(),
                            getString(R.string.social_new_confirm_title),
                            getString(R.string.social_new_image_confirm_message),
                            true,
                            getString(R.string.social_new_confirm_button),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // Both image fields are passed, and onActivityResult has left
                                    // exactly one of them non-null.
                                    CotyNetworkManager.getInstance().insertBlogPhoto(getActivity(),
                                            nick,
                                            title,
                                            message,
                                            selectedImage,
                                            selectedBitmap,
                                            new CotyNetworkCallback<Boolean>() {
                                        @Override
                                        public void onResponse(Boolean responseObject, Map additionalInfo) {
                                            // The response can arrive after the fragment is
                                            // detached. Without this check, getString would throw
                                            // IllegalStateException on a detached fragment.
                                            if (!isAdded()) {
                                                return;
                                            }
                                            // The alert's button closes the form by finishing the
                                            // host activity.
                                            CotyManager.getInstance().showAlert(getActivity(),
                                                    getString(R.string.social_new_ok_title),
                                                    getString(R.string.social_new_image_ok_message),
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
                                            // The throwable's localized message is used when the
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera result: with no output Uri in the request, ACTION_IMAGE_CAPTURE returns a small
        // bitmap under the "data" extra. The Uri is cleared so the upload uses the bitmap.
        if (requestCode == 124 && resultCode == Activity.RESULT_OK && data != null) {

            Bundle extras = data.getExtras();
            selectedBitmap = (Bitmap) extras.get("data");

            selectedImage = null;
            newPhototextView.setText("Immagine scattata");

        } else if (requestCode == 123 && resultCode == Activity.RESULT_OK && data != null) {

            // Picker result: the chosen content Uri is kept, the bitmap is cleared, and the label
            // shows the file name resolved by CotyManager.
            selectedImage = data.getData();
            selectedBitmap = null;
            newPhototextView.setText(CotyManager.getInstance().getFileName(selectedImage));

        }
    }

    /**
     * Shows a three-choice dialog. The choice is found by comparing the item's text with the
     * string resources, not by its index.
     */
    private void pickImage()
    {
        final CharSequence[] items = {getString(R.string.social_new_image_shot), getString(R.string.social_new_image_gallery), getString(R.string.social_new_image_dialog_cancel)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if(items[item].equals(getString(R.string.social_new_image_shot))) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // If no app can handle ACTION_IMAGE_CAPTURE, tapping this choice does nothing,
                    // rather than startActivityForResult throwing ActivityNotFoundException.
                    if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivityForResult(takePictureIntent, 124);
                    }
                } else if(items[item].equals(getString(R.string.social_new_image_gallery))) {

                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, 123);
                } else {
                    // The third choice only closes the dialog.
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

}
