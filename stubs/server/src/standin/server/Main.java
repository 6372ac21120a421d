// Stand-in for the crossword game's server: see the class comment below.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the crossword game's server, for running the app and its tests on this machine.
 * JDK only. An HTTPS server on 127.0.0.1 (port -Dstandin.port, default 443) answers every request
 * the app sends to its *.example hosts (a hosts file maps them here), routed on the path after
 * "users_api/" and on the body's "method". Bodies are "request=<json>"; encrypted ones
 * ({"data":"<url-encoded base64 RSA>"}) are decrypted with the private key in
 * stubs/server/keys/users_api_v4_p (the app holds only the public key). Replies are compact {"result":...}. Accounts, tokens, balances,
 * puzzle statuses, solves, tournaments, weekly counts and mini-game state live in memory for the
 * run. Puzzles and mini-game levels come from stubs/server/data.
 *
 * Separate process: build/start-server.sh. In-process: Main.start(port, keystore, password).
 */
public final class Main {
    static final long HOUR = 3600_000L, DAY = 24 * HOUR, BUCKET = 4 * HOUR;

    final Path data;
    final PrivateKey key;
    final Map<String, Object> cfg;
    final Map<String, List<Map<String, Object>>> calendar = new HashMap<>();
    final List<Object> bonus, training;
    final Map<String, Object> mini;
    final long lifetime;

    final Map<Integer, User> users = new TreeMap<>();
    final Map<String, Object[]> sessions = new HashMap<>(); // token -> {userId, expiry ms}
    final Map<Long, Map<Integer, Map<Integer, Long>>> tourn = new TreeMap<>(); // bucket -> type -> user -> ms
    final Map<Long, Map<Integer, Integer>> weekly = new TreeMap<>(); // week's first day -> user -> solved
    final Map<String, Long> bestTimes = new HashMap<>(); // "type:weekday" -> ms over all users
    final SecureRandom random = new SecureRandom();
    int nextId = 1001;

    static final class User {
        int id;
        String appId = "", fbId = "", name = "", email = "", staticToken = "";
        boolean help, chelp, noads;
        long balance, gems, energy, xp, created, nextFreeBonus;
        int level = 1;
        Map<Integer, Integer> awards = new TreeMap<>();          // server award id -> 0 earned, 1 credited
        List<Object> levelUps = new ArrayList<>();                // shown once by showUserUpLevel
        Map<String, Object> prizes = new TreeMap<>();             // tournament prizes by type, shown once
        Object inProgress = new ArrayList<>();
        Map<String, List<Object>> months = new TreeMap<>();       // "1".."3" -> [{"month"}]
        Map<String, Map<String, Object>> statuses = new LinkedHashMap<>(); // "type:crossId" -> status
        Map<String, Long> solved = new LinkedHashMap<>();         // "type:crossId" -> best ms
        Set<String> paid = new HashSet<>();                       // "type:crossId"
        Set<String> once = new HashSet<>();                       // credits and charges done once
        Map<String, Integer> hintUses = new HashMap<>();
        Map<String, Long> bestDay = new HashMap<>();              // "type:weekday" -> ms
        Map<String, Object> stored = new HashMap<>();             // plain values kept as sent

        void copyFrom(User g) {
            balance = g.balance; gems = g.gems; energy = g.energy; xp = g.xp; level = g.level;
            help = g.help; chelp = g.chelp; noads = g.noads; nextFreeBonus = g.nextFreeBonus;
            awards.putAll(g.awards); inProgress = g.inProgress; months.putAll(g.months);
            statuses.putAll(g.statuses); solved.putAll(g.solved); paid.addAll(g.paid);
            once.addAll(g.once); hintUses.putAll(g.hintUses); bestDay.putAll(g.bestDay);
        }
    }

