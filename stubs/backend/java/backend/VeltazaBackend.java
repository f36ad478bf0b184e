// Stand-in for the app's own backend (the REST server behind ApiMethods/ApiService): a small HTTP server on a
// loopback port that keeps users, sessions and CouchDB-style documents (_id/_rev, Type, LastUpdate) in memory and
// computes every answer from the requests it got. Start it with start(0), point AppPreferences' "BaseUrl" at baseUrl().
// An uploaded picture (a group's Photo, a profile's ProfilePicture, sent as base64) is kept and served at an address on this port.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VeltazaBackend {
    /** A registered user: login names (phone or e-mail), the secret, and the ids of the user's own documents. */
    public static final class User {
        public final String id = "user_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        public String phone, email, secret;
        public boolean deactivated;
        public String accountDocId, settingsDocId, profileDocId;
    }

    private final Gson gson = new Gson();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    /** Documents by _id; each keeps its change sequence in "_seq" (never sent). */
    private final Map<String, JsonObject> docs = new LinkedHashMap<>();
    private final AtomicLong seq = new AtomicLong(System.currentTimeMillis() / 1000);
    /** Uploaded pictures (JPEG bytes) by name, served at baseUrl() + "pictures/" + name. */
    private final Map<String, byte[]> pictures = new HashMap<>();
    /** E-mail addresses a password reset was asked for, in order. */
    public final List<String> passwordResets = new ArrayList<>();
    private HttpServer server;

    public synchronized VeltazaBackend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** The base URL the app's Retrofit client takes (ends with "/"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public synchronized User userByLogin(String login) {
        for (User u : users.values()) if (login.equals(u.phone) || login.equals(u.email)) return u;
        return null;
    }

    /** Signs an e-mail user up as the app's e-mail sign-up would (for tests that start from a known account). */
    public synchronized User addEmailUser(String email, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("passwd", password);
        signUp(body);
        return userByLogin(email);
    }

    /** Signs a phone user up (on another phone) with the user's groups, made by that user (for tests that start from a known account). */
    public synchronized void addPhoneUser(String phone, String... groups) {
        JsonObject body = new JsonObject();
        body.addProperty("phoneNumber", phone);
        body.addProperty("token", "other-phone");
        signUp(body);
        for (String name : groups) {
            JsonObject group = new JsonObject();
            group.addProperty("Name", name);
            createGroup(userByLogin(phone), group);
        }
    }

    public synchronized JsonObject doc(String id) {
        JsonObject d = docs.get(id);
        return d == null ? null : strip(d);
    }

    /** Documents of one Type (all users), without the sequence field. */
    public synchronized List<JsonObject> docsOfType(String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : docs.values()) if (type.equalsIgnoreCase(str(d, "Type"))) out.add(strip(d));
        return out;
    }

    // ---- plumbing

    private static final class Answer {
        final int code;
        final Object body;
        String cookie;

        Answer(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    private static final class Refused extends RuntimeException {
        final int code, errorCode;
        final User user;

        Refused(int code, int errorCode, String message) {
            this(code, errorCode, message, null);
        }

        Refused(int code, int errorCode, String message, User user) {
            super(message);
            this.code = code;
            this.errorCode = errorCode;
            this.user = user;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer a;
        try {
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "").replaceAll("^/+", "");
            synchronized (this) {
                a = route(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), raw, ex);
            }
        } catch (Refused r) {
            JsonObject e = new JsonObject();
            e.addProperty("error_code", r.errorCode);
            e.addProperty("code", r.errorCode);
            e.addProperty("error", r.getMessage());
            if (r.user != null) {
                e.addProperty("userId", r.user.id);
                e.addProperty("userPhone", r.user.phone);
            }
            a = new Answer(r.code, e);
        } catch (RuntimeException e) {
            JsonObject o = new JsonObject();
            o.addProperty("error_code", -1);
            o.addProperty("error", String.valueOf(e));
            a = new Answer(400, o);
        }
        boolean picture = a.body instanceof byte[];
        byte[] out = picture ? (byte[]) a.body : gson.toJson(a.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", picture ? "image/jpeg" : "application/json; charset=utf-8");
        if (a.cookie != null) ex.getResponseHeaders().add("Set-Cookie", a.cookie);
        ex.sendResponseHeaders(a.code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private User sessionUser(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) for (String line : cookies) for (String c : line.split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("VSESSION") && sessions.containsKey(kv[1])) {
                User u = users.get(sessions.get(kv[1]));
                if (u != null && !u.deactivated) return u;
            }
        }
        throw new Refused(403, -100, "not logged in");
    }

    private Answer route(String method, String path, String query, String raw, HttpExchange ex) {
        JsonObject body = raw.isEmpty() ? new JsonObject() : parseObject(raw);
        Matcher m;
        if (path.equals("login") || path.equals("fbLogin")) return login(body);
        if (path.equals("api/v1/account")) return ok(signUp(body));
        if (path.equals("api/general/forgotpass")) return forgotPass(body);
        if ((m = match("pictures/([^/]+)", path)) != null) { // an address a picture is served at, as a file server would: no session
            if (!pictures.containsKey(m.group(1))) throw new Refused(404, -404, "no picture " + m.group(1));
            return ok(pictures.get(m.group(1)));
        }
        User u = sessionUser(ex);
        if (path.equals("logout")) {
            sessions.values().removeIf(id -> id.equals(u.id));
            return ok(status("logged out"));
        }
        if ((m = match("api/general/account/deactivation/([^/]+)", path)) != null) return deactivate(u, m.group(1));
        if (path.equals("api/general/changes")) return ok(changes(u, body));
        if (path.equals("api/general/settings/user")) return ok(strip(docs.get(u.settingsDocId)));
        if ((m = match("api/general/settings/user/edit/([^/]+)", path)) != null) return editOwn(u, m.group(1), body, "settings");
        if ((m = match("api/v1/editProfile/([^/]+)", path)) != null) {
            Answer a = editOwn(u, m.group(1), body, "profile");
            return a.code == 200 ? ok(strip(docs.get(m.group(1)))) : a;
        }
        if ((m = match("api/general/account/edit/([^/]+)", path)) != null) return editOwn(u, m.group(1), body, "user");
        if (path.equals("api/misc/masterlabels/add")) return ok(syncStatus(put(null, body, u, "MasterLabel")));
        if ((m = match("api/misc/masterlabels/edit/([^/]+)", path)) != null) return editOwn(u, m.group(1), body, "MasterLabel");
        if (path.equals("api/tasks/add")) return ok(taskResult(saveTask(u, null, body)));
        if ((m = match("api/tasks/edit/([^/]+)", path)) != null) return ok(taskResult(saveTask(u, m.group(1), body)));
        if (path.equals("api/v1/task/edit/batch")) {
            JsonArray results = new JsonArray();
            for (JsonElement t : body.getAsJsonArray("tasks")) {
                JsonObject task = t.getAsJsonObject();
                String id = str(task, "_id");
                results.add(taskResult(saveTask(u, id == null || id.isEmpty() ? null : id, task)));
            }
            return ok(results);
        }
        if ((m = match("api/tasks/([^/]+)", path)) != null) return ok(strip(visibleDoc(u, m.group(1))));
        if (path.equals("api/v1/eventsParticipantsStatus/batch")) return ok(participantStatuses(u, body));
        if (path.equals("api/v1/groups/search")) return ok(searchGroups(query));
        if (path.equals("api/v1/groups/join")) return ok(joinGroup(u, body));
        if ((m = match("api/v1/groups/([^/]+)/downgrade", path)) != null) return ok(downgrade(u, m.group(1)));
        if (path.equals("api/v1/groups")) return ok(createGroup(u, body));
        if ((m = match("api/v1/groups/([^/]+)", path)) != null) return ok(editGroup(u, m.group(1), body));
        if (path.equals("api/v1/profiles")) return ok(profiles(body));
        if (path.equals("api/forecast")) return ok(forecast(body));
        throw new Refused(404, -404, "no such endpoint: " + method + " /" + path);
    }

    // ---- accounts and sessions

    private Answer login(JsonObject body) {
        String username = str(body, "username");
        String login = username == null ? "" : username.split("\\*")[0];
        User u = userByLogin(login);
        boolean ok = u != null && u.secret.equals(str(body, "password"));
        if (u == null) {
            // The app's e-mail log-in sends the e-mail account's password as the first part of the user name
            // (LoginStatusViewModel stores it as the "phone", which gains a leading "+"); it stands for that one account.
            User byPassword = null;
            int matches = 0;
            for (User e : users.values()) {
                if (e.email != null && e.phone == null && e.secret.equals(login.replaceFirst("^\\+", ""))) {
                    byPassword = e;
                    matches++;
                }
            }
            if (matches == 1) {
                u = byPassword;
                ok = true;
            }
        }
        if (!ok || u.deactivated) {
            throw new Refused(401, -1, "wrong user name or password");
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, u.id);
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("status", "ok");
        Answer a = new Answer(200, o);
        a.cookie = "VSESSION=" + session + "; Path=/; HttpOnly";
        return a;
    }

    /** Phone sign-up: phoneNumber + token; e-mail sign-up: email + passwd. Signing up again replaces the secret. */
    private JsonObject signUp(JsonObject body) {
        String phone = str(body, "phoneNumber"), email = str(body, "email");
        String secret = phone != null ? str(body, "token") : str(body, "passwd");
        if (secret == null || (phone == null && email == null)) throw new Refused(400, -2, "phone or e-mail and a secret are needed");
        User u = userByLogin(phone != null ? phone : email);
        if (u != null) {
            // An existing account: a phone number proven again by its code takes the new token; an e-mail keeps its password.
            if (phone != null) u.secret = secret;
            throw new Refused(400, -300, "already signed up", u);
        }
        if (u == null) {
            u = new User();
            u.phone = phone;
            u.email = email;
            users.put(u.id, u);
            JsonObject account = new JsonObject();
            account.addProperty("PhoneNumber", phone);
            account.addProperty("Email", email);
            JsonObject name = body.has("Name") && body.get("Name").isJsonObject() ? body.getAsJsonObject("Name") : new JsonObject();
            if (body.has("fname")) name.addProperty("FirstName", str(body, "fname"));
            if (body.has("lname")) name.addProperty("LastName", str(body, "lname"));
            account.add("Name", name);
            u.accountDocId = put(u.id, account, u, "user");
            JsonObject settings = new JsonObject();
            settings.addProperty("UserID", u.id);
            settings.addProperty("FirstDayOfTheWeek", 1);
            settings.add("GroupsSettings", new JsonObject());
            u.settingsDocId = put(null, settings, u, "settings");
            JsonObject profile = new JsonObject();
            profile.addProperty("UserID", u.id);
            u.profileDocId = put(null, profile, u, "profile");
        }
        u.secret = secret;
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("userPhone", u.phone);
        o.add("account", strip(docs.get(u.accountDocId)));
        o.add("profile", strip(docs.get(u.profileDocId)));
        return o;
    }

    private Answer forgotPass(JsonObject body) {
        String email = str(body, "email");
        User u = email == null ? null : userByLogin(email);
        if (u == null) throw new Refused(404, -3, "unknown e-mail");
        passwordResets.add(email);
        return ok(status("sent"));
    }

    private Answer deactivate(User u, String accountId) {
        if (!accountId.equals(u.id) && !accountId.equals(u.accountDocId)) throw new Refused(403, -4, "not your account");
        u.deactivated = true;
        JsonObject acc = docs.get(u.accountDocId);
        acc.addProperty("isDeleted", "1");
        bump(acc, null);
        sessions.values().removeIf(id -> id.equals(u.id));
        return ok(status("deactivated"));
    }

    // ---- documents

    /** Stores a document (new when id is null), gives it a new _rev and change sequence; returns its _id. */
    private String put(String id, JsonObject body, User owner, String type) {
        JsonObject d = body.deepCopy();
        if (id == null) id = type.toLowerCase() + "_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        JsonObject old = docs.get(id);
        d.addProperty("_id", id);
        if (!d.has("Type") || d.get("Type").isJsonNull()) d.addProperty("Type", type);
        d.addProperty("_owner", old != null ? str(old, "_owner") : owner.id);
        if (!d.has("UserID") && old == null) d.addProperty("UserID", owner.id);
        d.remove("type");
        for (String picture : new String[] {"Photo", "ProfilePicture"}) keepPicture(d, old, picture);
        bump(d, old);
        docs.put(id, d);
        return id;
    }

    /** A new picture in the field (base64) is kept and the field holds its address; the one it replaces, or an empty field, drops the old. */
    private void keepPicture(JsonObject d, JsonObject old, String field) {
        String now = str(d, field), had = old == null ? null : str(old, field);
        if (now == null || now.equals(had)) return;
        if (had != null) pictures.remove(had.substring(had.lastIndexOf('/') + 1));
        if (now.isEmpty()) return;
        String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
        pictures.put(name, Base64.getMimeDecoder().decode(now));
        d.addProperty(field, baseUrl() + "pictures/" + name);
    }

    private void bump(JsonObject d, JsonObject old) {
        String oldRev = old != null ? str(old, "_rev") : str(d, "_rev");
        int n = 0;
        if (oldRev != null && oldRev.contains("-")) n = Integer.parseInt(oldRev.substring(0, oldRev.indexOf('-')));
        d.addProperty("_rev", (n + 1) + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 8));
        long s = seq.updateAndGet(v -> Math.max(v + 1, System.currentTimeMillis() / 1000));
        d.addProperty("_seq", s);
        d.addProperty("LastUpdate", String.valueOf(s));
    }

    /** Edit of a document the user owns; a stale _rev is a conflict (409). */
    private Answer editOwn(User u, String id, JsonObject body, String type) {
        JsonObject old = docs.get(id);
        if (old == null) throw new Refused(404, -5, "no document " + id);
        if (!u.id.equals(str(old, "_owner"))) throw new Refused(403, -6, "not your document");
        String rev = str(body, "_rev");
        if (rev != null && !rev.equals(str(old, "_rev"))) throw new Refused(409, -7, "document update conflict");
        JsonObject merged = old.deepCopy();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) merged.add(e.getKey(), e.getValue());
        put(id, merged, u, type);
        JsonObject answer = syncStatus(id);
        if (type.equals("user")) answer.addProperty("accessToken", u.secret); // the account's edit hands back its access token, which the app keeps
        return ok(answer);
    }

    private JsonObject syncStatus(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("rev", str(docs.get(id), "_rev"));
        o.addProperty("success", true);
        return o;
    }

    // ---- tasks / events

    private String saveTask(User u, String id, JsonObject body) {
        String group = str(body, "GroupID");
        if (group != null && !group.isEmpty()) requireMember(u, group);
        if (id != null) {
            JsonObject old = docs.get(id);
            if (old == null) throw new Refused(404, -101, "no task " + id);
            if (!canSee(u, old)) throw new Refused(403, -102, "not your task");
        }
        return put(id, body, u, "task");
    }

    private JsonObject taskResult(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("id", id);
        o.addProperty("rev", str(docs.get(id), "_rev"));
        return o;
    }

    /** {"Events":[{"EventID","UserID","Status":{...}}]} -> the changed events by id. */
    private JsonObject participantStatuses(User u, JsonObject body) {
        JsonObject out = new JsonObject();
        for (JsonElement e : body.getAsJsonArray("Events")) {
            JsonObject item = e.getAsJsonObject();
            String eventId = str(item, "EventID");
            JsonObject ev = docs.get(eventId);
            if (ev == null || !canSee(u, ev)) continue;
            JsonObject statuses = ev.has("ParticipantsStatus") && ev.get("ParticipantsStatus").isJsonObject()
                    ? ev.getAsJsonObject("ParticipantsStatus") : new JsonObject();
            statuses.add(u.id, item.get("Status"));
            ev.add("ParticipantsStatus", statuses);
            bump(ev, null);
            out.add(eventId, strip(ev));
        }
        return out;
    }

    // ---- groups

    private boolean isMember(User u, JsonObject group) {
        if (u.id.equals(str(group, "_owner"))) return true;
        JsonElement p = group.get("Participants");
        return p != null && p.isJsonObject() && p.getAsJsonObject().has(u.id);
    }

    private void requireMember(User u, String groupId) {
        JsonObject g = docs.get(groupId);
        if (g == null) throw new Refused(404, -110, "no group " + groupId);
        if (!isMember(u, g)) throw new Refused(403, -111, "not a member of " + groupId);
    }

    private JsonObject createGroup(User u, JsonObject body) {
        JsonObject participants = body.has("Participants") && body.get("Participants").isJsonObject()
                ? body.getAsJsonObject("Participants") : new JsonObject();
        if (!participants.has(u.id)) {
            JsonObject me = new JsonObject();
            me.addProperty("Status", "1");
            participants.add(u.id, me);
        }
        // The creator is the group's admin (participant Type "2"), joined now.
        JsonObject creator = participants.getAsJsonObject(u.id);
        creator.addProperty("Type", "2");
        creator.addProperty("JoinDate", String.valueOf(System.currentTimeMillis() / 1000));
        body.add("Participants", participants);
        if (!body.has("PrivateLinkPassword")) body.addProperty("PrivateLinkPassword", UUID.randomUUID().toString().substring(0, 6));
        body.addProperty("CreationDate", String.valueOf(System.currentTimeMillis() / 1000));
        body.addProperty("OwnerID", u.id);
        String id = put(null, body, u, "group");
        docs.get(id).addProperty("PrivateLinkUrl", baseUrl() + "join/" + id);
        return strip(docs.get(id));
    }

    /** A BaseGroupDetailModel: its fields (other than type/ActionType/UserID/GroupID) replace the group's. */
    private JsonObject editGroup(User u, String groupId, JsonObject change) {
        requireMember(u, groupId);
        JsonObject g = docs.get(groupId).deepCopy();
        for (Map.Entry<String, JsonElement> e : change.entrySet()) {
            String k = e.getKey();
            if (k.equals("type") || k.equals("ActionType") || k.equals("UserID") || k.equals("GroupID")
                    || k.equals("DeviceChangeID") || k.equals("LastUpdate")) continue;
            JsonElement had = g.get(k);
            if ((k.equals("Participants") || k.equals("PendingParticipants")) && had != null && had.isJsonObject()) {
                // a participant change names only the entries (and their fields) it changes; the others stay
                for (Map.Entry<String, JsonElement> p : e.getValue().getAsJsonObject().entrySet()) {
                    JsonObject entry = had.getAsJsonObject().has(p.getKey()) ? had.getAsJsonObject().getAsJsonObject(p.getKey()) : new JsonObject();
                    for (Map.Entry<String, JsonElement> f : p.getValue().getAsJsonObject().entrySet()) entry.add(f.getKey(), f.getValue());
                    had.getAsJsonObject().add(p.getKey(), entry);
                }
            } else g.add(k, e.getValue());
        }
        if (change.has("DeviceChangeID")) g.add("DeviceChangeID", change.get("DeviceChangeID"));
        // A link removal (an empty password with a null URL, which is not sent) clears the link and its password.
        if ("".equals(str(change, "PrivateLinkPassword")) && !change.has("PrivateLinkUrl")) {
            g.remove("PrivateLinkUrl");
            g.remove("PrivateLinkPassword");
        }
        put(groupId, g, u, "group");
        return strip(docs.get(groupId));
    }

    private JsonObject joinGroup(User u, JsonObject body) {
        String groupId = str(body, "groupId");
        JsonObject g = groupId == null ? null : docs.get(groupId);
        if (g == null) throw new Refused(404, -110, "no group " + groupId);
        boolean open = "public".equalsIgnoreCase(str(g, "PrivacyMode")) || "1".equals(str(g, "PrivacyMode"));
        String password = str(g, "PrivateLinkPassword"); // none once the link is removed
        if (!open && (password == null || !password.equals(str(body, "password")))) {
            throw new Refused(403, -112, "wrong group password");
        }
        JsonObject participants = g.getAsJsonObject("Participants");
        JsonObject me = new JsonObject();
        me.addProperty("Status", "1");
        me.addProperty("Type", "1");
        me.addProperty("JoinDate", String.valueOf(System.currentTimeMillis() / 1000));
        participants.add(u.id, me);
        // An invitee (pending by phone) who joins is a participant now: the invitation is closed as a withdrawn one is ("2").
        JsonElement pending = g.get("PendingParticipants");
        if (u.phone != null && pending != null && pending.isJsonObject() && pending.getAsJsonObject().has(u.phone)) {
            pending.getAsJsonObject().getAsJsonObject(u.phone).addProperty("Status", "2");
        }
        if (body.has("DeviceChangeID")) g.add("DeviceChangeID", body.get("DeviceChangeID"));
        bump(g, null);
        return strip(g);
    }

    private JsonArray searchGroups(String query) {
        String q = "";
        if (query != null) for (String p : query.split("&")) {
            if (p.startsWith("search=")) q = URLDecoder.decode(p.substring(7), StandardCharsets.UTF_8).toLowerCase();
        }
        JsonArray out = new JsonArray();
        for (JsonObject g : docs.values()) {
            if (!"group".equalsIgnoreCase(str(g, "Type"))) continue;
            boolean open = "public".equalsIgnoreCase(str(g, "PrivacyMode")) || "1".equals(str(g, "PrivacyMode"));
            String name = String.valueOf(str(g, "Name"));
            if (open && name.toLowerCase().contains(q)) {
                JsonObject found = strip(g);
                found.remove("PrivateLinkPassword");
                JsonElement members = g.get("Participants");
                found.addProperty("ParticipantsNumber", members != null && members.isJsonObject() ? members.getAsJsonObject().size() : 0);
                found.addProperty("Score", name.toLowerCase().startsWith(q) ? 2 : 1);
                out.add(found);
            }
        }
        return out;
    }

    private JsonObject downgrade(User u, String groupId) {
        JsonObject g = docs.get(groupId);
        if (g == null) throw new Refused(404, -110, "no group " + groupId);
        if (!u.id.equals(str(g, "_owner"))) throw new Refused(403, -121, "only the owner can downgrade");
        g.remove("BusinessInfo");
        g.addProperty("VerifiedGroupStatus", "0");
        bump(g, null);
        return strip(g);
    }

    // ---- changes feed

    private boolean canSee(User u, JsonObject d) {
        if (u.id.equals(str(d, "_owner"))) return true;
        String type = String.valueOf(str(d, "Type")).toLowerCase();
        if (type.equals("group")) return isMember(u, d);
        String group = str(d, "GroupID");
        return group != null && docs.containsKey(group) && isMember(u, docs.get(group));
    }

    private JsonObject visibleDoc(User u, String id) {
        JsonObject d = docs.get(id);
        if (d == null || !canSee(u, d)) throw new Refused(404, -101, "no document " + id);
        return d;
    }

    /** Documents the user may see whose change sequence is after LastUpdate, minus those last written by the asking device. */
    private JsonObject changes(User u, JsonObject body) {
        long since = 0;
        String lu = str(body, "LastUpdate");
        if (lu != null && !lu.isEmpty()) since = (long) Double.parseDouble(lu);
        String device = str(body, "DeviceChangeID");
        JsonArray groups = body.has("ForGroupsID") && body.get("ForGroupsID").isJsonArray() ? body.getAsJsonArray("ForGroupsID") : null;
        JsonArray out = new JsonArray();
        for (JsonObject d : docs.values()) {
            if (d.get("_seq").getAsLong() <= since || !canSee(u, d)) continue;
            if (device != null && device.equals(str(d, "DeviceChangeID"))) continue;
            if (groups != null && groups.size() > 0) {
                String gid = "group".equalsIgnoreCase(str(d, "Type")) ? str(d, "_id") : str(d, "GroupID");
                boolean wanted = false;
                for (JsonElement g : groups) wanted |= g.getAsString().equals(gid);
                if (!wanted) continue;
            }
            out.add(strip(d));
        }
        JsonObject o = new JsonObject();
        o.addProperty("LastUpdate", String.valueOf(seq.get()));
        o.add("Docs", out);
        return o;
    }

    // ---- profiles, forecast

    private JsonArray profiles(JsonObject body) {
        JsonArray out = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("accountIds")) {
            // the app asks by account id (a group's participant keys), the contacts also by phone or e-mail
            User u = users.containsKey(e.getAsString()) ? users.get(e.getAsString()) : userByLogin(e.getAsString());
            if (u == null || u.deactivated) continue;
            JsonObject acc = docs.get(u.accountDocId), prof = docs.get(u.profileDocId);
            JsonObject p = new JsonObject();
            p.addProperty("AccountID", u.id);
            p.addProperty("PhoneNumber", u.phone);
            JsonElement name = acc.get("Name");
            JsonObject n = name != null && name.isJsonObject() ? name.getAsJsonObject() : new JsonObject();
            String full = str(n, "FullName");
            if (full == null && (str(n, "FirstName") != null || str(n, "LastName") != null)) {
                full = ((str(n, "FirstName") == null ? "" : str(n, "FirstName")) + " " + (str(n, "LastName") == null ? "" : str(n, "LastName"))).trim();
            }
            p.addProperty("FullName", full);
            p.add("PhotoURL", prof.get("ProfilePicture"));
            p.add("LastUpdate", acc.get("LastUpdate"));
            out.add(p);
        }
        return out;
    }

    /** Seven days from today; temperatures fall with latitude and swing with the longitude and the day. */
    private JsonArray forecast(JsonObject body) {
        double lat = Double.parseDouble(str(body, "Lat")), lon = Double.parseDouble(str(body, "Long"));
        JsonArray out = new JsonArray();
        LocalDate day = LocalDate.now();
        for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
            double base = 30 - Math.abs(lat) * 0.5 + 3 * Math.sin((day.getDayOfYear() + lon) / 10.0);
            JsonObject f = new JsonObject();
            f.addProperty("Date", day.toString());
            f.addProperty("MinTemperature", Math.round((base - 6) * 10) / 10.0);
            f.addProperty("MaxTemperature", Math.round((base + 4) * 10) / 10.0);
            f.addProperty("Icon", base > 20 ? "1" : base > 8 ? "5" : base > 0 ? "3" : "8");
            out.add(f);
        }
        return out;
    }

    // ---- helpers

    private static Answer ok(Object body) {
        return new Answer(200, body);
    }

    private static JsonObject status(String s) {
        JsonObject o = new JsonObject();
        o.addProperty("status", s);
        return o;
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static JsonObject parseObject(String raw) {
        JsonElement e = JsonParser.parseString(raw);
        if (e.isJsonObject()) return e.getAsJsonObject();
        JsonObject o = new JsonObject();
        o.add("items", e);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject strip(JsonObject d) {
        if (d == null) return null;
        JsonObject c = d.deepCopy();
        c.remove("_seq");
        c.remove("_owner");
        return c;
    }
}
