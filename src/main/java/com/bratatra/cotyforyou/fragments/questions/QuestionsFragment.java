/*
 * Shows a module's questionnaire so the user can pick one answer per question and send the
 * answers, or shows a completed questionnaire's results with links to retry it or open a feedback
 * screen. The module arrives as a serializable argument. onResume loads the questionnaire through
 * reloadQuestionario, caches the reply in questionsResponse, and updateUI draws it. updateUI
 * inflates one item per question and records each item's generated view ID in questionViewIds,
 * which the send handler later walks to read the selections. Emptying questionsResponse before the
 * fragment resumes again makes it download the questionnaire instead of redrawing from the cache.
 */
package com.bratatra.cotyforyou.fragments.questions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.activities.NoDrawerActivity;
import com.bratatra.cotyforyou.enums.FragmentType;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.Question;
import com.bratatra.cotyforyou.network.models.SimpleModule;
import com.bratatra.cotyforyou.network.response.QuestionsResponse;
import com.bratatra.cotyforyou.network.response.SendQuestionsResponse;

import it.elipse.library.activities.EMainActivity;
import it.elipse.library.ui.EProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuestionsFragment extends Fragment {

    /**
     * Bundle key that the module must be stored under in the arguments passed to newInstance;
     * onCreate reads it back with the same key.
     */
    public static final String ARG_TRAINING_MODULE = "ARG_IMAGES_URL";

    /**
     * The module whose questionnaire is shown. Its ID goes with every network call here, and its
     * section picks the color of titles and radio tints.
     */
    private SimpleModule simpleModule;
    /**
     * Last questionnaire downloaded; null means onResume must fetch it again. reloadQuestionario
     * sets it, and both the feedback link and a confirmed successful send clear it.
     */
    private QuestionsResponse questionsResponse;

    private TextView titleTextView;
    private TextView descTextView;
    private TextView feedbackTextView;
    private TextView retryTextView;
    private ImageView logoImageView;
    private LinearLayout questionsLayout;
    private Button sendButton;

    private View retrySeparator;
    private View feedbackSeparator;

    /**
     * Generated IDs of the inflated question items, in question order. The position in this list
     * is the position of that question's answer in the string built by the send button.
     */
    private List<Integer> questionViewIds;

    public QuestionsFragment() {
    }

    /**
     * Attaches the given arguments as they are; they must hold the module under
     * ARG_TRAINING_MODULE, or onCreate closes the host activity.
     */
    public static QuestionsFragment newInstance(Bundle args) {
        QuestionsFragment fragment = new QuestionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            this.simpleModule = (SimpleModule) getArguments().getSerializable(ARG_TRAINING_MODULE);

            // getSerializable gives null both for a missing key and for a stored null, so either
            // case ends the activity.
            if (this.simpleModule == null) {
                // Non e' andata a buon fine la lettura del training module
                // Torno indietro...
                getActivity().finish();
            }
        } else {
            // Non ho ricevuto gli argomenti
            // Torno indietro...
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding object is used only to reach the root view; every child is then looked up by
        // ID.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_training_questions, container, false);
        View rootView = binding.getRoot();

        titleTextView = (TextView) rootView.findViewById(R.id.titleTextView);
        TextView title3TextView = (TextView) rootView.findViewById(R.id.title3TextView);
        descTextView = (TextView) rootView.findViewById(R.id.descTextView);
        logoImageView = (ImageView) rootView.findViewById(R.id.logoImageView);

        retrySeparator = rootView.findViewById(R.id.retrySeparator);
        feedbackSeparator = rootView.findViewById(R.id.feedbackSeparator);

        retryTextView = (TextView) rootView.findViewById(R.id.retryTextView);
        feedbackTextView = (TextView) rootView.findViewById(R.id.feedbackTextView);
        questionsLayout = (LinearLayout) rootView.findViewById(R.id.questionsLayout);
        sendButton = (Button) rootView.findViewById(R.id.sendQuestionsButton);

        // Passing the current typeface keeps the font family and only adds bold.
        titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);
        title3TextView.setTypeface(title3TextView.getTypeface(), Typeface.BOLD);

        CotyManager manager = CotyManager.getInstance();

        // colorFromTraining maps the module's section to a color resource, which ContextCompat
        // resolves to an ARGB int; updateUI computes the same color again for the question items.
        int materialColor = ContextCompat.getColor(getActivity(), manager.colorFromTraining(this.simpleModule.getSezione()));
        titleTextView.setTextColor(materialColor);
        title3TextView.setTextColor(materialColor);

        // Created here, before any updateUI call, because onResume can only draw after
        // onCreateView has run.
        this.questionViewIds = new ArrayList<>();

        // Retry is visible only for a completed questionnaire (see the end of updateUI). After the
        // user confirms, the server is asked to reset it, and a successful reply triggers a fresh
        // download.
        retryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CotyManager.getInstance().showAlert(getActivity(),
                        getString(R.string.questions_retry_confirm_title),
                        getString(R.string.questions_retry_confirm_message),
                        true,
                        getString(R.string.questions_retry_confirm_button), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CotyNetworkManager.getInstance().retryQuestionario(getActivity(), simpleModule.getIdmodulo(), new CotyNetworkCallback<Boolean>() {
                                    @Override
                                    public void onFinally(int elementCount) {

                                    }

                                    @Override
                                    public void onResponse(Boolean responseObject, Map additionalInfo) {
                                        // The Boolean value is not read; any successful reply
                                        // reloads, and the reloaded eseguito value then decides
                                        // whether send or retry is shown.
                                        reloadQuestionario();
                                    }

                                    @Override
                                    public void onFailure(Throwable t, String errorMessage) {
                                        // The request can finish after the fragment has left its
                                        // activity, when getString would throw for lack of a
                                        // context.
                                        if (!isAdded()) {
                                            return;
                                        }
                                        CotyManager.getInstance().showMessageUI(getActivity(),
                                                getString(R.string.network_generic_error),
                                                true);
                                    }
                                });
                            }
                        });
            }
        });

        // Opens the feedback screen in a separate activity, passing the same module under the
        // feedback fragment's own argument key.
        feedbackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
                intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.FEEDBACK);

                Bundle outBundle = new Bundle();
                outBundle.putSerializable(FeedbackFragment.ARG_TRAINING_MODULE, simpleModule);

                intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, outBundle);

                startActivity(intent);

                // Dropping the cache makes onResume download the questionnaire again when this
                // fragment resumes after the feedback screen closes.
                questionsResponse = null;
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a comma-separated list of 1-based answer positions in question order; for
                // three questions answered with the second, first and third option the result is
                // "2,1,3".
                StringBuilder answers = new StringBuilder();
                boolean allAnswered = true;

                for (int viewRadioGroupId : questionViewIds) {
                    // Items are looked up in the activity's whole view tree by the ID given in
                    // updateUI; an ID with no matching view is skipped, not counted as unanswered.
                    View questionView = getActivity().findViewById(viewRadioGroupId);

                    if (questionView == null) continue;

                    RadioGroup answerGroup = (RadioGroup) questionView.findViewById(R.id.answerGroup);
                    // With nothing checked the group reports -1, which finds no view, and
                    // indexOfChild of that missing view returns -1.
                    View selectedButton = questionView.findViewById(answerGroup.getCheckedRadioButtonId());
                    // The index counts the group's direct children, so it equals the answer number
                    // only while the radio buttons are those children in answer order.
                    int answerIdx = answerGroup.indexOfChild(selectedButton);

                    // The first unanswered question stops the loop, so a partial answer string is
                    // never sent.
                    if (answerIdx == -1) {
                        allAnswered = false;
                        break;
                    }

                    answers.append(String.valueOf(answerIdx + 1));
                    answers.append(",");
                }

                // Drop the trailing comma
                final String finalAnswers = answers.length() > 0 ? answers.substring(0, answers.length() - 1) : "";

                // The confirmation and the network call happen only when every found item has a
                // selection; finalAnswers is final so the dialog and callback can capture it.
                if (allAnswered) {
                    CotyManager.getInstance().showAlert(getActivity(),
                            getString(R.string.questions_send_confirm_title),
                            getString(R.string.questions_send_confirm_message),
                            true,
                            getString(R.string.questions_send_confirm_button), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CotyNetworkManager.getInstance().sendQuestionario(getActivity(), simpleModule.getIdmodulo(), finalAnswers, new CotyNetworkCallback<SendQuestionsResponse>() {
                                        @Override
                                        public void onFinally(int elementCount) {

                                        }

                                        @Override
                                        public void onResponse(SendQuestionsResponse responseObject, Map additionalInfo) {
                                            // Same guard as the retry failure: the dialog below
                                            // needs an attached fragment for getString and
                                            // getActivity.
                                            if (!isAdded()) {
                                                return;
                                            }
                                            CotyManager.getInstance().showAlert(getActivity(),
                                                    getString(R.string.questions_load_ok_title),
                                                    CotyManager.getInstance().stringFromHtml(responseObject.getMessaggio()),
                                                    false,
                                                    getString(R.string.questions_load_ok_button), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Recreate the fragment view so the questionnaire is reloaded in onResume
                                                            questionsResponse = null;
                                                            // Detaching and reattaching in one transaction
                                                            // destroys and rebuilds this fragment's view, so the
                                                            // old items and their selections are discarded with
                                                            // the old view.
                                                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                                            ft.detach(QuestionsFragment.this);
                                                            ft.attach(QuestionsFragment.this);
                                                            ft.commit();
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onFailure(Throwable t, String errorMessage) {
                                            if (!isAdded()) {
                                                return;
                                            }
                                            CotyManager.getInstance().showMessageUI(getActivity(),
                                                    getString(R.string.network_generic_error),
                                                    true);
                                        }
                                    });
                                }
                            });
                } else {
                    // Nothing is sent while any question lacks an answer; the user stays on the
                    // same view with their selections intact.
                    CotyManager.getInstance().showMessageUI(getActivity(),
                            getString(R.string.questions_send_incomplete_message),
                            true);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A cached response is only redrawn into a rebuilt view, so the view still showing keeps
        // the answers picked on it. Without a cache the questionnaire is loaded from the network.
        if (questionsResponse == null) {
            this.reloadQuestionario();
        } else if (questionsLayout.getChildCount() == 0) {
            // A rebuilt view starts with an empty layout, so updateUI refills it and
            // questionViewIds from the cache without another request.
            this.updateUI();
        }
    }

    private void reloadQuestionario() {
        // The loading indicator is hidden again in onFinally, not in the success or failure
        // branches.
        EProgressDialog.showLoading(getActivity());
        CotyNetworkManager.getInstance().questionario(getActivity(), simpleModule.getIdmodulo(), new CotyNetworkCallback<QuestionsResponse>() {
            @Override
            public void onFinally(int elementCount) {
                EProgressDialog.hideLoading();
            }

            @Override
            public void onResponse(QuestionsResponse responseObject, Map additionalInfo) {
                // Stored even when the fragment is detached, so the next onResume can draw it from
                // the cache instead of asking again.
                questionsResponse = responseObject;
                if (isAdded()) {
                    updateUI();
                }
            }

            @Override
            public void onFailure(Throwable t, String errorMessage) {
                if (!isAdded()) {
                    return;
                }
                // A failed load leaves nothing to show, so the dialog's only button closes the
                // host activity.
                CotyManager.getInstance().showAlert(getActivity(),
                        getString(R.string.questions_load_error_title),
                        getString(R.string.questions_load_error_message),
                        false,
                        getString(R.string.questions_load_error_button), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().finish();
                            }
                        });
            }
        });
    }

    /**
     * Needs a non-null questionsResponse and the views found in onCreateView. It rebuilds the
     * whole question list on each call, so calling it twice gives the same items, not duplicates.
     */
    private void updateUI() {

        CotyManager manager = CotyManager.getInstance();
        int materialColor = ContextCompat.getColor(getActivity(), manager.colorFromTraining(this.simpleModule.getSezione()));

        titleTextView.setText(simpleModule.getTitolo());
        descTextView.setText(CotyManager.getInstance().stringFromHtml(questionsResponse.getMessaggio()));

        // An empty or null prize value hides the image; any other value is handed to Glide to load
        // into it.
        if (TextUtils.isEmpty(questionsResponse.getPremio())) {
            logoImageView.setVisibility(View.GONE);
        } else {
            logoImageView.setVisibility(View.VISIBLE);

            CotyManager.getInstance().prepareGlide(logoImageView, questionsResponse.getPremio(), false);
        }

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        questionsLayout.removeAllViews();
        this.questionViewIds.clear();

        for (int i = 0; i < questionsResponse.getLista().size(); i++) {
            Question question = (Question) questionsResponse.getLista().get(i);

            View view = inflater.inflate(R.layout.fragment_training_question_item, null);

            // Aggiungo un ID generato run-time per la view che successivamente userò
            // Per ricostruire le risposte
            int viewId = View.generateViewId();
            view.setId(viewId);
            questionViewIds.add(viewId);

            TextView questionNumTextView = (TextView) view.findViewById(R.id.questionNumTextView);
            TextView questionTitleTextView = (TextView) view.findViewById(R.id.questionTitleTextView);

            TextView answer1TextView = (TextView) view.findViewById(R.id.answer1TextView);
            TextView answer2TextView = (TextView) view.findViewById(R.id.answer2TextView);
            TextView answer3TextView = (TextView) view.findViewById(R.id.answer3TextView);

            RadioButton answer1Button = (RadioButton) view.findViewById(R.id.answer1Button);
            RadioButton answer2Button = (RadioButton) view.findViewById(R.id.answer2Button);
            RadioButton answer3Button = (RadioButton) view.findViewById(R.id.answer3Button);

            // Questions are numbered from 1 on screen, the same base as the answer values sent.
            questionNumTextView.setText(String.valueOf(i + 1) + ".");
            questionTitleTextView.setText(question.getDomanda());

            answer1TextView.setText(question.getRisposta1());
            answer2TextView.setText(question.getRisposta2());
            answer3TextView.setText(question.getRisposta3());

            questionNumTextView.setTextColor(materialColor);
            questionTitleTextView.setTextColor(materialColor);

            questionNumTextView.setTypeface(questionNumTextView.getTypeface(), Typeface.BOLD);
            questionTitleTextView.setTypeface(questionTitleTextView.getTypeface(), Typeface.BOLD);

            // An eseguito value of NO, ignoring case, means the questionnaire is still open: the
            // buttons stay enabled and, on Lollipop and later, take the section color.
            if ("NO".equalsIgnoreCase(questionsResponse.getEseguito())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ColorStateList buttonTintList = ColorStateList.valueOf(materialColor);

                    answer1Button.setButtonTintList(buttonTintList);
                    answer2Button.setButtonTintList(buttonTintList);
                    answer3Button.setButtonTintList(buttonTintList);
                }
            } else {
                // Any other value locks the answers. On Lollipop and later the given answer is
                // then marked, with colorAccent when it matches the correct one and with
                // colorAccent3 when it does not.
                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // For esatta 2 and fornita 2, answer two turns colorAccent and bold. For
                    // esatta 2 and fornita 3, only answer three is marked, with colorAccent3, and
                    // the correct answer two is left as it was. Values outside 1 to 3 mark
                    // nothing.
                    if (question.getEsatta() == question.getFornita()) {
                        if (question.getEsatta() == 1) {
                            answer1TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                            // Passing null as the typeface drops any font family set in the layout
                            // and uses the default bold face.
                            answer1TextView.setTypeface(null, Typeface.BOLD);
                        } else if (question.getEsatta() == 2) {
                            answer2TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                            answer2TextView.setTypeface(null, Typeface.BOLD);
                        } else if (question.getEsatta() == 3) {
                            answer3TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                            answer3TextView.setTypeface(null, Typeface.BOLD);
                        }
                    }

                    if (question.getEsatta() != question.getFornita()) {
                        if (question.getFornita() == 1) {
                            answer1TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent3));
                            answer1TextView.setTypeface(null, Typeface.BOLD);
                        } else if (question.getFornita() == 2) {
                            answer2TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent3));
                            answer2TextView.setTypeface(null, Typeface.BOLD);
                        } else if (question.getFornita() == 3) {
                            answer3TextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent3));
                            answer3TextView.setTypeface(null, Typeface.BOLD);
                        }
                    }
                }
            }

            questionsLayout.addView(view);
        }

        // The feedback link appears only when the response's feedback value is SI, ignoring case;
        // any other value, including null, hides it.
        if ("SI".equalsIgnoreCase(questionsResponse.getFeedback())) {
            feedbackSeparator.setVisibility(View.VISIBLE);
            feedbackTextView.setVisibility(View.VISIBLE);
        } else {
            feedbackSeparator.setVisibility(View.GONE);
            feedbackTextView.setVisibility(View.GONE);
        }

        // eseguito chooses the footer: NO shows only send, SI shows only retry, and any other
        // value, including null, hides both.
        if ("NO".equalsIgnoreCase(questionsResponse.getEseguito())) {
            retrySeparator.setVisibility(View.GONE);
            retryTextView.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        } else if ("SI".equalsIgnoreCase(questionsResponse.getEseguito())) {
            retrySeparator.setVisibility(View.VISIBLE);
            retryTextView.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        } else {
            retrySeparator.setVisibility(View.GONE);
            retryTextView.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
        }
    }
}
