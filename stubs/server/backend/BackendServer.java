// Stands for the app's backend (ApiPaths.BASE_URL / WblHttpAddress.WBL_B), which can't be had here.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * BackendServer speaks the app's wire protocol: every call is a POST whose JSON body is AES/GCM-sealed with a
 * per-request key; the key arrives RSA-wrapped with this server's public key (handed out by
 * /video/video/init, stored by the app as SP_PUB_KEY) in the X-MX-TOKEN header; the answer
 * {resultCode, resultMsg, resultData} goes back sealed with the same key (in the clear when no key
 * came, i.e. before init). Users, favourites, history, comments, danmaku, votes, coins, bound
 * phones, teen-mode PINs and orders live in memory; the catalogue is catalog.json and its media
 * are served from media/ (GET /media/NAME). No payment service stands behind it: orders stay
 * unpaid. No SMS service either: a requested code is printed on the console ({@link #smsCode}).
 * Start: java backend.BackendServer [PORT] [DATA_DIR] (default 8080, stubs/server).
 */
public class BackendServer {
    static final Gson GSON = new Gson();
    final File dir;
    final JsonObject catalog;
    final KeyPair rsa;
    final HttpServer http;
    final Map<String, User> users = new HashMap<>();
    final Map<String, String> deviceUser = new HashMap<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> danmaku = new ArrayList<>();
    final Map<String, int[]> voteCounts = new HashMap<>();
    final Map<String, JsonObject> orders = new HashMap<>();
    /** The newest release the operator published: version, version_code and the package's bytes. */
    JsonObject release;
    byte[] releasePackage;
    final List<JsonObject> reports = new ArrayList<>();
    final AtomicInteger ids = new AtomicInteger(10000);

    static class User {
        String id, gender = "", invitedBy = "", nickname, cpn = "", pendingCpn, pendingCode, pushRegId, teenPwd = "";
        boolean wx, teen;
        /** An ad operator: the app shows it an entry that fires the watch-ad task at once. */
        boolean adOp;
        /** An operator (op_user): the app shows it the search button. */
        boolean op;
        long coins, watchSeconds;
        final Set<String> favourites = new LinkedHashSet<>(), likes = new LinkedHashSet<>(),
                labelFavourites = new LinkedHashSet<>(), likedComments = new LinkedHashSet<>(),
                likedDanmaku = new LinkedHashSet<>();
        final LinkedHashMap<String, JsonObject> history = new LinkedHashMap<>();
        final Map<String, String> votes = new HashMap<>();
        final Map<String, Integer> taskDone = new HashMap<>();
        /** Series the user is not interested in (report type 1); the feed leaves them out. */
        final Set<String> disliked = new LinkedHashSet<>();
        /** The feed the client holds is stale: the next event report tells it to reload. */
        boolean reloadFeed;
        final List<JsonObject> rewards = new ArrayList<>(), messages = new ArrayList<>();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port, new File(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("Backend stand-in on http://127.0.0.1:" + s.port());
    }

    public static BackendServer start(int port, File dir) throws Exception {
        return new BackendServer(port, dir);
    }

    BackendServer(int port, File dir) throws Exception {
        this.dir = dir;
        catalog = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "catalog.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        rsa = g.generateKeyPair();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Publishes a release; clients with a lower version_code are offered it by appconfig. */
    public synchronized void publish(String version, int versionCode, byte[] apk) {
        release = o("version", version, "version_code", versionCode);
        releasePackage = apk;
    }

    /** Makes the user of [deviceId] an operator (op_user in its profile). */
    public synchronized void grantOperator(String deviceId) {
        user(new JsonObject(), deviceId).op = true;
    }

    /** Makes the user of [deviceId] an ad operator (ad_op_user in its task config). */
    public synchronized void grantAdOperator(String deviceId) {
        user(new JsonObject(), deviceId).adOp = true;
    }

    /** The public key the app stores as SP_PUB_KEY (Base64 X.509). */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    /** The last SMS code sent to a phone number (the console is this stand-in's SMS service). */
    public synchronized String smsCode(String cpn) {
        for (User u : users.values()) if (cpn.equals(u.pendingCpn)) return u.pendingCode;
        return null;
    }

    // ---- wire protocol ----

    /** The request key from X-MX-TOKEN: Base64url(Base64(RSA(key))), or null when none came. */
    String unwrapKey(String token) {
        if (token == null || token.isEmpty()) return null;
        try {
            String b64 = new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8);
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            return new String(c.doFinal(Base64.getMimeDecoder().decode(b64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String seal(String key, String text) throws Exception {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new GCMParameterSpec(128, iv));
        byte[] s = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[12 + s.length];
        System.arraycopy(iv, 0, out, 0, 12);
        System.arraycopy(s, 0, out, 12, s.length);
        return Base64.getEncoder().encodeToString(out);
    }

    public static String open(String key, String text) throws Exception {
        byte[] in = Base64.getDecoder().decode(text.trim());
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new GCMParameterSpec(128, in, 0, 12));
        return new String(c.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/media/")) {
                File f = new File(new File(dir, "media"), new File(path).getName());
                send(ex, f.isFile() ? 200 : 404, f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0],
                        f.getName().endsWith(".html") ? "text/html; charset=utf-8" : null);
                return;
            }
            if (path.startsWith("/release/") && releasePackage != null) {
                send(ex, 200, releasePackage, "application/vnd.android.package-archive");
                return;
            }
            String key = unwrapKey(ex.getRequestHeaders().getFirst("X-MX-TOKEN"));
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject p = new JsonObject();
            if (key != null && !body.isEmpty()) {
                p = JsonParser.parseString(open(key, body)).getAsJsonObject();
            } else if (body.trim().startsWith("{")) {
                p = JsonParser.parseString(body).getAsJsonObject();
            } else if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("form-urlencoded")) {
                for (String kv : body.split("&")) {
                    String[] a = kv.split("=", 2);
                    p.addProperty(URLDecoder.decode(a[0], "UTF-8"), a.length > 1 ? URLDecoder.decode(a[1], "UTF-8") : "");
                }
            }
            // the signed query (version_code and the like) counts where the body doesn't say
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                String[] a = kv.split("=", 2);
                if (a.length == 2 && !p.has(a[0])) p.addProperty(a[0], URLDecoder.decode(a[1], "UTF-8"));
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            JsonObject answer;
            synchronized (this) {
                answer = route(path.substring(path.lastIndexOf('/') + 1), p, ex.getRequestHeaders().getFirst("devid"), base);
            }
            String json = answer.toString();
            // the remote config the app fetches when it holds another version (SticConf: where, SticConfVerion: which)
            ex.getResponseHeaders().set("SticConf", base + "/media/stic_conf.json");
            ex.getResponseHeaders().set("SticConfVerion", "1");
            send(ex, 200, (key != null ? seal(key, json) : json).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 400, new byte[0], null);
        }
    }

    static void send(HttpExchange ex, int code, byte[] data, String type) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(data);
        }
    }

    static JsonObject ok(Object data) {
        return result(1, "success", data);
    }

    /** A refusal: a negative code, which every reader of the envelope takes for one (ResultBean.isFailure among them). */
    static JsonObject fail(String msg) {
        return result(-1, msg, null);
    }

    static JsonObject result(int code, String msg, Object data) {
        JsonObject r = new JsonObject();
        r.addProperty("resultCode", code);
        r.addProperty("resultMsg", msg);
        r.add("resultData", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return r;
    }

    /** A JSON object from key, value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            r.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return r;
    }

    static String s(JsonObject p, String name) {
        JsonElement e = p.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject p, String name, int def) {
        try {
            return Integer.parseInt(s(p, name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Page numbers start at 0, as the app counts them. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The caller: user_id when sent, else the user registered on this device, else a new guest. */
    User user(JsonObject p, String devid) {
        String id = s(p, "user_id");
        if (id.isEmpty() || !users.containsKey(id)) id = deviceUser.get(devid == null ? "" : devid);
        if (id == null) {
            id = String.valueOf(ids.incrementAndGet());
            deviceUser.put(devid == null ? "" : devid, id);
        }
        return users.computeIfAbsent(id, k -> {
            User u = new User();
            u.id = k;
            u.nickname = "用户" + k;
            return u;
        });
    }

    // ---- catalogue ----

    List<JsonObject> allSeries() {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("series")) r.add(e.getAsJsonObject());
        return r;
    }

    JsonObject series(String id) {
        for (JsonObject s : allSeries()) if (s(s, "id").equals(id)) return s;
        return null;
    }

    JsonObject seriesOfVideo(String videoId) {
        for (JsonObject s : allSeries())
            for (JsonElement v : s.getAsJsonArray("videos")) if (s(v.getAsJsonObject(), "id").equals(videoId)) return s;
        return null;
    }

    int countLikes(String seriesId, boolean favourite) {
        int c = 0;
        for (User u : users.values()) if ((favourite ? u.favourites : u.likes).contains(seriesId)) c++;
        return c;
    }

    JsonObject videoInfo(JsonObject series, int index, String base) {
        JsonObject v = series.getAsJsonArray("videos").get(index).getAsJsonObject();
        int count = 0;
        for (JsonObject c : comments) if (s(c, "video_id").equals(s(v, "id"))) count++;
        return o("id", s(v, "id"), "series_id", s(series, "id"), "order_index", String.valueOf(index + 1),
                "title", s(v, "title"), "keypoint_title", s(v, "title"), "cover_url", base + "/media/" + s(series, "cover"),
                "video_url", base + "/media/" + s(v, "media") + "?v=" + s(v, "id"), "video_duration", v.get("duration"),
                "video_url_low", base + "/media/" + s(v, "media") + "?v=" + s(v, "id") + "&q=low", // one placeholder file for both qualities
                "width", 72, "height", 128, "count_comment", count,
                "keypoint_list", list(o("id", s(v, "id"), "series_id", s(series, "id"), "order_index", String.valueOf(index + 1), "title", s(v, "title"))));
    }

    static JsonArray list(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    /** VideoSeriesInfoBean for a series, positioned on episode index (or where the user left off). */
    JsonObject seriesInfo(JsonObject series, User u, int index, String base) {
        String id = s(series, "id");
        JsonObject h = u.history.get(id);
        long playTime = 0;
        if (index < 0) {
            index = h == null ? 0 : n(h, "order_index", 1) - 1;
            playTime = h == null ? 0 : n(h, "time_play", 0);
        }
        JsonArray videos = series.getAsJsonArray("videos");
        index = Math.max(0, Math.min(index, videos.size() - 1));
        JsonObject vi = videoInfo(series, index, base);
        vi.addProperty("init_play_time", playTime);
        vi.addProperty("has_history", h == null ? 0 : 1);
        JsonObject r = o("id", id, "title", s(series, "title"), "intro", s(series, "intro"), "series_desc", s(series, "intro"),
                "cover_url", base + "/media/" + s(series, "cover"), "series_type", series.get("series_type"),
                "video_count", videos.size(), "total_series", videos.size(), "label", String.join(",", themes(series)),
                "count_like", String.valueOf(countLikes(id, false)), "count_favorite", String.valueOf(countLikes(id, true)),
                "is_like", u.likes.contains(id) ? 1 : 0, "is_favorite", u.favourites.contains(id) ? 1 : 0,
                "play_time", String.valueOf(playTime), "video_info", vi, "rec_keypoint", vi.getAsJsonArray("keypoint_list").get(0),
                "last_history_time", h == null ? null : s(h, "time"));
        // the keypoint (episode) the item stands on, as history reports send it back; no keypoint is scored here
        r.addProperty("keypoint_title", s(vi, "keypoint_title"));
        r.addProperty("keypoint_score", "0");
        r.addProperty("keypoint_level", "0");
        if (series.has("photos")) {
            JsonArray photos = new JsonArray();
            for (JsonElement ph : series.getAsJsonArray("photos")) {
                photos.add(o("id", s(vi, "id"), "series_id", id, "cover_url", base + "/media/" + ph.getAsString(), "width", 72, "height", 128,
                        "video_url_fhd", base + "/media/" + ph.getAsString())); // a photo's full-size picture
            }
            r.add("video_info_list", photos);
            r.add("audio_info", o("audio_url", base + "/media/" + s(series, "audio")));
        }
        return r;
    }

    /** Whether an episode (keypoint) title of the series holds [text]. */
    boolean hasEpisode(JsonObject series, String text) {
        for (JsonElement v : series.getAsJsonArray("videos")) if (s(v.getAsJsonObject(), "title").contains(text)) return true;
        return false;
    }

    List<String> themes(JsonObject series) {
        List<String> r = new ArrayList<>();
        for (JsonElement t : series.getAsJsonArray("themes")) r.add(t.getAsString());
        return r;
    }

    JsonArray seriesList(List<JsonObject> list, User u, String base) {
        JsonArray a = new JsonArray();
        for (JsonObject s : list) a.add(seriesInfo(s, u, -1, base));
        return a;
    }

    JsonObject task(String recordId) {
        for (JsonElement t : catalog.getAsJsonArray("tasks")) if (s(t.getAsJsonObject(), "record_id").equals(recordId)) return t.getAsJsonObject();
        for (JsonElement t : catalog.getAsJsonArray("center_tasks")) if (s(t.getAsJsonObject(), "record_id").equals(recordId)) return t.getAsJsonObject();
        return null;
    }

    /** A withdraw option's condition: chances left, the balance covers it, the sign-in days and the task it needs done. */
    boolean withdrawReached(User u, JsonObject t) {
        return u.taskDone.getOrDefault(s(t, "record_id"), 0) < n(t, "task_limit_cnt", 1)
                && u.coins >= Math.round(Double.parseDouble(s(t, "withdraw_money")) * 10000)
                && u.taskDone.getOrDefault("sign_in", 0) >= n(t, "sign_in_days", 0)
                && (!t.has("unlock") || u.taskDone.containsKey(s(t, "record_id") + "_unlocked"))
                && (!t.has("needs") || u.taskDone.getOrDefault(s(t, "needs"), 0) > 0);
    }

    JsonArray taskStatus(User u) {
        return taskStatus(u, "tasks");
    }

    JsonArray taskStatus(User u, String list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray(list)) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            // a task offered only once another one is done (the next-day red packet after the new user's)
            if (t.has("after") && u.taskDone.getOrDefault(s(t, "after"), 0) == 0) continue;
            int done = u.taskDone.getOrDefault(s(t, "record_id"), 0);
            t.addProperty("task_finish_cnt", done);
            // finished: a red packet once opened, any other task once its limit is reached
            t.addProperty("task_status", (t.has("unlock") ? u.taskDone.containsKey(s(t, "record_id") + "_unlocked") : done >= n(t, "task_limit_cnt", 1)) ? 1 : 0);
            t.addProperty("task_limit_cnt", n(t, "task_limit_cnt", 1) - done);
            if (t.has("withdraw_money")) t.addProperty("withdraw_status", withdrawReached(u, e.getAsJsonObject()) ? 1 : 0);
            a.add(t);
        }
        return a;
    }

    /** The first comment a user writes under a video earns 20 coins; grant pays it out. */
    int commentReward(User u, String videoId, boolean grant) {
        String k = "comment_reward_" + videoId;
        if (u.taskDone.containsKey(k)) return 0;
        if (grant) {
            u.taskDone.put(k, 1);
            u.coins += 20;
            u.rewards.add(0, o("title", "评论奖励", "reward_goldcoin", "20", "update_time", now(), "style", 1));
        }
        return 20;
    }

    JsonObject comment(String id) {
        for (JsonObject c : comments) if (s(c, "id").equals(id)) return c;
        return null;
    }

    JsonObject commentFor(JsonObject c, User u) {
        JsonObject r = c.deepCopy();
        r.addProperty("is_like", u.likedComments.contains(s(c, "id")) ? 1 : 0);
        return r;
    }

    JsonObject userInfo(User u, String base) {
        return o("user_id", u.id, "nickname", u.nickname, "headimage", base + "/media/cover1.jpg", "head_img", base + "/media/cover1.jpg",
                "gender", u.gender.isEmpty() ? 0 : Integer.parseInt(u.gender), "wx_logined", u.wx ? 1 : 0, "cpn_binded", u.cpn.isEmpty() ? 0 : 1, "cpn", u.cpn,
                "op_user", u.op ? 1 : 0, "audit_user", 0, "restrict_group", 0, "ad_op_user", 0, "my_goldcoin", u.coins,
                "my_cash", String.format("%.2f", u.coins / 10000.0), "seconds", u.watchSeconds, "video_tickets", 0,
                "count_user_favorite", u.favourites.size(), "count_user_history", u.history.size(),
                "count_user_unread_message", u.messages.stream().filter(m -> n(m, "status", 0) == 0).count(),
                "vip", o("is_vip", 0, "vip_status_desc", "不是会员", "page_url", base + "/media/vip.html"));
    }

    // ---- the calls ----

    JsonObject route(String call, JsonObject p, String devid, String base) {
        User u = user(p, devid);
        switch (call) {
            case "init": { // the key, and each ad network of the catalogue's slots with its app id
                JsonArray apps = new JsonArray();
                for (JsonElement e : catalog.getAsJsonArray("ads")) {
                    JsonObject app = o("supplier", s(e.getAsJsonObject(), "supplier"), "app_id", s(e.getAsJsonObject(), "app_id"));
                    if (!apps.contains(app)) apps.add(app);
                }
                return ok(o("pub", publicKey(), "in_history_time", 30, "app", apps));
            }
            case "appconfig":
                return ok(o("config", o("switch_comment_pop", true, "switch_comment_input", true, "show_share_icon", 1,
                        "switch_video_comment", 1, "add_history_play_time", 3, "show_logo_time", 3),
                        "version_update", release != null && n(p, "version_code", 0) < n(release, "version_code", 0)
                                ? o("need_update", 1, "new_version", s(release, "version"), "force_update", 0, "version_desc", "新版本 " + s(release, "version"),
                                        "package_url", base + "/release/wbl_app_" + s(release, "version") + ".apk", "period", 1)
                                : o("need_update", 0, "new_version", "1.4.6", "force_update", 0)));
            case "userregist":
                u.gender = s(p, "gender");
                if (users.containsKey(s(p, "invite_code")) && u.invitedBy.isEmpty()) u.invitedBy = s(p, "invite_code");
                return ok(o("id", u.id));
            case "userprofile":
                return ok(userInfo(u, base));
            case "videoserieslist": {
                List<JsonObject> all = allSeries();
                all.removeIf(x -> s(p, "info_black_list").contains("\"" + s(x, "id") + "\""));
                all.removeIf(x -> u.disliked.contains(s(x, "id")));
                // the feed never runs dry: pages go round the catalogue
                List<JsonObject> feed = new ArrayList<>();
                int size = n(p, "page_size", 10), start = n(p, "page", 0) * size;
                for (int i = 0; i < Math.min(size, all.size()); i++) feed.add(all.get((start + i) % all.size()));
                return ok(seriesList(feed, u, base));
            }
            case "videoseriesinfo":
            case "nextvideo": {
                JsonObject se = series(s(p, "series_id"));
                if (se == null) se = seriesOfVideo(s(p, "video_id"));
                if (se == null) return fail("剧集不存在");
                int index = -1;
                JsonArray vs = se.getAsJsonArray("videos");
                for (int i = 0; i < vs.size(); i++) if (s(vs.get(i).getAsJsonObject(), "id").equals(s(p, "video_id"))) index = i;
                // an episode's keypoint has the episode's id here
                for (int i = 0; i < vs.size(); i++) if (s(vs.get(i).getAsJsonObject(), "id").equals(s(p, "keypoint_id"))) index = i;
                if (call.equals("nextvideo")) {
                    index = index < 0 ? n(p, "order_index", 1) : index + 1;
                    if (index >= vs.size()) return fail("已经是最后一集");
                }
                JsonObject r = seriesInfo(se, u, index, base);
                if (!s(p, "play_time").isEmpty()) r.addProperty("play_time", s(p, "play_time"));
                return ok(r);
            }
            case "videolistinseries": {
                JsonObject se = series(s(p, "series_id"));
                if (se == null) return fail("剧集不存在");
                JsonArray list = new JsonArray();
                for (int i = 0; i < se.getAsJsonArray("videos").size(); i++) list.add(videoInfo(se, i, base));
                return ok(o("id", s(se, "id"), "title", s(se, "title"), "series_desc", s(se, "intro"),
                        "cover_url", base + "/media/" + s(se, "cover"), "video_count", list.size(),
                        "init_video_id", n(list.get(0).getAsJsonObject(), "id", 0), "video_list", list));
            }
            case "addvideohistory": {
                JsonObject se = series(s(p, "series_id"));
                if (se == null) return fail("剧集不存在");
                JsonObject v = null;
                JsonArray vs = se.getAsJsonArray("videos");
                for (int i = 0; i < vs.size(); i++) if (s(vs.get(i).getAsJsonObject(), "id").equals(s(p, "video_id"))) v = videoInfo(se, i, base);
                u.history.remove(s(se, "id"));
                u.history.put(s(se, "id"), o("order_index", v == null ? "1" : s(v, "order_index"), "time_play", s(p, "time_play"), "time", now()));
                return ok(new JsonObject());
            }
            case "videohistory": {
                List<JsonObject> list = new ArrayList<>();
                for (String id : u.history.keySet()) list.add(0, series(id));
                return ok(seriesList(page(list, n(p, "page", 0), n(p, "page_size", 20)), u, base));
            }
            case "videofavorite": {
                boolean add = !s(p, "action_type").equals("2");
                String id = s(p, "series_id");
                if (!s(p, "label_id").isEmpty()) {
                    if (add) u.labelFavourites.add(s(p, "label_id")); else u.labelFavourites.remove(s(p, "label_id"));
                } else {
                    if (series(id) == null) return fail("剧集不存在");
                    Set<String> set = s(p, "only_like").equals("1") ? u.likes : u.favourites;
                    if (add) set.add(id); else set.remove(id);
                }
                return ok(o("count_like", String.valueOf(countLikes(id, false)), "count_favorite", String.valueOf(countLikes(id, true))));
            }
            case "listuservideofavorite": {
                List<JsonObject> list = new ArrayList<>();
                for (String id : u.favourites) list.add(0, series(id));
                return ok(seriesList(page(list, n(p, "page", 0), n(p, "page_size", 20)), u, base));
            }
            case "getseriescollectionlist": {
                JsonArray a = new JsonArray();
                for (JsonElement e : catalog.getAsJsonArray("collections")) {
                    JsonObject c = e.getAsJsonObject();
                    if (!s(p, "series_id").isEmpty() && !c.getAsJsonArray("series").toString().contains("\"" + s(p, "series_id") + "\"")) continue;
                    JsonArray covers = new JsonArray();
                    for (JsonElement sid : c.getAsJsonArray("series")) covers.add(base + "/media/" + s(series(sid.getAsString()), "cover"));
                    // the player's collection card shows title_tag and, beside it, label_tag (how many series)
                    a.add(o("id", s(c, "id"), "label", s(c, "label"), "title_tag", s(c, "label"), "label_tag", "共" + covers.size() + "部",
                            "cover_url", covers.get(0), "cover_list", covers,
                            "video_count", covers.size(), "series_type", 1, "is_favorite", u.labelFavourites.contains(s(c, "id")) ? "1" : "0"));
                }
                return ok(a);
            }
            case "videoserieslistonlabel": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : catalog.getAsJsonArray("collections"))
                    if (s(e.getAsJsonObject(), "id").equals(s(p, "label_id")))
                        for (JsonElement sid : e.getAsJsonObject().getAsJsonArray("series")) list.add(series(sid.getAsString()));
                return ok(seriesList(list, u, base));
            }
            case "videoserieslabellist": {
                JsonArray a = new JsonArray();
                for (JsonElement e : catalog.getAsJsonArray("themes")) {
                    JsonArray sub = new JsonArray();
                    for (JsonElement t : e.getAsJsonObject().getAsJsonArray("sub")) sub.add(o("theme", t.getAsString()));
                    a.add(o("theme", s(e.getAsJsonObject(), "theme"), "sub_theme_list", sub));
                }
                return ok(a);
            }
            case "videolibserieslist":
            case "samevideoseries":
            case "videoseriessearch": {
                JsonObject own = series(s(p, "series_id"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject se : allSeries()) {
                    boolean hit;
                    if (call.equals("videoseriessearch")) {
                        String q = s(p, "search_target");
                        hit = !q.isEmpty() && (s(se, "title").contains(q) || s(se, "intro").contains(q))
                                && (s(p, "keypoint_title").isEmpty() || hasEpisode(se, s(p, "keypoint_title")));
                    } else if (call.equals("samevideoseries")) {
                        hit = own != null && se != own && themes(se).stream().anyMatch(themes(own)::contains);
                    } else {
                        hit = themes(se).contains(s(p, "theme")) && (s(p, "sub_theme").isEmpty() || themes(se).contains(s(p, "sub_theme")));
                    }
                    if (hit) list.add(se);
                }
                return ok(seriesList(page(list, n(p, "page", 0), n(p, "page_size", 20)), u, base));
            }
            case "videoseriesownerinfo":
                return ok(o("series_id", s(p, "series_id"), "owner_nickname", "片方", "owner_desc", "本剧由片方授权播放"));
            case "usershareinfo": {
                JsonObject se = series(s(p, "series_id"));
                if (se == null) return fail("剧集不存在");
                return ok(o("share_title", s(se, "title"), "share_desc", s(se, "intro"), "share_pic", base + "/media/" + s(se, "cover"),
                        "share_url", base + "/share?series_id=" + s(se, "id") + "&video_id=" + s(p, "video_id") + "&from=" + u.id,
                        "share_toast", "分享成功"));
            }
            case "invitefriendshareinfo":
                return ok(o("share_title", "邀请你一起看短剧", "share_desc", "邀请码 " + u.id, "share_pic", base + "/media/cover1.jpg",
                        "share_url", base + "/share?invite_code=" + u.id, "share_toast", "邀请已发出"));
            case "invitefriendactinfo": {
                int invited = 0;
                for (User x : users.values()) if (x.invitedBy.equals(u.id)) invited++;
                return ok(o("act_title", "邀请好友得现金", "reward_progressing", invited,
                        "reward_progress", list(o("person", "1", "cash", "1"), o("person", "3", "cash", "5")),
                        "invite_code_desc", "我的邀请码：" + u.id, "rule", o("btn_switch", 0, "btn_txt", "活动规则", "btn_url", ""),
                        "invitefriend_btn", o("btn_title", "立即邀请", "btn_desc", "好友注册即得奖励")));
            }
            case "listvideodanmaku": {
                // a page of up to 100 from play_time (ms) on, in time order: fewer means no more
                List<JsonObject> from = new ArrayList<>();
                for (JsonObject d : danmaku)
                    if (s(d, "video_id").equals(s(p, "video_id")) && Long.parseLong(s(d, "play_time")) >= n(p, "play_time", 0)) from.add(d);
                from.sort((x, y) -> Long.compare(Long.parseLong(s(x, "play_time")), Long.parseLong(s(y, "play_time"))));
                JsonArray a = new JsonArray();
                for (JsonObject d : page(from, 0, 100)) {
                    JsonObject r = d.deepCopy();
                    r.addProperty("is_like", u.likedDanmaku.contains(s(d, "id")) ? "1" : "0");
                    a.add(r);
                }
                return ok(a);
            }
            case "addvideodanmaku": {
                if (s(p, "content").trim().isEmpty()) return fail("弹幕内容不能为空");
                JsonObject d = o("id", String.valueOf(ids.incrementAndGet()), "content", s(p, "content"), "is_like", "0",
                        "play_time", String.valueOf(Math.max(0, n(p, "play_time", 0))), "series_id", s(p, "series_id"), "video_id", s(p, "video_id"), "user_id", u.id);
                danmaku.add(d);
                return ok(d);
            }
            case "likevideodanmaku":
                if (s(p, "status").equals("1")) u.likedDanmaku.add(s(p, "danmaku_id")); else u.likedDanmaku.remove(s(p, "danmaku_id"));
                return ok(new JsonObject());
            case "listvideocomment": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : comments) {
                    if (!s(c, "video_id").equals(s(p, "video_id"))) continue;
                    if (!s(c, "parent_comment_id").equals(s(p, "parent_comment_id"))) continue;
                    if (!s(p, "vote_id").isEmpty() && !s(c, "vote_id").equals(s(p, "vote_id"))) continue;
                    if (!s(p, "vote_option").isEmpty() && !s(c, "vote_option").equals(s(p, "vote_option"))) continue;
                    if (s(c, "id").equals(s(p, "exclude_comment_id"))) continue;
                    list.add(0, commentFor(c, u));
                }
                if (s(p, "is_hot").equals("true")) list.sort((a, b) -> n(b, "like_count", 0) - n(a, "like_count", 0));
                JsonArray a = new JsonArray();
                for (JsonObject c : page(list, n(p, "page", 0), n(p, "page_size", 20))) a.add(c);
                return ok(a);
            }
            case "addvideocomment":
            case "replyvideocomment": {
                if (s(p, "content").trim().isEmpty()) return fail("评论内容不能为空");
                JsonObject parent = comment(s(p, "comment_id")), replyTo = comment(s(p, "reply_comment_id"));
                if (call.equals("replyvideocomment") && parent == null) return fail("评论不存在");
                JsonObject c = o("id", String.valueOf(ids.incrementAndGet()), "video_id", s(p, "video_id"), "series_id", s(p, "series_id"),
                        "order_index", s(p, "order_index"), "content", s(p, "content"), "vote_id", s(p, "vote_id"), "vote_option", s(p, "vote_option"),
                        "parent_comment_id", parent == null ? "" : s(parent, "id"), "reply_comment_id", replyTo == null ? "" : s(replyTo, "id"),
                        "reply_userid", replyTo == null ? "" : s(replyTo, "user_id"), "reply_nickname", replyTo == null ? "" : s(replyTo, "nickname"),
                        "user_id", u.id, "nickname", u.nickname, "head_img", base + "/media/cover1.jpg", "create_time", now(),
                        "status", "1", "reply_count", 0, "like_count", 0, "is_like", 0, "reward_gold_coin", 0);
                comments.add(c);
                c.addProperty("reward_gold_coin", commentReward(u, s(p, "video_id"), true));
                if (parent != null) {
                    parent.addProperty("reply_count", n(parent, "reply_count", 0) + 1);
                    User to = users.get(s(replyTo == null ? parent : replyTo, "user_id"));
                    if (to != null && to != u) to.messages.add(0, o("id", String.valueOf(ids.incrementAndGet()), "receiver_userid", to.id,
                            "series_id", s(p, "series_id"), "video_id", s(p, "video_id"), "sender_nickname", u.nickname, "sender_uid", u.id,
                            "msg_type", 1, "msg_content", s(p, "content"), "status", 0, "update_time", now()));
                }
                return ok(c);
            }
            case "likevideocomment": {
                JsonObject c = comment(s(p, "comment_id"));
                if (c == null) return fail("评论不存在");
                boolean like = s(p, "status").equals("1");
                if (like ? u.likedComments.add(s(c, "id")) : u.likedComments.remove(s(c, "id")))
                    c.addProperty("like_count", n(c, "like_count", 0) + (like ? 1 : -1));
                return ok(new JsonObject());
            }
            case "detailvideocomment": {
                JsonObject c = comment(s(p, "comment_id"));
                return c == null ? fail("评论不存在") : ok(commentFor(c, u));
            }
            case "rewardforcomment": // what the next comment on this video earns
                return ok(o("gold_coin_cnt", commentReward(u, s(p, "video_id"), false)));
            case "listvideovote":
            case "voteselected": {
                JsonArray a = new JsonArray();
                for (JsonElement e : catalog.getAsJsonArray("votes")) {
                    JsonObject v = e.getAsJsonObject();
                    String id = s(v, "id");
                    if (call.equals("voteselected") ? !id.equals(s(p, "vote_id")) : !s(v, "video_id").equals(s(p, "video_id")) && !s(v, "series_id").equals(s(p, "series_id"))) continue;
                    JsonArray opts = v.getAsJsonArray("options");
                    int[] cnt = voteCounts.computeIfAbsent(id, k -> new int[3]);
                    if (call.equals("voteselected") && !u.votes.containsKey(id)) {
                        for (int i = 0; i < opts.size(); i++) if (opts.get(i).getAsString().equals(s(p, "option_content"))) {
                            cnt[i]++;
                            u.votes.put(id, "abc".substring(i, i + 1));
                        }
                        if (!u.votes.containsKey(id)) return fail("选项不存在");
                    }
                    JsonArray options = new JsonArray();
                    for (int i = 0; i < opts.size(); i++) options.add(o("option", "abc".substring(i, i + 1), "content", opts.get(i).getAsString(),
                            "vote_cnt", cnt[i], "selected", "abc".substring(i, i + 1).equals(u.votes.get(id))));
                    JsonObject t = o("id", id, "content", s(v, "content"), "series_id", s(v, "series_id"), "video_id", s(v, "video_id"),
                            "options_a", opts.get(0).getAsString(), "options_b", opts.get(1).getAsString(), "options_c", opts.size() > 2 ? opts.get(2).getAsString() : null,
                            "vote_cnt_a", cnt[0], "vote_cnt_b", cnt[1], "vote_cnt_c", cnt[2], "vote_cnt", cnt[0] + cnt[1] + cnt[2],
                            "had_voted", u.votes.containsKey(id), "voted_option", u.votes.getOrDefault(id, ""), "vote_time", 0, "options", options);
                    if (call.equals("voteselected")) return ok(t);
                    a.add(t);
                }
                return call.equals("voteselected") ? fail("投票不存在") : ok(a);
            }
            case "userreportlist": {
                JsonArray a = new JsonArray();
                for (JsonElement e : catalog.getAsJsonArray("report_list")) {
                    JsonArray sub = new JsonArray();
                    for (JsonElement t : e.getAsJsonObject().getAsJsonArray("sub")) sub.add(o("text", t.getAsString(), "isChoose", false));
                    a.add(o("type", e.getAsJsonObject().get("type"), "text", s(e.getAsJsonObject(), "text"), "isChoose", 0, "sub", sub));
                }
                return ok(o("report_list", a));
            }
            case "userreport":
                if (s(p, "type").isEmpty()) return fail("请选择举报类型");
                reports.add(o("user_id", u.id, "type", s(p, "type"), "text", s(p, "text"), "series_id", s(p, "series_id"), "video_id", s(p, "video_id")));
                if (s(p, "type").equals("1") && u.disliked.add(s(p, "series_id"))) u.reloadFeed = true;
                return ok(new JsonObject());
            case "teenagermodeinfo":
                return ok(o("teenagermode_switch", u.teen ? 1 : 0));
            case "opteenagermode":
                if (n(p, "status", 0) == 1) {
                    if (s(p, "pwd").length() != 4) return fail("请输入4位密码");
                    u.teen = true;
                    u.teenPwd = s(p, "pwd");
                } else {
                    if (u.teen && !u.teenPwd.equals(s(p, "pwd"))) return fail("密码错误");
                    u.teen = false;
                }
                return ok(o("teenagermode_switch", u.teen ? 1 : 0));
            case "wechatlogin":
                if (s(p, "auth_code").isEmpty()) return fail("微信授权失败");
                u.wx = true;
                u.nickname = "微信用户" + u.id;
                return ok(userInfo(u, base));
            case "wechatlogout":
                u.wx = false;
                return ok(o("logined", 0, "signature", "", "user_id", u.id));
            case "getvcode":
                if (!s(p, "cpn").matches("1\\d{10}")) return fail("手机号格式错误");
                u.pendingCpn = s(p, "cpn");
                u.pendingCode = String.format("%06d", new SecureRandom().nextInt(1000000));
                System.out.println("SMS to " + u.pendingCpn + ": " + u.pendingCode);
                return ok(new JsonObject());
            case "bindcpn":
                if (u.pendingCode == null || !s(p, "cpn").equals(u.pendingCpn) || !u.pendingCode.equals(s(p, "vcode"))) return fail("验证码错误");
                u.cpn = u.pendingCpn;
                u.pendingCode = null;
                return ok(userInfo(u, base));
            case "atlgincpn":
                return fail("一键登录不可用");
            case "videotaskconfig":
                return ok(o("data_report_url", base + "/video/video/datareport", "task_list", taskStatus(u), "sign_in_days", u.taskDone.getOrDefault("sign_in", 0),
                        "ad_op_user", u.adOp ? 1 : 0, "feed_ad_interval", catalog.get("feed_ad_interval"), "sign_in_reward_everyday", catalog.get("sign_in_reward_everyday"),
                        "video_withdraw_customer_service_wechat", catalog.get("customer_service_wechat")));
            case "videotaskstatus":
                return ok(taskStatus(u));
            case "videotaskcommit": {
                JsonObject t = task(s(p, "record_id"));
                if (t == null) return fail("任务不存在");
                int done = u.taskDone.getOrDefault(s(t, "record_id"), 0);
                if (done >= n(t, "task_limit_cnt", 1)) return fail("今日任务已完成");
                // client_timed: task_time is a countdown or delay the app itself keeps
                if (!t.has("client_timed") && u.watchSeconds < n(t, "task_time", 0)) return fail("观看时长不足");
                int reward = n(t, "reward_cnt", 0);
                if (t.has("unlock") && u.taskDone.putIfAbsent(s(t, "record_id") + "_unlocked", 1) == null) {
                    // a red packet: the end of its countdown opens it and credits its money; withdrawing it is the next commit
                    u.coins += Math.round(Double.parseDouble(s(t, "withdraw_money")) * 10000);
                    return ok(o("record_id", s(t, "record_id"), "task_id", t.get("task_id"), "task_status", 0, "withdraw_status", 1,
                            "withdraw_money", t.get("withdraw_money"), "task_time", t.get("task_time"), "my_goldcoin", u.coins));
                }
                if (t.has("withdraw_money")) {
                    if (!withdrawReached(u, t)) return fail("未达到提现条件");
                    reward = (int) -Math.round(Double.parseDouble(s(t, "withdraw_money")) * 10000);
                }
                if (t.has("gives_chance")) u.taskDone.merge(s(t, "gives_chance"), -1, Integer::sum);
                if (s(t, "record_id").equals("lottery")) {
                    JsonArray items = catalog.getAsJsonArray("lottery_items");
                    JsonObject item = items.get(new SecureRandom().nextInt(items.size())).getAsJsonObject();
                    reward = n(item, "reward_cnt", 0);
                    t = t.deepCopy();
                    t.addProperty("lottery_id", s(item, "lottery_id"));
                    t.add("reward_type", item.get("reward_type"));
                }
                u.taskDone.put(s(t, "record_id"), done + 1);
                u.coins += reward;
                u.rewards.add(0, o("title", s(t, "title"), "reward_goldcoin", String.valueOf(reward), "update_time", now(), "style", reward < 0 ? 1 : 0));
                return ok(o("record_id", s(t, "record_id"), "lottery_id", s(t, "lottery_id"), "reward_cnt", String.valueOf(reward),
                        "reward_type", t.get("reward_type"), "my_goldcoin", u.coins,
                        // the task's next state: claimed once its limit is reached, the same timing for the next round
                        "task_id", t.get("task_id"), "task_time", t.get("task_time"), "withdraw_money", t.get("withdraw_money"),
                        "task_status", done + 1 >= n(t, "task_limit_cnt", 1) ? 1 : 0, "sign_in_days", u.taskDone.getOrDefault("sign_in", 0),
                        "task_completed_toast", reward > 0 ? list(o("text", "恭喜获得"), o("color", "#FAFF00", "text", reward + "金币")) : null));
            }
            case "videotaskcenter": {
                JsonArray lottery = new JsonArray();
                for (JsonElement e : catalog.getAsJsonArray("lottery_items")) lottery.add(e);
                JsonArray status = taskStatus(u);
                status.addAll(taskStatus(u, "center_tasks"));
                JsonObject lotteryTask = null;
                for (JsonElement e : status) if (s(e.getAsJsonObject(), "record_id").equals("lottery")) lotteryTask = e.getAsJsonObject();
                return ok(o("my_cash", String.format("%.2f", u.coins / 10000.0), "my_goldcoin", u.coins, "task_list", status,
                        "lottery_task", lotteryTask, "cur_date", now().substring(0, 10),
                        "exit_lottory_goldcoin_toast", list(o("text", "今日已领"), o("color", "#FAFF00", "text", u.coins + "金币")),
                        "task_config", o("lotteryItemList", lottery, "lottery_activity_rules", base + "/media/rules.html")));
            }
            case "videotasklotteryrecord": {
                JsonArray a = new JsonArray();
                for (JsonObject r : page(u.rewards, n(p, "page", 0), 20)) a.add(r);
                return ok(a);
            }
            case "videoplayheartbeat":
                u.watchSeconds += Math.max(0, n(p, "time_interval", 0));
                return ok(new JsonObject());
            case "adlist": // the ad slots of catalog.json; the ad networks behind them fill nothing
                return ok(catalog.has("ads") ? catalog.getAsJsonArray("ads") : new JsonArray());
            case "adclickrestore": // no ad-attributed video: only the device's user
                return ok(o("user_id", u.id));
            case "datareport":
            case "addorupdateuserkeypoint":
            case "eventreport": {
                boolean reload = call.equals("eventreport") && u.reloadFeed;
                if (reload) u.reloadFeed = false;
                return ok(o("need_reload_data", reload, "is_in_vulgar_limit", false, "is_standard_user", true));
            }
            case "getpushconf":
                u.pushRegId = s(p, "reg_id");
                return ok(o("ali", "", "tags", list(GSON.toJsonTree("user_" + u.id))));
            case "vipcenter": {
                JsonArray products = new JsonArray();
                for (JsonElement e : catalog.getAsJsonArray("products")) products.add(e);
                return ok(o("user_id", u.id, "vip_status_desc", "不是会员", "nickname", u.nickname, "headimage", base + "/media/cover1.jpg",
                        "tips", "开通会员免广告", "products", products, "vip_rights", o("title", "会员权益", "items", new JsonArray())));
            }
            case "placeorder": {
                JsonObject product = null;
                for (JsonElement e : catalog.getAsJsonArray("products")) if (s(e.getAsJsonObject(), "id").equals(s(p, "product_id"))) product = e.getAsJsonObject();
                if (product == null) return fail("商品不存在");
                String id = String.valueOf(ids.incrementAndGet());
                JsonObject order = o("orderid", id, "out_orderid", "stub-" + id, "product", product, "auto_renewal", 0,
                        "payment_type", s(p, "payment_type"), "user_id", u.id, "order_status", 0);
                orders.put(id, order);
                return ok(order);
            }
            case "getorderstatus": {
                JsonObject order = orders.get(s(p, "orderid"));
                if (order == null || !s(order, "user_id").equals(u.id)) return fail("订单不存在");
                return ok(o("order_status", order.get("order_status")));
            }
            case "listusermessage": {
                JsonArray a = new JsonArray();
                for (JsonObject m : page(u.messages, n(p, "page", 0), n(p, "page_size", 20))) a.add(m);
                return ok(a);
            }
            case "actionvideomessage":
                for (JsonObject m : u.messages) if (s(m, "id").equals(s(p, "msg_id"))) m.addProperty("status", 1);
                return ok(new JsonObject());
            case "listuservideosubmitinfo":
                return ok(new JsonArray());
            default:
                return result(404, "unknown call " + call, null);
        }
    }
}
