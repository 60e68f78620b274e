/*
 * Declares the Retrofit calls the app makes to its server. Every method posts to the same
 * CotyGlobals.API_ROOT path, so an operation is identified only by its request body, where param
 * is always the first field. Most methods send form-encoded fields; the second updateProfile,
 * insertBlogPhoto and insertBlogVideo send multipart bodies so that a file part travels with the
 * text parts. Each method returns a Retrofit Call that sends nothing until the caller executes or
 * enqueues it, and long ids go out as their decimal text.
 */
package com.bratatra.cotyforyou.network.services;

import com.bratatra.cotyforyou.CotyGlobals;
import com.bratatra.cotyforyou.network.models.TrainingModule;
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

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Specifies the retrofit endpoint for the Coty api.
 */
public interface CotyApiService {

    /**
     * Sends email and password with the device id and platform name; the reply is read as a
     * LoginResponse, the same type checkCodeReg uses.
     */
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<LoginResponse> login(@Field("param") String param, @Field("email") String email, @Field("password")String password, @Field("iddevice") String iddevice, @Field("platform") String platform);

    /**
     * Fetches the counts, thresholds and messages that UserPointsResponse holds for the given user
     * id.
     */
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<UserPointsResponse> userPoints(@Field("param") String param, @Field("idutente") long idutente);

    /**
     * The field is sent as Tipo with a capital T, unlike the lowercase tipo of other methods;
     * Retrofit sends the name exactly as written.
     */
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<PointDetailResponse> puntilista(@Field("param") String param, @Field("idutente") long idutente, @Field("Tipo") String tipo);

    /**
     * Requests blog items for one pagina number, so a caller moves through the list by calling
     * again with another int.
     */
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<BlogResponse> bloglist(@Field("param") String param, @Field("idutente") long idutente, @Field("pagina") int pagina);

    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<AboutUsResponse> diconodinoi(@Field("param") String param, @Field("idutente") long idutente);

    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<ProfileResponse> profileInfo(@Field("param") String param, @Field("idutente") long idutente);
    
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<QuestionsResponse> questionario(@Field("param") String param, @Field("idutente") long idutente, @Field("idmodulo") long idmodulo);

    /**
     * Sends only param and no user id, so it needs no logged-in user.
     */
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<RagioniSocialiResponse> companyNames(@Field("param") String param);

    /**
     * Registers a user from 15 string fields after param. Every value, datanascita and cap
     * included, is a plain String, so its format is up to the caller. codiceusato is sent here but
     * not by updateProfile.
     */
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<GenericResponse> registerNewUser(@Field("param") String param, @Field("ragione") String ragione, @Field("insegna") String insegna,
                                   @Field("indirizzo") String indirizzo, @Field("cap") String cap, @Field("comune") String comune,
                                   @Field("prov") String prov, @Field("email") String email, @Field("tel") String tel, @Field("agente") String agente,
                                   @Field("brand") String brand, @Field("nome") String nome, @Field("cognome") String cognome,
                                   @Field("datanascita") String datanascita, @Field("sesso") String sesso, @Field("codiceusato") String codiceusato);

    /**
     * Posts only an email, yet the reply is read as a LoginResponse, like the reply to login.
     */
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<LoginResponse> checkCodeReg(@Field("param") String param,  @Field("email") String email);

    /**
     * Posts just the email; the reply carries only GenericResponse fields.
     */
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<GenericResponse> recoverPassword(@Field("param") String param, @Field("email") String email);

    /**
     * Form-encoded updateProfile with no photo. Java picks this overload from the String and long
     * argument types, and a field added to one overload is not sent by the other.
     */
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<GenericResponse> updateProfile(@Field("param") String param,  @Field("idutente") long idutente, @Field("ragione") String ragione, @Field("insegna") String insegna,
                                 @Field("indirizzo") String indirizzo, @Field("cap") String cap, @Field("comune") String comune,
                                 @Field("prov") String prov, @Field("email") String email, @Field("tel") String tel, @Field("agente") String agente,
                                 @Field("brand") String brand, @Field("nome") String nome, @Field("cognome") String cognome,
                                 @Field("datanascita") String datanascita, @Field("sesso") String sesso);

    /**
     * Multipart updateProfile used with a photo. Every text value, idutente too, must be wrapped
     * by the caller in a RequestBody. The photo Part has no name in its annotation, so its form
     * name and filename come from how the caller builds the MultipartBody.Part.
     */
    @Multipart
    @POST(CotyGlobals.API_ROOT)
    Call<GenericResponse> updateProfile(@Part("param") RequestBody param,  @Part("idutente") RequestBody idutente, @Part("ragione") RequestBody ragione, @Part("insegna") RequestBody insegna,
                                 @Part("indirizzo") RequestBody indirizzo, @Part("cap") RequestBody cap, @Part("comune") RequestBody comune,
                                 @Part("prov") RequestBody prov, @Part("email") RequestBody email, @Part("tel") RequestBody tel, @Part("agente") RequestBody agente,
                                 @Part("brand") RequestBody brand, @Part("nome") RequestBody nome, @Part("cognome") RequestBody cognome,
                                 @Part("datanascita") RequestBody datanascita, @Part("sesso") RequestBody sesso, @Part MultipartBody.Part photo);

