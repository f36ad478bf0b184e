// Stand-in for the Google Tasks API v1 (tasks.googleapis.com), which this machine cannot reach: a small HTTP server on a
// loopback port keeping task lists and tasks in memory. It answers the calls the app's Tasks client makes (lists,
// tasks list/insert/patch/delete, list rename; PATCH also as POST with X-HTTP-Method-Override) and refuses a request
// without the sign-in's bearer token. Start it with start(0) and point AppPreferences' googleTasksRootUrl at rootUrl().
package googletasks;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

/**
 * Keeps task lists and their tasks in two maps keyed by list id, and every request and test helper
 * that touches them runs under the instance lock, so requests are served one at a time against a
 * consistent state.
 */
public class GoogleTasksServer {
    private final Map<String, JsonObject> lists = new LinkedHashMap<>();
    private final Map<String, Map<String, JsonObject>> tasks = new LinkedHashMap<>();
    private HttpServer server;

    public synchronized GoogleTasksServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** The client's root URL (the Tasks client adds "tasks/v1/"). */
    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A new task list, as the user makes one in Google Tasks; answers its id. */
    public synchronized String addList(String title) {
        JsonObject list = new JsonObject();
        list.addProperty("kind", "tasks#taskList");
        list.addProperty("id", UUID.randomUUID().toString().substring(0, 12));
        list.addProperty("title", title);
        list.addProperty("updated", Instant.now().toString());
        lists.put(list.get("id").getAsString(), list);
        tasks.put(list.get("id").getAsString(), new LinkedHashMap<>());
        return list.get("id").getAsString();
    }

    /** A task added in Google Tasks to the list. */
    public synchronized void addTask(String listId, String title) {
        JsonObject task = new JsonObject();
        task.addProperty("title", title);
        insert(listId, task, null);
    }

    /** The titles of the list's tasks, in order. */
    public synchronized List<String> titles(String listId) {
        List<String> titles = new ArrayList<>();
        tasks.get(listId).values().forEach(t -> titles.add(t.get("title").getAsString()));
        return titles;
    }

    private JsonObject insert(String listId, JsonObject task, String parent) {
        task.addProperty("kind", "tasks#task");
        task.addProperty("id", UUID.randomUUID().toString().substring(0, 16));
        task.addProperty("updated", Instant.now().toString());
        if (!task.has("status")) task.addProperty("status", "needsAction");
        if (parent != null) task.addProperty("parent", parent);
        tasks.get(listId).put(task.get("id").getAsString(), task);
        return task;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Any bearer token of three or more characters passes, since the check only looks at the
        // header's shape; the real service validates the token itself.
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() < 10) {
            send(ex, 401, "{\"error\":{\"code\":401,\"message\":\"Request is missing required authentication credential.\"}}");
            return;
        }
        String method = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (method == null) method = ex.getRequestMethod();
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getQuery() == null ? "" : ex.getRequestURI().getQuery();
        InputStream in = ex.getRequestBody(); // the client gzips what it sends
        String body = new String(("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding")) ? new GZIPInputStream(in) : in)
                .readAllBytes(), StandardCharsets.UTF_8);
        String[] p = path.replaceFirst("^/tasks/v1/", "").split("/");
        // users/@me/lists[/{list}]  |  lists/{list}/tasks[/{task}]
        if (p.length >= 3 && p[0].equals("users") && p[2].equals("lists")) {
            if (p.length == 3 && method.equals("GET")) {
                send(ex, 200, page("tasks#taskLists", new ArrayList<>(lists.values())));
                return;
            }
            JsonObject list = p.length == 4 ? lists.get(p[3]) : null;
            if (list != null && method.equals("PATCH")) {
                JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> list.add(e.getKey(), e.getValue()));
                list.addProperty("updated", Instant.now().toString());
                send(ex, 200, list.toString());
                return;
            }
        } else if (p.length >= 3 && p[0].equals("lists") && p[2].equals("tasks") && tasks.containsKey(p[1])) {
            Map<String, JsonObject> inList = tasks.get(p[1]);
            if (p.length == 3 && method.equals("GET")) {
                List<JsonObject> shown = new ArrayList<>();
                for (JsonObject t : inList.values()) {
                    boolean done = "completed".equals(t.get("status").getAsString());
                    if (!done || !query.contains("showCompleted=false")) shown.add(t);
                }
                send(ex, 200, page("tasks#tasks", shown));
                return;
            }
            if (p.length == 3 && method.equals("POST")) {
                String parent = null;
                // Only the parent parameter is read; previous, which the real API uses to place
                // the task among its siblings, is ignored, so the task always goes last and gets
                // no position field.
                for (String kv : query.split("&")) if (kv.startsWith("parent=")) parent = kv.substring(7);
                send(ex, 200, insert(p[1], JsonParser.parseString(body).getAsJsonObject(), parent).toString());
                return;
            }
            JsonObject task = p.length == 4 ? inList.get(p[3]) : null;
            if (task != null && method.equals("PATCH")) {
                // Setting status to completed here adds no completed timestamp, which the real API
                // fills in.
                JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> task.add(e.getKey(), e.getValue()));
                task.addProperty("id", p[3]);
                task.addProperty("updated", Instant.now().toString());
                send(ex, 200, task.toString());
                return;
            }
            if (task != null && method.equals("DELETE")) {
                inList.remove(p[3]);
                inList.values().removeIf(t -> t.has("parent") && t.get("parent").getAsString().equals(p[3]));
                send(ex, 204, null);
                return;
            }
        }
        send(ex, 404, "{\"error\":{\"code\":404,\"message\":\"Not Found\"}}");
    }

    /**
     * Puts every item in one page with no nextPageToken, whereas the real API splits results into
     * pages and hands out page tokens.
     */
    private static String page(String kind, List<JsonObject> items) {
        JsonObject page = new JsonObject();
        page.addProperty("kind", kind);
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        page.add("items", array);
        return page.toString();
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
