/*
 * On each resume this activity registers a connectivity receiver. It then does one of three
 * things: shows a no-connection alert, sends a logged-out user to the welcome screen, or repeats
 * the login with stored credentials at most once per calendar day and shows any text or video
 * splash the response carries. onPause unregisters that receiver, so registration follows the
 * resume/pause cycle. updateCurrentFragment maps each FragmentType to a new fragment, reports a
 * screen name to analytics and rebuilds the toolbar logo. The rotation, toolbar and footer
 * overrides then decide their answers by checking which fragment or type is current.
 */
package com.bratatra.cotyforyou.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratatra.cotyforyou.CotyGlobals;
import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.enums.CommentLikeType;
import com.bratatra.cotyforyou.enums.FragmentType;
import com.bratatra.cotyforyou.fragments.AboutUsFragment;
import com.bratatra.cotyforyou.fragments.ArchiveFragment;
import com.bratatra.cotyforyou.fragments.CommentsFragment;
import com.bratatra.cotyforyou.fragments.ContactsFragment;
import com.bratatra.cotyforyou.fragments.CotySlideShowFragment;
import com.bratatra.cotyforyou.fragments.HomeTrainingFragment;
import com.bratatra.cotyforyou.fragments.HowWorksFragment;
import com.bratatra.cotyforyou.fragments.PlayerVideoFragment;
import com.bratatra.cotyforyou.fragments.SearchTrainingFragment;
import com.bratatra.cotyforyou.fragments.pills.PillDetailFragment;
import com.bratatra.cotyforyou.fragments.pills.PillsFragment;
import com.bratatra.cotyforyou.fragments.profile.ProfileMyDataFragment;
import com.bratatra.cotyforyou.fragments.profile.ProfileTabFragment;
import com.bratatra.cotyforyou.fragments.questions.FeedbackFragment;
import com.bratatra.cotyforyou.fragments.questions.QuestionsFragment;
import com.bratatra.cotyforyou.fragments.social.SocialFragment;
import com.bratatra.cotyforyou.fragments.social.SocialNewImageFragment;
import com.bratatra.cotyforyou.fragments.social.SocialNewPostFragment;
import com.bratatra.cotyforyou.fragments.social.SocialNewVideoFragment;
import com.bratatra.cotyforyou.fragments.trademarks.TrademarksFragment;
import com.bratatra.cotyforyou.fragments.training.TrainingDetailFragment;
import com.bratatra.cotyforyou.fragments.training.TrainingTabFragment;
import com.bratatra.cotyforyou.fragments.twentyquestions.TwentyQuestionsDetailFragment;
import com.bratatra.cotyforyou.fragments.twentyquestions.TwentyQuestionsFragment;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.TwentyQuestion;
import com.bratatra.cotyforyou.network.response.LoginResponse;
import com.bratatra.cotyforyou.receiver.NetworkReceiver;

