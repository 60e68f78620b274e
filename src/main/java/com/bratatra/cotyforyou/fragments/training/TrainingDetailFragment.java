/*
 * Shows one training module in detail. The list screen passes a brief SimpleModule through the
 * fragment arguments, and onResume fetches the full TrainingModule for its id once, then keeps it
 * in a field. updateUI fills every section from that field and hides any section whose data is
 * empty. Each tap it wires starts NoDrawerActivity with a FragmentType and an argument bundle,
 * opening the slide show, video player, pill detail, questionnaire or about screen. Related
 * modules appear in a horizontal pager, and taps on them come back through
 * onTrainingFragmentInteraction and open another instance of this screen.
 */
package com.bratatra.cotyforyou.fragments.training;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.activities.NoDrawerActivity;
import com.bratatra.cotyforyou.adapters.TrainingModulesAdapter;
import com.bratatra.cotyforyou.enums.FragmentType;
import com.bratatra.cotyforyou.fragments.AboutUsFragment;
import com.bratatra.cotyforyou.fragments.CotySlideShowFragment;
import com.bratatra.cotyforyou.fragments.PlayerVideoFragment;
import com.bratatra.cotyforyou.fragments.pills.PillDetailFragment;
import com.bratatra.cotyforyou.fragments.questions.QuestionsFragment;
import com.bratatra.cotyforyou.interfaces.OnTrainingFragmentInteractionListener;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.SimpleModule;
import com.bratatra.cotyforyou.network.models.TrainingModule;
import com.bratatra.cotyforyou.network.models.TrainingPill;
import com.bratatra.cotyforyou.network.models.TrainingVideo;
import com.bratatra.cotyforyou.network.models.VideoPill;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;
import java.util.Map;
import it.elipse.library.activities.EMainActivity;

public class TrainingDetailFragment extends Fragment implements OnTrainingFragmentInteractionListener {
    /**
     * Key for the SimpleModule in the arguments bundle; both onTrainingFragmentInteraction methods
     * use it to build the bundle for a new detail screen.
     */
    public static final String ARG_TRAINING_MODULE = "ARG_TRAINING_MODULE";

    /**
     * Brief module from the arguments. It supplies the id to fetch, the section used for the
     * heading colour and subtitle, and the date text, and it is handed unchanged to the
     * questionnaire.
     */
    private SimpleModule simpleModule;
    /**
     * Full module from the network. Null means not loaded yet, which is how onResume chooses
     * between fetching and just redrawing.
     */
    private TrainingModule trainingModule;
    private TextView titleTextView;
    private TextView title2TextView;
    private ImageView mainImageView;
    private ImageView playImageView;
    private TextView descTextView;
    private ImageView presentationImageView;
    private LinearLayout pillsLayout;
    private LinearLayout innerPillsLayout;
    private LinearLayout videoLayout;
    private LinearLayout innerVideoLayout;
    private LinearLayout questionsLayout;
    private AppCompatButton questionsButton;
    private AppCompatButton aboutButton;
    private ImageView productImageView;
    private LinearLayout otherTrainingLayout;
    private RecyclerViewPager modulesRecyclerView;
    private ImageView modulesLeft;
    private ImageView modulesRight;
    private LinearLayout presentationLayout;


