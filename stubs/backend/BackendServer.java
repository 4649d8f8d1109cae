// Stand-in for the app's back-end servers (media, cloud, contribution and news), which can't be had: one small HTTP
// server on this machine that the app reaches through the JVM's http proxy setting; it routes by the path of the
// absolute URL it is sent and keeps what it is sent in memory.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {
    /** Contributions by id, stories by storyId: what the app sent. */
    public static final Map<String, JSONObject> contributions = new ConcurrentHashMap<>();
    public static final Map<String, JSONObject> stories = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger();
    private static HttpServer server;

    /** Starts the server once, on a free port of 127.0.0.1, and points http.proxyHost/http.proxyPort at it. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", BackendServer::handle);
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] file = files.get(path);
        if (file != null && "GET".equals(exchange.getRequestMethod())) {
            send(exchange, 200, file);
            return;
        }
        String base = "http://" + uri.getAuthority();
        JSONArray data = new JSONArray();
        boolean ok = true;
        try {
            switch (path) {
                case "/activities/fileUpload":
                case "/new/era/file/upload":
                    String url = store(base, body, exchange.getRequestHeaders().getFirst("Content-Type"));
                    ok = url != null;
                    if (ok) {
                        data.put(url);
                    }
                    break;
                case "/activities/videoUpload":
                    String video = store(base, body, exchange.getRequestHeaders().getFirst("Content-Type"));
                    ok = video != null;
                    if (ok) {
                        data.put(video).put(firstFrame(base, video));
                    }
                    break;
                case "/appContribution/createContribution":
                    data.put(new JSONObject().put("id", keep(contributions, new JSONObject(text(body)), "id")));
                    break;
                case "/appContribution/updateContribution":
                    ok = replace(contributions, new JSONObject(text(body)), "id");
                    break;
                case "/appContribution/getContribution":
                    ok = find(contributions, new JSONObject(text(body)).optString("id"), data);
                    break;
                case "/subscribeCaibian/getNewsDetail":
                    ok = find(stories, new JSONObject(text(body)).optString("storyId"), data);
                    break;
                case "/subscribeCaibian/addNewsToDraftBox":
                case "/subscribeCaibian/addNewsToProcessCenter":
                    data.put(new JSONObject().put("storyId", keep(stories, new JSONObject(text(body)), "storyId")));
                    break;
                case "/subscribeCaibian/editNews":
                    ok = replace(stories, new JSONObject(text(body)), "storyId");
                    break;
                default:
                    send(exchange, 404, new byte[0]);
                    return;
            }
        } catch (JSONException | IOException | InterruptedException e) {
            send(exchange, 500, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String answer;
        try {
            answer = new JSONObject().put("success", ok).put("errorCode", ok ? "0" : "1")
                    .put("message", ok ? "ok" : "not found").put("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
    }

    private static String text(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }

    private static String keep(Map<String, JSONObject> store, JSONObject item, String key) throws JSONException {
        String id = String.valueOf(ids.incrementAndGet());
        store.put(id, item.put(key, id));
        return id;
    }

    private static boolean replace(Map<String, JSONObject> store, JSONObject item, String key) {
        String id = item.optString(key);
        return store.replace(id, item) != null;
    }

    private static boolean find(Map<String, JSONObject> store, String id, JSONArray data) {
        JSONObject item = store.get(id);
        if (item != null) {
            data.put(item);
        }
        return item != null;
    }

    /** Keeps the file of a multipart/form-data upload and answers the url it is served at; an empty file is refused (null). */
    private static String store(String base, byte[] body, String contentType) throws IOException {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        int start = raw.indexOf("\r\n\r\n", raw.indexOf(boundary)) + 4;
        int end = raw.indexOf("\r\n" + boundary, start);
        if (start < 4 || end < 0) {
            throw new IOException("no file in the upload");
        }
        if (start == end) {
            return null;
        }
        Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(raw.substring(0, start));
        String path = "/files/" + ids.incrementAndGet() + "/" + (name.find() ? name.group(1) : "file");
        files.put(path, raw.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
        return base + path;
    }

    /** The video's first frame, taken with ffmpeg, kept beside it. */
    private static String firstFrame(String base, String videoUrl) throws IOException, InterruptedException {
        String path = URI.create(videoUrl).getPath();
        File dir = Files.createTempDirectory("frame").toFile();
        File video = new File(dir, "video.mp4");
        File frame = new File(dir, "frame.jpg");
        Files.write(video.toPath(), files.get(path));
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-i", video.getPath(), "-frames:v", "1", frame.getPath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (ffmpeg.waitFor() != 0) {
            throw new IOException("ffmpeg could not take the first frame");
        }
        files.put(path + ".jpg", Files.readAllBytes(frame.toPath()));
        video.delete();
        frame.delete();
        dir.delete();
        return base + path + ".jpg";
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
