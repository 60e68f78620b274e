package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The local replacement of the app's server, which can't be reached from here. It answers every
 * request of the app's protocol on POST appcall/appcall.php (the operation is the "param" field),
 * from state held in memory and seeded from seed.json beside it, and serves the seed's media and
 * the uploaded files back over GET. URLs in the state carry "{base}", replaced by this server's
 * own address when they are sent.
 *
 * Run on its own: mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=localserver.LocalServer [-Dlocalserver.port=8080]
 */
public class LocalServer {
    private static final String[] PROFILE = {"ragione", "insegna", "indirizzo", "cap", "comune", "prov", "email", "tel",
            "agente", "brand", "nome", "cognome", "datanascita", "sesso"};
    private static final String[] SIMPLE_MODULE = {"idmodulo", "titolo", "sezione", "data", "immagine"};
    private static final String[] TRAINING_MODULE = {"idmodulo", "data", "titolo", "descrizione", "immagineprincipale", "thumb",
            "immagineprodotto", "presentazione", "video", "pillole", "logobrand", "brand", "questionario"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final String base;
    private JsonObject state;
    /** Questionnaires done, by "idutente:idmodulo": the answers given, the points won and the feedback. */
    private final Map<String, JsonObject> quizzes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JsonObject> contacts = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();

    private LocalServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the given port, or on a free one with port 0. */
    public static LocalServer start(int port) throws IOException {
        return new LocalServer(port);
    }

    public static void main(String[] args) throws IOException {
        LocalServer server = start(Integer.getInteger("localserver.port", 8080));
        System.out.println("Local server at " + server.baseUrl() + " (run the app with -Dcoty.baseUrl=" + server.baseUrl() + ")");
    }

    public String baseUrl() {
        return base;
    }

    /** Back to the seed, as at the start. */
    public synchronized void reset() throws IOException {
        try (InputStream in = LocalServer.class.getResourceAsStream("seed.json")) {
            state = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        quizzes.clear();
        files.clear();
        contacts.clear();
        feedbacks.clear();
    }

    /** The user with that e-mail, as the server holds it (tests read and change it). */
    public synchronized JsonObject user(String email) {
        for (JsonObject user : objects("users")) {
            if (user.get("email").getAsString().equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    /** Everything the server holds under a seed key, such as "blog" or "codes". */
    public synchronized JsonArray all(String key) {
        return state.getAsJsonArray(key);
    }

    public synchronized List<JsonObject> contacts() {
        return contacts;
    }

    public synchronized List<JsonObject> feedbacks() {
        return feedbacks;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            String type = "application/json; charset=utf-8";
            if ("POST".equals(exchange.getRequestMethod()) && path.equals("/appcall/appcall.php")) {
                Map<String, String> fields = new HashMap<>();
                Map<String, byte[]> uploads = new HashMap<>();
                readBody(exchange, fields, uploads);
                JsonObject answer;
                synchronized (this) {
                    answer = dispatch(fields, uploads);
                }
                body = gson.toJson(answer).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/pagine/ventidomande/")) {
                JsonObject story = find("ventidomande", "idpost", path.substring(path.lastIndexOf('/') + 1));
                body = story == null ? null : ("<html><body>" + story.get("domande").getAsString() + "</body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                String name = path.substring(path.lastIndexOf('/') + 1);
                body = path.startsWith("/files/") ? files.get(name) : media(name);
                type = name.endsWith(".png") ? "image/png" : "application/octet-stream";
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject dispatch(Map<String, String> f, Map<String, byte[]> uploads) {
        String param = f.getOrDefault("param", "");
        if (param.equals("login")) {
            // The registration-code check shares "login" and sends the code alone, as email.
            if (f.containsKey("password")) {
                return login(f);
            }
            // No user exists yet for a code: its id is 0.
            JsonObject out = all("codes").contains(new JsonPrimitive(f.getOrDefault("email", ""))) ? ok() : ko();
            out.addProperty("idutente", 0);
            return out;
        } else if (param.equals("registrazionelistaragsoc")) {
            return list(all("ragioniSociali"));
        } else if (param.equals("marchi")) {
            // Also asked by the registration form, before the user exists.
            JsonArray out = new JsonArray();
            for (JsonObject brand : objects("marchi")) {
                if (brand.getAsJsonArray("liste").contains(new JsonPrimitive(f.getOrDefault("lista", "")))) {
                    out.add(copy(brand, "idmarchio", "titolo", "brand", "immagine"));
                }
            }
            return list(out);
        } else if (param.equals("registrazione")) {
            return register(f);
        } else if (param.equals("recuperapassword")) {
            JsonObject user = user(f.getOrDefault("email", ""));
            if (user == null) {
                return ko();
            }
            setPassword(user, UUID.randomUUID().toString().substring(0, 8));
            return ok();
        }
        JsonObject user = find("users", "idutente", f.get("idutente"));
        if (user == null) {
            return ko();
        }
        long uid = user.get("idutente").getAsLong();
        switch (param) {
            case "mostraprofilo": {
                JsonObject out = copy(user, PROFILE);
                out.add("attivoda", user.get("attivoda"));
                out.add("fotoprofilo", user.get("fotoprofilo"));
                return out;
            }
            case "punti": {
                JsonObject out = copy(user, "sogliafragranze", "messaggiofragranze", "lancaster", "soglialancaster", "messaggiolancaster");
                int won = 0;
                for (JsonObject quiz : userQuizzes(uid)) {
                    won += quiz.get("punti").getAsInt();
                }
                out.addProperty("fragranze", user.get("fragranze").getAsInt() + won);
                return out;
            }
            case "puntilista": {
                String kind = f.getOrDefault("Tipo", "");
                JsonArray points = user.getAsJsonObject("puntilista").getAsJsonArray(kind);
                if (points == null) {
                    return ko();
                }
                JsonArray out = points.deepCopy();
                if (kind.equals("fragranze")) {
                    for (JsonObject quiz : userQuizzes(uid)) {
                        out.add(quiz.getAsJsonObject("dettaglio"));
                    }
                }
                return list(out);
            }
            case "notifiche":
                return list(user.getAsJsonArray("notifiche"));
            case "updateprofilo": {
                for (String key : PROFILE) {
                    if (f.containsKey(key)) {
                        user.addProperty(key, f.get(key));
                    }
                }
                if (uploads.containsKey("allegato")) {
                    user.addProperty("fotoprofilo", store(uploads.get("allegato"), f.get("allegato")));
                }
                return ok();
            }
            case "cambiopassword":
                if (f.getOrDefault("nuovapassword", "").isEmpty()) {
                    return ko();
                }
                setPassword(user, f.get("nuovapassword"));
                return ok();
            case "videopillsnew": {
                // The pills of one trainer go together, in the order each trainer first appears.
                Map<String, JsonArray> byTrainer = new LinkedHashMap<>();
                for (JsonObject pill : objects("videopills")) {
                    byTrainer.computeIfAbsent(pill.get("trainer").getAsString(), k -> new JsonArray()).add(likeable(pill, "videopills", uid));
                }
                JsonArray out = new JsonArray();
                byTrainer.values().forEach(out::addAll);
                return list(out);
            }
            case "videopillsvideo": {
                JsonObject pill = find("videopills", "idpost", f.get("id"));
                if (pill == null) {
                    return ko();
                }
                pill.addProperty("view", pill.get("view").getAsInt() + 1);
                JsonArray out = new JsonArray();
                out.add(likeable(pill, "videopills", uid));
                for (JsonObject other : objects("videopills")) {
                    if (other != pill && other.get("trainer").equals(pill.get("trainer"))) {
                        out.add(likeable(other, "videopills", uid));
                    }
                }
                return list(out);
            }
            case "training":
            case "search": {
                JsonArray out = new JsonArray();
                for (JsonObject module : objects("moduli")) {
                    if (param.equals("search") ? matches(module, f.getOrDefault("search", "")) : inTraining(module, f.getOrDefault("tipo", ""), f.get("brand"))) {
                        out.add(copy(module, SIMPLE_MODULE));
                    }
                }
                return list(out);
            }
            case "modulotraining":
                return trainingModule(f.get("idmodulo"));
            case "questionario":
                return questionnaire(uid, f.get("idmodulo"));
            case "sendquestionario":
                return sendQuestionnaire(uid, f.get("idmodulo"), f.getOrDefault("risposte", ""));
            case "rifaiquestionario":
                quizzes.remove(uid + ":" + f.get("idmodulo"));
                return ok();
            case "sendfeedback": {
                JsonObject quiz = quizzes.get(uid + ":" + f.get("idmodulo"));
                if (quiz == null) {
                    return ko();
                }
                quiz.addProperty("feedback", true);
                feedbacks.add(fields(f, "idutente", "idmodulo", "a1", "a2", "a3", "a4", "a5"));
                return message("<p>Grazie per il tuo feedback!</p>");
            }
            case "diconodinoi": {
                JsonArray out = new JsonArray();
                for (JsonObject item : objects("diconodinoi")) {
                    JsonObject about = copy(item, "titolo", "data", "immagine", "pdf", "brand");
                    about.add("brandFilter", item.get("brand"));
                    out.add(about);
                }
                return list(out);
            }
            case "ventidomande": {
                JsonArray out = new JsonArray();
                for (JsonObject story : objects("ventidomande")) {
                    JsonObject item = likeable(copy(story, "idpost", "nome", "comune", "mese", "immagine"), "vendeuse", uid);
                    item.addProperty("pagina", "{base}pagine/ventidomande/" + story.get("idpost").getAsLong());
                    out.add(item);
                }
                return list(out);
            }
            case "bloglist":
                return blogPage(uid, Integer.parseInt(f.getOrDefault("pagina", "1")));
            case "bloginsert":
                return addPost(user, f, "story", f.get("testo"));
            case "fotoinsert":
                return uploads.containsKey("immagine") ? addPost(user, f, "foto", store(uploads.get("immagine"), f.get("immagine"))) : ko();
            case "videoinsert":
                return uploads.containsKey("video") ? addPost(user, f, "video", store(uploads.get("video"), f.get("video"))) : ko();
            case "like":
                if (!liked(f.get("tipo"), f.get("idpost"), uid)) {
                    all("likes").add(fields(f, "tipo", "idpost", "idutente"));
                }
                return ok();
            case "mostracommenti": {
                JsonArray out = new JsonArray();
                for (JsonObject comment : comments(f.get("tipo"), f.get("idpost"))) {
                    JsonObject item = copy(comment, "utente", "commento", "data");
                    item.addProperty("immagine", photoOf(comment));
                    out.add(item);
                }
                return list(out);
            }
            case "commento": {
                if (f.getOrDefault("commento", "").trim().isEmpty()) {
                    return ko();
                }
                JsonObject comment = fields(f, "tipo", "idpost", "idutente", "commento");
                comment.addProperty("utente", f.getOrDefault("nickname", ""));
                comment.addProperty("data", today());
                all("commenti").add(comment);
                return ok();
            }
            case "contatti": {
                if (f.getOrDefault("oggetto", "").isEmpty() || f.getOrDefault("messaggio", "").isEmpty()) {
                    return ko();
                }
                contacts.add(fields(f, "idutente", "oggetto", "messaggio"));
                return ok();
            }
            default:
                return ko();
        }
    }

    private JsonObject login(Map<String, String> f) {
        JsonObject user = user(f.getOrDefault("email", ""));
        if (user == null || !user.get("password").getAsString().equals(f.get("password"))) {
            return ko();
        }
        JsonArray devices = user.has("devices") ? user.getAsJsonArray("devices") : new JsonArray();
        if (!f.getOrDefault("iddevice", "").isEmpty() && !devices.contains(new JsonPrimitive(f.get("iddevice")))) {
            devices.add(f.get("iddevice"));
        }
        user.add("devices", devices);
        JsonObject out = copy(user, "idutente", "tiposplash", "splash");
        out.addProperty("res", "ok");
        return out;
    }

    private JsonObject register(Map<String, String> f) {
        String code = f.getOrDefault("codiceusato", "");
        JsonArray codes = all("codes");
        if (!codes.remove(new JsonPrimitive(code)) || user(f.getOrDefault("email", "")) != null) {
            return ko();
        }
        JsonObject user = fields(f, PROFILE);
        user.addProperty("idutente", nextId("users", "idutente"));
        user.addProperty("attivoda", 0);
        user.addProperty("fotoprofilo", "");
        user.addProperty("fragranze", 0);
        user.addProperty("sogliafragranze", 500);
        user.addProperty("messaggiofragranze", "Raggiungi 500 punti per ricevere il premio");
        user.addProperty("lancaster", 0);
        user.addProperty("soglialancaster", 200);
        user.addProperty("messaggiolancaster", "Raggiungi 200 punti per ricevere il kit");
        JsonObject points = new JsonObject();
        points.add("fragranze", new JsonArray());
        points.add("lanchaster", new JsonArray());
        user.add("puntilista", points);
        user.add("notifiche", new JsonArray());
        user.addProperty("codiceusato", code);
        setPassword(user, UUID.randomUUID().toString().substring(0, 8));
        all("users").add(user);
        return ok();
    }

    /** A real server mails the password; this one prints it. */
    private void setPassword(JsonObject user, String password) {
        user.addProperty("password", password);
        System.out.println("LocalServer: the password of " + user.get("email").getAsString() + " is now " + password);
    }

    private boolean inTraining(JsonObject module, String kind, String brand) {
        boolean brandMatches = brand == null || brand.isEmpty() || brand.equals(module.get("brand").getAsString());
        if (kind.equals("modulidelmese")) {
            return module.get("mese").getAsBoolean();
        }
        return brandMatches && (kind.equals("archivio") || kind.equalsIgnoreCase(module.get("sezione").getAsString()));
    }

    private boolean matches(JsonObject module, String text) {
        String needle = text.trim().toLowerCase(Locale.ITALIAN);
        return !needle.isEmpty() && (module.get("titolo").getAsString() + " " + module.get("descrizione").getAsString())
                .toLowerCase(Locale.ITALIAN).contains(needle);
    }

    /** A module by its id; the brand screen asks with a brand id, which gives the brand's own page. */
    private JsonObject trainingModule(String id) {
        JsonObject module = find("moduli", "idmodulo", id);
        if (module != null) {
            return copy(module, TRAINING_MODULE);
        }
        JsonObject brand = find("marchi", "idmarchio", id);
        if (brand == null) {
            return ko();
        }
        JsonObject page = copy(brand, "titolo", "descrizione", "brand");
        page.addProperty("idmodulo", brand.get("idmarchio").getAsLong());
        page.addProperty("data", "");
        page.add("immagineprincipale", brand.get("immagine"));
        page.add("logobrand", brand.get("immagine"));
        page.add("presentazione", new JsonArray());
        page.add("video", new JsonArray());
        page.add("pillole", new JsonArray());
        page.addProperty("questionario", "NO");
        return page;
    }

    private JsonObject questionnaire(long uid, String idmodulo) {
        JsonObject module = find("moduli", "idmodulo", idmodulo);
        if (module == null) {
            return ko();
        }
        JsonObject quiz = quizzes.get(uid + ":" + idmodulo);
        JsonArray questions = new JsonArray();
        JsonArray given = quiz == null ? null : quiz.getAsJsonArray("risposte");
        JsonArray all = module.getAsJsonArray("domande");
        for (int i = 0; i < all.size(); i++) {
            // The right answers are told only once the questionnaire is done.
            JsonObject question = copy(all.get(i).getAsJsonObject(), "domanda", "risposta1", "risposta2", "risposta3");
            question.addProperty("esatta", given == null ? 0 : all.get(i).getAsJsonObject().get("esatta").getAsInt());
            question.addProperty("fornita", given == null ? 0 : given.get(i).getAsInt());
            questions.add(question);
        }
        JsonObject out = list(questions);
        out.addProperty("eseguito", quiz == null ? "NO" : "SI");
        out.addProperty("feedback", quiz != null && "SI".equals(module.get("feedback").getAsString()) && !quiz.get("feedback").getAsBoolean() ? "SI" : "NO");
        out.add("messaggio", module.get("messaggio"));
        out.add("premio", module.get("premio"));
        return out;
    }

    private JsonObject sendQuestionnaire(long uid, String idmodulo, String answers) {
        JsonObject module = find("moduli", "idmodulo", idmodulo);
        String[] given = answers.split(",");
        if (module == null || quizzes.containsKey(uid + ":" + idmodulo) || given.length != module.getAsJsonArray("domande").size()) {
            return ko();
        }
        JsonArray questions = module.getAsJsonArray("domande");
        JsonArray risposte = new JsonArray();
        int right = 0;
        for (int i = 0; i < given.length; i++) {
            int answer = Integer.parseInt(given[i].trim());
            risposte.add(answer);
            if (answer == questions.get(i).getAsJsonObject().get("esatta").getAsInt()) {
                right++;
            }
        }
        int points = right * state.get("pointsPerRightAnswer").getAsInt();
        JsonObject detail = new JsonObject();
        detail.addProperty("data", today());
        detail.addProperty("punti", "+" + points);
        detail.addProperty("causale", "Questionario " + module.get("titolo").getAsString());
        JsonObject quiz = new JsonObject();
        quiz.add("risposte", risposte);
        quiz.addProperty("punti", points);
        quiz.add("dettaglio", detail);
        quiz.addProperty("feedback", false);
        quizzes.put(uid + ":" + idmodulo, quiz);
        return message("<p>Hai risposto correttamente a " + right + " domande su " + given.length + ".</p><p>Hai guadagnato " + points + " punti fragranze.</p>");
    }

    private List<JsonObject> userQuizzes(long uid) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonObject> entry : quizzes.entrySet()) {
            if (entry.getKey().startsWith(uid + ":")) {
                out.add(entry.getValue());
            }
        }
        return out;
    }

    /** Newest first; an empty page tells the app there is no more. */
    private JsonObject blogPage(long uid, int page) {
        List<JsonObject> posts = objects("blog");
        posts.sort((a, b) -> Long.compare(b.get("idpost").getAsLong(), a.get("idpost").getAsLong()));
        int size = state.get("blogPageSize").getAsInt();
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(posts.size(), page * size); i++) {
            JsonObject post = posts.get(i);
            JsonObject item = likeable(copy(post, "idpost", "tipo", "titolo", "testo", "thumb", "nomeutente", "data"), likeKind(post), uid);
            item.addProperty("fotoprofilo", photoOf(post));
            out.add(item);
        }
        return list(out);
    }

    /** The profile photo of the user who wrote the item; none for the editors. */
    private String photoOf(JsonObject item) {
        JsonObject author = find("users", "idutente", item.get("idutente").getAsString());
        return author == null ? "" : author.get("fotoprofilo").getAsString();
    }

    private long nextId(String key, String idField) {
        long id = 0;
        for (JsonObject item : objects(key)) {
            id = Math.max(id, item.get(idField).getAsLong());
        }
        return id + 1;
    }

    /** The type the app likes and comments a post under. */
    private static String likeKind(JsonObject post) {
        String kind = post.get("tipo").getAsString();
        return kind.equals("foto") || kind.equals("video") ? kind : "story";
    }

    private JsonObject addPost(JsonObject user, Map<String, String> f, String kind, String text) {
        if (f.getOrDefault("titolo", "").isEmpty() || f.getOrDefault("nickname", "").isEmpty()) {
            return ko();
        }
        JsonObject post = new JsonObject();
        post.addProperty("idpost", nextId("blog", "idpost"));
        post.addProperty("tipo", kind);
        post.addProperty("titolo", f.get("titolo"));
        post.addProperty("testo", text);
        if (kind.equals("video")) {
            post.addProperty("thumb", "{base}media/photo.png");
        }
        post.addProperty("nomeutente", f.get("nickname"));
        post.addProperty("data", today());
        post.add("idutente", user.get("idutente"));
        all("blog").add(post);
        return ok();
    }

    /** The item with its like count, the user's own like and its comment count. */
    private JsonObject likeable(JsonObject item, String kind, long uid) {
        JsonObject out = item.deepCopy();
        String id = item.get("idpost").getAsString();
        int likes = 0;
        for (JsonObject like : objects("likes")) {
            if (like.get("tipo").getAsString().equals(kind) && like.get("idpost").getAsString().equals(id)) {
                likes++;
            }
        }
        out.addProperty("numlike", likes);
        out.addProperty("likepresente", liked(kind, id, uid) ? "SI" : "NO");
        out.addProperty("commenti", comments(kind, id).size());
        return out;
    }

    private boolean liked(String kind, String id, long uid) {
        for (JsonObject like : objects("likes")) {
            if (like.get("tipo").getAsString().equals(kind) && like.get("idpost").getAsString().equals(id) && like.get("idutente").getAsLong() == uid) {
                return true;
            }
        }
        return false;
    }

    private List<JsonObject> comments(String kind, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject comment : objects("commenti")) {
            if (comment.get("tipo").getAsString().equals(kind) && comment.get("idpost").getAsString().equals(id)) {
                out.add(comment);
            }
        }
        return out;
    }

    private String store(byte[] content, String fileName) {
        String name = files.size() + 1 + "-" + (fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
        files.put(name, content);
        return "{base}files/" + name;
    }

    private byte[] media(String name) throws IOException {
        try (InputStream in = LocalServer.class.getResourceAsStream("media/" + name)) {
            return in == null ? null : readAll(in);
        }
    }

    private List<JsonObject> objects(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : all(key)) {
            out.add(element.getAsJsonObject());
        }
        return out;
    }

    private JsonObject find(String key, String idField, String id) {
        for (JsonObject item : objects(key)) {
            if (item.get(idField).getAsString().equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                out.add(key, from.get(key).deepCopy());
            }
        }
        return out;
    }

    private static JsonObject fields(Map<String, String> f, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            out.addProperty(key, f.getOrDefault(key, ""));
        }
        return out;
    }

    private static JsonObject ok() {
        JsonObject out = new JsonObject();
        out.addProperty("res", "ok");
        return out;
    }

    private static JsonObject ko() {
        JsonObject out = new JsonObject();
        out.addProperty("res", "ko");
        return out;
    }

    private static JsonObject list(JsonArray items) {
        JsonObject out = ok();
        out.add("lista", items);
        return out;
    }

    private static JsonObject message(String html) {
        JsonObject out = ok();
        out.addProperty("messaggio", html);
        return out;
    }

    private static String today() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ITALIAN).format(new Date());
    }

    /**
     * Form fields and multipart parts alike go into fields; a part with a file name also goes
     * into uploads, and its file name into fields. The app types its text parts
     * multipart/form-data, so a part is a file only by its file name.
     */
    private static void readBody(HttpExchange exchange, Map<String, String> fields, Map<String, byte[]> uploads) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/")) {
            byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, boundary, 0);
            while (start >= 0) {
                int headersStart = start + boundary.length + 2;
                int end = indexOf(body, boundary, headersStart);
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                if (end < 0 || headersEnd < 0) {
                    break;
                }
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, end - 2);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    uploads.put(name, content);
                    fields.put(name, fileName);
                } else if (name != null) {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
                start = end;
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf("; " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
