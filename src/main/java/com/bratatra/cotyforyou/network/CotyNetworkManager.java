/*
 * Wraps one backend's Retrofit calls behind a process-wide singleton that init must create, with a
 * Context, before getInstance is used. Most methods read the stored user id from CotyManager
 * preferences and build a call from RestClient's service, passing a fixed action string first.
 * They then enqueue the call and report its outcome on a CotyNetworkCallback. Once a call is
 * enqueued, the callback gets either onResponse or onFailure, then onFinally, whose code is 1 for
 * a single result, the list size for a list, and 0 on failure. extractErrorMessage judges most
 * replies, and EProgressDialog serves as one shared loading indicator that many methods show and
 * hide; user() chains five requests in sequence to build one User.
 */
package com.bratatra.cotyforyou.network;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.webkit.MimeTypeMap;

import com.bratatra.cotyforyou.CotyGlobals;
import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.AboutUs;
import com.bratatra.cotyforyou.network.models.Blog;
import com.bratatra.cotyforyou.network.models.Comment;
import com.bratatra.cotyforyou.network.models.Notifica;
import com.bratatra.cotyforyou.network.models.PointDetail;
import com.bratatra.cotyforyou.network.models.SimpleModule;
import com.bratatra.cotyforyou.network.models.Trademark;
import com.bratatra.cotyforyou.network.models.TrainingModule;
import com.bratatra.cotyforyou.network.models.TwentyQuestion;
import com.bratatra.cotyforyou.network.models.User;
import com.bratatra.cotyforyou.network.models.VideoPill;
import com.bratatra.cotyforyou.network.response.AboutUsResponse;
import com.bratatra.cotyforyou.network.response.BlogResponse;
import com.bratatra.cotyforyou.network.response.CommentResponse;
import com.bratatra.cotyforyou.network.response.FeedbackResponse;
import com.bratatra.cotyforyou.network.response.GenericResponse;
import com.bratatra.cotyforyou.network.response.LoginResponse;
import com.bratatra.cotyforyou.network.response.NotificheResponse;
import com.bratatra.cotyforyou.network.response.PointDetailResponse;
import com.bratatra.cotyforyou.network.response.ProfileResponse;
import com.bratatra.cotyforyou.network.response.QuestionsResponse;
import com.bratatra.cotyforyou.network.response.RagioniSocialiResponse;
import com.bratatra.cotyforyou.network.response.SendQuestionsResponse;
import com.bratatra.cotyforyou.network.response.SimpleModuleResponse;
import com.bratatra.cotyforyou.network.response.TrademarksResponse;
import com.bratatra.cotyforyou.network.response.TwentyQuestionsResponse;
import com.bratatra.cotyforyou.network.response.UserPointsResponse;
import com.bratatra.cotyforyou.network.response.VideoPillsResponse;
import com.google.firebase.iid.FirebaseInstanceId;

import it.elipse.library.ui.EProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class for the network management.
 * This class manages the network calls to the api of the app.
 */
public class CotyNetworkManager {
    public static String PARAM_TOKEN = "TOKEN";

    /**
     * The single shared instance; it stays null until init succeeds, and getInstance throws while
     * it is null.
     */
    private static CotyNetworkManager manager = null;

    /**
     * Kept for the lifetime of the singleton and used for string resources and for the
     * ContentResolver that reads uploads and reports their MIME types.
     */
    private Context context;
    /**
     * Created once by initManager; every request gets its service from here, so it must be set
     * before any public method runs.
     */
    private RestClient restClient;

    /**
     * Private so that instances come only from init; the constructor only stores the context and
     * leaves restClient to initManager.
     */
    private CotyNetworkManager(Context context) {
        this.context = context;
    }

    /**
     * This method init the network manager with the context of the application.
     * <p>
     * If you call twice or more the init method on this class the already
     * created CotyNetworkManager is kept.
     *
     * @param context the context of the application
     */

    public static void init(Context context) {
        // Only the first successful call creates the manager; later calls return at once without
        // looking at their context argument, so a different context passed later is ignored.
        if (manager == null) {
            // A null context on the first call throws instead of creating an instance, which
            // leaves manager null so a later init with a real context can still succeed.
            if (context != null) {
                manager = new CotyNetworkManager(context);
                // Builds the RestClient right after the instance is stored; until this returns,
                // restClient is still null.
                manager.initManager();
            } else
                throw new RuntimeException("Error, CotyNetworkManager with no context");
        }
    }

    /**
     * Get the instance of the CotyNetworkManager
     *
     * @return the instance of the CotyNetworkManager
     */
    public static CotyNetworkManager getInstance() {
        // Fails fast with a RuntimeException when init has not yet created the manager, instead of
        // handing the caller a null.
        if (manager == null)
            throw new RuntimeException("Error, CotyNetworkManager with no context");
        return manager;
    }