    /**
     * Expects args to hold a SimpleModule under ARG_TRAINING_MODULE; onCreate finishes the host
     * activity when it is absent.
     */
    public static TrainingDetailFragment newInstance(Bundle args) {
        TrainingDetailFragment fragment = new TrainingDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public TrainingDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing bundle and a null module both close the host activity, because every later
        // step reads simpleModule.
        if (getArguments() != null) {
            simpleModule = (SimpleModule) getArguments().getSerializable(ARG_TRAINING_MODULE);
            if (null == simpleModule) {
                getActivity().finish();
            }
        }else{
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_training_detail, container, false);
        View view = viewDataBinding.getRoot();

        // Initialize UI
        titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        title2TextView = (TextView) view.findViewById(R.id.title2TextView);
        mainImageView = (ImageView) view.findViewById(R.id.mainImageView);
        playImageView = (ImageView) view.findViewById(R.id.playImageView);
        descTextView = (TextView) view.findViewById(R.id.descTextView);

        TextView presentationTitleTextView = (TextView) view.findViewById(R.id.presentationTitleTextView);
        TextView videoTitleTextView = (TextView) view.findViewById(R.id.videoTitleTextView);
        TextView questionsTitleTextView = (TextView) view.findViewById(R.id.questionsTitleTextView);
        TextView pillsTitleTextView = (TextView) view.findViewById(R.id.pillsTitleTextView);

        questionsButton = (AppCompatButton) view.findViewById(R.id.questionsButton);
        aboutButton = (AppCompatButton) view.findViewById(R.id.aboutButton);
        productImageView = (ImageView) view.findViewById(R.id.productImageView);

        presentationLayout = (LinearLayout) view.findViewById(R.id.presentationLayout);
        presentationImageView = (ImageView) view.findViewById(R.id.presentationImageView);
        videoLayout = (LinearLayout) view.findViewById(R.id.videoLayout);
        pillsLayout = (LinearLayout) view.findViewById(R.id.pillsLayout);
        innerVideoLayout = (LinearLayout) view.findViewById(R.id.innerVideoLayout);
        innerPillsLayout = (LinearLayout) view.findViewById(R.id.innerPillsLayout);
        questionsLayout = (LinearLayout) view.findViewById(R.id.questionsLayout);
        otherTrainingLayout = (LinearLayout) view.findViewById(R.id.otherTrainingLayout);

        modulesLeft = (ImageView) view.findViewById(R.id.modulesLeft);
        modulesRight = (ImageView) view.findViewById(R.id.modulesRight);

        presentationTitleTextView.setTypeface(presentationTitleTextView.getTypeface(), Typeface.BOLD);
        videoTitleTextView.setTypeface(videoTitleTextView.getTypeface(), Typeface.BOLD);
        pillsTitleTextView.setTypeface(questionsTitleTextView.getTypeface(), Typeface.BOLD);
        questionsTitleTextView.setTypeface(questionsTitleTextView.getTypeface(), Typeface.BOLD);

        CotyManager cotyManager = CotyManager.getInstance();
        // The section name selects a colour resource through CotyManager, and all four section
        // headings share that colour.
        int categoryColor = ContextCompat.getColor(getActivity(), cotyManager.colorFromTraining(simpleModule.getSezione()));

        presentationTitleTextView.setTextColor(categoryColor);
        videoTitleTextView.setTextColor(categoryColor);
        questionsTitleTextView.setTextColor(categoryColor);
        pillsTitleTextView.setTextColor(categoryColor);

        modulesRecyclerView = (RecyclerViewPager) view.findViewById(R.id.modulesRecyclerView);
        // Horizontal so the related modules scroll sideways; the adapter is attached only in
        // updateUI, once the full module has arrived.
        modulesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The request is made only while no module is held. Later resumes, such as returning from
        // the player, redraw from the kept field without a new request.
        if (null == trainingModule) {
            CotyNetworkManager.getInstance().trainingModule(getActivity(), simpleModule.getIdmodulo(), new CotyNetworkCallback<TrainingModule>() {
                @Override
                public void onResponse(TrainingModule responseObject, Map additionalInfo) {
                    // Assigned before updateUI because updateUI reads the field, not the callback
                    // parameter. It is kept for the next resume if the screen was left meanwhile.
                    trainingModule = responseObject;
                    if (isAdded()) {
                        updateUI();
                    }
                }

                @Override
                public void onFailure(Throwable t, String errorMessage) {
                    Log.d("", "");
                }

                @Override
                public void onFinally(int elementCount) {

                }
            });
        }else {
            updateUI();
        }
    }

