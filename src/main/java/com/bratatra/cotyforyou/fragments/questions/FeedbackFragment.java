/*
 * Shows a feedback form for one training module and sends the answers to the server. The module
 * arrives as a Serializable in the fragment arguments and is read in onCreate. onCreateView bolds
 * the headings, colours them by the module's section and wires the send button. onResume sets the
 * module title and tints the radio buttons in that same colour. On send, two yes/no choices and
 * three free-text answers must all be given. The network reply is then shown in an alert whose
 * button closes the host activity.
 */
package com.bratatra.cotyforyou.fragments.questions;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.SimpleModule;

import java.util.Map;

public class FeedbackFragment extends Fragment {

    /**
     * Key under which onCreate reads the SimpleModule from the arguments; callers of newInstance
     * must put the module under this key.
     */
    public static final String ARG_TRAINING_MODULE = "ARG_IMAGES_URL";

    /**
     * Set once in onCreate and read afterwards for the section colour, the title and the module id
     * sent with the feedback.
     */
    private SimpleModule simpleModule;

    private TextView titleTextView;

    /**
     * These are kept as fields only so updateUI can tint them on each resume.
     */
    private RadioButton answer11Button;
    private RadioButton answer12Button;
    private RadioButton answer21Button;
    private RadioButton answer22Button;

    private AppCompatEditText answer1EditText;
    private AppCompatEditText answer2EditText;
    private AppCompatEditText answer3EditText;

    public FeedbackFragment() {
    }