import it.elipse.library.activities.EMainActivity;
import it.elipse.library.enums.ESpinnerType;
import it.elipse.library.interfaces.EFragmentType;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class MainActivity extends EMainActivity {
    /**
     * The logo view currently added to the toolbar. It is kept so the next updateToolbarLogo can
     * remove it from its parent before adding a fresh one.
     */
    private View toolbarLogo;

    /**
     * A new instance is created on every resume. onPause must unregister this same object, so the
     * field always holds the receiver from the latest onResume.
     */
    private NetworkReceiver networkReceiver;

    @Override
    protected void onResume() {
        super.onResume();

        final CotyManager manager = CotyManager.getInstance();

        // NETWORK CHANGE
        networkReceiver = new NetworkReceiver(this);
        // Each registration here is matched by the unregisterReceiver call in onPause, so one
        // receiver is registered per resumed period.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);

        // CHECK CONNETTIVITY
        if (!CotyManager.getInstance().isNetworkAvailable()) {

            // Without a network both the login check and the welcome redirect are skipped for this
            // resume; they run again on the next resume.
            manager.showNoConnectionAlert(this);

        } else {

            // CHECK LOGIN
            if (manager.isUserLogged()) {

                // The stored username and password are read here and re-sent to login only when
                // the daily check below is due.
                final String username = (String) manager.getPrefs(CotyGlobals.PREFS_USERNAME, String.class);
                final String password = (String) manager.getPrefs(CotyGlobals.PREFS_PWD, String.class);
                // Holds the epoch milliseconds saved in onResponse after the last successful
                // login; null means no login has succeeded yet, which forces a login.
                Long lastCheckTime = (Long) manager.getPrefs(CotyGlobals.PREFS_LOGIN_CHECK_TIME, Long.class);
                Calendar calendarNow = null;
                Calendar calendarPref = null;

                // The calendars are built only when a check time exists. The condition below tests
                // lastCheckTime == null first, so its short-circuit keeps them from being read
                // while null.
                if (lastCheckTime != null) {
                    calendarNow = Calendar.getInstance();
                    calendarPref = Calendar.getInstance();
                    calendarPref.setTime(new Date(lastCheckTime));
                }

                // Login runs when no time is stored or when the stored time falls on another local
                // calendar day. Comparing YEAR as well as DAY_OF_YEAR matters: day 10 of one year
                // and day 10 of the next differ only by YEAR, so login runs. A stored 09:00 and a
                // current 23:00 on the same day match on both fields, so it is skipped.
                if (lastCheckTime == null || calendarNow.get(Calendar.YEAR) != calendarPref.get(Calendar.YEAR) || calendarNow.get(Calendar.DAY_OF_YEAR) != calendarPref.get(Calendar.DAY_OF_YEAR)) {
                    // LOGIN
                    CotyNetworkManager.getInstance().login(this, username, password, new CotyNetworkCallback<LoginResponse>() {
                        @Override
                        public void onResponse(LoginResponse responseObject, Map additionalInfo) {

                            // The check time is written only on a successful response, so after a
                            // failed login the old time stays and the next resume tries again.
                            manager.savePrefs(CotyGlobals.PREFS_LOGIN_CHECK_TIME, new Date().getTime());

                            // The splash type chooses the follow-up. "testo" shows the splash text
                            // in a full-screen alert, and "video" opens SplashVideoActivity with
                            // the splash value as its URL. Any other value, including null
                            // (equalsIgnoreCase on the constant returns false), shows nothing.
                            if ("testo".equalsIgnoreCase(responseObject.getTiposplash())) {

                                manager.showFullScreenAlert(MainActivity.this, getString(R.string.alert_splash_title), responseObject.getSplash(), getString(R.string.alert_splash_button), null);

                            } else if ("video".equalsIgnoreCase(responseObject.getTiposplash())) {

                                // SplashVideoActivity finishes at once if ARG_URL is absent, so
                                // the URL must travel under exactly that key.
                                Intent intent = new Intent(MainActivity.this, SplashVideoActivity.class);
                                Bundle args = new Bundle();
                                args.putString(SplashVideoActivity.ARG_URL, responseObject.getSplash());
                                intent.putExtras(args);
                                startActivity(intent);

                            }
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {

                            // Only a failure whose content equals the welcome_login_wrong string
                            // counts as rejected credentials. Any other failure keeps the stored
                            // data and leaves the user where they are.
                            if (getString(R.string.welcome_login_wrong).equals(content)) {

                                // Stored data is cleared before the alert appears. The welcome
                                // screen opens only from the dismiss listener, so it waits until
                                // the user closes the alert.
                                manager.clearData();
                                manager.showFullScreenAlert(MainActivity.this, getString(R.string.alert_no_login_title), getString(R.string.alert_no_login_message), getString(R.string.alert_no_login_button), new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {

                                        Intent intent = new Intent(MainActivity.this, WelcomeActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();

                                    }
                                });

                            }

                        }

                        @Override
                        public void onFinally(int errorCode) {

                        }
                    });
                }
            } else {

                // GO TO WELCOME
                Intent intent = new Intent(this, WelcomeActivity.class);
                // CLEAR_TOP removes any activities above an existing WelcomeActivity in the task,
                // and finish() closes this one, so Back does not return here while logged out.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // This must stay paired with the registration in onResume, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void updateCurrentFragment(EFragmentType eFragmentType, Bundle args) {
        // The logo is rebuilt before the null check, so a null type still swaps the logo to the
        // non-search variant even though no fragment change follows.
        updateToolbarLogo(eFragmentType);

        if (eFragmentType == null) {

            return;

        }

        // A null args is replaced with an empty Bundle, so every newInstance call below receives a
        // non-null Bundle.
        if (args == null) {

            args = new Bundle();

        }

        // Set before the switch. getFooterView reads this field later to decide whether a footer
        // is built.
        currentFragmentType = eFragmentType;

        Fragment fragment = null;

        CotyManager manager = CotyManager.getInstance();
        // The cast requires every EFragmentType passed here to be a FragmentType; any other
        // implementation throws ClassCastException.
        switch ((FragmentType) currentFragmentType) {
            case HOME_TRAINING: {
                fragment = HomeTrainingFragment.newInstance(args);
                // Each case sends a fixed screen label plus the fragment's class name as the
                // second analytics value.
                manager.sendAnalyticsScreenName(this, "Home", fragment.getClass().toString());
            }
            break;
            case PROFILE_TAB: {
                fragment = ProfileTabFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "Profile", fragment.getClass().toString());
            }
            break;
            case EDIT_PROFILE: {
                // This is the only case that sends no analytics screen name.
                fragment = ProfileMyDataFragment.newInstance(args, true);
            }
            break;
            case TRAINING: {
                fragment = TrainingTabFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "Training", fragment.getClass().toString());
            }
            break;
            case TRAINING_DETAIL: {
                fragment = TrainingDetailFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "Training Details", fragment.getClass().toString());
            }
            break;
            case TRAINING_SLIDE_SHOW: {
                fragment = CotySlideShowFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "Image Gallery", fragment.getClass().toString());
            }
            break;
            case PLAYER_VIDEO: {
                fragment = PlayerVideoFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "Video Player", fragment.getClass().toString());
            }
            break;
            case TRADEMARKS: {
                fragment = TrademarksFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "Brands", fragment.getClass().toString());
            }
            break;
            case PILLS: {
                fragment = PillsFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "Pills", fragment.getClass().toString());
            }
            break;
            case PILL_DETAIL: {
                fragment = PillDetailFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "Pills Details", fragment.getClass().toString());
            }
            break;
            case SEARCH: {
                fragment = SearchTrainingFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "Search", fragment.getClass().toString());
            }
            break;
            case SOCIAL: {
                fragment = SocialFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "Social", fragment.getClass().toString());
            }
            break;
            case SOCIAL_NEW_POST: {
                fragment = SocialNewPostFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "New Social Post", fragment.getClass().toString());
            }
            break;
            case SOCIAL_NEW_IMAGE: {
                fragment = SocialNewImageFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "New Social Image", fragment.getClass().toString());
            }
            break;
            case SOCIAL_NEW_VIDEO: {
                fragment = SocialNewVideoFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "New Social Video", fragment.getClass().toString());
            }
            break;
            case TWENTY_QUESTIONS: {
                fragment = TwentyQuestionsFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "Questions", fragment.getClass().toString());
            }
            break;
            case TWENTY_QUESTIONS_DETAIL: {
                fragment = TwentyQuestionsDetailFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "Questions Details", fragment.getClass().toString());
            }
            break;
            case ABOUT_US: {
                fragment = AboutUsFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "About Us", fragment.getClass().toString());
            }
            break;
            case QUESTIONS: {
                fragment = QuestionsFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "Questionnaire", fragment.getClass().toString());
            }
            break;
            case FEEDBACK: {
                fragment = FeedbackFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "Feedback", fragment.getClass().toString());
            }
            break;
            case ARCHIVE: {
                fragment = ArchiveFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "Archive", fragment.getClass().toString());
            }
            break;
            case HOW_WORKS: {
                fragment = HowWorksFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "How It Works", fragment.getClass().toString());
            }
            break;
            case CONTACTS: {
                fragment = ContactsFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "Contacts", fragment.getClass().toString());
            }
            break;
            case COMMENTS: {
                fragment = CommentsFragment.newInstance(args);
                manager.sendAnalyticsScreenName(this, "Comments", fragment.getClass().toString());
            }
            break;
            default: {
                // For a type with no case, fragment stays null and the spinner is set to NONE.
                // That null is still handed to updateCurrentFragment(Fragment) below.
                updateSpinner(ESpinnerType.NONE);
            }
            break;
        }

        updateCurrentFragment(fragment);
    }

    @Override
    protected boolean requestSingleRotation() {
        Fragment fragment = getCurrentFragment();

        // Returns false when there is no fragment or when it is the slide show or the video
        // player; every other fragment returns true.
        return fragment != null && !(fragment instanceof CotySlideShowFragment) && !(fragment instanceof PlayerVideoFragment);
    }

    public void hideToolbar() {
        // INVISIBLE rather than GONE, so the app bar and toolbar keep their space in the layout
        // while hidden.
        appbar.setVisibility(View.INVISIBLE);
        toolbar.setVisibility(View.INVISIBLE);
    }

    public void showToolbar() {
        appbar.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isContentUnderToolbar() {
        // This query also changes visibility. The search screen hides the toolbar and returns
        // true. The slide show and video player return true without touching visibility. Any other
        // fragment shows the toolbar and defers to the superclass. With no fragment, visibility is
        // left as it was.
        Fragment fragment = getCurrentFragment();

        if (fragment != null) {

            if (fragment instanceof SearchTrainingFragment) {

                hideToolbar();
                return true;

            } else if (fragment instanceof CotySlideShowFragment || fragment instanceof PlayerVideoFragment) {

                return true;

            } else {

                showToolbar();

            }
        }

        return super.isContentUnderToolbar();
    }

    @Override
    protected int getFooterRes() {
        // Returns -1 instead of a layout id; the footer is built in code by getFooterView.
        return -1;
    }

    @Override
    protected View getFooterView() {
        View footerView = null;

        // Only the twenty-questions detail type gets a footer; for every other type this returns
        // null.
        if (currentFragmentType == FragmentType.TWENTY_QUESTIONS_DETAIL) {

            // The cast relies on updateCurrentFragment having set currentFragmentType and the
            // current fragment together, so this type means a TwentyQuestionsDetailFragment.
            final TwentyQuestionsDetailFragment twentyQuestionsDetailFragment = (TwentyQuestionsDetailFragment) getCurrentFragment();

            // The footer is inflated even when the fragment or its question is missing. In that
            // case it is returned with layout defaults and no click listeners.
            footerView = getLayoutInflater().inflate(R.layout.fragment_social_likes_comments, null);

            if (twentyQuestionsDetailFragment != null) {

                // The question is read from the fragment's own arguments under
                // ARG_TWENTY_QUESTION. It supplies the counts and the post id that the comment
                // buttons send.
                final TwentyQuestion twentyQuestion = (TwentyQuestion) twentyQuestionsDetailFragment.getArguments().getSerializable(TwentyQuestionsDetailFragment.ARG_TWENTY_QUESTION);

                if (twentyQuestion != null) {
                    LinearLayout postLikeLinearLayout = (LinearLayout) footerView.findViewById(R.id.postLikeLinearLayout);
                    LinearLayout postCommentLinearLayout = (LinearLayout) footerView.findViewById(R.id.postCommentLinearLayout);
                    LinearLayout commentLinearLayout = (LinearLayout) footerView.findViewById(R.id.commentLinearLayout);
                    TextView likeCountTextView = (TextView) footerView.findViewById(R.id.likeCountTextView);
                    TextView commentCountTextView = (TextView) footerView.findViewById(R.id.commentCountTextView);

                    likeCountTextView.setTypeface(likeCountTextView.getTypeface(), Typeface.BOLD);
                    commentCountTextView.setTypeface(commentCountTextView.getTypeface(), Typeface.BOLD);

                    // The like count comes from getNumlike and the comment count from getCommenti;
                    // both are shown as decimal text in bold.
                    likeCountTextView.setText(String.valueOf(twentyQuestion.getNumlike()));
                    commentCountTextView.setText(String.valueOf(twentyQuestion.getCommenti()));

                    // The like area is given the VENDEUSE type, the same type the comment buttons
                    // below pass to CommentsFragment.
                    CotyManager.getInstance().applyLikeLogic(this, postLikeLinearLayout, twentyQuestion, CommentLikeType.VENDEUSE);

                    // This button and the comment area below open the same COMMENTS screen in a
                    // NoDrawerActivity with identical extras.
                    postCommentLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, NoDrawerActivity.class);
                            intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.COMMENTS);
                            Bundle args = new Bundle();
                            args.putSerializable(CommentsFragment.ARG_TYPE, CommentLikeType.VENDEUSE);
                            // The post id is read from the captured question when the button is
                            // tapped, not when the footer is built.
                            args.putLong(CommentsFragment.ARG_POST_ID, twentyQuestion.getIdpost());
                            intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, args);
                            startActivity(intent);
                        }
                    });

                    commentLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, NoDrawerActivity.class);
                            intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.COMMENTS);
                            Bundle args = new Bundle();
                            args.putSerializable(CommentsFragment.ARG_TYPE, CommentLikeType.VENDEUSE);
                            args.putLong(CommentsFragment.ARG_POST_ID, twentyQuestion.getIdpost());
                            intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, args);
                            startActivity(intent);
                        }
                    });

                }
            }

        }

        return footerView;
    }

    private void updateToolbarLogo(EFragmentType fragmentType) {
        // The previous logo is detached from its parent first, so repeated fragment changes do not
        // stack several logos inside the toolbar.
        if (toolbarLogo != null) {

            ((ViewGroup) toolbarLogo.getParent()).removeView(toolbarLogo);
            toolbarLogo = null;

        }

        // A non-null drawer selects the main logo: home and training use the variant with search,
        // and all other types use the plain main logo. Without a drawer, the basic toolbar_logo
        // layout is used.
        if (drawerResult != null) {

            // SHOW MAIN LOGO
            if (fragmentType == FragmentType.HOME_TRAINING || fragmentType == FragmentType.TRAINING) {

                toolbarLogo = getLayoutInflater().inflate(R.layout.toolbar_logo_main_with_search, null);

            } else {

                toolbarLogo = getLayoutInflater().inflate(R.layout.toolbar_logo_main, null);

            }

        } else {

            toolbarLogo = getLayoutInflater().inflate(R.layout.toolbar_logo, null);

        }

        // MATCH_PARENT in both directions makes the logo fill the toolbar area it is added to.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );

        if (toolbarLogo != null) {
            toolbar.addView(toolbarLogo, layoutParams);
            toolbarLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tapping the logo starts CotyRootActivity with no flags, so it is pushed on
                    // top of the current task.
                    Intent intent = new Intent(MainActivity.this, CotyRootActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets views inflated in this activity get the
        // library's custom fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
