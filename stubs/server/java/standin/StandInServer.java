// The project's stand-in for its backend server (used by tests and local runs); it is NOT the real server.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Stand-in backend for the app: answers the paths the app calls from the data files under
 * /standin on the class path and from what earlier calls stored (sessions, captcha and SMS codes,
 * push switches, device tokens). Binds 127.0.0.1 only. Run: {@code standin.StandInServer [port]}.
 */
public class StandInServer {

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter DATA_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm[:ss]");
    private static final DateTimeFormatter ISO_TIME = DateTimeFormatter.ISO_OFFSET_DATE_TIME;

    private final HttpServer server;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    private volatile boolean verbose;

    // Data files (read-only after loading)
    private final JSONArray articles = loadArray("articles.json");
    private final JSONArray newsTypes = loadArray("news_types.json");
    private final JSONArray users = loadArray("users.json");
    private final JSONArray areas = loadArray("areas.json");
    private final JSONArray pushes = loadArray("pushes.json");
    private final JSONArray switchDefaults = loadArray("push_switches.json");
    private final JSONArray trackRecords = loadArray("track_records.json");
    private final JSONArray ships = loadArray("ships.json");
    private final JSONArray changeableBills = loadArray("changeable_bills.json");
    private final JSONArray customsStatus = loadArray("customs_status.json");
    private final JSONObject config = loadObject("config.json");
    private final JSONObject pages = loadObject("pages.json");
    private final JSONObject images = loadObject("images.json");

    // State stored by earlier calls
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();        // token or logisticsToken -> session
    private final Map<String, String> captchas = new ConcurrentHashMap<>();         // deviceId -> captcha digits
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();         // mobile -> SMS code
    private final Map<String, Map<String, Integer>> switches = new ConcurrentHashMap<>(); // account -> switchType -> status
    private final Map<String, JSONObject> deviceTokens = new ConcurrentHashMap<>(); // account -> last saved device token
    private final Map<String, List<String>> trackTokens = new ConcurrentHashMap<>(); // track query token -> CUS_CIQ_NOs it returned

    // The other modules' paths, one part each in its own file; a part answers null for a path not its own
    // (the forwarder's parts reach each other's records through these fields)
    final AgentApi agent = new AgentApi(this);
    final AgentFlowApi agentFlow = new AgentFlowApi(this);
    final AgentMineApi agentMine = new AgentMineApi(this);
    private final FleetApi fleet = new FleetApi(this);
    private final List<Function<Req, Resp>> parts = List.of(agent::route, agentFlow::route, agentMine::route,
            new StationApi(this)::route, fleet::route);

    /** One login: both tokens it issued point at it. */
    static final class Session {
        final String account, token, logisticsToken;
        volatile boolean expired;   // calls get 401; /swmob/user/c still renews it

        Session(String account, String token, String logisticsToken) {
            this.account = account;
            this.token = token;
            this.logisticsToken = logisticsToken;
        }
    }