    Main(Path dir, Path keys) throws Exception {
        data = dir.resolve("data");
        cfg = Json.obj(read(data.resolve("config.json")));
        for (String t : new String[]{"daily", "pro", "premium"}) {
            List<Map<String, Object>> l = new ArrayList<>();
            for (int k = 1; Files.exists(data.resolve("puzzles/" + t + "_" + k + ".json")); k++) {
                l.add(Json.obj(read(data.resolve("puzzles/" + t + "_" + k + ".json"))));
            }
            calendar.put(t, l);
        }
        bonus = Json.arr(read(data.resolve("bonus.json")));
        training = Json.arr(read(data.resolve("training.json")));
        mini = Json.obj(read(data.resolve("minigames.json")));
        String pem = Files.readString(keys.resolve("users_api_v4_p"));
        key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getMimeDecoder().decode(pem.replaceAll("-----[^-]*-----", ""))));
        lifetime = Long.getLong("standin.lifetime", num(cfg.get("session_lifetime")));
    }

    static Object read(Path p) throws IOException {
        return Json.parse(Files.readString(p));
    }

    public static void main(String[] args) throws Exception {
        HttpsServer s = start(Integer.getInteger("standin.port", 443),
                System.getProperty("standin.keystore", "target/tls/server.p12"),
                System.getProperty("standin.storepass", "changeit"));
        System.out.println("stand-in server listening on https://127.0.0.1:" + s.getAddress().getPort()
                + " (pid " + ProcessHandle.current().pid() + ")");
    }

    /** Starts the server; the SSLEngine warm-up keeps it usable after Robolectric installs Conscrypt. */
    public static HttpsServer start(int port, String keystore, String password) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Main m = new Main(Paths.get(System.getProperty("standin.dir", "stubs/server")),
                Paths.get(System.getProperty("standin.keys", "stubs/server/keys")));
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        ssl.createSSLEngine();
        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            t.setUncaughtExceptionHandler((th, e) -> e.printStackTrace());
            return t;
        }));
        s.createContext("/", m::exchange);
        s.start();
        return s;
    }

    void exchange(HttpExchange ex) throws IOException {
        if (Boolean.getBoolean("standin.down")) { // tests: the server is out of reach, the connection drops
            ex.close();
            return;
        }
        String path = ex.getRequestURI().getPath();
        int k = path.indexOf("users_api/");
        String suffix = k >= 0 ? path.substring(k + 10) : path.substring(1);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] out;
        String type = "application/json";
        if (suffix.endsWith(".png") || suffix.endsWith(".jpg")) {
            out = image(suffix.substring(suffix.lastIndexOf('/') + 1));
            type = "image/png";
        } else {
            Object reply;
            synchronized (this) {
                try {
                    reply = dispatch(ex.getRequestMethod(), suffix, body, ex.getRequestHeaders().getFirst("X-Token"));
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = Json.of("result", error("500", e.toString()));
                }
            }
            String text = Json.write(reply);
            System.out.println(ex.getRequestMethod() + " " + suffix + " " + shorten(body) + " -> " + shorten(text));
            out = text.getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    static String shorten(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "…" : s;
    }

    static Map<String, Object> error(String code, String message) {
        return Json.of("error", true, "code", code, "message", message);
    }

    static final Map<String, String> PATHS = new HashMap<>();
    static {
        String[] p = {
            "account/oauth2", "oauth2", "account/token", "token", "account/user", "getUser",
            "account/userSmall", "getUser", "account/level", "showUserUpLevel", "award/award", "showUserAward",
            "tourn/settings", "getSettingsTourn", "tourn/interm", "getIntermResult",
            "tourn/stats/now", "getDailyTournNow", "tourn/stats/place", "getDailyPlace",
            "stats/toptimes", "getBestTimes", "stats/toptimes/me", "getAvgAndTopTimesByAllDays",
            "common/weekly", "getWeeklyPlace", "stats/weekly", "getWeeklyStatus",
            "stats/weekly/me", "getWeeklyStatusForUser", "common/assist/calendar", "completeCHelp",
            "time/game", "getGameTime", "puzzles/bonus", "bonusList", "puzzles/training", "getTrainingPuzzles"};
        for (int i = 0; i < p.length; i += 2) PATHS.put(p[i], p[i + 1]);
    }

    static final Set<String> PUBLIC = Set.of("registerUser", "registerFbUser", "token", "oauth2", "getGameTime",
            "getDailyCross", "getBonusesCross", "bonusList", "getTrainingPuzzles");

    Object dispatch(String verb, String suffix, String body, String token) throws Exception {
        Map<String, Object> req = new LinkedHashMap<>();
        int r = body.indexOf("request=");
        if (r >= 0) req = Json.obj(Json.parse(body.substring(r + 8)));
        if (req.get("data") instanceof String && !req.containsKey("method")) {
            String d = (String) req.get("data");
            if (d.startsWith("tmp_token_error")) return Json.of("result", error("400", "the client could not encrypt"));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, key);
            byte[] plain = rsa.doFinal(Base64.getMimeDecoder().decode(URLDecoder.decode(d, StandardCharsets.UTF_8)));
            Map<String, Object> inner = Json.obj(Json.parse(new String(plain, StandardCharsets.UTF_8)));
            for (Map.Entry<String, Object> e : req.entrySet()) if (!e.getKey().equals("data")) inner.putIfAbsent(e.getKey(), e.getValue());
            req = inner;
        }
        String method = str(req.get("method"));
        String route = suffix.replaceFirst("^v4/(cc|mb)/", "");
        String name = method;
        if (suffix.startsWith("v3")) return v3(method, Json.obj(req.get("data")));
        if (name.isEmpty()) {
            name = route.startsWith("puzzles/calendar/") ? "getDailyCross"
                    : route.startsWith("puzzles/bonus/") ? "getBonusesCross" : PATHS.getOrDefault(route, "");
        }
        if (name.equals("getUser") || name.equals("getDailyCross")) settle();
        Object result;
        if (PUBLIC.contains(name)) {
            result = open(name, route, req);
        } else {
            Object[] s = token == null ? null : sessions.get(token);
            if (s == null) {
                result = error("497", "token is missing or not valid");
            } else if ((Long) s[1] < now()) {
                result = error("499", "token expired");
            } else {
                settle();
                result = user(name, route, req, users.get((Integer) s[0]));
            }
        }
        if (name.equals("bonusList")) return result;
        Map<String, Object> reply = new LinkedHashMap<>();
        if (!method.isEmpty()) reply.put("method", method);
        reply.put("result", result);
        return reply;
    }

    static long now() {
        return System.currentTimeMillis() + Long.getLong("standin.clockOffset", 0L);
    }

    static long today() {
        return Math.floorDiv(now(), DAY);
    }

    static String str(Object o) {
        return o == null ? "" : o instanceof Double && (Double) o == Math.rint((Double) o) ? "" + ((Double) o).longValue() : o.toString();
    }

    static long num(Object o) {
        String s = str(o);
        try {
            return s.isEmpty() ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(s);
        }
    }

    static Map<String, Object> save(boolean ok) {
        return Json.of("save", ok);
    }

    String newToken() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    // ---------------------------------------------------------------- requests without a session

    Object open(String name, String route, Map<String, Object> q) {
        switch (name) {
            case "registerUser": {
                String app = str(q.get("app_id"));
                User u = users.values().stream().filter(x -> x.fbId.isEmpty() && !app.isEmpty() && x.appId.equals(app)).findFirst().orElse(null);
                if (u == null) {
                    u = newUser();
                    u.appId = app;
                    u.name = "Guest" + u.id;
                }
                u.staticToken = newToken();
                return Json.of("user_id", "" + u.id, "balance", "" + u.balance, "gems", "" + u.gems, "token", u.staticToken);
            }
            case "registerFbUser": {
                String fb = str(q.get("facebook_id"));
                User u = users.values().stream().filter(x -> !fb.isEmpty() && x.fbId.equals(fb)).findFirst().orElse(null);
                boolean exists = u != null;
                if (!exists) {
                    u = newUser();
                    User guest = users.get((int) num(q.get("guest_user_id")));
                    if (guest != null && guest != u) u.copyFrom(guest);
                    u.fbId = fb;
                    u.appId = str(q.get("app_id"));
                }
                if (q.containsKey("full_name")) u.name = str(q.get("full_name"));
                u.staticToken = newToken();
                return Json.of("already_exist", exists, "user_id", "" + u.id, "token", u.staticToken);
            }
            case "token": {
                User u = users.get((int) num(q.get("user_id")));
                if (u == null) return error("497", "unknown user");
                u.staticToken = newToken();
                return Json.of("token", u.staticToken);
            }
            case "oauth2": {
                User u = users.get((int) num(q.get("user_id")));
                if (u == null || u.staticToken.isEmpty() || !u.staticToken.equals(str(q.get("token")))) {
                    return error("412", "static token not valid");
                }
                String t = newToken();
                sessions.put(t, new Object[]{u.id, now() + lifetime * 1000});
                return Json.of("token", t, "lifetime", "" + lifetime);
            }
            case "getGameTime":
                return Json.of("result", "" + now() / 1000);
            case "getDailyCross": {
                String[] p = route.split("/");
                int type = Integer.parseInt(p[2]);
                LocalDate date = LocalDate.parse(p[3]);
                if (date.toEpochDay() > today()) return error("404", "the puzzle of " + date + " is not out yet");
                return puzzle(type, date.toEpochDay());
            }
            case "getBonusesCross":
            case "bonusList":
                return bonus;
            case "getTrainingPuzzles":
                return training;
            default:
                return error("404", "unknown request " + route);
        }
    }

    User newUser() {
        User u = new User();
        u.id = nextId++;
        Map<String, Object> st = Json.obj(cfg.get("start"));
        u.balance = num(st.get("balance"));
        u.gems = num(st.get("gems"));
        u.energy = num(st.get("energy"));
        u.created = now();
        u.nextFreeBonus = now();
        users.put(u.id, u);
        return u;
    }

    static final String[] TYPES = {"", "daily", "pro", "premium"};

    /** The calendar puzzle of a type and day; its crossword_id is type * 100000 + the day number. */
    Map<String, Object> puzzle(int type, long day) {
        List<Map<String, Object>> l = calendar.get(TYPES[type]);
        Map<String, Object> p = new LinkedHashMap<>(l.get((int) Math.floorMod(day, (long) l.size())));
        p.put("crossword_id", "" + (type * 100000L + day));
        p.put("type_puzzle", "" + type);
        p.put("date", LocalDate.ofEpochDay(day).toString());
        p.put("name", TYPES[type].substring(0, 1).toUpperCase() + TYPES[type].substring(1) + " " + LocalDate.ofEpochDay(day));
        return p;
    }

    // ---------------------------------------------------------------- requests of a signed-in user

    Object user(String name, String route, Map<String, Object> q, User u) {
        String type = str(q.get("type_puzzle"));
        String cross = type + ":" + str(q.get("cross_id"));
        Map<String, Object> prices = Json.obj(cfg.get("getPrices"));
        switch (name) {
            case "userLastLogin": case "setStarterPackBase": case "saveUserFriends": case "setToken":
            case "userInvited": case "saveInappClick": case "saveUserInterstitial": case "additionalTimeFree":
            case "openUserCross": case "saveUserVideoFree": case "savePuzzleVideo": case "setEnergyRestoreTime":
            case "setEnergy6hTime": case "setLockMiniGame": case "saveUserProgressMiniGame":
                u.stored.put(name + ":" + str(q.get("level_id")) + str(q.get("game_id")), q);
                return save(true);
            case "updateFbUser":
                u.name = str(q.get("full_name"));
                return save(true);
            case "saveUserEmail":
                u.email = str(q.containsKey("email") ? q.get("email") : q.get("gmail"));
                if (q.containsKey("full_name")) u.name = str(q.get("full_name"));
                return save(true);
            case "completeHelp":
                u.help = true;
                return save(true);
            case "completeCHelp":
                u.chelp = true;
                return save(true);
            case "getCommon":
                return common(u);
            case "getUser":
                return userData(u);
            case "showUserUpLevel": {
                List<Object> l = new ArrayList<>(u.levelUps);
                u.levelUps.clear();
                return l;
            }
            case "showUserAward": { // status 0 (to show) the first time an award is listed
                List<Object> l = new ArrayList<>();
                u.awards.forEach((id, st) -> l.add(Json.of("award_id", "" + id, "status", "" + (u.once.add("shown award:" + id) ? 0 : st))));
                return l;
            }
            case "setAward": case "setAwardSecond": { // awards 4-49 are credited when earned, not here
                int id = (int) num(q.get("award_id"));
                if ((id < 4 || id > 49) && u.awards.getOrDefault(id, 0) != 1) {
                    u.awards.put(id, 1);
                    u.balance += priceOf(Json.arr(prices.get("awards")), "" + id);
                }
                return save(true);
            }
            case "setInProgressNew":
                u.inProgress = q.get("in_progress");
                return save(true);
            case "setInProgress": // the older list, which the client only ever empties
                u.stored.put(name, q.get("in_progress"));
                return save(true);
            case "saveUserCrossStatus": {
                Map<String, Object> s = new LinkedHashMap<>(q);
                s.remove("method");
                s.remove("debug_missed_num");
                s.remove("debug_missed_size");
                u.statuses.put(cross, s);
                return save(true);
            }
            case "saveUserCross":
                solve(u, (int) num(type), (int) num(q.get("cross_id")), num(q.get("time_ms")));
                return save(true);
            case "openPaidUserCross":
                if (u.paid.contains(cross)) return save(true);
                if (!charge(u, num(q.get("amount")))) return save(false);
                u.paid.add(cross);
                return save(true);
            case "paidAdditionalTime":
                return save(charge(u, num(q.get("amount"))));
            case "unlockFromOffer": {
                long day = Math.floorDiv(num(q.get("cross_date")) * 1000, DAY);
                int t = type.equals("4") ? 1 : (int) num(type);
                u.paid.add(t + ":" + (t * 100000L + day));
                return save(true);
            }
            case "setCalendarMonthUnlock": case "setCalendarMonthUnlockFree": {
                String t = type.equals("4") ? "1" : type;
                String month = str(q.get("month"));
                List<Object> l = u.months.computeIfAbsent(t, x -> new ArrayList<>());
                if (l.contains(Json.of("month", month))) return save(true);
                if (name.equals("setCalendarMonthUnlock") && !charge(u, priceOfType("price_month_unlock", t))) return save(false);
                l.add(Json.of("month", month));
                return save(true);
            }
            case "storeCrossHint": {
                String hint = str(q.get("hint_id"));
                if (route.endsWith("/free")) return save(true);
                Map<String, Object> h = find(Json.arr(prices.get("hints")), "id", hint);
                int uses = u.hintUses.getOrDefault(cross + ":" + hint, 0);
                long price = h == null ? 0 : num(h.get("base_price")) + num(h.get("price_increase")) * uses;
                if (!charge(u, price)) return save(false);
                u.hintUses.put(cross + ":" + hint, uses + 1);
                return save(true);
            }
            case "setTourn": {
                long entry = num(q.get("place"));
                String once = "tourn:" + now() / BUCKET + ":" + type + ":" + entry;
                if (u.once.contains(once)) return save(true);
                Map<String, Object> price = null;
                for (Object o : Json.arr(Json.obj(cfg.get("tournament")).get("price"))) {
                    Map<String, Object> p = Json.obj(o);
                    if (str(p.get("type_puzzle")).equals(type) && num(p.get("place")) <= entry) price = p;
                }
                if (!charge(u, price == null ? 0 : num(price.get("price")))) return save(false);
                u.once.add(once);
                u.stored.merge("entries:" + now() / BUCKET + ":" + type, 1L, (a, b) -> (Long) a + 1);
                return save(true);
            }
            case "saveFreeBonus": {
                // num "1" opens a bonus round; its video steps ("2", "3") belong to that round, once each
                if (str(q.get("num")).equals("1")) {
                    if (now() + 60_000 < u.nextFreeBonus) return save(false);
                    u.nextFreeBonus = now() + num(Json.obj(cfg.get("fixed")).get("delay_between_bonus")) * 1000;
                } else if (!u.once.add("bonus:" + u.nextFreeBonus + ":" + str(q.get("num")))) {
                    return save(false);
                }
                u.balance += Math.max(0, num(q.get("price")));
                return save(true);
            }
            case "saveUserVideo":
                u.balance += invitedPrice(3);
                return save(true);
            case "saveUserOfferWall":
                u.balance += Math.max(0, num(q.get("coins")));
                return save(true);
            case "saveUserShare":
                u.balance += invitedPrice(1);
                return save(true);
            case "saveUserShareApp":
                u.balance += invitedPrice(2);
                return save(true);
            case "saveUserInvite": // the description is the number of friends invited
                u.balance += invitedPrice(0) * Math.max(0, num(q.get("description")));
                return save(true);
            case "saveUserInApp": {
                String order = "inapp:" + str(q.get("order_id"));
                if (u.once.contains(order)) return save(true);
                u.once.add(order);
                Map<String, Object> p = find(Json.arr(prices.get("inapps")), "id", str(q.get("inapp_id")));
                if (p == null) return save(false);
                long id = num(p.get("id")), amount = num(p.get("price"));
                if (str(p.get("no_ads")).equals("1")) u.noads = true;
                if (id >= 29 && id <= 37) u.gems += amount;
                else if (id == 38 || id == 39) u.energy += amount;
                else u.balance += amount;
                return save(true);
            }
            case "setEnergyNow": case "setEnergyRestore":
                u.energy = num(q.get("energy_now"));
                return save(true);
            case "setUnlockMiniGame":
                u.stored.remove("setLockMiniGame:" + str(q.get("game_id")));
                return save(charge(u, num(q.get("price"))));
            case "setHint":
                if (u.gems < num(q.get("price"))) return save(false);
                u.gems -= Math.max(0, num(q.get("price")));
                return save(true);
            case "saveUserMiniGame": {
                String level = str(q.get("level_id"));
                if (!u.once.add("mini:" + level)) return save(true);
                for (Object l : Json.obj(mini.get("levels")).values()) {
                    Map<String, Object> lv = find(Json.arr(l), "level_id", level);
                    if (lv == null) continue;
                    u.balance += num(lv.get("coins_award"));
                    u.gems += num(lv.get("gems_award"));
                    addXp(u, num(lv.get("xp_award")));
                }
                return save(true);
            }
            case "getCurrentDataMiniGame":
                return Json.of("sets", mini.get("sets"));
            case "getLevels":
                return Json.of("levels", Json.obj(mini.get("levels")).getOrDefault(str(q.get("category_id")), new ArrayList<>()));
            case "getPicturePuzzle":
                return level("pictures", q);
            case "getWord4Pics":
                return level("word4pics", q);
            case "getMiniPuzzle": case "getMedievalMini":
                return level("mini", q);
            case "getSettingsTourn": {
                Map<String, Object> t = Json.obj(cfg.get("tournament"));
                return Json.of("place", t.get("place"), "price", t.get("price"));
            }
            case "getIntermResult": {
                Map<String, Object> res = new LinkedHashMap<>();
                for (int t = 1; t <= 3; t++) {
                    List<Map.Entry<Integer, Long>> l = ranking(now() / BUCKET, t);
                    Map<String, Object> m = new LinkedHashMap<>();
                    String[] medal = {"gold", "silver", "bronze"};
                    for (int i = 0; i < 3; i++) m.put(medal[i], Json.of("time", i < l.size() ? "" + l.get(i).getValue() : null));
                    res.put("" + t, m);
                }
                return res;
            }
            case "getDailyTournNow": {
                Map<String, Object> res = new LinkedHashMap<>();
                for (int t = 1; t <= 3; t++) {
                    List<Map.Entry<Integer, Long>> l = ranking(now() / BUCKET, t);
                    int place = 0;
                    long time = 0;
                    for (int i = 0; i < l.size(); i++) {
                        if (l.get(i).getKey() == u.id) { place = i + 1; time = l.get(i).getValue(); }
                    }
                    res.put("" + t, Json.of("time", "" + time, "place", "" + place));
                }
                return res;
            }
            case "getDailyPlace": {
                Map<String, Object> res = new LinkedHashMap<>(u.prizes);
                u.prizes.clear();
                return res;
            }
            case "getDailyBestTime": {
                List<Map.Entry<Integer, Long>> l = ranking(now() / BUCKET, (int) num(type));
                int page = (int) Math.max(1, num(q.get("page")));
                List<Object> res = new ArrayList<>();
                for (int i = (page - 1) * 20; i < Math.min(l.size(), page * 20); i++) {
                    User o = users.get(l.get(i).getKey());
                    res.add(Json.of("id", "" + o.id, "facebook_id", o.fbId, "time", "" + l.get(i).getValue(), "full_name", o.name));
                }
                return res;
            }
            case "getBestTimes": case "getAvgAndTopTimesByAllDays": {
                Map<String, Long> times = name.equals("getBestTimes") ? bestTimes : u.bestDay;
                Map<String, Object> res = new LinkedHashMap<>();
                for (int t = 1; t <= 3; t++) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    for (int d = 1; d <= 7; d++) m.put("" + d, "" + times.getOrDefault(t + ":" + d, 0L));
                    res.put("" + t, m);
                }
                return res;
            }
            case "getWeeklyStatus": {
                List<Object> res = new ArrayList<>();
                for (Map.Entry<Integer, Integer> e : week(weekOf(today())).subList(0, Math.min(10, week(weekOf(today())).size()))) {
                    User o = users.get(e.getKey());
                    res.add(Json.of("user_id", "" + o.id, "facebook_id", o.fbId, "cnt", "" + e.getValue(), "full_name", o.name));
                }
                return res;
            }
            case "getWeeklyStatusForUser": {
                List<Map.Entry<Integer, Integer>> l = week(weekOf(today()));
                for (int i = 0; i < l.size(); i++) {
                    if (l.get(i).getKey() == u.id) return Json.of("place", i + 1, "count", l.get(i).getValue());
                }
                return Json.of("place", 0, "count", 0);
            }
            case "getWeeklyPlace": {
                long last = weekOf(today()) - 7;
                List<Map.Entry<Integer, Integer>> l = week(last);
                int place = 0;
                for (int i = 0; i < l.size(); i++) if (l.get(i).getKey() == u.id) place = i + 1;
                if (place >= 1 && place <= 3 && u.once.add("weekly:" + last)) {
                    Map<String, Object> p = find(Json.arr(prices.get("top3")), "id", "" + place);
                    u.balance += num(p.get("price"));
                    addXp(u, num(p.get("xp")));
                }
                return Json.of("place", "" + place);
            }
            default:
                return error("404", "unknown request " + route + " " + name);
        }
    }

    Map<String, Object> level(String kind, Map<String, Object> q) {
        Object l = Json.obj(mini.get(kind)).get(str(q.get("level_id")));
        return l == null ? error("404", "no level " + q.get("level_id")) : Json.obj(l);
    }

    static Map<String, Object> find(List<Object> l, String k, String v) {
        for (Object o : l) if (str(Json.obj(o).get(k)).equals(v)) return Json.obj(o);
        return null;
    }

    static long priceOf(List<Object> l, String id) {
        Map<String, Object> m = find(l, "id", id);
        return m == null ? 0 : num(m.get("price"));
    }

    long priceOfType(String list, String type) {
        Map<String, Object> m = find(Json.arr(Json.obj(cfg.get("fixed")).get(list)), "type_puzzle", type);
        return m == null ? 0 : num(m.get("price"));
    }

    long invitedPrice(int index) {
        return num(Json.obj(Json.arr(Json.obj(cfg.get("getPrices")).get("invited")).get(index)).get("price"));
    }

    /** Takes coins off; the balance never goes below zero. */
    static boolean charge(User u, long amount) {
        if (amount < 0 || u.balance < amount) return false;
        u.balance -= amount;
        return true;
    }

    void addXp(User u, long xp) {
        u.xp += xp;
        List<Object> levels = Json.arr(cfg.get("levels"));
        while (u.level < levels.size() && u.xp >= num(Json.obj(levels.get(u.level)).get("xp"))) {
            Map<String, Object> next = Json.obj(levels.get(u.level));
            u.level++;
            u.balance += num(next.get("coins"));
            u.levelUps.add(Json.of("level", "" + u.level, "coins", str(next.get("coins"))));
        }
    }

    // ---------------------------------------------------------------- solves, awards, tournaments, weeks

    void solve(User u, int type, int crossId, long ms) {
        String k = type + ":" + crossId;
        boolean first = !u.solved.containsKey(k);
        u.solved.merge(k, ms, Math::min);
        boolean calendarPuzzle = type >= 1 && type <= 3 && crossId / 100000 == type;
        if (calendarPuzzle) {
            long day = crossId % 100000;
            String wd = type + ":" + LocalDate.ofEpochDay(day).getDayOfWeek().getValue();
            u.bestDay.merge(wd, ms, Math::min);
            bestTimes.merge(wd, ms, Math::min);
            if (day == today()) {
                tourn.computeIfAbsent(now() / BUCKET, x -> new TreeMap<>()).computeIfAbsent(type, x -> new TreeMap<>())
                        .merge(u.id, ms, Math::min);
            }
        }
        if (!first) return;
        weekly.computeIfAbsent(weekOf(today()), x -> new TreeMap<>()).merge(u.id, 1, Integer::sum);
        Map<String, Object> xp = find(Json.arr(Json.obj(cfg.get("fixed")).get("xp_for_puzzle_solving")), "type_puzzle",
                "" + (calendarPuzzle ? type : 1));
        addXp(u, xp == null ? 0 : num(xp.get("xp")));
        awards(u);
    }

    /** Awards by server id (local number + 1): solved ladders, weekday ladders, bonus, pro, premium, weeks, months, training. */
    void awards(User u) {
        int total = 0, bonusCount = 0, trainingCount = 0;
        int[] byType = new int[4], byDay = new int[8];
        Set<Long> dailyDays = new HashSet<>();
        for (String k : u.solved.keySet()) {
            int type = Integer.parseInt(k.substring(0, k.indexOf(':')));
            long id = Long.parseLong(k.substring(k.indexOf(':') + 1));
            if (type >= 1 && type <= 3 && id / 100000 == type) {
                total++;
                byType[type]++;
                byDay[LocalDate.ofEpochDay(id % 100000).getDayOfWeek().getValue() % 7 + 1]++;
                if (type == 1) dailyDays.add(id % 100000);
            } else if (id >= 9500) {
                trainingCount++;
            } else {
                bonusCount++;
            }
        }
        int[] solvedSteps = {1, 5, 25, 100, 250, 500, 750, 1000};
        for (int i = 0; i < solvedSteps.length; i++) earn(u, 4 + i, total >= solvedSteps[i]);
        int[] daySteps = {5, 25, 50, 100};
        for (int d = 1; d <= 7; d++) {
            for (int i = 0; i < 4; i++) earn(u, 12 + (d - 1) * 4 + i, byDay[d] >= daySteps[i]);
        }
        int[] bonusSteps = {1, 5, 10}, typeSteps = {1, 10, 50};
        for (int i = 0; i < 3; i++) {
            earn(u, 40 + i, bonusCount >= bonusSteps[i]);
            earn(u, 43 + i, byType[2] >= typeSteps[i]);
            earn(u, 46 + i, byType[3] >= typeSteps[i]);
            earn(u, 51 + i, trainingCount >= i + 1);
        }
        for (long day : dailyDays) {
            long monday = day - Math.floorMod(day + 3, 7);
            boolean week = true;
            for (long d = monday; d < monday + 7; d++) week &= dailyDays.contains(d);
            earn(u, 49, week);
            LocalDate first = LocalDate.ofEpochDay(day).withDayOfMonth(1);
            boolean month = true;
            for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) month &= dailyDays.contains(d.toEpochDay());
            earn(u, 50, month);
        }
    }

    /** Awards 4-49 are credited as they are earned (status 1); the others on the app's setAward. */
    void earn(User u, int id, boolean earned) {
        if (!earned || u.awards.containsKey(id)) return;
        boolean credited = id >= 4 && id <= 49;
        u.awards.put(id, credited ? 1 : 0);
        if (credited) u.balance += priceOf(Json.arr(Json.obj(cfg.get("getPrices")).get("awards")), "" + id);
    }

    List<Map.Entry<Integer, Long>> ranking(long bucket, int type) {
        List<Map.Entry<Integer, Long>> l = new ArrayList<>(tourn.getOrDefault(bucket, Map.of()).getOrDefault(type, Map.of()).entrySet());
        l.sort(Map.Entry.comparingByValue());
        return l;
    }

    /** Closes the finished 4-hour tournaments: places, prizes and XP, each prize shown once by getDailyPlace. */
    void settle() {
        long current = now() / BUCKET;
        for (Long bucket : new ArrayList<>(tourn.keySet())) {
            if (bucket >= current) continue;
            for (int t = 1; t <= 3; t++) {
                List<Map.Entry<Integer, Long>> l = ranking(bucket, t);
                for (int i = 0; i < l.size(); i++) {
                    int place = i + 1;
                    for (Object o : Json.arr(Json.obj(cfg.get("tournament")).get("place"))) {
                        Map<String, Object> p = Json.obj(o);
                        if (!str(p.get("type_puzzle")).equals("" + t) || place < num(p.get("start")) || place > num(p.get("end"))) continue;
                        User u = users.get(l.get(i).getKey());
                        u.balance += num(p.get("price"));
                        addXp(u, num(p.get("xp")));
                        u.prizes.put("" + t, Json.of("price", str(p.get("price")), "place", "" + place, "xp", str(p.get("xp")),
                                "type_prize", "" + Math.min(place, 3), "date", "" + bucket * BUCKET / DAY * DAY / 1000));
                    }
                }
            }
            tourn.remove(bucket);
        }
    }

    static long weekOf(long day) {
        return day - Math.floorMod(day + 3, 7);
    }

    List<Map.Entry<Integer, Integer>> week(long monday) {
        List<Map.Entry<Integer, Integer>> l = new ArrayList<>(weekly.getOrDefault(monday, Map.of()).entrySet());
        l.sort((a, b) -> b.getValue() - a.getValue());
        return l;
    }

    // ---------------------------------------------------------------- getCommon and getUser

    Map<String, Object> common(User u) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int t = 1; t <= 3; t++) {
            List<Object> l = new ArrayList<>();
            Set<String> keys = new java.util.LinkedHashSet<>();
            for (String k : u.statuses.keySet()) if (k.startsWith(t + ":")) keys.add(k);
            for (String k : u.solved.keySet()) if (k.startsWith(t + ":")) keys.add(k);
            for (String k : keys) {
                long id = Long.parseLong(k.substring(2));
                if (id / 100000 != t) continue;
                Map<String, Object> s = u.statuses.getOrDefault(k, Map.of());
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("cross_id", "" + id);
                e.put("cross_date", LocalDate.ofEpochDay(id % 100000).toString());
                e.put("paid_status", u.paid.contains(k) || str(s.get("paid_status")).equals("1") ? "1" : "0");
                e.put("time", s.containsKey("time") ? str(s.get("time")) : "" + u.solved.getOrDefault(k, 0L) / 1000);
                e.put("time_additional", str(s.getOrDefault("time_additional", "0")));
                e.put("cross_data", str(s.get("cross_data")));
                e.put("letters_status", str(s.get("letters_status")));
                e.put("is_finished", u.solved.containsKey(k) ? "1" : "0");
                e.put("see_wrong", str(s.getOrDefault("see_wrong", "0")));
                e.put("see_wrong_showing", str(s.getOrDefault("see_wrong_showing", "1")));
                for (String h : new String[]{"hint_h10_count", "hint_rv_count", "c_free_hint_h10", "c_free_hint_rv"}) {
                    e.put(h, str(s.getOrDefault(h, "0")));
                }
                l.add(e);
            }
            r.put(new String[]{"", "getAllUserCrossStatus", "getProAllUserCrossStatus", "getPremiumAllUserCrossStatus"}[t], l);
        }
        r.put("times", cfg.get("times"));
        r.put("getInProgress", u.inProgress);
        r.putAll(Json.obj(cfg.get("fixed")));
        String day = LocalDate.ofEpochDay(today()).toString();
        r.put("tourn_puzzles_date", Json.of("1", day, "2", day, "3", day));
        Map<String, Object> entries = new LinkedHashMap<>();
        for (int t = 1; t <= 3; t++) entries.put("" + t, "" + num(u.stored.get("entries:" + now() / BUCKET + ":" + t)));
        r.put("countSetTourn", entries);
        int[] count = new int[5];
        for (String k : u.solved.keySet()) {
            int t = k.charAt(0) - '0';
            long id = Long.parseLong(k.substring(2));
            if (t >= 1 && t <= 3 && id / 100000 == t) count[t]++;
            else if (id < 9500) count[4]++;
        }
        r.put("getFinishedCount", Json.of("total_daily", "" + count[1], "total_pro", "" + count[2], "total_premium", "" + count[3], "bonus", "" + count[4]));
        for (Object o : Json.arr(Json.obj(cfg.get("fixed")).get("level_puzzles_unlock"))) {
            Map<String, Object> m = Json.obj(o);
            r.put(str(m.get("type_puzzle")).equals("2") ? "pro_locked" : "prem_locked", u.level < num(m.get("level")) ? "true" : "false");
        }
        r.put("c_date_free_bonus", "" + u.nextFreeBonus / 1000);
        r.put("noads", "" + u.noads);
        r.put("noads_real", "" + u.noads);
        r.put("help", "" + u.help);
        r.put("chelp", "" + u.chelp);
        Map<String, Object> months = new LinkedHashMap<>();
        for (int t = 1; t <= 3; t++) months.put("" + t, u.months.getOrDefault("" + t, new ArrayList<>()));
        r.put("cal_month_unlock", months);
        r.put("getPopupDelay", cfg.get("getPopupDelay"));
        r.put("getPrices", cfg.get("getPrices"));
        r.put("server_time", "" + now() / 1000);
        return r;
    }

    Map<String, Object> userData(User u) {
        List<Object> awards = new ArrayList<>();
        u.awards.forEach((id, st) -> awards.add(Json.of("id", "" + id, "status", "" + st)));
        List<Object> levels = Json.arr(cfg.get("levels"));
        String start = str(Json.obj(levels.get(u.level - 1)).get("xp"));
        String end = u.level < levels.size() ? str(Json.obj(levels.get(u.level)).get("xp")) : "false";
        return Json.of("balance", "" + u.balance, "gems", "" + u.gems, "awards", awards, "level", "" + u.level, "xp", "" + u.xp,
                "xp_between", List.of(start, end), "c_date", "" + u.created / 1000);
    }

    // ---------------------------------------------------------------- users_api/v3/ (no token; "method" on top)

    Object v3(String method, Map<String, Object> d) {
        Object result;
        if (d == null) d = new LinkedHashMap<>();
        switch (method) {
            case "getDailyBestTimeForFb": {
                List<Object> ids = Json.arr(d.get("facebook_id"));
                List<Map.Entry<Integer, Long>> l = ranking(now() / BUCKET, (int) num(d.get("type_puzzle")));
                List<Object> res = new ArrayList<>();
                for (int i = 0; i < l.size(); i++) {
                    User o = users.get(l.get(i).getKey());
                    if (ids != null && ids.stream().anyMatch(x -> str(x).equals(o.fbId) && !o.fbId.isEmpty())) {
                        res.add(Json.of("time", "" + l.get(i).getValue(), "place", "" + (i + 1), "facebook_id", o.fbId, "full_name", o.name));
                    }
                }
                result = res;
                break;
            }
            case "getFinishedCount": {
                User u = users.get((int) num(d.get("user_id")));
                Map<String, Object> c = u == null ? Json.of("total_daily", "0", "bonus", "0") : Json.obj(common(u).get("getFinishedCount"));
                String t = str(d.get("type_puzzle"));
                result = Json.of("total", c.get(t.equals("2") ? "total_pro" : t.equals("3") ? "total_premium" : "total_daily"), "bonus", c.get("bonus"));
                break;
            }
            default:
                result = error("404", "unknown v3 request " + method);
        }
        return Json.of("method", method, "result", result);
    }

    // ---------------------------------------------------------------- pictures for clues, logos, avatars, mini-games

    static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
        g.fillRect(0, 0, 240, 240);
        g.setColor(Color.DARK_GRAY);
        g.drawString(name.replaceAll("\\.(png|jpg)$", ""), 12, 124);
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }
}
