/*
 * Central app-wide helper reached through a singleton that must be set up with init before
 * getInstance is used; it keeps one Context and a Firebase Analytics handle for its lifetime. It
 * stores JSON-serialized objects in one private SharedPreferences file and derives login state
 * from them. It shows feedback through Snackbars, AlertDialogs and a single custom dialog that can
 * be reused, and it loads images with Glide. It also holds the latest video list so that lookups
 * and grouping by trainer can be done after prepareVideoPills has stored it.
 */
package com.bratatra.cotyforyou;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bratatra.cotyforyou.activities.MainActivity;
import com.bratatra.cotyforyou.enums.CommentLikeType;
import com.bratatra.cotyforyou.interfaces.CoordinatorLayoutInterface;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.interfaces.LikeableItem;
import com.bratatra.cotyforyou.network.models.Blog;
import com.bratatra.cotyforyou.network.models.User;
import com.bratatra.cotyforyou.network.models.VideoPill;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CotyManager {

    /**
     * Set once by init and never reset, so every caller shares the same instance and Context.
     */
    private static CotyManager ourInstance = null;

    private Context context;


    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Assigned by prepareVideoPills and read by getPills and addCorrelatedPills, so those two only
     * see the list from the most recent prepare call.
     */
    private List<VideoPill> videoPills;

    private int loadingCount = 0;
    private boolean offlineProcessing = false;
    
    /**
     * Fails fast with a RuntimeException rather than returning null, so init must run first, for
     * example during application startup.
     */
    public static CotyManager getInstance() {
        if(ourInstance == null) {
            throw new RuntimeException("You must call CotyManager.init() before use it!");
        }
        return ourInstance;
    }

    /**
     * Only the first call creates the instance; later calls keep the first Context and ignore
     * their argument.
     */
    public static void init(Context context) {
        if (ourInstance == null) {
            ourInstance = new CotyManager(context);
        }
    }

    private CotyManager(Context context) {
        this.context = context;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Removes the login-related keys (id, user, username, password, check time) in one batch, so
     * isUserLogged turns false; other saved keys are left as they are. apply writes
     * asynchronously.
     */
    public void clearData() {

        SharedPreferences mPrefs = context.getSharedPreferences(CotyGlobals.PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.remove(CotyGlobals.PREFS_USER_ID);
        prefsEditor.remove(CotyGlobals.PREFS_USER);
        prefsEditor.remove(CotyGlobals.PREFS_USERNAME);
        prefsEditor.remove(CotyGlobals.PREFS_PWD);
        prefsEditor.remove(CotyGlobals.PREFS_LOGIN_CHECK_TIME);
        prefsEditor.apply();
    }

    /**
     * Serializes obj to JSON with Gson and stores it under the given key, replacing any earlier
     * value; getPrefs reads it back.
     */
    public void savePrefs(String classname, Serializable obj) {
        SharedPreferences mPrefs = context.getSharedPreferences(CotyGlobals.PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(obj);
        prefsEditor.putString(classname, json);
        prefsEditor.apply();

    }

    /**
     * A missing key falls back to the empty string, which Gson parses to null, so absence shows up
     * as a null return; the caller must pass the same class that was saved.
     */
    public Serializable getPrefs(String classname, Class clazz) {
        SharedPreferences mPrefs = context.getSharedPreferences(CotyGlobals.PREFS_KEY, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mPrefs.getString(classname, "");
        return (Serializable) gson.fromJson(json, clazz);
    }

    /**
     * Logged in means both the saved user id and the saved User object deserialize to non-null
     * values.
     */
    public boolean isUserLogged() {
        return getPrefs(CotyGlobals.PREFS_USER_ID, Long.class) != null && getPrefs(CotyGlobals.PREFS_USER, User.class) != null;
    }

    /**
     * MainActivity is checked before the interface. Any other activity, or an empty message, shows
     * nothing.
     */
    public void showMessageUI(Activity activity, String message, boolean isError) {
        if (activity instanceof MainActivity && !TextUtils.isEmpty(message)) {
            MainActivity mainActivity = (MainActivity)activity;
            showMessageUI(mainActivity.getCoordinatorLayout(), message, isError);
        } else if (activity instanceof CoordinatorLayoutInterface && !TextUtils.isEmpty(message)) {
            CoordinatorLayoutInterface coordinatorLayoutInterface = (CoordinatorLayoutInterface)activity;
            showMessageUI(coordinatorLayoutInterface.getCoordinatorLayout(), message, isError);
        }
    }

    /**
     * Error messages get the colorAccent3 background and other messages get colorPrimary; a null
     * layout or empty message is ignored.
     */
    public void showMessageUI(CoordinatorLayout coordinatorLayout, String message, boolean isError) {
        if (coordinatorLayout != null && !TextUtils.isEmpty(message)) {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG);
            if (isError) {
                snackbar.getView().setBackgroundResource(R.color.colorAccent3);
            }
            else {
                snackbar.getView().setBackgroundResource(R.color.colorPrimary);
            }
            snackbar.show();
        }
    }

    /**
     * Reads the saved User and loads its profile photo without center crop; it does nothing if no
     * user is saved or the photo field is empty.
     */
    public void updatePhoto(ImageView photoImageView)
    {
        User user = (User)getInstance().getPrefs(CotyGlobals.PREFS_USER, User.class);
        if (user != null && !TextUtils.isEmpty(user.getFotoprofilo())) {
            getInstance().prepareGlide(photoImageView, user.getFotoprofilo(), false);
        }

    }

    /**
     * Returns the same color resource for every input.
     */
    public @ColorRes int colorFromTraining(String training) {
        return R.color.primary;
    }

    /**
     * On API 24 and above, the first entry of the configuration's locale list is used; older
     * versions read the single deprecated locale field.
     */
    public Locale getCurrentLocale(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.getResources().getConfiguration().getLocales().get(0) : context.getResources().getConfiguration().locale;
    }

    /**
     * The empty title and message are ignored here because a custom view replaces them.
     */
    public void showAlert(Activity activity, boolean showCancelButton, View customView, String positiveButtonText, DialogInterface.OnClickListener okClickListener) {
        showAlert(activity, "", "", showCancelButton, customView, positiveButtonText, okClickListener);
    }

    public void showAlert(Activity activity, String title, String message, boolean showCancelButton, String positiveButtonText, DialogInterface.OnClickListener okClickListener) {
        showAlert(activity, title, message, showCancelButton, null, positiveButtonText, okClickListener);
    }

    /**
     * A custom view takes precedence over title and message. An empty title falls back to the
     * alert_title string, and an empty message is simply left out. The cancel button only
     * dismisses the dialog; the positive button runs okClickListener.
     */
    private void showAlert(Activity activity, String title, String message, boolean showCancelButton, View customView, String positiveButtonText, DialogInterface.OnClickListener okClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (customView != null) {
            builder.setView(customView);
        }
        else {
            builder.setTitle(TextUtils.isEmpty(title) ? context.getString(R.string.alert_title) : title);
            if(!TextUtils.isEmpty(message)) {
                builder.setMessage(message);
            }
        }
        if (showCancelButton) {
            builder.setNegativeButton(context.getString(R.string.alert_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.setPositiveButton(positiveButtonText, okClickListener);
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * For content URIs the provider's DISPLAY_NAME column is used. Otherwise, or if no row is
     * returned, the last path segment is used: a path ending in /docs/photo.jpg gives photo.jpg,
     * and a path with no slash is returned whole.
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Shows an animated placeholder while loading. dontAnimate disables Glide's own transition, so
     * the placeholder animation is started by hand here.
     */
    public void prepareGlide(final ImageView imageView, String imageUrl, final boolean isCenterCrop) {

        AnimationDrawable animationDrawable = (AnimationDrawable)ContextCompat.getDrawable(context, R.drawable.placeholder_animated);
        // CircleImageView only accepts CENTER_CROP and throws on other scale types, so scale
        // changes are skipped for it throughout this method.
        if (!(imageView instanceof CircleImageView)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        }
        imageView.setImageDrawable(animationDrawable);
        animationDrawable.start();


        Glide
            .with(context)
            .load(imageUrl)
            .placeholder(animationDrawable)
            .error(R.drawable.placeholder2)
            .listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    if (!(imageView instanceof CircleImageView)) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }

                    // Returning false lets Glide go on and display the error drawable itself.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // On success the caller's isCenterCrop flag decides between CENTER_CROP and
                    // CENTER_INSIDE; returning false lets Glide set the image.
                    if (!(imageView instanceof CircleImageView)) {
                        if (isCenterCrop) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                        else {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                    }

                    return false;
                }
            })
            .dontAnimate()
            .into(imageView);
    }

    /**
     * Linear search over the stored list that returns the first pill with a matching post id, or
     * null if none matches.
     */
    public VideoPill getPills(long idPost) {
        VideoPill out = null;

        for(VideoPill pill : videoPills){
            if (pill.getIdpost() == idPost) {
                out = pill;
                break;
            }
        }

        return out;
    }

    /**
     * Gives the same list instance to every stored pill whose trainer matches, not only those in
     * the current run; an empty trainer matches nothing.
     */
    private void addCorrelatedPills(String trainer, List<VideoPill> newCorrelatedList) {
        for(VideoPill pill : videoPills){
            if (!TextUtils.isEmpty(trainer) && trainer.equals(pill.getTrainer())) {
                pill.setCorrelatedVideo(newCorrelatedList);
            }
        }
    }

    /**
     * Stores the full list and returns one entry per consecutive run of the same trainer, with
     * each run attached to its pills as the correlated list. Example: trainers A, A, B give output
     * [A1, B1]; A1 and A2 get [A1, A2] and B1 gets [B1]. With A, B, A the output is [A1, B, A3];
     * the last run overwrites both A pills with [A3], because matching is done by trainer across
     * the whole list.
     */
    public List<VideoPill> prepareVideoPills(List<VideoPill> videos) {

        videoPills = videos;

        List<VideoPill> out = new ArrayList<>();
        if (videos != null) {

            VideoPill previousItem = null;
            List<VideoPill> correlated = new ArrayList<>();
            for(VideoPill video : videos){

                if (previousItem == null || !video.getTrainer().equals(previousItem.getTrainer())) {
                    out.add(video);
                }

                // A trainer change closes the previous run, so that run's pills are linked before
                // a new list is started.
                if (previousItem != null && !video.getTrainer().equals(previousItem.getTrainer())) {
                    addCorrelatedPills(previousItem.getTrainer(), correlated);
                    correlated = new ArrayList<>();
                }

                correlated.add(video);
                previousItem = video;
            }

            // The loop only flushes a run when the trainer changes, so the final run is linked
            // here.
            if (previousItem != null) {
                addCorrelatedPills(previousItem.getTrainer(), correlated);
            }
        }


        return out;
    }


    /**
     * Parses the HTML and keeps only its text, dropping markup and spans.
     */
    public String stringFromHtml(String html) {
        Spanned message;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            message = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY); // for 24 api and more
        } else {
            message = Html.fromHtml(html); // or for older api
        }

        return message.toString();
    }

    /**
     * Turns two fixed character ranges of the edit_profile_privacy string into links that open
     * documents in a browser. Because the offsets are hard-coded, editing or translating that
     * string changes which characters become links, and ranges past the string's end make setSpan
     * throw.
     */
    public void addPrivacyEULAText(@NonNull final Activity activity, final TextView tv)
    {
        if (tv != null) {
            SpannableString ss = new SpannableString(activity.getString(R.string.edit_profile_privacy));

            ClickableSpan spanPrivacy = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.beautyapp.example/INFORMATIVA_PRIVACY.pdf"));
                    activity.startActivity(browserIntent);
                }
            };

            ClickableSpan spanEula = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.beautyapp.example/EULA.pdf"));
                    activity.startActivity(browserIntent);
                }
            };

            ss.setSpan(spanPrivacy, 49, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(spanEula, 59, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv.setText(ss);
            // LinkMovementMethod is required for ClickableSpans to receive taps.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Shows the translucent custom dialog with an icon and no button. Dismissing it while still
     * offline shows it again, so it keeps coming back until a network is available.
     */
    public void showNoConnectionAlert(final Activity activity) {


        showAlertDialog(activity, context.getString(R.string.network_no_connection_title), context.getString(R.string.network_no_connection_messaggio), R.drawable.alerticon, null, true, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!isNetworkAvailable())
                {
                    showNoConnectionAlert(activity);

                }
            }
        });


    }

    public void showFullScreenAlert(Activity activity, @NonNull String title, @NonNull String message, @NonNull String buttonText, DialogInterface.OnDismissListener onDismissListener) {
        showAlertDialog(activity, title, message, -1, buttonText, true, onDismissListener);
    }

    public void showAlert(Activity activity, @NonNull String title, @NonNull String message, @NonNull String buttonText, DialogInterface.OnDismissListener onDismissListener) {
        showAlertDialog(activity, title, message, -1, buttonText, false, onDismissListener);
    }

    private Dialog fullscreenDialog = null;
    /**
     * Only one such dialog exists at a time: while fullscreenDialog is non-null, further calls do
     * nothing, and the dismiss listener clears the field. isFullScreen picks the opaque theme with
     * the intro background or the translucent one with a semi-transparent background. A
     * descImageRes of -1 hides the image, and empty buttonText hides the button, which leaves back
     * or another dismiss path as the only way to close it.
     */
    private void showAlertDialog(final Activity activity, String title, String message, int descImageRes,  String buttonText, boolean isFullScreen, final DialogInterface.OnDismissListener onDismissListener) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (fullscreenDialog == null) {

            View view = inflater.inflate(R.layout.activity_full_dialog, null, false);

            RelativeLayout mainRelativeLayout = (RelativeLayout) view.findViewById(R.id.mainRelativeLayout);
            RelativeLayout innerRelativeLayout = (RelativeLayout) view.findViewById(R.id.innerRelativeLayout);

            if (isFullScreen) {
                fullscreenDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                mainRelativeLayout.setBackgroundResource(R.drawable.intro_bg);
            }
            else {
                fullscreenDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                mainRelativeLayout.setBackgroundResource(R.color.semi_transparent);
            }

            TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
            ImageView descImageView = (ImageView) view.findViewById(R.id.descImageView);
            TextView descTextView = (TextView) view.findViewById(R.id.descTextView);
            titleTextView.setText(title);
            titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);
            descTextView.setText(message);
            if (descImageRes == -1) {
                descImageView.setVisibility(View.GONE);
            }
            else {
                descImageView.setVisibility(View.VISIBLE);
                descImageView.setImageResource(descImageRes);
            }


            Button okButton = (Button) view.findViewById(R.id.okButton);
            if (TextUtils.isEmpty(buttonText)) {
                okButton.setVisibility(View.GONE);
            }
            else {
                okButton.setText(buttonText);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fullscreenDialog.isShowing()) {
                            fullscreenDialog.dismiss();
                        }
                    }
                });
            }

            // Clearing the field before calling the caller's listener lets that listener open a
            // new dialog, as showNoConnectionAlert does.
            fullscreenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    fullscreenDialog = null;
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss(dialog);
                    }
                }
            });

            ViewGroup.LayoutParams params = innerRelativeLayout.getLayoutParams();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The inner panel is sized to half the screen height unless its minimum height is
            // larger: on a 1920 px screen it becomes 960 px, unless the minimum exceeds that.
            int height = displayMetrics.heightPixels / 2;
            if (height > innerRelativeLayout.getMinimumHeight()) {
                params.height = height;
            }
            else {
                params.height = innerRelativeLayout.getMinimumHeight();
            }
            innerRelativeLayout.setLayoutParams(params);

            fullscreenDialog.setContentView(view);
            fullscreenDialog.show();
        }
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Compares case-insensitively; any other value, including null, maps to BLOG.
     */
    public CommentLikeType getCommentLikeType(Blog item)
    {
        if ("foto".equalsIgnoreCase(item.getTipo())) {
            return CommentLikeType.PHOTO;
        }
        else if ("video".equalsIgnoreCase(item.getTipo())) {
            return CommentLikeType.VIDEO;
        }
        else {
            return CommentLikeType.BLOG;
        }
    }

    /**
     * Shows the count and heart state. Only items the user has not liked get a click listener. On
     * success the view shows the count captured here plus one, updates the item, and removes the
     * listener so the item can be liked only once. A false response or a failure shows an error
     * Snackbar and leaves the listener in place for a retry.
     */
    public void applyLikeLogic(final @NonNull Activity activity, final @NonNull LinearLayout postLikeLinearLayout, final @NonNull LikeableItem item, final @NonNull CommentLikeType type)
    {

        final TextView likeCountTextView = (TextView) postLikeLinearLayout.findViewById(R.id.likeCountTextView);
        final ImageView likeStatusImageView = (ImageView) postLikeLinearLayout.findViewById(R.id.likeStatusImageView);
        final int numLike = item.getNumLike();

        likeCountTextView.setTypeface(likeCountTextView.getTypeface(), Typeface.BOLD);
        likeCountTextView.setText(String.valueOf(numLike));
        if (item.isLikeByUser()) {
            likeStatusImageView.setImageResource(R.drawable.heart_iconfull);
        }
        else {
            likeStatusImageView.setImageResource(R.drawable.heart_icon);
            postLikeLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CotyNetworkManager.getInstance().postLike(activity, item.getItemId(), type.toString(), new CotyNetworkCallback<Boolean>() {
                        @Override
                        public void onResponse(Boolean responseObject, Map additionalInfo) {
                            if (responseObject) {

                                CotyManager.getInstance().showMessageUI(activity, activity.getString(R.string.coty_like_update_ok), false);

                                likeStatusImageView.setImageResource(R.drawable.heart_iconfull);
                                likeCountTextView.setText(String.valueOf(numLike + 1));
                                item.increaseNumLike();
                                postLikeLinearLayout.setOnClickListener(null);
                            }
                            else {
                                CotyManager.getInstance().showMessageUI(activity, activity.getString(R.string.coty_like_update_ko), true);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, String errorMessage) {
                            CotyManager.getInstance().showMessageUI(activity, activity.getString(R.string.coty_like_update_ko), true);
                        }

                        @Override
                        public void onFinally(int count) {

                        }
                    });
                }
            });
        }
    }

    /**
     * Reports the screen to Firebase Analytics and to the Google Analytics tracker. The cast
     * requires the activity's application to be a CotyApplication.
     */
    public void sendAnalyticsScreenName(@NonNull  final Activity activity, String screenName, String screenClassOverride)
    {

        //Firebase analytics
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setCurrentScreen(activity, screenName, screenClassOverride);
        }

        //Google Analytics
        CotyApplication application = (CotyApplication) activity.getApplication();
        Tracker mTracker = application.getDefaultTracker();
        if (mTracker != null) {
            mTracker.setScreenName(screenName);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Returns a fixed version string instead of reading it from the package manager.
     */
    public String getAppVersion()
    {
        return "2.0.2 (42)";
    }
}