    /** An incoming request: method, normalised path, query and form/JSON body parameters, cookies. */
    static final class Req {
        final String method, path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final List<String> cookies = new ArrayList<>();
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            parseForm(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("x-www-form-urlencoded")) {
                parseForm(text);
            } else if (type.contains("json") && text.trim().startsWith("{")) {
                JSON.parseObject(text).forEach((k, v) -> add(k, v == null ? null : String.valueOf(v)));
            }
            for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
                for (String piece : header.split(";")) {
                    String c = piece.trim();
                    // "NAME=value" gives value; a bare value (the refresh call sends the raw token) is kept as is
                    cookies.add(c.contains("=") ? c.substring(c.indexOf('=') + 1) : c);
                }
            }
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                add(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;   // a stray '%' is kept literally
            }
        }

        private void add(String k, String v) {
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }

        /** First non-empty value among the given parameter names, or null. */
        String p(String... names) {
            for (String n : names) {
                for (String v : params.getOrDefault(n, List.of())) {
                    if (v != null && !v.isEmpty() && !"null".equals(v)) return v;
                }
            }
            return null;
        }

        int intParam(String name, int fallback) {
            try {
                String v = p(name);
                return v == null ? fallback : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** A response: status, content type, body bytes and extra headers. */
    static final class Resp {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, List<String>> headers = new LinkedHashMap<>();

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp json(int status, Object value) {
            return new Resp(status, "application/json;charset=UTF-8", JSON.toJSONString(value).getBytes(StandardCharsets.UTF_8));
        }

        static Resp json(Object value) {
            return json(200, value);
        }

        static Resp html(int status, String html) {
            return new Resp(status, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }

        Resp cookie(String cookie) {
            headers.computeIfAbsent("Set-Cookie", k -> new ArrayList<>()).add(cookie);
            return this;
        }
    }

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The captcha digits last issued for this deviceId (null if none is pending). */
    public String captchaFor(String deviceId) {
        return captchas.get(deviceId);
    }

    /** The SMS code last issued for this mobile (null if none is pending). */
    public String smsCodeFor(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The password a fleet's team account was saved with, or null. */
    public String teamPassword(String chiAccount) {
        return fleet.password(chiAccount);
    }

    /** Lets the session of this token expire: its calls get 401 until /swmob/user/c renews it. */
    public void expire(String token) {
        sessions.get(token).expired = true;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        StandInServer s = start(port);
        s.verbose = true;
        System.out.println("Stand-in server (not the real backend) at " + s.url());
        Thread.currentThread().join();   // serve until the process is stopped
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) {
        Resp resp;
        String path = "?";
        try {
            Req r = new Req(ex);
            path = r.path;
            resp = route(r);
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.json(500, error(500, "服务器内部错误: " + e));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", resp.type);
            resp.headers.forEach((k, v) -> ex.getResponseHeaders().put(k, v));
            ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(resp.body);
            }
        } catch (IOException e) {
            // client went away
        } finally {
            ex.close();
        }
        if (verbose) System.out.println(ex.getRequestMethod() + " " + path + " -> " + resp.status);
    }

    private Resp route(Req r) {
        switch (r.path) {
            case "/swmob/article/datagrid": return articleGrid(r);
            case "/swmob/article/getNewsTypes": return Resp.json(rb(newsTypes));
            case "/swmob/update/config.json": return appConfig();
            case "/swmob/public/useArea": return useArea(r);
            case "/swmob/public/kaptcha": return kaptcha(r);
            case "/swmob/public/getSmsCode": return sendSmsCode(r);
            case "/swmob/user/a": return loginWithPassword(r);
            case "/swmob/user/b": return loginWithSms(r);
            case "/swmob/user/c": return refreshToken(r);
            case "/swmob/user/logout": return logout(r);
            case "/swmob/user/hasRole": return hasRole(r);
            case "/swmob/user/saveDeviceToken": return saveDeviceToken(r, true);
            case "/logistics/userMobile/saveDeviceToken": return saveDeviceToken(r, false);
            case "/logistics/security/roleInfo": return roleInfo(r);
            case "/swmob/push/count": return pushCount(r);
            case "/swmob/push/msg": return pushMessages(r);
            case "/swmob/pushUser/switchList": return switchList(r);
            case "/swmob/pushUser/switchChange": return switchChange(r);
            case "/track/authCode/getAuthCode": return trackAuthCode(r);
            case "/sdtrack/selectByBillNoEqid": return trackByBillNo(r);
            case "/sdtrack/getBillStatusEqid": return trackBillStatus(r);
            case "/vehicle_custom_search/customsDeclareSearch/shipCustSearch": return shipSearch(r);
            case "/swmob/logistics/motorcade/changableBill/listData": return changeableBills(r);
            case "/swmob/logistics/motorcade/paymentRecord/getExpensesNew": return changeableExpenses(r);
            case "/swmob/logistics/motorcade/changableBill/data/history": return changeableHistory(r);
            case "/status/query/getStatus": return customsStatusList(r);
            case "/status/query/getStatusDetail": return customsStatusDetail(r);
            default:
        }
        for (Function<Req, Resp> part : parts) {
            Resp resp = part.apply(r);
            if (resp != null) return resp;
        }
        if (r.path.startsWith("/images/")) return image(r.path.substring("/images/".length()));
        if (r.path.startsWith("/article/") && r.path.endsWith(".html")) {
            return articlePage(r.path.substring("/article/".length(), r.path.length() - ".html".length()));
        }
        if (pages.containsKey(r.path)) {
            JSONObject page = pages.getJSONObject(r.path);
            return Resp.html(200, html(page.getString("title"), null, null, page.getJSONArray("paragraphs")));
        }
        return Resp.json(404, error(404, "接口不存在: " + r.method + " " + r.path));
    }

    // ---------------------------------------------------------------- envelopes

    /** /swmob envelope read through "code": {code, msg, data}. */
    static JSONObject sw(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    /** Success envelope read through "success" (ResultBean, /logistics/*, push list): {success, failReason, data}. */
    static JSONObject rb(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("success", true);
        o.put("failReason", "");
        o.put("data", data);
        return o;
    }

    /** An error both kinds of caller can read: code/msg and success/failReason. */
    static JSONObject error(int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("success", false);
        o.put("failReason", msg);
        return o;
    }

    /** Not logged in: code 401 makes WebRequest log in again and repeat the call. */
    static Resp unauthorized() {
        return Resp.json(error(401, "登录已失效，请重新登录"));
    }

    // ---------------------------------------------------------------- articles and pages

    /** GET or POST /swmob/article/datagrid?pageNum&pageSize[&articleType][&newsType], newest first. */
    private Resp articleGrid(Req r) {
        String articleType = r.p("articleType"), newsType = r.p("newsType");
        List<JSONObject> hits = new ArrayList<>();
        for (int i = 0; i < articles.size(); i++) {
            JSONObject a = articles.getJSONObject(i);
            if (articleType != null && !articleType.equals(a.getString("articleType"))) continue;
            if (newsType != null && !newsType.equals(a.getString("newsType"))) continue;
            hits.add(a);
        }
        hits.sort(Comparator.comparingLong((JSONObject a) -> epochMillis(a.getString("createDate"))).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject a : hits) list.add(articleJson(a));
        return Resp.json(rb(page(list, r.intParam("pageNum", 1), r.intParam("pageSize", 10))));
    }

    private JSONObject articleJson(JSONObject a) {
        JSONObject o = new JSONObject(true);
        o.put("id", a.getString("id"));
        o.put("articleType", a.getString("articleType"));
        o.put("newsType", a.getString("newsType"));
        o.put("articleTitle", a.getString("articleTitle"));
        o.put("articleLabel", abs(a.getString("articleLabel")));
        o.put("articleContent", url() + "/article/" + a.getString("id") + ".html");
        o.put("author", a.getString("author"));
        o.put("createDate", epochMillis(a.getString("createDate")));
        return o;
    }

    /** One page of rows: {list, pageNum, pageSize, total, pages}; a page past the end is empty. */
    static JSONObject page(JSONArray rows, int pageNum, int pageSize) {
        pageNum = Math.max(pageNum, 1);
        pageSize = pageSize > 0 ? pageSize : 10;
        int total = rows.size();
        int from = (int) Math.min((long) (pageNum - 1) * pageSize, total);
        int to = Math.min(from + pageSize, total);
        JSONObject o = new JSONObject(true);
        o.put("list", new JSONArray(new ArrayList<>(rows.subList(from, to))));
        o.put("pageNum", pageNum);
        o.put("pageSize", pageSize);
        o.put("total", total);
        o.put("pages", (total + pageSize - 1) / pageSize);
        return o;
    }

    private Resp articlePage(String id) {
        for (int i = 0; i < articles.size(); i++) {
            JSONObject a = articles.getJSONObject(i);
            if (a.getString("id").equals(id)) {
                String meta = a.getString("author") + "　" + a.getString("createDate");
                return Resp.html(200, html(a.getString("articleTitle"), meta, abs(a.getString("articleLabel")), a.getJSONArray("body")));
            }
        }
        return Resp.html(404, html("文章不存在", null, null, new JSONArray(List.of("未找到编号为 " + id + " 的文章。"))));
    }

    private static String html(String title, String meta, String image, JSONArray paragraphs) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html lang=\"zh-CN\"><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>")
                .append(esc(title)).append("</title><style>body{font-family:sans-serif;margin:16px;line-height:1.7;color:#222}")
                .append("h1{font-size:20px}.meta{color:#888;font-size:13px}img{max-width:100%}</style></head><body><h1>")
                .append(esc(title)).append("</h1>");
        if (meta != null) b.append("<p class=\"meta\">").append(esc(meta)).append("</p>");
        if (image != null) b.append("<img src=\"").append(esc(image)).append("\" alt=\"\">");
        for (int i = 0; i < paragraphs.size(); i++) b.append("<p>").append(esc(paragraphs.getString(i))).append("</p>");
        return b.append("</body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** /images/NAME.png drawn from images.json (size, colour, band colour). */
    private Resp image(String name) {
        JSONObject spec = images.getJSONObject(name);
        if (spec == null) return Resp.json(404, error(404, "图片不存在: " + name));
        byte[] png = Png.picture(spec.getIntValue("width"), spec.getIntValue("height"),
                Integer.parseInt(spec.getString("color"), 16), Integer.parseInt(spec.getString("band"), 16));
        return new Resp(200, "image/png", png);
    }

    // ---------------------------------------------------------------- public config

    /** GET /swmob/update/config.json: the app's config from config.json: the update (versionCode, versionName, downloadUrl, description), weakPwd{message,url} and loginTip{sd,standard,passReset}. */
    private Resp appConfig() {
        JSONObject o = (JSONObject) JSON.parse(config.toJSONString(), Feature.OrderedField);
        o.put("downloadUrl", abs(o.getString("downloadUrl")));
        o.getJSONObject("weakPwd").put("url", abs(o.getJSONObject("weakPwd").getString("url")));
        return Resp.json(o);
    }

    /** GET /swmob/public/useArea?areaCode=N: data is the server URL of that area. */
    private Resp useArea(Req r) {
        int areaCode = r.intParam("areaCode", -1);
        for (int i = 0; i < areas.size(); i++) {
            JSONObject a = areas.getJSONObject(i);
            if (a.getIntValue("areaCode") == areaCode) return Resp.json(sw(0, a.getString("name"), url() + a.getString("path")));
        }
        return Resp.json(sw(1, "暂不支持该地区", null));
    }

    // ---------------------------------------------------------------- captcha, SMS, login

    /** GET /swmob/public/kaptcha?deviceId=X: a PNG of 4 new digits, stored for X (replacing the previous ones). */
    private Resp kaptcha(Req r) {
        String deviceId = r.params.containsKey("deviceId") ? String.valueOf(r.params.get("deviceId").get(0)) : null;
        if (deviceId == null) return Resp.json(400, error(400, "缺少参数 deviceId"));
        String code = digits(4);
        captchas.put(deviceId, code);
        return new Resp(200, "image/png", Png.digits(code));
    }

    /** /swmob/public/getSmsCode account, mobile, captcha, deviceId: checks the captcha (one try) and the account's mobile, then issues a code. */
    private Resp sendSmsCode(Req r) {
        String account = r.p("account"), mobile = r.p("mobile");
        String captcha = r.p("captcha");
        String deviceId = r.params.containsKey("deviceId") ? String.valueOf(r.params.get("deviceId").get(0)) : null;
        String expected = deviceId == null ? null : captchas.remove(deviceId);
        if (expected == null || captcha == null || !expected.equalsIgnoreCase(captcha.trim())) {
            return Resp.json(sw(1, "图形验证码错误，请重新输入", null));
        }
        JSONObject user = findUser(account);
        if (user == null || !user.getString("mobile").equals(mobile)) {
            return Resp.json(sw(1, "账号与手机号不匹配", null));
        }
        // No SMS is sent here, although the reply says one was; the six digits are only kept in
        // smsCodes, keyed by mobile, where smsCodeFor and loginWithSms read them.
        smsCodes.put(mobile, digits(6));
        return Resp.json(sw(0, "短信验证码已发送", null));
    }

    /** /swmob/user/a account, password (md5 hex applied three times), userType, deviceToken. */
    private Resp loginWithPassword(Req r) {
        JSONObject user = findUser(r.p("account"));
        String password = r.p("password");
        if (user == null || password == null || !md5Hex(md5Hex(md5Hex(user.getString("password")))).equalsIgnoreCase(password)) {
            return Resp.json(sw(1, "用户名或密码错误", null));
        }
        return login(user);
    }

    /** /swmob/user/b account, mobile, smsCode, userType, deviceToken: the code issued for that mobile, used once. */
    private Resp loginWithSms(Req r) {
        JSONObject user = findUser(r.p("account"));
        String mobile = r.p("mobile"), smsCode = r.p("smsCode");
        if (user == null || !user.getString("mobile").equals(mobile)) {
            return Resp.json(sw(1, "账号与手机号不匹配", null));
        }
        if (smsCode == null || !smsCodes.remove(mobile, smsCode.trim())) {
            return Resp.json(sw(1, "短信验证码错误或已失效", null));
        }
        return login(user);
    }

    /** /swmob/user/c account, mobile, userType, deviceToken: a live or expired session (cookie JSESSIONID=token or the bare token) gets new tokens; otherwise 403. */
    private Resp refreshToken(Req r) {
        Session old = knownSession(r);
        String account = r.p("account");
        if (old == null || (account != null && !account.equals(old.account))) {
            return Resp.json(sw(403, "登录已失效，请重新登录", null));
        }
        endSession(old);
        return login(findUser(old.account));
    }

    /** Issues a session: data {token, logisticsToken, roles, sysUser}, plus Set-Cookie JSESSIONID. */
    private Resp login(JSONObject user) {
        if (!user.getBooleanValue("enabled")) return Resp.json(sw(403, "账号已停用，请联系管理员", null));
        Session s = new Session(user.getString("account"), newToken(), newToken());
        sessions.put(s.token, s);
        sessions.put(s.logisticsToken, s);
        JSONObject sysUser = new JSONObject(true);
        for (String k : new String[]{"account", "realName", "mobile", "email", "userType", "companyName", "companyCode"}) {
            sysUser.put(k, user.get(k));
        }
        JSONObject data = new JSONObject(true);
        data.put("token", s.token);
        data.put("logisticsToken", s.logisticsToken);
        data.put("roles", user.getJSONArray("roles"));
        data.put("sysUser", sysUser);
        return Resp.json(sw(0, "登录成功", data))
                .cookie("JSESSIONID=" + s.token + "; Path=/; HttpOnly")
                .cookie("brisatro.session.id=" + s.logisticsToken + "; Path=/; HttpOnly");
    }

    /** /swmob/user/logout account[, deviceToken, pushToken]: ends the cookie's session and every session of account. */
    private Resp logout(Req r) {
        Session s = session(r);
        if (s != null) endSession(s);
        String account = r.p("account");
        if (account != null) sessions.values().removeIf(x -> x.account.equals(account));
        return Resp.json(sw(0, "退出成功", null)).cookie("JSESSIONID=; Path=/; Max-Age=0");
    }

    // ---------------------------------------------------------------- roles, device tokens

    /** GET /swmob/user/hasRole?roles=a,b: data is one boolean per asked role. */
    private Resp hasRole(Req r) {
        Session s = session(r);
        if (s == null) return unauthorized();
        JSONArray roles = findUser(s.account).getJSONArray("roles");
        JSONArray answer = new JSONArray();
        String asked = r.p("roles");
        if (asked != null) {
            for (String role : asked.split(",")) answer.add(roles.contains(role.trim()));
        }
        return Resp.json(sw(0, "成功", answer));
    }

    /** GET /logistics/security/roleInfo: data is the user's role list. */
    private Resp roleInfo(Req r) {
        Session s = session(r);
        if (s == null) return unauthorized();
        return Resp.json(rb(findUser(s.account).getJSONArray("roles")));
    }

    /** /swmob/user/saveDeviceToken?account&deviceToken&appId&deviceInfo and /logistics/userMobile/saveDeviceToken?account&deviceToken. */
    private Resp saveDeviceToken(Req r, boolean swmob) {
        Session s = session(r);
        if (s == null) return unauthorized();
        JSONObject saved = new JSONObject(true);
        saved.put("account", s.account);
        for (String k : new String[]{"deviceToken", "appId", "deviceInfo"}) saved.put(k, r.p(k));
        deviceTokens.put(s.account, saved);
        return Resp.json(swmob ? sw(0, "保存成功", null) : rb(null));
    }

    // ---------------------------------------------------------------- push messages and switches

    /** GET /swmob/push/count (cookie JSESSIONID): data is the number of the user's push messages. */
    private Resp pushCount(Req r) {
        Session s = session(r);
        if (s == null) return unauthorized();
        return Resp.json(sw(0, "成功", userPushes(s.account).size()));
    }

    /** GET /swmob/push/msg?pageNum&pageSize: the user's messages, newest first, read through "success". */
    private Resp pushMessages(Req r) {
        Session s = session(r);
        if (s == null) return unauthorized();
        return Resp.json(rb(page(userPushes(s.account), r.intParam("pageNum", 1), r.intParam("pageSize", 10))));
    }

    private JSONArray userPushes(String account) {
        List<JSONObject> mine = new ArrayList<>();
        for (int i = 0; i < pushes.size(); i++) {
            JSONObject p = pushes.getJSONObject(i);
            if (account.equals(p.getString("account"))) mine.add(p);
        }
        mine.sort(Comparator.comparingLong((JSONObject p) -> epochMillis(p.getString("cDate"))).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject p : mine) {
            JSONObject o = new JSONObject(true);
            o.put("id", p.getString("id"));
            o.put("title", p.getString("title"));
            o.put("message", p.getString("message"));
            o.put("cDate", LocalDateTime.parse(p.getString("cDate"), DATA_TIME).atZone(ZONE).format(ISO_TIME));
            out.add(o);
        }
        return out;
    }

    /** GET /swmob/pushUser/switchList?username=X: data.list of {switchType, switchName, status} for the logged-in user. */
    private Resp switchList(Req r) {
        Session s = session(r);
        if (s == null) return unauthorized();
        String username = r.p("username");
        if (username != null && !username.equals(s.account)) return Resp.json(sw(1, "无权查看其他用户的消息开关", null));
        Map<String, Integer> mine = switches.getOrDefault(s.account, Map.of());
        JSONArray list = new JSONArray();
        for (int i = 0; i < switchDefaults.size(); i++) {
            JSONObject item = switchDefaults.getJSONObject(i).clone();
            item.put("status", mine.getOrDefault(item.getString("switchType"), item.getIntValue("status")));
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return Resp.json(sw(0, "成功", data));
    }

    /** GET /swmob/pushUser/switchChange?switchType&status(0|1): stores the user's choice. */
    private Resp switchChange(Req r) {
        Session s = session(r);
        if (s == null) return unauthorized();
        String type = r.p("switchType"), status = r.p("status");
        JSONObject item = null;
        for (int i = 0; i < switchDefaults.size(); i++) {
            if (switchDefaults.getJSONObject(i).getString("switchType").equals(type)) item = switchDefaults.getJSONObject(i).clone();
        }
        if (item == null) return Resp.json(sw(1, "未知的开关类型: " + type, null));
        if (!"0".equals(status) && !"1".equals(status)) return Resp.json(sw(1, "开关状态只能为0或1", null));
        switches.computeIfAbsent(s.account, k -> new ConcurrentHashMap<>()).put(type, Integer.parseInt(status));
        item.put("status", Integer.parseInt(status));
        return Resp.json(sw(0, "设置成功", item));
    }

    // ---------------------------------------------------------------- changeable bills, customs status

    /** GET .../changableBill/listData?pageNum&pageSize&billNo[&pushFlag&deviceToken]: data {rows, total}, the bills with that number. */
    private Resp changeableBills(Req r) {
        String billNo = r.p("billNo");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < changeableBills.size(); i++) {
            JSONObject b = changeableBills.getJSONObject(i).clone();
            if (!b.getString("billNo").equals(billNo)) continue;
            b.remove("expense");
            b.remove("history");
            rows.add(b);
        }
        JSONObject page = page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
        JSONObject data = new JSONObject(true);
        data.put("rows", page.get("list"));
        data.put("total", page.get("total"));
        return Resp.json(sw(0, "成功", data));
    }

    /** GET .../paymentRecord/getExpensesNew?id=X: data {expensesInfo, description, remark, expensesList} of bill X, or the carrier's code and msg. */
    private Resp changeableExpenses(Req r) {
        JSONObject bill = findById(changeableBills, r.p("id"));
        if (bill == null) return Resp.json(sw(1, "未查询到费用信息", null));
        JSONObject expense = bill.getJSONObject("expense").clone();
        int code = expense.getIntValue("code");
        if (code != 0) return Resp.json(sw(code, expense.getString("msg"), null));
        expense.remove("code");
        return Resp.json(sw(0, "成功", expense));
    }

    /** GET .../changableBill/data/history?billNo=X: data is the pushed versions of bill X (code 1 when there are none). */
    private Resp changeableHistory(Req r) {
        String billNo = r.p("billNo");
        for (int i = 0; i < changeableBills.size(); i++) {
            JSONObject b = changeableBills.getJSONObject(i);
            if (b.getString("billNo").equals(billNo) && !b.getJSONArray("history").isEmpty()) {
                JSONArray versions = new JSONArray();
                for (int k = 0; k < b.getJSONArray("history").size(); k++) {
                    JSONObject v = b.getJSONArray("history").getJSONObject(k).clone();
                    v.put("billNo", billNo);
                    versions.add(v);
                }
                return Resp.json(sw(0, "成功", versions));
            }
        }
        return Resp.json(sw(1, "无更新历史", null));
    }

    /** GET /status/query/getStatus?billNo&preEntryId (one of them empty): {recordList, totalCount}, dDate in epoch ms. */
    private Resp customsStatusList(Req r) {
        String billNo = r.p("billNo"), entryId = r.p("preEntryId");
        JSONArray records = new JSONArray();
        for (int i = 0; (billNo != null || entryId != null) && i < customsStatus.size(); i++) {
            JSONObject c = customsStatus.getJSONObject(i).clone();
            if (billNo != null && !billNo.equals(c.getString("billNo"))) continue;
            if (entryId != null && !entryId.equals(c.getString("preEntryId"))) continue;
            c.remove("detail");
            c.put("dDate", epochMillis(c.getString("dDate")));
            records.add(c);
        }
        JSONObject o = new JSONObject(true);
        o.put("currentPage", 1);
        o.put("pageCount", 1);
        o.put("recordList", records);
        o.put("totalCount", records.size());
        return Resp.json(o);
    }

    /** GET /status/query/getStatusDetail?id&type=status: data [{name, endFlag, listHistory[{statusTime (epoch ms), statusMsg}]}]. */
    private Resp customsStatusDetail(Req r) {
        JSONObject record = findById(customsStatus, r.p("id"));
        JSONArray nodes = new JSONArray();
        for (int i = 0; record != null && "status".equals(r.p("type")) && i < record.getJSONArray("detail").size(); i++) {
            JSONObject node = record.getJSONArray("detail").getJSONObject(i);
            JSONArray history = new JSONArray();
            for (int k = 0; k < node.getJSONArray("listHistory").size(); k++) {
                JSONObject h = node.getJSONArray("listHistory").getJSONObject(k);
                JSONObject o = new JSONObject(true);
                o.put("statusTime", String.valueOf(epochMillis(h.getString("statusTime"))));
                o.put("statusMsg", h.getString("statusMsg"));
                history.add(o);
            }
            JSONObject o = new JSONObject(true);
            o.put("name", node.getString("name"));
            o.put("endFlag", node.getString("endFlag"));
            o.put("listHistory", history);
            nodes.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("data", nodes);
        return Resp.json(o);
    }

    private static JSONObject findById(JSONArray rows, String id) {
        for (int i = 0; id != null && i < rows.size(); i++) {
            if (id.equals(rows.getJSONObject(i).getString("id"))) return rows.getJSONObject(i);
        }
        return null;
    }

    // ---------------------------------------------------------------- customs logistics track, ship movements

    /** GET /track/authCode/getAuthCode?equipmentId=X: a PNG of 4 new digits, stored for X (replacing the previous ones). */
    private Resp trackAuthCode(Req r) {
        String equipmentId = r.params.containsKey("equipmentId") ? String.valueOf(r.params.get("equipmentId").get(0)) : null;
        if (equipmentId == null) return Resp.json(400, error(400, "缺少参数 equipmentId"));
        String code = digits(4);
        captchas.put(equipmentId, code);
        return new Resp(200, "image/png", Png.digits(code));
    }

    /** GET /sdtrack/selectByBillNoEqid?billNo|entryId&authCode&equipmentId: checks the code (one try), then {success, data: the records of that bill or declaration, token}. */
    private Resp trackByBillNo(Req r) {
        String equipmentId = r.params.containsKey("equipmentId") ? String.valueOf(r.params.get("equipmentId").get(0)) : null;
        String expected = equipmentId == null ? null : captchas.remove(equipmentId);
        String authCode = r.p("authCode");
        if (expected == null || authCode == null || !expected.equalsIgnoreCase(authCode.trim())) {
            return Resp.json(error(1, "验证码不正确，请重新输入"));
        }
        String billNo = r.p("billNo"), entryId = r.p("entryId");
        JSONArray rows = new JSONArray();
        List<String> found = new ArrayList<>();
        for (int i = 0; i < trackRecords.size(); i++) {
            JSONObject t = trackRecords.getJSONObject(i);
            if (!(billNo != null && billNo.trim().equalsIgnoreCase(t.getString("BILL_NO")))
                    && !(entryId != null && entryId.trim().equals(t.getString("ENTRY_ID")))) continue;
            JSONObject row = new JSONObject(true);
            for (String k : new String[]{"BILL_NO", "CITY_ID", "CUS_CIQ_NO", "IE_FLAG", "TRAF_MODE", "TRAF_NAME", "VOY_NO"}) row.put(k, t.getString(k));
            rows.add(row);
            found.add(t.getString("CUS_CIQ_NO"));
        }
        String token = newToken();
        trackTokens.put(token, found);
        JSONObject o = rb(rows);
        o.put("token", token);
        return Resp.json(o);
    }

    /** GET /sdtrack/getBillStatusEqid?cusCiqNo&...&token&equipmentId: the status times (strings) of a record the token's query returned. */
    private Resp trackBillStatus(Req r) {
        String cusCiqNo = r.p("cusCiqNo");
        List<String> allowed = trackTokens.get(String.valueOf(r.p("token")));
        if (allowed == null || !allowed.contains(cusCiqNo)) return Resp.json(error(1, "查询已失效，请重新查询"));
        for (int i = 0; i < trackRecords.size(); i++) {
            JSONObject t = trackRecords.getJSONObject(i);
            if (!t.getString("CUS_CIQ_NO").equals(cusCiqNo)) continue;
            JSONObject status = t.getJSONObject("status").clone();
            status.put("TRAF_MODE", t.getString("TRAF_MODE"));
            return Resp.json(rb(status));
        }
        return Resp.json(error(1, "未查询到状态信息"));
    }

    /** GET .../shipCustSearch?port(code, empty = all)&nameEn&startTime&endTime&page&rows: ships whose English name contains nameEn, latest arrival first; total is the page count (strings). */
    private Resp shipSearch(Req r) {
        String port = r.p("port"), nameEn = r.p("nameEn"), start = r.p("startTime"), end = r.p("endTime");
        List<JSONObject> hits = new ArrayList<>();
        for (int i = 0; i < ships.size(); i++) {
            JSONObject ship = ships.getJSONObject(i);
            String arrival = ship.getString("dateArrival");
            if (port != null && !port.equals(ship.getString("port"))) continue;
            if (nameEn != null && !ship.getString("nameEn").toUpperCase().contains(nameEn.trim().toUpperCase())) continue;
            if (start != null && arrival.compareTo(start) < 0) continue;
            if (end != null && arrival.compareTo(end) > 0) continue;
            hits.add(ship);
        }
        hits.sort(Comparator.comparing((JSONObject ship) -> ship.getString("dateArrival")).reversed());
        JSONObject page = page(new JSONArray(new ArrayList<>(hits)), r.intParam("page", 1), r.intParam("rows", 10));
        JSONObject o = new JSONObject(true);
        o.put("isOk", "true");
        o.put("page", String.valueOf(page.get("pageNum")));
        o.put("records", String.valueOf(page.get("total")));
        o.put("total", String.valueOf(page.get("pages")));
        o.put("rows", page.get("list"));
        return Resp.json(o);
    }

    // ---------------------------------------------------------------- helpers

    /** The live session named by any cookie value (JSESSIONID, brisatro.session.id or a bare token). */
    Session session(Req r) {
        Session s = knownSession(r);
        return s == null || s.expired ? null : s;
    }

    /** The session named by any cookie value, live or expired. */
    private Session knownSession(Req r) {
        for (String c : r.cookies) {
            Session s = sessions.get(c);
            if (s != null) return s;
        }
        return null;
    }

    private void endSession(Session s) {
        sessions.remove(s.token);
        sessions.remove(s.logisticsToken);
    }

    JSONObject findUser(String account) {
        for (int i = 0; account != null && i < users.size(); i++) {
            if (account.equals(users.getJSONObject(i).getString("account"))) return users.getJSONObject(i);
        }
        return null;
    }

    /** A data-file path starting with "/" becomes a URL on this server. */
    String abs(String path) {
        return path != null && path.startsWith("/") ? url() + path : path;
    }

    static long epochMillis(String dataTime) {
        return LocalDateTime.parse(dataTime, DATA_TIME).atZone(ZONE).toInstant().toEpochMilli();
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Lower-case hex MD5 of the UTF-8 text, as the app's CryptoUtils.digestString. */
    static String md5Hex(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x & 0xFF));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readResource(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name)) {
            if (in == null) throw new IllegalStateException("missing class-path resource /standin/" + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static JSONArray loadArray(String name) {
        return (JSONArray) JSON.parse(readResource(name), Feature.OrderedField);
    }

    static JSONObject loadObject(String name) {
        return (JSONObject) JSON.parse(readResource(name), Feature.OrderedField);
    }
}