    private void initManager() {
        restClient = new RestClient();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Helpers
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private String extractErrorMessage(Response<? extends GenericResponse> response, Activity activity) {
        // Starts as null, which every caller reads as success; it becomes non-null only in the two
        // failure cases checked below.
        String errorMessage = null;
        // Retrofit gives a null body when the HTTP status is not successful or nothing was parsed,
        // so this one check covers server errors as well as an explicit failure flag.
        GenericResponse gr = response.body();
        // The comparison ignores case and tolerates null: a res of KO or Ko fails, while a null
        // res or any other value, such as ok or error, counts as success here.
        if (gr == null || "ko".equalsIgnoreCase(gr.getRes())) {
            errorMessage = context.getString(R.string.network_generic_error);
        }

        return errorMessage;
    }

    public void login(@Nullable final Activity activity, String username, String pwd, final CotyNetworkCallback<LoginResponse> callback) {
        // Reads the current Firebase registration token to send with the credentials; a null
        // token, as happens before one is issued, is sent as an empty string.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        if (refreshedToken == null)
            refreshedToken = "";

        // The action string login, the credentials, the token and the platform label android are
        // the call's arguments; how they are encoded is up to the service interface.
        Call<LoginResponse> call = restClient.getCotyApiService().login("login", username, pwd, refreshedToken, "android");
        if (call != null) {
            // The activity is nullable here, so login can run without a dialog; hideLoading is
            // still called in both callbacks whether or not anything was shown.
            if (activity != null)
                EProgressDialog.showLoading(activity);
            call.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    EProgressDialog.hideLoading();
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        // Any server-side failure, including a missing body, is reported with the
                        // wrong-credentials message instead of the generic one from
                        // extractErrorMessage, and the throwable argument is null.
                        errorMessage = context.getString(R.string.welcome_login_wrong);
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        LoginResponse loginResponse = response.body();
                        callback.onResponse(loginResponse, null);
                        // Code 1 marks a single successful result; both failure paths of this
                        // method report 0.
                        callback.onFinally(1);
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    EProgressDialog.hideLoading();
                    // Transport failures, such as no connectivity or a body that cannot be
                    // converted, pass the throwable with a null message, so callers must handle
                    // both forms of onFailure.
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void checkCodeReg(@Nullable final Activity activity, String username, final CotyNetworkCallback<LoginResponse> callback) {

        // Same flow as login, but only the username goes with the login action, with no token or
        // platform; failures also map to the wrong-credentials message.
        Call<LoginResponse> call = restClient.getCotyApiService().checkCodeReg("login", username);
        if (call != null) {
            if (activity != null)
                EProgressDialog.showLoading(activity);
            call.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    EProgressDialog.hideLoading();
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        errorMessage = context.getString(R.string.welcome_login_wrong);
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        LoginResponse loginResponse = response.body();
                        callback.onResponse(loginResponse, null);
                        callback.onFinally(1);
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    EProgressDialog.hideLoading();
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void ragioniSociali(final Activity activity, final CotyNetworkCallback<List<String>> callback) {
        // Reads no stored user id, so it does not depend on a saved login; the reply's list
        // becomes the result.
        Call<RagioniSocialiResponse> call = restClient.getCotyApiService().companyNames("registrazionelistaragsoc");
        if (call != null) {
            // Unlike login, the activity goes straight to showLoading, so a null activity is not
            // filtered out here.
            EProgressDialog.showLoading(activity);
            call.enqueue(new Callback<RagioniSocialiResponse>() {
                @Override
                public void onResponse(Call<RagioniSocialiResponse> call, Response<RagioniSocialiResponse> response) {
                    EProgressDialog.hideLoading();
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        RagioniSocialiResponse ragioniSocialiResponse = response.body();
                        callback.onResponse(ragioniSocialiResponse.getLista(), null);
                        // The list size doubles as the onFinally code, so an empty list reports 0
                        // just as a failure does; use onResponse or onFailure to tell the two
                        // apart.
                        callback.onFinally(ragioniSocialiResponse.getLista().size());
                    }
                }

                @Override
                public void onFailure(Call<RagioniSocialiResponse> call, Throwable t) {
                    EProgressDialog.hideLoading();
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void registerNewUser(final Activity activity, String ragione, String insegna, String indirizzo, String cap, String comune, String prov, String email, String tel, String agente, String brand, String nome, String cognome, String datanascita, String sesso, String regCode, final CotyNetworkCallback<Boolean> callback) {
        // Every profile field plus the registration code goes with the registrazione action; no
        // stored user id is read.
        Call<GenericResponse> call = restClient.getCotyApiService().registerNewUser("registrazione", ragione, insegna, indirizzo, cap, comune, prov, email, tel, agente, brand, nome, cognome, datanascita, sesso, regCode);
        if (call != null) {
            EProgressDialog.showLoading(activity);
            call.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    EProgressDialog.hideLoading();
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        GenericResponse genericResponse = response.body();
                        // The Boolean is true only for a res of ok in any case; because
                        // extractErrorMessage lets any res other than ko through, a null or
                        // unexpected res arrives as false through onResponse, not through
                        // onFailure.
                        callback.onResponse("ok".equalsIgnoreCase(genericResponse.getRes()), null);
                        callback.onFinally(1);
                    }
                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    EProgressDialog.hideLoading();
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void updateProfile(final Activity activity, String ragione, String insegna, String indirizzo, String cap, String comune, String prov, String email, String tel, String agente, String brand, String nome, String cognome, String datanascita, String sesso, Uri image, final CotyNetworkCallback<Boolean> callback) {
        // The cast unboxes the stored preference into a long, so this line throws
        // NullPointerException if getPrefs returns null.
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        Call<GenericResponse> call;
        // Without an image the plain overload of updateProfile is used, and each field is passed
        // as an ordinary value.
        if (image == null)
            call = restClient.getCotyApiService().updateProfile("updateprofilo", userId, ragione, insegna, indirizzo, cap, comune, prov, email, tel, agente, brand, nome, cognome, datanascita, sesso);
        else {
            // The whole image is read into memory; if reading fails, bytesFromImage returns an
            // empty array and the request still goes out with an empty attachment.
            byte[] bytes = bytesFromImage(image);
            // The part's media type comes from the ContentResolver, so this branch expects a URI
            // whose type the resolver can report.
            RequestBody requestBody = RequestBody.create(MediaType.parse(context.getContentResolver().getType(image)), bytes);
            // The file travels under the form field name allegato, with the file name supplied by
            // CotyManager.getFileName.
            MultipartBody.Part part = MultipartBody.Part.createFormData("allegato", CotyManager.getInstance().getFileName(image), requestBody);
            // In multipart mode every text field, including the action and the user id turned into
            // a string, becomes its own RequestBody so the service can send it as a separate part
            // beside the file.
            call = restClient.getCotyApiService().updateProfile(
                    RequestBody.create(MediaType.parse("multipart/form-data"), "updateprofilo"),
                    RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(userId)),
                    RequestBody.create(MediaType.parse("multipart/form-data"), ragione),
                    RequestBody.create(MediaType.parse("multipart/form-data"), insegna),
                    RequestBody.create(MediaType.parse("multipart/form-data"), indirizzo),
                    RequestBody.create(MediaType.parse("multipart/form-data"), cap),
                    RequestBody.create(MediaType.parse("multipart/form-data"), comune),
                    RequestBody.create(MediaType.parse("multipart/form-data"), prov),
                    RequestBody.create(MediaType.parse("multipart/form-data"), email),
                    RequestBody.create(MediaType.parse("multipart/form-data"), tel),
                    RequestBody.create(MediaType.parse("multipart/form-data"), agente),
                    RequestBody.create(MediaType.parse("multipart/form-data"), brand),
                    RequestBody.create(MediaType.parse("multipart/form-data"), nome),
                    RequestBody.create(MediaType.parse("multipart/form-data"), cognome),
                    RequestBody.create(MediaType.parse("multipart/form-data"), datanascita),
                    RequestBody.create(MediaType.parse("multipart/form-data"), sesso),
                    part);
        }
        if (call != null) {
            EProgressDialog.showLoading(activity);
            call.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    EProgressDialog.hideLoading();
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        GenericResponse genericResponse = response.body();
                        callback.onResponse("ok".equalsIgnoreCase(genericResponse.getRes()), null);
                        callback.onFinally(1);
                    }
                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    EProgressDialog.hideLoading();
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void changePassword(final Activity activity, String newPassword, final CotyNetworkCallback<Boolean> callback) {
        // Sends the stored user id together with the new password; this method does not check the
        // old password.
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        Call<GenericResponse> call = restClient.getCotyApiService().cambiopassword("cambiopassword", userId, newPassword);
        if (call != null) {
            EProgressDialog.showLoading(activity);
            call.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    EProgressDialog.hideLoading();
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        GenericResponse genericResponse = response.body();
                        callback.onResponse("ok".equalsIgnoreCase(genericResponse.getRes()), null);
                        callback.onFinally(1);
                    }
                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    EProgressDialog.hideLoading();
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void recoverPassword(final Activity activity, String email, final CotyNetworkCallback<Boolean> callback) {
        // Needs only the email and reads no stored user id; the Boolean result follows the same
        // case-insensitive ok rule as registerNewUser.
        Call<GenericResponse> call = restClient.getCotyApiService().recoverPassword("recuperapassword", email);
        if (call != null) {
            EProgressDialog.showLoading(activity);
            call.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    EProgressDialog.hideLoading();
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        GenericResponse genericResponse = response.body();
                        callback.onResponse("ok".equalsIgnoreCase(genericResponse.getRes()), null);
                        callback.onFinally(1);
                    }
                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    EProgressDialog.hideLoading();
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void user(final Activity activity, final CotyNetworkCallback<User> callback) {
        // Shorthand that always shows the loading dialog while the user is assembled.
        user(activity, callback, true);
    }

    public void user(final Activity activity, final CotyNetworkCallback<User> callback, final boolean showLoader) {
        // When showLoader is false nothing is shown, and every hide below is guarded by the same
        // flag, so the hides match the show.
        if (showLoader)
            EProgressDialog.showLoading(activity);

        // Five requests run strictly one after another, each started from the previous success:
        // profile, points totals, the fragrance point details, the second point-detail list, then
        // notifications. Any failure stops the chain, hides the dialog and reports the throwable
        // with a null message; only the last success delivers the User.
        profileInfo(activity, new CotyNetworkCallback<ProfileResponse>() {
            @Override
            public void onResponse(ProfileResponse profileResponse, Map additionalInfo) {
                // The User is built here and captured by the nested callbacks, which fill in more
                // fields as each later response arrives.
                final User user = new User();
                user.setRagione(profileResponse.getRagione());
                user.setInsegna(profileResponse.getInsegna());
                user.setIndirizzo(profileResponse.getIndirizzo());
                user.setCap(profileResponse.getCap());
                user.setComune(profileResponse.getComune());
                user.setProv(profileResponse.getProv());
                user.setEmail(profileResponse.getEmail());
                user.setTel(profileResponse.getTel());
                user.setAgente(profileResponse.getAgente());
                user.setBrand(profileResponse.getBrand());
                user.setNome(profileResponse.getNome());
                user.setCognome(profileResponse.getCognome());
                user.setDatanascita(profileResponse.getDatanascita());
                user.setSesso(profileResponse.getSesso());
                user.setAttivoda(profileResponse.getAttivoda());
                user.setFotoprofilo(profileResponse.getFotoprofilo());

                userPoints(activity, new CotyNetworkCallback<UserPointsResponse>() {
                    @Override
                    public void onResponse(UserPointsResponse userPointsResponse, Map additionalInfo) {
                        // Totals, thresholds and messages for both point groups come from the one
                        // points response and are copied onto the same User.
                        user.setFragranze(userPointsResponse.getFragranze());
                        user.setSogliafragranze(userPointsResponse.getSogliafragranze());
                        user.setMessaggiofragranze(userPointsResponse.getMessaggiofragranze());
                        user.setLancaster(userPointsResponse.getLancaster());
                        user.setSoglialancaster(userPointsResponse.getSoglialancaster());
                        user.setMessaggiolancaster(userPointsResponse.getMessaggiolancaster());

                        // The type string chooses which point list the server returns; the
                        // fragrance list is fetched first.
                        userPointDetails(activity, "fragranze", new CotyNetworkCallback<List<PointDetail>>() {
                            @Override
                            public void onResponse(List<PointDetail> pointDetails, Map additionalInfo) {
                                // A null list leaves the User's detail list untouched; otherwise
                                // the list is cleared first, so its contents are replaced rather
                                // than appended to.
                                if (pointDetails != null) {
                                    user.getFragrancePointDetails().clear();
                                    user.getFragrancePointDetails().addAll(pointDetails);
                                }

                                // Starts only after the fragrance details have arrived, and writes
                                // into the User's second detail list.
                                userPointDetails(activity, "lanchaster", new CotyNetworkCallback<List<PointDetail>>() {
                                    @Override
                                    public void onResponse(List<PointDetail> pointDetails, Map additionalInfo) {
                                        if (pointDetails != null) {
                                            user.getLanchasterPointDetails().clear();
                                            user.getLanchasterPointDetails().addAll(pointDetails);
                                        }

                                        // Notifications are the last step; only after they are
                                        // stored does the outer callback receive the finished User
                                        // with code 1.
                                        notifiche(activity, new CotyNetworkCallback<List<Notifica>>() {
                                            @Override
                                            public void onResponse(List<Notifica> notifications, Map additionalInfo) {
                                                if (notifications != null) {
                                                    user.getNotifications().clear();
                                                    user.getNotifications().addAll(notifications);
                                                }
                                                callback.onResponse(user, null);
                                                callback.onFinally(1);
                                            }

                                            @Override
                                            public void onFailure(Throwable throwable, String error) {
                                                // The message from the failed step is dropped; the
                                                // caller sees only the throwable, which is null for
                                                // server-reported errors.
                                                callback.onFailure(throwable, null);
                                                callback.onFinally(0);
                                            }

                                            @Override
                                            public void onFinally(int code) {
                                                // The dialog is hidden in the last step's onFinally,
                                                // which runs after both its success and its failure,
                                                // so a single place covers both outcomes of the
                                                // final request.
                                                if (showLoader)
                                                    EProgressDialog.hideLoading();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(Throwable throwable, String error) {
                                        if (showLoader)
                                            EProgressDialog.hideLoading();
                                        callback.onFailure(throwable, null);
                                        callback.onFinally(0);
                                    }

                                    // Left empty: this onFinally also fires after the success
                                    // above, while the chain is still running, so hiding here
                                    // would close the dialog too early; earlier steps hide only in
                                    // onFailure.
                                    @Override
                                    public void onFinally(int code) {

                                    }
                                });
                            }

                            @Override
                            public void onFailure(Throwable throwable, String error) {
                                if (showLoader)
                                    EProgressDialog.hideLoading();
                                callback.onFailure(throwable, null);
                                callback.onFinally(0);
                            }

                            @Override
                            public void onFinally(int code) {

                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable throwable, String error) {
                        if (showLoader)
                            EProgressDialog.hideLoading();
                        callback.onFailure(throwable, null);
                        callback.onFinally(0);
                    }

                    @Override
                    public void onFinally(int code) {

                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable, String error) {
                if (showLoader)
                    EProgressDialog.hideLoading();

                callback.onFailure(throwable, null);
                callback.onFinally(0);
            }

            // Empty like the other intermediate onFinally handlers; the failure path above or the
            // final step takes care of hiding and of the outer onFinally.
            @Override
            public void onFinally(int code) {

            }
        });
    }

    private void profileInfo(final Activity activity, final CotyNetworkCallback<ProfileResponse> callback) {
        // Fetches the raw profile for user(); it shows and hides no dialog, leaving the loader to
        // the chain in user().
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        Call<ProfileResponse> call = restClient.getCotyApiService().profileInfo("mostraprofilo", userId);
        if (call != null) {
            call.enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        ProfileResponse profileResponse = response.body();
                        callback.onResponse(profileResponse, null);
                        callback.onFinally(1);
                    }
                }

                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    private void userPoints(final Activity activity, final CotyNetworkCallback<UserPointsResponse> callback) {
        // Points totals for user(), sent with the punti action and the stored user id; like the
        // other chain steps it leaves the dialog alone.
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        Call<UserPointsResponse> call = restClient.getCotyApiService().userPoints("punti", userId);
        if (call != null) {
            call.enqueue(new Callback<UserPointsResponse>() {
                @Override
                public void onResponse(Call<UserPointsResponse> call, Response<UserPointsResponse> response) {
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        UserPointsResponse userPointsResponse = response.body();
                        callback.onResponse(userPointsResponse, null);
                        callback.onFinally(1);
                    }
                }

                @Override
                public void onFailure(Call<UserPointsResponse> call, Throwable t) {
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    private void userPointDetails(final Activity activity, String type, final CotyNetworkCallback<List<PointDetail>> callback) {
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        // The type argument is forwarded unchanged, which lets user() call this twice with
        // different type strings to fill two separate lists.
        Call<PointDetailResponse> call = restClient.getCotyApiService().puntilista("puntilista", userId, type);
        if (call != null) {
            call.enqueue(new Callback<PointDetailResponse>() {
                @Override
                public void onResponse(Call<PointDetailResponse> call, Response<PointDetailResponse> response) {
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        PointDetailResponse pointDetailResponse = response.body();
                        callback.onResponse(pointDetailResponse.getLista(), null);
                        callback.onFinally(pointDetailResponse.getLista().size());
                    }
                }

                @Override
                public void onFailure(Call<PointDetailResponse> call, Throwable t) {
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    private void notifiche(final Activity activity, final CotyNetworkCallback<List<Notifica>> callback) {
        // Notifications for the stored user; a successful reply reports the list size as its
        // onFinally code, which user() does not read.
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        Call<NotificheResponse> call = restClient.getCotyApiService().notifiche("notifiche", userId);
        if (call != null) {
            call.enqueue(new Callback<NotificheResponse>() {
                @Override
                public void onResponse(Call<NotificheResponse> call, Response<NotificheResponse> response) {
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        NotificheResponse notificheResponse = response.body();
                        callback.onResponse(notificheResponse.getLista(), null);
                        callback.onFinally(notificheResponse.getLista().size());
                    }
                }

                @Override
                public void onFailure(Call<NotificheResponse> call, Throwable t) {
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void videopills(final Activity activity, final CotyNetworkCallback<List<VideoPill>> callback) {
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        // Loads the pill list without showing a dialog, yet onResponse hides whatever dialog is
        // currently shown, for example one opened by the caller.
        Call<VideoPillsResponse> call = restClient.getCotyApiService().videopills("videopillsnew", userId);
        if (call != null) {
            call.enqueue(new Callback<VideoPillsResponse>() {
                @Override
                public void onResponse(Call<VideoPillsResponse> call, Response<VideoPillsResponse> response) {
                    EProgressDialog.hideLoading();
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        VideoPillsResponse videoPillsResponse = response.body();
                        // The raw list goes through CotyManager.prepareVideoPills before delivery,
                        // while the onFinally code counts the raw list, not the prepared one.
                        List<VideoPill> videos = CotyManager.getInstance().prepareVideoPills(videoPillsResponse.getLista());
                        callback.onResponse(videos, null);
                        callback.onFinally(videoPillsResponse.getLista().size());
                    }
                }

                @Override
                public void onFailure(Call<VideoPillsResponse> call, Throwable t) {
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void videopillDetail(final Activity activity, long pillId, final CotyNetworkCallback<VideoPill> callback) {
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        // Asks for one pill by id with the videopillsvideo action; the reply still arrives as a
        // list.
        Call<VideoPillsResponse> call = restClient.getCotyApiService().videopillDetail("videopillsvideo", userId, pillId);
        if (call != null) {
            EProgressDialog.showLoading(activity);
            call.enqueue(new Callback<VideoPillsResponse>() {
                @Override
                public void onResponse(Call<VideoPillsResponse> call, Response<VideoPillsResponse> response) {
                    EProgressDialog.hideLoading();
                    String errorMessage = extractErrorMessage(response, activity);
                    // The body is known to be non-null here because extractErrorMessage already
                    // fails on a null body; an empty list is then turned into the generic error,
                    // so it reaches onFailure before anything is indexed.
                    if (errorMessage == null && response.body().getLista().isEmpty())
                        errorMessage = context.getString(R.string.network_generic_error);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        VideoPillsResponse videoPillsResponse = response.body();
                        List<VideoPill> videos = CotyManager.getInstance().prepareVideoPills(videoPillsResponse.getLista());
                        // Only the first prepared pill is returned; with three items in the reply
                        // the caller gets the first and onFinally receives 3.
                        callback.onResponse(videos.get(0), null);
                        callback.onFinally(videoPillsResponse.getLista().size());
                    }
                }

                @Override
                public void onFailure(Call<VideoPillsResponse> call, Throwable t) {
                    EProgressDialog.hideLoading();
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void trainingArchive(final Activity activity, String brand, final CotyNetworkCallback<List<SimpleModule>> callback) {
        // Archive listing filtered by brand; trainingModule uses it to fill a module's related
        // modules.
        training(activity, "archivio", brand, callback);
    }

    public void monthModules(final Activity activity, final CotyNetworkCallback<List<SimpleModule>> callback) {
        // Modules of the month: the type is fixed and the brand is sent as an empty string.
        training(activity, "modulidelmese", "", callback);
    }

    public void training(final Activity activity, String tipo, final CotyNetworkCallback<List<SimpleModule>> callback) {
        // Public entry for any other type string, always with an empty brand.
        training(activity, tipo, "", callback);
    }

    /**
     * Shared body of the three training overloads; it never shows the dialog, hides it when a
     * reply arrives, and leaves it in place on a transport failure.
     */
    private void training(final Activity activity, String type, String brand, final CotyNetworkCallback<List<SimpleModule>> callback) {
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        Call<SimpleModuleResponse> call = restClient.getCotyApiService().training("training", userId, type, brand);
        if (call != null) {
            call.enqueue(new Callback<SimpleModuleResponse>() {
                @Override
                public void onResponse(Call<SimpleModuleResponse> call, Response<SimpleModuleResponse> response) {
                    EProgressDialog.hideLoading();
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        SimpleModuleResponse simpleModuleResponse = response.body();
                        callback.onResponse(simpleModuleResponse.getLista(), null);
                        callback.onFinally(simpleModuleResponse.getLista().size());
                    }
                }

                @Override
                public void onFailure(Call<SimpleModuleResponse> call, Throwable t) {
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    /**
     * Loads one module and then its brand's archive, and reports success only when both have
     * arrived.
     */
    public void trainingModule(final Activity activity, final long idmodulo, final CotyNetworkCallback<TrainingModule> callback) {
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        Call<TrainingModule> call = restClient.getCotyApiService().trainingModule("modulotraining", userId, idmodulo);
        if (call != null) {
            EProgressDialog.showLoading(activity);
            call.enqueue(new Callback<TrainingModule>() {
                @Override
                public void onResponse(Call<TrainingModule> call, Response<TrainingModule> response) {
                    // The module reply is checked only for a null body, not passed through
                    // extractErrorMessage, so any non-null body is accepted whatever its contents.
                    if (response.body() == null) {
                        EProgressDialog.hideLoading();
                        callback.onFailure(null, CotyNetworkManager.this.context.getString(R.string.network_generic_error));
                        callback.onFinally(0);
                    } else {
                        final TrainingModule module = response.body();
                        // The requested id is written onto the parsed module, so the delivered
                        // module carries the id that was asked for, whatever the body held.
                        module.setIdmodulo(idmodulo);
                        // The dialog shown above stays up during this second request; training
                        // hides it when the reply arrives, and the onFinally below hides it on
                        // every outcome.
                        trainingArchive(activity, module.getBrand(), new CotyNetworkCallback<List<SimpleModule>>() {
                            @Override
                            public void onResponse(List<SimpleModule> simpleModules, Map additionalInfo) {
                                // Archive modules replace any previous contents of the module's
                                // others list before the module is delivered.
                                module.getOthersTraining().clear();
                                module.getOthersTraining().addAll(simpleModules);
                                callback.onResponse(module, null);
                                callback.onFinally(1);
                            }

                            @Override
                            public void onFailure(Throwable throwable, String error) {
                                // If the archive request fails, the module already fetched is
                                // discarded and only the failure is reported.
                                callback.onFailure(throwable, null);
                                callback.onFinally(0);
                            }

                            @Override
                            public void onFinally(int code) {
                                EProgressDialog.hideLoading();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<TrainingModule> call, Throwable t) {
                    EProgressDialog.hideLoading();
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void trademarks(final Activity activity, String list, final CotyNetworkCallback<List<Trademark>> callback) {
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        // The list argument is sent with the marchi action and the stored user id; no dialog is
        // shown, but a reply hides any open one.
        Call<TrademarksResponse> call = restClient.getCotyApiService().trademarks("marchi", userId, list);
        if (call != null) {
            call.enqueue(new Callback<TrademarksResponse>() {
                @Override
                public void onResponse(Call<TrademarksResponse> call, Response<TrademarksResponse> response) {
                    EProgressDialog.hideLoading();
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        TrademarksResponse trademarksResponse = response.body();
                        callback.onResponse(trademarksResponse.getLista(), null);
                        callback.onFinally(trademarksResponse.getLista().size());
                    }
                }

                @Override
                public void onFailure(Call<TrademarksResponse> call, Throwable t) {
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void questionario(final Activity activity, long idmodulo, final CotyNetworkCallback<QuestionsResponse> callback) {
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        // Fetches a module's questionnaire without any dialog; the whole response object is passed
        // on, not just a list.
        Call<QuestionsResponse> call = restClient.getCotyApiService().questionario("questionario", userId, idmodulo);
        if (call != null) {
            call.enqueue(new Callback<QuestionsResponse>() {
                @Override
                public void onResponse(Call<QuestionsResponse> call, Response<QuestionsResponse> response) {
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        QuestionsResponse questionsResponse = response.body();
                        callback.onResponse(questionsResponse, null);
                        callback.onFinally(1);
                    }
                }

                @Override
                public void onFailure(Call<QuestionsResponse> call, Throwable t) {
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void sendQuestionario(final Activity activity, long idmodulo, String risposte, final CotyNetworkCallback<SendQuestionsResponse> callback) {
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        // Sends the answers the caller has already packed into the risposte string; the reply
        // object is passed through whole so the caller can read its fields.
        Call<SendQuestionsResponse> call = restClient.getCotyApiService().sendQuestionario("sendquestionario", userId, idmodulo, risposte);
        if (call != null) {
            EProgressDialog.showLoading(activity);
            call.enqueue(new Callback<SendQuestionsResponse>() {
                @Override
                public void onResponse(Call<SendQuestionsResponse> call, Response<SendQuestionsResponse> response) {
                    EProgressDialog.hideLoading();
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        SendQuestionsResponse sendQuestionsResponse = response.body();
                        callback.onResponse(sendQuestionsResponse, null);
                        callback.onFinally(1);
                    }
                }

                @Override
                public void onFailure(Call<SendQuestionsResponse> call, Throwable t) {
                    EProgressDialog.hideLoading();
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void retryQuestionario(final Activity activity, long idmodulo, final CotyNetworkCallback<Boolean> callback) {
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        Call<GenericResponse> call = restClient.getCotyApiService().retryQuestionario("rifaiquestionario", userId, idmodulo);
        if (call != null) {
            EProgressDialog.showLoading(activity);
            call.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    EProgressDialog.hideLoading();
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        GenericResponse genericResponse = response.body();
                        // Upper-case OK here behaves the same as ok elsewhere, because
                        // equalsIgnoreCase ignores case.
                        callback.onResponse("OK".equalsIgnoreCase(genericResponse.getRes()), null);
                        callback.onFinally(1);
                    }
                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    EProgressDialog.hideLoading();
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void sendFeedback(final Activity activity, long idmodulo, String a1, String a2, String a3, String a4, String a5, final CotyNetworkCallback<String> callback) {
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        // The five answer strings are sent by position as a1 to a5; on success the callback gets
        // only the server's message text.
        Call<FeedbackResponse> call = restClient.getCotyApiService().sendFeedback("sendfeedback", userId, idmodulo, a1, a2, a3, a4, a5);
        if (call != null) {
            EProgressDialog.showLoading(activity);
            call.enqueue(new Callback<FeedbackResponse>() {
                @Override
                public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
                    EProgressDialog.hideLoading();
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        FeedbackResponse feedbackResponse = response.body();
                        callback.onResponse(feedbackResponse.getMessaggio(), null);
                        callback.onFinally(1);
                    }
                }

                @Override
                public void onFailure(Call<FeedbackResponse> call, Throwable t) {
                    EProgressDialog.hideLoading();
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void aboutUs(final Activity activity, final CotyNetworkCallback<List<AboutUs>> callback) {
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        // Same list pattern as the other content loaders, using the diconodinoi action with the
        // stored user id and no dialog.
        Call<AboutUsResponse> call = restClient.getCotyApiService().diconodinoi("diconodinoi", userId);
        if (call != null) {
            call.enqueue(new Callback<AboutUsResponse>() {
                @Override
                public void onResponse(Call<AboutUsResponse> call, Response<AboutUsResponse> response) {
                    EProgressDialog.hideLoading();
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        AboutUsResponse aboutUsResponse = response.body();
                        callback.onResponse(aboutUsResponse.getLista(), null);
                        callback.onFinally(aboutUsResponse.getLista().size());
                    }
                }

                @Override
                public void onFailure(Call<AboutUsResponse> call, Throwable t) {
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void search(final Activity activity, String text, final CotyNetworkCallback<List<SimpleModule>> callback) {
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        // Sends the search text unchanged; an empty result list still arrives through onResponse,
        // with onFinally code 0.
        Call<SimpleModuleResponse> call = restClient.getCotyApiService().search("search", userId, text);
        if (call != null) {
            call.enqueue(new Callback<SimpleModuleResponse>() {
                @Override
                public void onResponse(Call<SimpleModuleResponse> call, Response<SimpleModuleResponse> response) {
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        SimpleModuleResponse simpleModuleResponse = response.body();
                        callback.onResponse(simpleModuleResponse.getLista(), null);
                        callback.onFinally(simpleModuleResponse.getLista().size());
                    }
                }

                @Override
                public void onFailure(Call<SimpleModuleResponse> call, Throwable t) {
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void twentyQuestions(final Activity activity, final CotyNetworkCallback<List<TwentyQuestion>> callback) {
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        // Same list pattern with the ventidomande action; neither path touches the dialog.
        Call<TwentyQuestionsResponse> call = restClient.getCotyApiService().twentyQuestions("ventidomande", userId);
        if (call != null) {
            call.enqueue(new Callback<TwentyQuestionsResponse>() {
                @Override
                public void onResponse(Call<TwentyQuestionsResponse> call, Response<TwentyQuestionsResponse> response) {
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        TwentyQuestionsResponse twentyQuestionsResponse = response.body();
                        callback.onResponse(twentyQuestionsResponse.getLista(), null);
                        callback.onFinally(twentyQuestionsResponse.getLista().size());
                    }
                }

                @Override
                public void onFailure(Call<TwentyQuestionsResponse> call, Throwable t) {
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void bloglist(final Activity activity, int page, final CotyNetworkCallback<List<Blog>> callback) {
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        // The page number is forwarded unchanged, so the caller keeps track of paging; a page with
        // no posts gives an empty list and code 0.
        Call<BlogResponse> call = restClient.getCotyApiService().bloglist("bloglist", userId, page);
        if (call != null) {
            call.enqueue(new Callback<BlogResponse>() {
                @Override
                public void onResponse(Call<BlogResponse> call, Response<BlogResponse> response) {
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        BlogResponse blogResponse = response.body();
                        callback.onResponse(blogResponse.getLista(), null);
                        callback.onFinally(blogResponse.getLista().size());
                    }
                }

                @Override
                public void onFailure(Call<BlogResponse> call, Throwable t) {
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void mostracommenti(final Activity activity, long idpost, String tipo, final CotyNetworkCallback<List<Comment>> callback) {
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        // The post id and tipo together name the item here, as they do in postComment and
        // postLike.
        Call<CommentResponse> call = restClient.getCotyApiService().mostracommenti("mostracommenti", userId, idpost, tipo);
        if (call != null) {
            call.enqueue(new Callback<CommentResponse>() {
                @Override
                public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        CommentResponse commentResponse = response.body();
                        callback.onResponse(commentResponse.getLista(), null);
                        callback.onFinally(commentResponse.getLista().size());
                    }
                }

                @Override
                public void onFailure(Call<CommentResponse> call, Throwable t) {
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void postComment(final Activity activity, long idpost, String tipo, String commento, String nickname, final CotyNetworkCallback<Boolean> callback) {
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        // Posts a comment with the given nickname on the item named by idpost and tipo; the result
        // follows the case-insensitive ok rule.
        Call<GenericResponse> call = restClient.getCotyApiService().commento("commento", userId, idpost, tipo, commento, nickname);
        if (call != null) {
            EProgressDialog.showLoading(activity);
            call.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    EProgressDialog.hideLoading();
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        GenericResponse genericResponse = response.body();
                        callback.onResponse("OK".equalsIgnoreCase(genericResponse.getRes()), null);
                        callback.onFinally(1);
                    }
                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    EProgressDialog.hideLoading();
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void contatti(final Activity activity, String oggetto, String messaggio, final CotyNetworkCallback<Boolean> callback) {
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        // Sends a contact message with subject and body, and keeps the dialog shown until the
        // reply or failure.
        Call<GenericResponse> call = restClient.getCotyApiService().contatti("contatti", userId, oggetto, messaggio);
        if (call != null) {
            EProgressDialog.showLoading(activity);
            call.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    EProgressDialog.hideLoading();
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        GenericResponse genericResponse = response.body();
                        callback.onResponse("OK".equalsIgnoreCase(genericResponse.getRes()), null);
                        callback.onFinally(1);
                    }
                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    EProgressDialog.hideLoading();
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void insertBlogPost(final Activity activity, String nickname, String titolo, String testo, final CotyNetworkCallback<Boolean> callback) {
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        // Text-only blog post; photo and video posts go through the multipart methods below.
        Call<GenericResponse> call = restClient.getCotyApiService().insertBlogPost("bloginsert", userId, nickname, titolo, testo);
        if (call != null) {
            EProgressDialog.showLoading(activity);
            call.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    EProgressDialog.hideLoading();
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        GenericResponse genericResponse = response.body();
                        callback.onResponse("OK".equalsIgnoreCase(genericResponse.getRes()), null);
                        callback.onFinally(1);
                    }
                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    EProgressDialog.hideLoading();
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    private byte[] bytesFromImage(Uri uri) {
        // Starts as an empty array, which is what the caller gets back if opening or reading the
        // URI throws.
        byte[] bytes = new byte[0];
        ByteArrayOutputStream bos;
        // Try-with-resources closes the stream on every path, including when a read throws.
        try (InputStream iStream = context.getContentResolver().openInputStream(uri)) {
            bos = new ByteArrayOutputStream();
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int len = 0;
            // read returns up to 1024 bytes per pass and -1 at the end; a 2500-byte stream whose
            // reads fill the buffer is copied in passes of 1024, 1024 and 452 bytes.
            while ((len = iStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bytes = bos.toByteArray();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return bytes;
    }

    private byte[] bytesFromImage(Bitmap b) {
        byte[] bytes = new byte[0];
        ByteArrayOutputStream bos;
        try {
            bos = new ByteArrayOutputStream();
            // Compresses the bitmap to JPEG at quality 90 into memory only; nothing is written to
            // disk.
            b.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bytes = bos.toByteArray();
            bos.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return bytes;
    }

    public String getMimeType(Uri uri) {
        String mimeType;
        // A content URI asks the ContentResolver; for any other scheme the type is guessed from
        // the file extension in the URI text.
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            // The extension is lower-cased before lookup, so a URI ending in photo.JPG gives jpg
            // and then image/jpeg; an unknown extension gives null.
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return mimeType;
    }

    public void insertBlogPhoto(final Activity activity, String nickname, String titolo, String testo, Uri image, Bitmap bitmap, final CotyNetworkCallback<Boolean> callback) {
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);

        byte[] bytes;
        MediaType mediaType;
        // Either a bitmap or a URI supplies the picture; when both are given, the bitmap wins and
        // the URI is not read.
        if (bitmap != null) {
            bytes = bytesFromImage(bitmap);
            // Bitmap data always comes out as JPEG from bytesFromImage(Bitmap), so the type is
            // fixed instead of looked up.
            mediaType = MediaType.parse("image/jpg");
        } else {
            bytes = bytesFromImage(image);
            // For a URI the type comes from getMimeType, which covers both content URIs and other
            // schemes.
            mediaType = MediaType.parse(getMimeType(image));
        }

        RequestBody requestBody = RequestBody.create(mediaType, bytes);
        String fileName;
        // A bitmap has no file name, so a fixed name is used for its part.
        if (bitmap != null)
            fileName = "photo";
        else
            fileName = CotyManager.getInstance().getFileName(image);

        // The picture travels under the form field name immagine.
        MultipartBody.Part part = MultipartBody.Part.createFormData("immagine", fileName, requestBody);
        // Every text field, including the fotoinsert action and the user id turned into a string,
        // is sent as its own multipart body beside the image part.
        Call<GenericResponse> call = restClient.getCotyApiService().insertBlogPhoto(
                RequestBody.create(MediaType.parse("multipart/form-data"), "fotoinsert"),
                RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(userId)),
                RequestBody.create(MediaType.parse("multipart/form-data"), nickname),
                RequestBody.create(MediaType.parse("multipart/form-data"), titolo),
                RequestBody.create(MediaType.parse("multipart/form-data"), testo),
                part);

        if (call != null) {
            EProgressDialog.showLoading(activity);
            call.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    EProgressDialog.hideLoading();
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        GenericResponse genericResponse = response.body();
                        callback.onResponse("ok".equalsIgnoreCase(genericResponse.getRes()), null);
                        callback.onFinally(1);
                    }
                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    EProgressDialog.hideLoading();
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void insertBlogVideo(final Activity activity, String nickname, String titolo, String testo, Uri video, final CotyNetworkCallback<Boolean> callback) {
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);

        // The video is read fully into memory with the same URI reader used for images; a read
        // failure leaves an empty part, and the request is still sent.
        byte[] bytes = bytesFromImage(video);
        // Unlike insertBlogPhoto, the type comes straight from the ContentResolver, so this method
        // expects a URI whose type the resolver can report.
        RequestBody requestBody = RequestBody.create(MediaType.parse(context.getContentResolver().getType(video)), bytes);
        // The video travels under the form field name video, with the file name supplied by
        // CotyManager.getFileName.
        MultipartBody.Part part = MultipartBody.Part.createFormData("video", CotyManager.getInstance().getFileName(video), requestBody);
        Call<GenericResponse> call = restClient.getCotyApiService().insertBlogVideo(
                RequestBody.create(MediaType.parse("multipart/form-data"), "videoinsert"),
                RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(userId)),
                RequestBody.create(MediaType.parse("multipart/form-data"), nickname),
                RequestBody.create(MediaType.parse("multipart/form-data"), titolo),
                RequestBody.create(MediaType.parse("multipart/form-data"), testo),
                part);

        if (call != null) {
            EProgressDialog.showLoading(activity);
            call.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    EProgressDialog.hideLoading();
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        GenericResponse genericResponse = response.body();
                        callback.onResponse("ok".equalsIgnoreCase(genericResponse.getRes()), null);
                        callback.onFinally(1);
                    }
                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    EProgressDialog.hideLoading();
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }

    public void postLike(final Activity activity, long idpost, String tipo, final CotyNetworkCallback<Boolean> callback) {
        long userId = (Long) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER_ID, Long.class);
        // Sends a like for the item named by idpost and tipo, with the dialog shown until the
        // reply or failure arrives.
        Call<GenericResponse> call = restClient.getCotyApiService().like("like", userId, idpost, tipo);
        if (call != null) {
            EProgressDialog.showLoading(activity);
            call.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    EProgressDialog.hideLoading();
                    String errorMessage = extractErrorMessage(response, activity);
                    if (errorMessage != null) {
                        callback.onFailure(null, errorMessage);
                        callback.onFinally(0);
                    } else {
                        GenericResponse genericResponse = response.body();
                        callback.onResponse("OK".equalsIgnoreCase(genericResponse.getRes()), null);
                        callback.onFinally(1);
                    }
                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    EProgressDialog.hideLoading();
                    callback.onFailure(t, null);
                    callback.onFinally(0);
                }
            });
        }
    }
}