    /**
     * Creates a text-only post; insertBlogPhoto and insertBlogVideo send these same fields as
     * multipart plus one file part, so the caller picks the method by attachment type.
     */
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<GenericResponse> insertBlogPost(@Field("param") String param,  @Field("idutente") long idutente, @Field("nickname") String nickname, @Field("titolo") String titolo,
                                 @Field("testo") String testo);

    @Multipart
    @POST(CotyGlobals.API_ROOT)
    Call<GenericResponse> insertBlogPhoto(@Part("param") RequestBody param,  @Part("idutente") RequestBody idutente, @Part("nickname") RequestBody nickname, @Part("titolo") RequestBody titolo,
                                 @Part("testo") RequestBody testo, @Part MultipartBody.Part photo);

    /**
     * Declared the same way as insertBlogPhoto, so on the wire the two differ only in the param
     * value and in the form name the caller puts inside the video part.
     */
    @Multipart
    @POST(CotyGlobals.API_ROOT)
    Call<GenericResponse> insertBlogVideo(@Part("param") RequestBody param,  @Part("idutente") RequestBody idutente, @Part("nickname") RequestBody nickname, @Part("titolo") RequestBody titolo,
                                 @Part("testo") RequestBody testo, @Part MultipartBody.Part video);
        
    /**
     * lista goes as one String, so any set of values has to be joined into text by the caller;
     * this interface sets no format.
     */
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<TrademarksResponse> trademarks(@Field("param") String param, @Field("idutente") long idutente, @Field("lista") String lista);

    /**
     * Adds a comment to idpost; the idpost and tipo pair also identifies the post in like and
     * mostracommenti.
     */
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<GenericResponse> commento(@Field("param") String param, @Field("idutente") long idutente, @Field("idpost") long idpost, @Field("tipo") String tipo, @Field("commento") String commento, @Field("nickname") String nickname);

    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<GenericResponse> contatti(@Field("param") String param,  @Field("idutente") long idutente, @Field("oggetto") String oggetto, @Field("messaggio") String messaggio);

    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<VideoPillsResponse> videopills(@Field("param") String param,  @Field("idutente") long idutente);

    /**
     * Adds an id field to ask for a single pill, yet the reply is read into the same list-shaped
     * VideoPillsResponse.
     */
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<VideoPillsResponse> videopillDetail(@Field("param") String param,  @Field("idutente") long idutente, @Field("id") long id);
    
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<NotificheResponse> notifiche(@Field("param") String param,  @Field("idutente") long idutente);
    
    /**
     * Free-text search over modules; the reply type is shared with training.
     */
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<SimpleModuleResponse> search(@Field("param") String param,  @Field("idutente") long idutente, @Field("search") String search);

    /**
     * Lists modules filtered by tipo and brand.
     */
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<SimpleModuleResponse> training(@Field("param") String param,  @Field("idutente") long idutente, @Field("tipo") String tipo, @Field("brand") String brand);

    /**
     * The only method whose reply type is a model rather than a response class, so the body is
     * read straight into TrainingModule.
     */
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<TrainingModule> trainingModule(@Field("param") String param,  @Field("idutente") long idutente, @Field("idmodulo") long idmodulo);

    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<TwentyQuestionsResponse> twentyQuestions(@Field("param") String param,  @Field("idutente") long idutente);

    /**
     * All answers travel in the single risposte String, so the caller encodes the whole answer set
     * as text before the call.
     */
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<SendQuestionsResponse> sendQuestionario(@Field("param") String param,  @Field("idutente") long idutente, @Field("idmodulo") long idmodulo,
                                                 @Field("risposte") String risposte);

    /**
     * Takes exactly five answer strings, a1 to a5, for one module; Retrofit leaves null field
     * values out of the form body.
     */
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<FeedbackResponse> sendFeedback(@Field("param") String param, @Field("idutente") long idutente, @Field("idmodulo") long idmodulo, @Field("a1") String a1,
                                        @Field("a2") String a2, @Field("a3") String a3, @Field("a4") String a4, @Field("a5") String a5);

    /**
     * Registers a like for the idpost and tipo pair; unlike commento, it sends no text.
     */
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<GenericResponse> like(@Field("param") String param,  @Field("idutente") long idutente, @Field("idpost") long idpost, @Field("tipo") String tipo);

    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<CommentResponse> mostracommenti(@Field("param") String param,  @Field("idutente") long idutente, @Field("idpost") long idpost, @Field("tipo") String tipo);
    
    /**
     * The new password is sent under the form name nuovapassword although the Java parameter is
     * named password; only the annotation value reaches the server.
     */
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<GenericResponse> cambiopassword(@Field("param") String param,  @Field("idutente") long idutente, @Field("nuovapassword") String password);
    
    /**
     * Takes the same user and module ids as questionario and sendQuestionario, and the reply is a
     * bare GenericResponse.
     */
    @FormUrlEncoded
    @POST(CotyGlobals.API_ROOT)
    Call<GenericResponse> retryQuestionario(@Field("param") String param,  @Field("idutente") long idutente, @Field("idmodulo") long idmodulo);

}