    /**
     * The bundle is attached unchanged; without a module under ARG_TRAINING_MODULE, onCreate
     * finishes the host activity.
     */
    public static FeedbackFragment newInstance(Bundle args) {
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing bundle and a bundle without the module are both handled by finishing the host
        // activity.
        if (getArguments() != null) {
            simpleModule = (SimpleModule) getArguments().getSerializable(ARG_TRAINING_MODULE);
            if (simpleModule == null) {
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The binding is used only for its root view; every child below is looked up by id.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_training_feedback, container, false);
        View view = viewDataBinding.getRoot();


        titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        TextView questionNum1TextView = (TextView) view.findViewById(R.id.questionNum1TextView);
        TextView questionNum2TextView = (TextView) view.findViewById(R.id.questionNum2TextView);
        TextView questionNum3TextView = (TextView) view.findViewById(R.id.questionNum3TextView);
        TextView questionTitle1TextView = (TextView) view.findViewById(R.id.questionTitle1TextView);
        TextView questionTitle2TextView = (TextView) view.findViewById(R.id.questionTitle2TextView);
        TextView questionTitle3TextView = (TextView) view.findViewById(R.id.questionTitle3TextView);
        answer1EditText = (AppCompatEditText) view.findViewById(R.id.answer1EditText);
        answer2EditText = (AppCompatEditText) view.findViewById(R.id.answer2EditText);
        answer3EditText = (AppCompatEditText) view.findViewById(R.id.answer3EditText);

        answer11Button = (RadioButton) view.findViewById(R.id.answer11Button);
        answer12Button = (RadioButton) view.findViewById(R.id.answer12Button);
        answer21Button = (RadioButton) view.findViewById(R.id.answer21Button);
        answer22Button = (RadioButton) view.findViewById(R.id.answer22Button);

        RadioGroup answer1Group = (RadioGroup) view.findViewById(R.id.answer1Group);
        RadioGroup answer2Group = (RadioGroup) view.findViewById(R.id.answer2Group);

        // Passing the current typeface with BOLD keeps the font family from the layout and changes
        // only its style.
        titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);

        questionTitle1TextView.setTypeface(questionTitle1TextView.getTypeface(), Typeface.BOLD);
        questionTitle2TextView.setTypeface(questionTitle2TextView.getTypeface(), Typeface.BOLD);
        questionTitle3TextView.setTypeface(questionTitle3TextView.getTypeface(), Typeface.BOLD);


        questionNum1TextView.setTypeface(questionNum1TextView.getTypeface(), Typeface.BOLD);
        questionNum2TextView.setTypeface(questionNum2TextView.getTypeface(), Typeface.BOLD);
        questionNum3TextView.setTypeface(questionNum3TextView.getTypeface(), Typeface.BOLD);

        CotyManager cotyManager = CotyManager.getInstance();
        // colorFromTraining gives a colour resource id for the section, and ContextCompat resolves
        // it to an ARGB int. updateUI reuses this result for the radio tints.
        int categoryColor = ContextCompat.getColor(getActivity(), cotyManager.colorFromTraining(simpleModule.getSezione()));

        titleTextView.setTextColor(categoryColor);


        questionTitle1TextView.setTextColor(categoryColor);
        questionTitle2TextView.setTextColor(categoryColor);
        questionTitle3TextView.setTextColor(categoryColor);

        questionNum1TextView.setTextColor(categoryColor);
        questionNum2TextView.setTextColor(categoryColor);
        questionNum3TextView.setTextColor(categoryColor);

        view.findViewById(R.id.sendFeedbackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each check below only clears checkCompleted and never returns early, so every
                // field is examined before the send-or-warn decision.
                String answer1 = "";
                String answer2 = "";

                boolean checkCompleted = true;

                String a3 = answer1EditText.getText().toString().trim();
                String a4 = answer2EditText.getText().toString().trim();
                String a5 = answer3EditText.getText().toString().trim();

                // getCheckedRadioButtonId gives -1 when nothing is selected, so no child matches
                // and index is -1, which clears checkCompleted. Otherwise the child's position
                // gives the value, for example the first child at index 0 becomes "SI". The
                // mapping therefore depends on the button order in the layout.
                int index = answer1Group.indexOfChild(view.findViewById(answer1Group.getCheckedRadioButtonId()));
                if (index == 0)
                    answer1 = "SI";
                else if (index == 1)
                    answer1 = "NO";
                else
                    checkCompleted = false;

                // Same position-to-"SI"/"NO" mapping as above, applied to the second group.
                index = answer2Group.indexOfChild(view.findViewById(answer2Group.getCheckedRadioButtonId()));
                if (index == 0)
                    answer2 = "SI";
                else if (index == 1)
                    answer2 = "NO";
                else
                    checkCompleted = false;

                // The texts were trimmed above, so an answer of only spaces also counts as empty
                // here.
                if (TextUtils.isEmpty(a3)) {
                    checkCompleted = false;
                }

                if (TextUtils.isEmpty(a4)) {
                    checkCompleted = false;
                }

                if (TextUtils.isEmpty(a5)) {
                    checkCompleted = false;
                }

                if (checkCompleted) {
                    // The server receives the module id, the two "SI"/"NO" strings and the three
                    // trimmed texts, in that order.
                    CotyNetworkManager.getInstance().sendFeedback(getActivity(), simpleModule.getIdmodulo(), answer1, answer2, a3, a4, a5, new CotyNetworkCallback<String>() {
                        @Override
                        public void onResponse(String responseObject, Map additionalInfo) {
                            // The reply can arrive after the fragment has left its activity;
                            // getString and getActivity below need it attached, so late replies
                            // are dropped.
                            if (!isAdded()) {
                                return;
                            }
                            // The reply body is rendered as HTML inside the alert, and the alert's
                            // button ends the whole screen.
                            CotyManager.getInstance().showAlert(getActivity(), getString(R.string.feedback_load_ok_title), CotyManager.getInstance().stringFromHtml(responseObject), false, getString(R.string.feedback_load_ok_button), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getActivity().finish();
                                }
                            });
                        }

                        @Override
                        public void onFailure(Throwable tr, String localizedMessage) {
                            // Same detachment guard as in onResponse.
                            if (!isAdded()) {
                                return;
                            }
                            // Only a generic message is shown and the form keeps its answers, so
                            // the user can press send again.
                            CotyManager.getInstance().showMessageUI(getActivity(), getString(R.string.network_generic_error), true);
                        }

                        // No cleanup is needed whatever the outcome, so this callback does
                        // nothing.
                        @Override
                        public void onFinally(int responseCode) {

                        }
                    });
                } else {
                    // Any missing answer leads here, and nothing is sent.
                    CotyManager.getInstance().showMessageUI(getActivity(), getString(R.string.feedback_send_incomplete_message), true);
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the title and tints are reapplied after the fragment returns
        // from the background.
        updateUI();
    }

    private void updateUI() {

        CotyManager cotyManager = CotyManager.getInstance();
        // Recomputed the same way as in onCreateView, because this method also runs on later
        // resumes.
        int categoryColor = ContextCompat.getColor(getActivity(), cotyManager.colorFromTraining(simpleModule.getSezione()));

        // sets the title again after a short delay
        final Handler handler = new Handler();
        // The Handler is bound to the thread that calls onResume, and the task runs about 100 ms
        // later. By then the fragment may be detached, hence the null check on the activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    titleTextView.setText(simpleModule.getTitolo());
                                                }
                                            }
                );
            }
        }, 100);

        // The title is also set at once, so it shows during the 100 ms before the delayed call
        // repeats it.
        titleTextView.setText(simpleModule.getTitolo());


        // setButtonTintList exists only from API 21 (Lollipop). On older devices the radio buttons
        // keep their default tint and only the texts take the section colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorStateList colorStateList = ColorStateList.valueOf(categoryColor);
            answer11Button.setButtonTintList(colorStateList);
            answer12Button.setButtonTintList(colorStateList);

            answer21Button.setButtonTintList(colorStateList);
            answer22Button.setButtonTintList(colorStateList);
        }
    }
}
