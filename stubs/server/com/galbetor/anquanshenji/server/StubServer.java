// Stand-in for the app's back end, which cannot be had: a small working HTTP server (the JDK's HttpServer and Gson)
// that answers every call util/Config names, in the envelope http/OkHttp parses. Its state is kept in memory,
// seeded from seed.json beside this class; every answer is computed from that state and from what the app sent.
package com.galbetor.anquanshenji.server;

import com.galbetor.anquanshenji.util.Config;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer implements HttpHandler {
    /** The setting Config reads the server's base URL from. */
    public static final String PROP = "anquanshenji.server";
    private static final List<String> SIGN = Arrays.asList("TIMESTAMP", "NONCE", "SIGN_TYPE", "SIGN");

    private final JsonObject seed, version, checklist;
    private final JsonArray teams, units, tips, interviews, summaries, dlib, jlib, problems;
    private final Map<String, JsonObject> itemSums = new HashMap<>(); // "unitId/itemId" -> saved item summary
    private final Map<String, byte[]> files = new HashMap<>(); // path under /files/ -> bytes
    private final Map<String, String> access = new HashMap<>(), refresh = new HashMap<>(); // token -> phone
    private final Random random = new Random();
    private int seq = 10000;

    public StubServer() {
        seed = JsonParser.parseReader(new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        version = seed.getAsJsonObject("version");
        checklist = seed.getAsJsonObject("checklist");
        teams = seed.getAsJsonArray("teams");
        units = seed.getAsJsonArray("units");
        tips = seed.getAsJsonArray("tips");
        interviews = seed.getAsJsonArray("interviews");
        summaries = seed.getAsJsonArray("summaries");
        dlib = seed.getAsJsonArray("dlib");
        jlib = seed.getAsJsonArray("jlib");
        problems = seed.getAsJsonArray("problems");
        files.put(s(version, "file"), s(version, "text").getBytes(StandardCharsets.UTF_8));
        files.put("avatar.png", Base64.getDecoder().decode(s(seed, "avatarPng")));
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) { // the seed's photos and recordings
            files.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
        }
    }

    /** Runs the server alone: the argument is the port (default 8080). */
    public static void main(String[] args) throws IOException {
        System.out.println("[server] listening on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    private static String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", new StubServer());
        server.start();
        return "http://localhost:" + server.getAddress().getPort();
    }

    /**
     * For tests: starts one server per JVM on a free port and points the app at it (system property
     * anquanshenji.server, read when Config loads); when that property is already set, the running one is used.
     */
    public static synchronized String ensureStarted() throws IOException {
        if (System.getProperty(PROP) == null) {
            System.setProperty(PROP, start(0));
        }
        return System.getProperty(PROP);
    }

    /** The SMS code last sent to this phone and not used yet (kept in a system property, so any class loader sees it). */
    public static String lastCode(String phone) {
        return System.getProperty("anquanshenji.sms." + phone);
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        JsonObject out = new JsonObject();
        int status = 200;
        try {
            JsonElement data = route(ex);
            if (data == null) {
                return; // answered already
            }
            out.addProperty("code", 0);
            out.addProperty("msg", "success");
            out.add("data", data);
        } catch (Fail f) {
            status = f.status;
            if (status == 200) {
                out.addProperty("code", 1);
            }
            out.addProperty("msg", f.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            out.addProperty("msg", String.valueOf(e));
        }
        send(ex, status, out.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    private JsonElement route(HttpExchange ex) throws IOException {
        String m = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        String[] p = (path.substring(1) + "/ / / ").split("/"); // p[2], p[3]: the path's arguments, or " "
        Map<String, String> q = new HashMap<>();
        if (ex.getRequestURI().getRawQuery() != null) {
            for (String kv : ex.getRequestURI().getRawQuery().split("&")) {
                int i = kv.indexOf('=');
                q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        byte[] in = read(ex.getRequestBody());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        if (path.startsWith("/files/")) { // downloads need no token
            if (!files.containsKey(path.substring(7))) {
                throw new Fail(404, "文件不存在");
            }
            send(ex, 200, files.get(path.substring(7)), "application/octet-stream");
            return null;
        }
        if (p[0].equals("auth") || p[0].equals("admin")) { // SMS and token services: client credential
            if (!Config.key.equals(auth)) {
                throw new Fail(401, "客户端认证失败");
            }
            if (path.equals("/admin/mobile/" + p[2]) && m.equals("GET")) {
                String code = String.format("%06d", random.nextInt(1000000));
                System.setProperty("anquanshenji.sms." + p[2], code);
                System.out.println("[SMS] " + p[2] + ": " + code);
                return new JsonPrimitive(true);
            }
            String phone;
            if (path.equals("/auth/oauth/token") && "refresh_token".equals(q.get("grant_type"))) {
                phone = refresh.remove(q.get("refresh_token"));
                if (phone == null) {
                    throw new Fail(401, "refresh_token 无效");
                }
            } else if (path.equals("/auth/mobile/token/sms") && q.containsKey("app")) {
                phone = q.get("app").substring(q.get("app").indexOf('@') + 1);
                if (q.get("code") == null || !q.get("code").equals(lastCode(phone))) {
                    throw new Fail(200, "验证码错误");
                }
                System.clearProperty("anquanshenji.sms." + phone);
            } else {
                throw new Fail(404, "没有这个接口");
            }
            JsonObject token = new JsonObject(); // token answers have no envelope
            token.addProperty("access_token", UUID.randomUUID().toString());
            token.addProperty("refresh_token", UUID.randomUUID().toString());
            token.addProperty("name", name(phone));
            access.put(s(token, "access_token"), phone);
            refresh.put(s(token, "refresh_token"), phone);
            send(ex, 200, token.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
            return null;
        }
        String user = auth != null && auth.startsWith("Bearer ") ? access.get(auth.substring(7)) : null;
        if (user == null) {
            throw new Fail(401, "请先登录");
        }
        JsonElement ok = new JsonPrimitive(true);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonObject j = type.startsWith("application/json") ? JsonParser.parseString(new String(in, StandardCharsets.UTF_8)).getAsJsonObject() : null;
        JsonArray list = new JsonArray();
        JsonObject r = new JsonObject();
        switch (m + " /" + p[0] + "/" + p[1]) {
            case "GET /api/user":
                JsonObject appUser = new JsonObject();
                appUser.addProperty("avatar", base + "/files/avatar.png");
                appUser.addProperty("name", name(user));
                appUser.addProperty("phone", user);
                r.add("appUser", appUser);
                return r;
            case "GET /api/teams":
                for (JsonElement t : teams) {
                    if (filter(t.getAsJsonObject().getAsJsonArray("people"), "phone", user).size() == 0) {
                        continue; // not one of this team's people
                    }
                    JsonObject o = new JsonObject();
                    o.add("groupId", t.getAsJsonObject().get("groupId"));
                    o.add("name", t.getAsJsonObject().get("name"));
                    o.addProperty("tipNum", filter(tips, "groupId", s(t.getAsJsonObject(), "groupId")).size());
                    list.add(o);
                }
                return list;
            case "GET /api/tiplist":
                return filter(tips, "groupId", p[2]);
            case "POST /api/tip":
                save(tips, j, "id").addProperty("createrName", name(user));
                return ok;
            case "PUT /api/tipfinish":
                return remove(tips, "id", p[2]);
            case "GET /api/scopeusers":
                for (JsonElement u : find(teams, "groupId", q.get("groupId")).getAsJsonArray("people")) {
                    if (q.get("keyword") == null || s(u.getAsJsonObject(), "name").contains(q.get("keyword"))) {
                        list.add(u);
                    }
                }
                return list;
            case "GET /api/interviewlist":
                return filter(interviews, "groupId", p[2]);
            case "GET /api/interview":
                return find(interviews, "id", p[2]);
            case "POST /api/interview":
            case "PUT /api/interview":
                r = save(interviews, j, "id");
                if (r.has("viewTime")) { // the form sends viewTime, the screens read viewTimes
                    r.add("viewTimes", r.remove("viewTime"));
                }
                return ok;
            case "DELETE /api/interview":
                return remove(interviews, "id", p[2]);
            case "GET /api/summarylist":
                return filter(summaries, "groupId", p[2]);
            case "GET /api/summary":
                return find(summaries, "id", p[2]);
            case "POST /api/summary":
            case "PUT /api/summary":
                r = save(summaries, j, "id");
                r.add("majorName", find(checklist.getAsJsonArray("majors"), "majorId", s(r, "majorId")).get("majorName"));
                return ok;
            case "GET /api/majorlist":
                for (JsonElement e : checklist.getAsJsonArray("majors")) {
                    JsonObject o = new JsonObject();
                    o.add("id", e.getAsJsonObject().get("majorId"));
                    o.add("name", e.getAsJsonObject().get("majorName"));
                    o.addProperty("groupId", p[2]);
                    list.add(o);
                }
                return list;
            case "GET /api/scene": // pinned first, otherwise in seed order
                List<JsonElement> sorted = new ArrayList<>();
                filter(units, "groupId", p[2]).forEach(sorted::add);
                sorted.sort(Comparator.comparingInt(e -> -e.getAsJsonObject().get("isTop").getAsInt()));
                sorted.forEach(list::add);
                return list;
            case "PUT /api/top":
            case "DELETE /api/top":
                find(units, "id", p[2]).addProperty("isTop", m.equals("PUT") ? 1 : 0);
                return ok;
            case "GET /api/checklist":
                find(teams, "groupId", p[2]);
                return checklist;
            case "GET /api/itemsummary": // /{itemId}/{unitId}
                r = itemSums.containsKey(p[3] + "/" + p[2]) ? itemSums.get(p[3] + "/" + p[2]).deepCopy() : r;
                if (!r.has("sceneSoundRecords")) {
                    r.add("sceneSoundRecords", new JsonArray());
                }
                for (JsonElement e : filter(problems, "itemId", p[2])) {
                    if (s(e.getAsJsonObject(), "unitId").equals(p[3])) { // the seed's file paths served from here
                        list.add(JsonParser.parseString(e.toString().replace("\"/files/", "\"" + base + "/files/")));
                    }
                }
                r.add("problems", list);
                return r;
            case "POST /api/appsummary":
                String key = s(j, "unitId") + "/" + s(j, "itemId");
                r = itemSums.containsKey(key) ? itemSums.get(key) : r;
                itemSums.put(key, r);
                copy(j, r, "");
                return ok;
            case "POST /api/upload": // multipart, one part named "file" per file; answers in the order sent
                String all = new String(in, StandardCharsets.ISO_8859_1);
                for (String part : all.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                    int h = part.indexOf("\r\n\r\n");
                    Matcher name = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                    if (name.find()) {
                        JsonObject f = new JsonObject();
                        f.addProperty("fileId", String.valueOf(++seq));
                        f.addProperty("fileName", name.group(1));
                        f.addProperty("publicUrl", base + "/files/" + seq + "/" + name.group(1));
                        files.put(seq + "/" + name.group(1), part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                        list.add(f);
                    }
                }
                return list;
            case "POST /api/problem": // new, or an update when problemId is given
                r = save(problems, j, "problemId");
                if (!r.has("statu")) {
                    r.addProperty("statu", "0");
                }
                for (String k : new String[]{"isMajorDanger", "typicalLevelType"}) {
                    r.addProperty(k, Integer.parseInt(s(r, k) == null ? "0" : s(r, k)));
                }
                JsonObject[] mf = item(s(r, "itemId"));
                r.add("majorId", mf[0].get("majorId"));
                r.add("factorId", mf[1].get("factorId"));
                return ok;
            case "DELETE /api/delproblem":
                return remove(problems, "problemId", p[2]);
            case "GET /api/dlibproblems": // entries of the items named in itemIds whose description contains keyword
                List<String> itemIds = Arrays.asList(q.containsKey("itemIds") ? q.get("itemIds").split(",") : new String[0]);
                for (JsonElement e : dlib) {
                    r = e.getAsJsonObject();
                    if (itemIds.contains(s(r, "itemId")) && (q.get("keyword") == null || s(r, "problemDesc").contains(q.get("keyword")))) {
                        mf = item(s(r, "itemId"));
                        (r = r.deepCopy()).add("majorId", mf[0].get("majorId"));
                        r.add("factorId", mf[1].get("factorId"));
                        list.add(r);
                    }
                }
                return list;
            case "GET /api/applist": // basis libraries of that type, clauses containing keyword
                for (JsonElement e : filter(jlib, "type", p[2])) {
                    JsonArray clauses = new JsonArray();
                    for (JsonElement c : e.getAsJsonObject().getAsJsonArray("jlibClause")) {
                        if (q.get("keyword") == null || s(c.getAsJsonObject(), "clauseDesc").contains(q.get("keyword"))) {
                            clauses.add(c);
                        }
                    }
                    if (clauses.size() > 0) {
                        (r = e.getAsJsonObject().deepCopy()).add("jlibClause", clauses);
                        list.add(r);
                    }
                }
                return list;
            case "GET /api/appversion":
                r.add("versionName", version.get("versionName"));
                r.addProperty("url", base + "/files/" + s(version, "file"));
                return r;
            default:
                throw new Fail(404, "没有这个接口");
        }
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private String name(String phone) {
        for (JsonElement t : teams) {
            for (JsonElement u : t.getAsJsonObject().getAsJsonArray("people")) {
                if (phone.equals(s(u.getAsJsonObject(), "phone"))) {
                    return s(u.getAsJsonObject(), "name");
                }
            }
        }
        return phone; // registered by the SMS login
    }

    private static JsonArray filter(JsonArray list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (value != null && value.equals(s(e.getAsJsonObject(), key))) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(s(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(200, "记录不存在");
    }

    private static JsonElement remove(JsonArray list, String key, String value) {
        list.remove(find(list, key, value));
        return new JsonPrimitive(true);
    }

    /** Adds a record (new id) or, when the sent JSON has the id, changes that record; the signing fields are left out. */
    private JsonObject save(JsonArray list, JsonObject sent, String idKey) {
        JsonObject r = s(sent, idKey) != null ? find(list, idKey, s(sent, idKey)) : null;
        if (r == null) {
            list.add(r = new JsonObject());
            r.addProperty(idKey, ++seq);
        }
        copy(sent, r, idKey);
        return r;
    }

    private static void copy(JsonObject from, JsonObject to, String except) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!SIGN.contains(e.getKey()) && !e.getKey().equals(except)) {
                to.add(e.getKey(), e.getValue());
            }
        }
    }

    /** The checklist's major and factor holding this item. */
    private JsonObject[] item(String itemId) {
        for (JsonElement major : checklist.getAsJsonArray("majors")) {
            for (JsonElement factor : major.getAsJsonObject().getAsJsonArray("factors")) {
                if (filter(factor.getAsJsonObject().getAsJsonArray("items"), "itemId", itemId).size() > 0) {
                    return new JsonObject[]{major.getAsJsonObject(), factor.getAsJsonObject()};
                }
            }
        }
        throw new Fail(200, "检查项不存在");
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length); // sets Content-Length
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** An answer other than success: status 200 is {"code":1,"msg"}, other statuses {"msg"}. */
    private static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }
}