    /**
     * Runs on every resume once the module is loaded, so each step must be repeatable: text is
     * overwritten, visibility is set both ways, and the inner layouts are cleared before rows are
     * added. Needs trainingModule non-null and the views found in onCreateView.
     */
    private void updateUI() {
        // Title
        titleTextView.setText(trainingModule.getTitolo());

        // Category
        String data = simpleModule.getData();
        // A missing date becomes an empty string, so the -DATA- placeholder is removed instead of
        // toLowerCase failing on null.
        if (null == data) {
            data = "";
        }

        // The resource string carries -CATEGORY- and -DATA- placeholders; for example, section
        // "skin" with date "New" fills them with "SKIN" and "new".
        title2TextView.setText(getString(R.string.training_detail_title).replace("-CATEGORY-", simpleModule.getSezione().toUpperCase()).replace("-DATA-", data.toLowerCase()));

        // Only the first presentation image is shown as a preview, but the tap hands the whole
        // list to the slide show.
        if(null!=trainingModule.getPresentazione() && trainingModule.getPresentazione().size()!=0) {
            presentationLayout.setVisibility(View.VISIBLE);
            CotyManager.getInstance().prepareGlide(presentationImageView, trainingModule.getPresentazione().get(0), false);

            presentationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
                    intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.TRAINING_SLIDE_SHOW);

                    Bundle fragmentBundle = new Bundle();
                    // Copying into an ArrayList lets the list go into the bundle as a
                    // Serializable.
                    fragmentBundle.putSerializable(CotySlideShowFragment.ARG_IMAGES_URL, new ArrayList<String>(trainingModule.getPresentazione()));
                    intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, fragmentBundle);
                    startActivity(intent);
                }
            });
        }else {
            presentationLayout.setVisibility(View.GONE);
        }

        // Main Image
        if (TextUtils.isEmpty(trainingModule.getImmagineprincipale())) {
            mainImageView.setVisibility(View.GONE);
            playImageView.setVisibility(View.GONE);
        }else {
            // A plain image is loaded centred with no play overlay. For a video,
            // getImmagineprincipale is used as the video URL, so the view shows getThumb and the
            // overlay starts the player with that URL.
            if (!trainingModule.isImmagineprincipaleVideo()) {
                playImageView.setVisibility(View.GONE);
                mainImageView.setScaleType(ImageView.ScaleType.CENTER);
                CotyManager.getInstance().prepareGlide(mainImageView, trainingModule.getImmagineprincipale(), false);
            }else {
                CotyManager.getInstance().prepareGlide(mainImageView, trainingModule.getThumb(), true);
                playImageView.setVisibility(View.VISIBLE);
                playImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
                        intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.PLAYER_VIDEO);

                        Bundle fragmentBundle = new Bundle();
                        fragmentBundle.putString(PlayerVideoFragment.PARAM_VIDEO_URL, trainingModule.getImmagineprincipale());
                        intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, fragmentBundle);
                        startActivity(intent);
                    }
                });
            }

            // Made visible in both branches, after the image request has been set up.
            mainImageView.setVisibility(View.VISIBLE);
        }

        // Description
        descTextView.setText(CotyManager.getInstance().stringFromHtml(trainingModule.getDescrizione()));

        // Videos
        if (trainingModule.getVideo().size() == 0) {
            videoLayout.setVisibility(View.GONE);
        }else {
            videoLayout.setVisibility(View.VISIBLE);

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Rows are removed first because updateUI runs again on later resumes; otherwise each
            // resume would append another copy of every video row.
            innerVideoLayout.removeAllViews();

            // Declared final so each click listener captures its own video and opens that video's
            // URL.
            for (final TrainingVideo video : trainingModule.getVideo()) {
                View child = inflater.inflate(R.layout.module_video_item, null);
                LinearLayout mainVideoLayout = (LinearLayout) child.findViewById(R.id.mainVideoLayout);
                TextView videoTitle = (TextView)child.findViewById(R.id.videoTitle);

                videoTitle.setText(video.getTitle());

                mainVideoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
                        intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.PLAYER_VIDEO);

                        Bundle fragmentBundle = new Bundle();
                        fragmentBundle.putString(PlayerVideoFragment.PARAM_VIDEO_URL, video.getUrl());
                        intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, fragmentBundle);
                        startActivity(intent);
                    }
                });

                innerVideoLayout.addView(child);
            }
        }

        // Pills
        if (trainingModule.getPillole().size() == 0) {
            pillsLayout.setVisibility(View.GONE);
        }else {
            pillsLayout.setVisibility(View.VISIBLE);

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            innerPillsLayout.removeAllViews();

            for (final TrainingPill pill : trainingModule.getPillole()) {
                // Pill rows reuse the video row layout and its ids; only the title source and the
                // screen opened on tap differ.
                View child = inflater.inflate(R.layout.module_video_item, null);
                LinearLayout mainVideoLayout = (LinearLayout) child.findViewById(R.id.mainVideoLayout);
                TextView videoTitle = (TextView)child.findViewById(R.id.videoTitle);

                videoTitle.setText(pill.getTitle());

                mainVideoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
                        intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.PILL_DETAIL);

                        Bundle fragmentBundle = new Bundle();
                        // PillDetailFragment receives a VideoPill whose only field set here is
                        // idpost, holding the pill's id.
                        VideoPill item = new VideoPill();
                        item.setIdpost(pill.getId());
                        fragmentBundle.putSerializable(PillDetailFragment.ARG_PILL, item);
                        intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, fragmentBundle);
                        startActivity(intent);
                    }
                });

                innerPillsLayout.addView(child);
            }
        }

        // Product Image
        if (TextUtils.isEmpty(trainingModule.getImmagineprodotto())) {
            productImageView.setVisibility(View.GONE);
        }else {
            productImageView.setVisibility(View.VISIBLE);
            CotyManager.getInstance().prepareGlide(productImageView, trainingModule.getImmagineprodotto(), false);
        }

        // Question
        if ("SI".equalsIgnoreCase(trainingModule.getQuestionario())) {
            questionsLayout.setVisibility(View.VISIBLE);
            questionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
                    intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.QUESTIONS);

                    Bundle fragmentBundle = new Bundle();
                    // The questionnaire receives the brief SimpleModule from the arguments, not
                    // the fetched TrainingModule.
                    fragmentBundle.putSerializable(QuestionsFragment.ARG_TRAINING_MODULE, simpleModule);
                    intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, fragmentBundle);
                    startActivity(intent);
                }
            });
        }else {
            questionsLayout.setVisibility(View.GONE);
        }

        // The about button is wired on every update regardless of data and sends the module's
        // brand.
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
                intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.ABOUT_US);

                Bundle fragmentBundle = new Bundle();
                fragmentBundle.putString(AboutUsFragment.ARG_TRAINING_BRAND, trainingModule.getBrand());
                intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, fragmentBundle);
                startActivity(intent);
            }
        });

        // An empty list hides the section. Otherwise a new adapter is set with this fragment as
        // its listener, so taps on related modules reach onTrainingFragmentInteraction.
        if (trainingModule.getOthersTraining().size() == 0) {
            otherTrainingLayout.setVisibility(View.GONE);
        }else {
            otherTrainingLayout.setVisibility(View.VISIBLE);
            modulesRecyclerView.setAdapter(new TrainingModulesAdapter(getActivity(), trainingModule.getOthersTraining(), modulesRecyclerView, this));
        }

        modulesLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrows move the pager one item relative to its current position; at the
                // first item there is none before it, and RecyclerView refuses position -1.
                modulesRecyclerView.smoothScrollToPosition(Math.max(modulesRecyclerView.getCurrentPosition()-1, 0));
            }
        });

        modulesRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one item forward from the pager's current position.
                modulesRecyclerView.smoothScrollToPosition(modulesRecyclerView.getCurrentPosition()+1);
            }
        });
    }

    /**
     * Receives taps from the related-modules adapter. It ignores a null item and otherwise opens a
     * fresh detail screen for the tapped module in a new NoDrawerActivity.
     */
    @Override
    public void onTrainingFragmentInteraction(SimpleModule item) {
        if (null != item) {
            Intent intent = new Intent(getActivity(), NoDrawerActivity.class);
            intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.TRAINING_DETAIL);

            Bundle fragmentBundle = new Bundle();
            fragmentBundle.putSerializable(TrainingDetailFragment.ARG_TRAINING_MODULE, item);
            intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, fragmentBundle);
            startActivity(intent);
        }
    }
}
