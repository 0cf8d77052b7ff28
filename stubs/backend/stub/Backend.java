/*
 * Backend stand-in: one small server for all the servers the app talks to.
 * - the exchange backend: every *.php address on any host (LetsLogin, hash, bal, BlockMarket,
 *   wmedata, putbets*, betdata, ubetdata, DeleteUnmatchBet, bettingpl, bettingplbets,
 *   ChangePasswordDB, statement, newsline, mannualurl, fireapi, and putbets.php on the fixed IP);
 * - the odds feed (sporturl + "4", matchurl + "4/<event id>") and the score feed
 *   (/api/match-center/stats/4/<event id>);
 * - the Firebase realtime database REST reads (GET <path>.json).
 * It listens on 127.0.0.1:port as an HTTP proxy: plain requests arrive with an absolute URL,
 * HTTPS arrives as CONNECT and is served over TLS. Requests are routed by path, whatever the host.
 * Every answer is computed from in-memory state seeded from seed.json (contract: BACKEND.md).
 * System properties: stub.seed (default stubs/backend/seed.json), stub.keystore (default
 * target/stub/tls.p12, PKCS12, password changeit).
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class Backend {

    static JSONObject seed;
    static Throwable failure;
    static List<Bet> bets = new ArrayList<>();
    static int nextBetId = 1;

    /** An open bet (matched or unmatched); a session bet has index -1. */
    static class Bet {
        int id, index;
        String uid, eventId, marketId, market, runner, side, rate, line, placed;
        double stake, liability;
        boolean matched;
    }

    public static void main(String[] a) throws Exception {
        start(Integer.parseInt(a[0]));
        Thread.sleep(Long.MAX_VALUE);
    }

    public static synchronized void start(int port) {
        if (System.getProperty("stub.running") != null) {
            return;
        }
        ServerSocket front;
        try {
            front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            return;
        }
        System.setProperty("stub.running", String.valueOf(port));
        // Started from a daemon thread so that every server thread is a daemon too.
        Thread boot = new Thread(() -> serve(front));
        boot.setDaemon(true);
        boot.start();
        try {
            boot.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure != null) {
            close(front, front);
            System.clearProperty("stub.running");
            throw new IllegalStateException("backend stand-in did not start", failure);
        }
    }

    static void serve(ServerSocket front) {
        try {
            String seedPath = System.getProperty("stub.seed", "stubs/backend/seed.json");
            load(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
            HttpServer plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
            HttpsServer tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
            tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer s : new HttpServer[] {plain, tls}) {
                s.createContext("/", Backend::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r);
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
            }
            int plainPort = plain.getAddress().getPort();
            int tlsPort = tls.getAddress().getPort();
            new Thread(() -> {
                while (true) {
                    try {
                        Socket c = front.accept();
                        new Thread(() -> proxy(c, plainPort, tlsPort)).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }).start();
        } catch (Exception | Error e) {
            failure = e;
        }
    }

    static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub/tls.p12"))) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---- the proxy front ----

    static void proxy(Socket c, int plainPort, int tlsPort) {
        try {
            InputStream in = c.getInputStream();
            String first = readLine(in);
            Socket s;
            if (first.startsWith("CONNECT ")) {
                while (!readLine(in).isEmpty()) {
                    // skip the CONNECT headers
                }
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                s = new Socket(InetAddress.getLoopbackAddress(), tlsPort);
            } else {
                s = new Socket(InetAddress.getLoopbackAddress(), plainPort);
                s.getOutputStream().write((first + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            pipe(s.getInputStream(), c.getOutputStream(), c, s);
            pipe(in, s.getOutputStream(), c, s);
        } catch (IOException e) {
            close(c, c);
        }
    }

    static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                sb.append((char) b);
            }
        }
        return sb.toString();
    }

    static void pipe(InputStream in, OutputStream out, Socket a, Socket b) {
        new Thread(() -> {
            try {
                in.transferTo(out);
            } catch (IOException e) {
                // the other side went away
            }
            close(a, b);
        }).start();
    }

    static void close(Closeable a, Closeable b) {
        try {
            a.close();
            b.close();
        } catch (IOException e) {
            // nothing to do
        }
    }

    // ---- HTTP ----

    static void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String out;
        int code = 200;
        try {
            synchronized (Backend.class) {
                out = answer(path, form);
                if (path.equals(pathOf("sporturl") + "4") && !feedKeysSent(x)) {
                    code = 401;
                    out = "Missing feed keys";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = "Invalid request";
        }
        if (out == null) {
            code = 404;
            out = "Not found";
        }
        byte[] body = out.getBytes(StandardCharsets.UTF_8);
        boolean json = out.startsWith("{") || out.startsWith("[") || out.startsWith("\"") || out.equals("null");
        x.getResponseHeaders().set("Content-Type", (json ? "application/json" : "text/plain") + "; charset=utf-8");
        x.sendResponseHeaders(code, body.length);
        x.getResponseBody().write(body);
        x.close();
    }

    /** The odds feed's event list answers only a request carrying every header pair of the Firebase node "result". */
    static boolean feedKeysSent(HttpExchange x) throws Exception {
        JSONObject keys = seed.getJSONObject("firebase").getJSONObject("result");
        for (int i = 1; i <= 10; i++) {
            if (!keys.getString("key" + i + "val").equals(x.getRequestHeaders().getFirst(keys.getString("key" + i)))) {
                return false;
            }
        }
        return true;
    }

    static String answer(String path, Map<String, String> f) throws Exception {
        String last = path.substring(path.lastIndexOf('/') + 1);
        String uid = f.getOrDefault("uid", "");
        // Any request method on a .json path is answered as a read of the seed's firebase tree.
        // This differs from the Firebase Realtime Database REST API, where PUT, PATCH, POST and
        // DELETE write or remove data at that path.
        if (path.endsWith(".json")) {
            return firebase(path.substring(0, path.length() - 5));
        }
        if (path.equals(pathOf("sporturl") + "4")) {
            return events();
        }
        if (path.startsWith(pathOf("matchurl") + "4/")) {
            JSONObject e = event(last);
            return new JSONObject().put("result", e == null ? new JSONArray() : e.getJSONArray("markets")).toString();
        }
        if (path.startsWith("/api/match-center/stats/4/")) {
            Object card = seed.getJSONObject("scores").opt(last);
            return new JSONObject().put("result", card == null ? new JSONArray() : card).toString();
        }
        switch (last) {
            case "LetsLogin.php":
                return login(f.getOrDefault("user_name", ""), f.getOrDefault("password", ""));
            case "hash.php":
                return user(uid) == null ? "" : user(uid).optString("hashkey");
            case "bal.php":
                return balanceAnswer(uid);
            case "BlockMarket.php":
                return blocked(f.getOrDefault("dlid", ""));
            case "wmedata.php":
                return book(uid, f.getOrDefault("marketid", ""));
            case "newsline.php":
            case "newslinecw.php":
                return seed.getString("news");
            case "mannualurl.php":
                return seed.getString("manualhost");
            case "fireapi.php":
                return seed.getString("fireurl");
            case "putbetscw.php":
            case "putbetsscw.php":
                return bet(f, "matched");
            case "putbetsucw.php":
                return bet(f, "unmatched");
            case "putbets.php":
                return bet(f, "price");
            case "putbetrrcw.php":
            case "putbetrr.php":
                return sessionBet(f);
            case "betdata.php":
                return openBets(uid, f.getOrDefault("eventid", "0"), true);
            case "ubetdata.php":
                return openBets(uid, f.getOrDefault("eventid", "0"), false);
            case "DeleteUnmatchBet.php":
                return deleteBet(f.getOrDefault("ubetid", ""));
            case "bettingpl.php":
                return bettingPl(uid);
            case "bettingplbets.php":
                return bettingPlBets(uid, f.getOrDefault("marketid", ""));
            case "ChangePasswordDB.php":
                return changePassword(user(uid), f.getOrDefault("oldpass", ""), f.getOrDefault("newpass", ""));
            case "statement.php":
                return statement(uid);
            default:
                return null;
        }
    }

    // ---- state ----

    /** Reads the seed and gives every market the event fields the feed answers carry. */
    static void load(String text) throws Exception {
        seed = new JSONObject(text);
        JSONArray events = seed.getJSONArray("events");
        for (int i = 0; i < events.length(); i++) {
            JSONObject e = events.getJSONObject(i);
            JSONArray markets = e.getJSONArray("markets");
            for (int j = 0; j < markets.length(); j++) {
                JSONObject m = markets.getJSONObject(j);
                m.put("event", new JSONObject().put("id", e.getString("id")).put("name", e.getString("name")));
                m.put("start", e.getString("start"));
                m.put("inPlay", e.getString("inPlay"));
                m.put("numRunners", String.valueOf(m.getJSONArray("runners").length()));
            }
        }
    }

    static String pathOf(String urlKey) throws Exception {
        return new URI(seed.getString(urlKey)).getPath();
    }

    /** The first object of the array whose key holds this value, or null. */
    static JSONObject byKey(JSONArray array, String key, String value) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getString(key).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject user(String uid) throws Exception {
        return byKey(seed.getJSONArray("users"), "uid", uid);
    }

    static JSONObject event(String id) throws Exception {
        return byKey(seed.getJSONArray("events"), "id", id);
    }

    static JSONObject market(String id) throws Exception {
        JSONArray events = seed.getJSONArray("events");
        for (int i = 0; i < events.length(); i++) {
            JSONObject m = byKey(events.getJSONObject(i).getJSONArray("markets"), "id", id);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    /** A fancy runner or a manual session with this id: {"name", "open"}, or null. */
    static JSONObject session(String sid) throws Exception {
        JSONArray events = seed.getJSONArray("events");
        for (int i = 0; i < events.length(); i++) {
            JSONArray markets = events.getJSONObject(i).getJSONArray("markets");
            for (int j = 0; j < markets.length(); j++) {
                JSONObject m = markets.getJSONObject(j);
                JSONObject r = m.getJSONArray("runners").getJSONObject(0);
                if (!m.getString("mtype").equals("MATCH_ODDS") && r.getString("id").equals(sid)) {
                    return new JSONObject().put("name", r.getString("name")).put("open", m.getString("statusLabel").isEmpty());
                }
            }
        }
        JSONObject manual = seed.getJSONObject("firebase").getJSONObject(pathOf("fireurl").substring(1));
        for (Iterator<String> i = manual.keys(); i.hasNext(); ) {
            JSONObject match = manual.getJSONObject(i.next());
            for (Iterator<String> k = match.keys(); k.hasNext(); ) {
                JSONObject s = match.optJSONObject(k.next());
                if (s != null && s.optString("sid").equals(sid)) {
                    return new JSONObject().put("name", s.getString("marketname")).put("open", !s.getString("runstatus").equals("running"));
                }
            }
        }
        return null;
    }

    // ---- money ----

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", Math.round(v * 100) / 100.0 + 0.0);
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    static double exposure(String uid) {
        double sum = 0;
        for (Bet b : bets) {
            if (b.uid.equals(uid)) {
                sum += b.liability;
            }
        }
        return sum;
    }

    /** Profit or loss of a settled bet. */
    static double pl(JSONObject bet, String winner) throws Exception {
        double stake = number(bet.getString("stake"));
        double win = bet.getString("runner").equals(winner) ? stake * (number(bet.getString("rate")) - 1) : -stake;
        return bet.getString("side").equals("back") ? win : -win;
    }

    static List<JSONObject> settledBets(JSONObject market, String uid) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = market.getJSONArray("bets");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("uid").equals(uid)) {
                list.add(all.getJSONObject(i));
            }
        }
        return list;
    }

    static double settledPl(String uid) throws Exception {
        double sum = 0;
        JSONArray settled = seed.getJSONArray("settled");
        for (int i = 0; i < settled.length(); i++) {
            for (JSONObject b : settledBets(settled.getJSONObject(i), uid)) {
                sum += pl(b, settled.getJSONObject(i).getString("winner"));
            }
        }
        return sum;
    }

    static double balance(JSONObject u) throws Exception {
        String uid = u.getString("uid");
        return number(u.getString("credit")) + settledPl(uid) - exposure(uid);
    }

    // ---- endpoints ----

    static String login(String name, String password) throws Exception {
        JSONArray users = seed.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (u.getString("name").equals(name) && u.getString("password").equals(password)) {
                u.put("hashkey", UUID.randomUUID().toString().replace("-", ""));
                return new JSONObject().put("message", "Success").put("uid", u.getString("uid"))
                        .put("hashkey", u.getString("hashkey")).put("dlid", u.getString("dlid"))
                        .put("sporturl", seed.getString("sporturl")).put("matchurl", seed.getString("matchurl")).toString();
            }
        }
        return new JSONObject().put("message", "Invalid user name or password").toString();
    }

    static String balanceAnswer(String uid) throws Exception {
        JSONObject u = user(uid);
        if (u == null) {
            return new JSONObject().put("message", "Unknown user").toString();
        }
        return new JSONObject().put("username", u.getString("name")).put("balance", money(balance(u)))
                .put("liability", money(exposure(uid))).put("profitloss", money(settledPl(uid))).toString();
    }

    static String blocked(String dlid) throws Exception {
        JSONArray ids = seed.getJSONObject("blocked").optJSONArray(dlid);
        JSONArray out = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            out.put(new JSONObject().put("status", "Success").put("EventCode", ids.getString(i)));
        }
        return new JSONObject().put("EventId", out).toString();
    }

    static String events() throws Exception {
        JSONArray events = seed.getJSONArray("events");
        JSONArray out = new JSONArray();
        for (int i = 0; i < events.length(); i++) {
            JSONObject e = events.getJSONObject(i);
            if (!e.optBoolean("manual")) {
                out.put(new JSONObject().put("event", new JSONObject().put("id", e.getString("id")).put("name", e.getString("name")))
                        .put("start", e.getString("start")).put("eventTypeId", "4").put("inPlay", e.getString("inPlay")));
            }
        }
        return new JSONObject().put("result", out).toString();
    }

    static String book(String uid, String marketId) throws Exception {
        double[] book = new double[3];
        JSONObject m = market(marketId);
        int n = m == null ? 0 : Math.min(3, m.getJSONArray("runners").length());
        for (Bet b : bets) {
            if (b.matched && b.index >= 0 && b.uid.equals(uid) && b.marketId.equals(marketId)) {
                for (int k = 0; k < n; k++) {
                    double v = k == b.index ? b.stake * (number(b.rate) - 1) : -b.stake;
                    book[k] += b.side.equals("Back") ? v : -v;
                }
            }
        }
        return new JSONObject().put("status", "Success").put("team_a_balance", money(book[0]))
                .put("team_b_balance", money(book[1])).put("team_c_balance", money(book[2])).toString();
    }

    /** Checks a match-odds bet and stores it: mode "matched", "unmatched" or "price" (matched at the best price if the rate reaches it). */
    static String bet(Map<String, String> f, String mode) throws Exception {
        JSONObject u = user(f.getOrDefault("uid", ""));
        if (u == null || !f.getOrDefault("hashkey", "").equals(u.optString("hashkey"))) {
            return "Invalid session";
        }
        JSONObject m = market(f.getOrDefault("marketid", ""));
        if (m == null || !m.getString("mtype").equals("MATCH_ODDS") || !m.getString("status").equals("OPEN")) {
            return "Market closed";
        }
        String box = f.getOrDefault("fieldbox", "");
        String side = box.startsWith("Back") ? "Back" : box.startsWith("Lay") ? "Lay" : "";
        int index = side.isEmpty() || !box.substring(side.length()).matches("[1-3]") ? -1 : Integer.parseInt(box.substring(side.length())) - 1;
        JSONArray runners = m.getJSONArray("runners");
        if (index < 0 || index >= runners.length()) {
            return "Invalid runner";
        }
        String stakes = f.getOrDefault("stakes", "");
        if (!stakes.matches("[0-9]+") || number(stakes) <= 0) {
            return "Invalid stake";
        }
        String rate = f.getOrDefault("rate", "");
        if (!(number(rate) > 1)) {
            return "Invalid rate";
        }
        boolean matched = mode.equals("matched");
        if (mode.equals("price")) {
            JSONArray best = runners.getJSONObject(index).getJSONArray(side.toLowerCase(Locale.ROOT));
            String price = best.length() > 0 ? best.getJSONObject(0).getString("price") : "";
            if (!price.isEmpty() && (side.equals("Back") ? number(rate) <= number(price) : number(rate) >= number(price))) {
                matched = true;
                rate = price;
            }
        }
        double stake = number(stakes);
        double liability = side.equals("Back") ? stake : (number(rate) - 1) * stake;
        if (liability > balance(u) + 0.001) {
            return "icoins";
        }
        Bet b = store(u, f.getOrDefault("eventid", ""), m.getString("id"), runners.getJSONObject(index).getString("name"), side, rate, stake, liability);
        b.index = index;
        b.market = m.getJSONObject("event").getString("name") + " - Match Odds";
        b.matched = matched;
        return matched ? "Success" : "Unmatch";
    }

    static String sessionBet(Map<String, String> f) throws Exception {
        JSONObject u = user(f.getOrDefault("uid", ""));
        if (u == null || !f.getOrDefault("hashkey", "").equals(u.optString("hashkey"))) {
            return "Invalid session";
        }
        JSONObject s = session(f.getOrDefault("marketid", ""));
        if (s == null || !s.getBoolean("open")) {
            return "Market closed";
        }
        String side = f.getOrDefault("fieldbox", "");
        if (!side.equals("Not") && !side.equals("Yes")) {
            return "Invalid side";
        }
        String stakes = f.getOrDefault("stakes", "");
        if (!stakes.matches("[0-9]+") || number(stakes) <= 0) {
            return "Invalid stake";
        }
        String rate = f.getOrDefault("rate", "");
        if (!(number(rate) > 1)) {
            return "Invalid rate";
        }
        double stake = number(stakes);
        double liability = side.equals("Yes") ? stake : number(f.getOrDefault("liability", ""));
        if (!(liability >= 0)) {
            return "Invalid liability";
        }
        if (liability > balance(u) + 0.001) {
            return "icoins";
        }
        Bet b = store(u, f.getOrDefault("eventid", ""), f.get("marketid"), s.getString("name"), side, rate, stake, liability);
        b.index = -1;
        b.line = f.getOrDefault("size", "");
        b.market = s.getString("name");
        b.matched = true;
        return "Success";
    }

    static Bet store(JSONObject u, String eventId, String marketId, String runner, String side, String rate, double stake, double liability) throws Exception {
        Bet b = new Bet();
        b.id = nextBetId++;
        b.uid = u.getString("uid");
        b.eventId = eventId;
        b.marketId = marketId;
        b.runner = runner;
        b.side = side;
        b.rate = rate;
        b.stake = stake;
        b.liability = liability;
        b.placed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        bets.add(b);
        return b;
    }

    /** Matched bets as {status, bet_desc, market, placed, field}; unmatched ones with a "u" before each key, plus ubetid. */
    static String openBets(String uid, String eventId, boolean matched) throws Exception {
        String p = matched ? "" : "u";
        JSONArray out = new JSONArray();
        for (Bet b : bets) {
            if (b.matched == matched && b.uid.equals(uid) && (eventId.equals("0") || b.eventId.equals(eventId))) {
                String side = b.line == null ? b.side : b.side + " " + b.line;
                JSONObject row = new JSONObject().put(p + "status", matched ? "matched" : "unmatched")
                        .put(p + "bet_desc", b.runner + " - " + side + " " + money(b.stake) + " @ " + b.rate)
                        .put(p + "market", b.market).put(p + "placed", b.placed)
                        .put(p + "field", b.side.equals("Back") || b.side.equals("Yes") ? "a" : "b");
                if (!matched) {
                    row.put("ubetid", String.valueOf(b.id));
                }
                out.put(row);
            }
        }
        return new JSONObject().put(matched ? "matched" : "unmatched", out).toString();
    }

    static String deleteBet(String id) throws Exception {
        for (Bet b : bets) {
            if (!b.matched && String.valueOf(b.id).equals(id)) {
                bets.remove(b);
                return new JSONObject().put("message", "Success").toString();
            }
        }
        return new JSONObject().put("message", "No such unmatched bet").toString();
    }

    static String bettingPl(String uid) throws Exception {
        JSONArray settled = seed.getJSONArray("settled");
        JSONArray out = new JSONArray();
        for (int i = 0; i < settled.length(); i++) {
            JSONObject s = settled.getJSONObject(i);
            List<JSONObject> mine = settledBets(s, uid);
            if (mine.isEmpty()) {
                continue;
            }
            double total = 0;
            for (JSONObject b : mine) {
                total += pl(b, s.getString("winner"));
            }
            double comm = total > 0 ? total * 0.02 : 0;
            out.put(new JSONObject().put("status", "settled").put("market_id", s.getString("id")).put("desc", s.getString("desc"))
                    .put("netpl", money(total - comm)).put("comm", money(comm))
                    .put("settle", s.getString("settle")).put("start", s.getString("start")));
        }
        return new JSONObject().put("profitloss", out).toString();
    }

    static String bettingPlBets(String uid, String marketId) throws Exception {
        JSONObject s = byKey(seed.getJSONArray("settled"), "id", marketId);
        JSONArray rows = new JSONArray();
        double[] stakes = new double[2];
        double[] pls = new double[2];
        for (JSONObject b : s == null ? new ArrayList<JSONObject>() : settledBets(s, uid)) {
            double pl = pl(b, s.getString("winner"));
            int k = b.getString("side").equals("back") ? 0 : 1;
            stakes[k] += number(b.getString("stake"));
            pls[k] += pl;
            rows.put(new JSONObject().put("status", "settled")
                    .put("bet_desc", b.getString("runner") + " - " + (k == 0 ? "Back" : "Lay") + " " + b.getString("stake") + " @ " + b.getString("rate"))
                    .put("netpl", money(pl)).put("field", k == 0 ? "a" : "b").put("placed", b.getString("placed"))
                    .put("result_status", pl >= 0 ? "won" : "lost"));
        }
        double total = pls[0] + pls[1];
        double comm = total > 0 ? total * 0.02 : 0;
        return new JSONObject().put("event", s == null ? "" : s.getString("event")).put("bets", rows)
                .put("subtotala", money(stakes[0])).put("subtotalb", money(stakes[1]))
                .put("totala", money(pls[0])).put("totalb", money(pls[1])).put("total", money(total))
                .put("comm", money(comm)).put("nettotal", money(total - comm)).toString();
    }

    static String changePassword(JSONObject u, String oldPass, String newPass) throws Exception {
        if (u == null || !u.getString("password").equals(oldPass) || newPass.isEmpty()) {
            return "Wrong password";
        }
        u.put("password", newPass);
        return "Success";
    }

    static String statement(String uid) throws Exception {
        JSONArray transfers = seed.getJSONArray("transfers");
        JSONArray out = new JSONArray();
        double balance = 0;
        for (int i = 0; i < transfers.length(); i++) {
            JSONObject t = transfers.getJSONObject(i);
            if (t.getString("uid").equals(uid)) {
                balance += number(t.getString("amount"));
                out.put(new JSONObject().put("date", t.getString("date")).put("desc", t.getString("desc"))
                        .put("amount", t.getString("amount")).put("balance", money(balance)));
            }
        }
        return new JSONObject().put("statement", out).toString();
    }

    /** Firebase REST read: the subtree at the path, "null" when absent. */
    static String firebase(String path) throws Exception {
        // Only the URI path reaches this method, so query parameters such as orderBy or shallow
        // have no effect here. The Firebase REST API uses them to filter or trim the answer.
        Object node = seed.getJSONObject("firebase");
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(part) : null;
            }
        }
        return node instanceof String ? JSONObject.quote((String) node) : String.valueOf(node);
    }
}
