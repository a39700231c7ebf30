// Stand-in for the app's backend host: a small working replacement server (JDK HttpServer + Gson).
package lawserver;

import com.edison.common.utils.AESUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

/**
 * Answers every path the app posts to with the envelope {code, msg, message, data} (code 200 on
 * success) and serves stored files at files/NAME. State lives in memory, seeded from
 * lawserver/seed.json on the class path; the system property lawserver.data names a JSON file
 * that keeps it across runs (uploads then go to the folder NAME.files beside it).
 */
public final class LawServer {
    static final Gson GSON = new Gson();

    final Map<String, List<JsonObject>> db = new LinkedHashMap<>();
    final Path files;
    private final Path dataFile;
    private final HttpServer http;
    private final String base;
    private final Api api;

    private LawServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String data = System.getProperty("lawserver.data", "");
        dataFile = data.isEmpty() ? null : Paths.get(data);
        files = dataFile == null ? Files.createTempDirectory("lawserver") : Paths.get(data + ".files");
        Files.createDirectories(files);
        load();
        api = new Api(this);
        http.createContext("/", this::handle);
        http.start();
    }

    public static LawServer start(int port) throws IOException {
        return new LawServer(port);
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        if (dataFile == null) {
            try (Stream<Path> all = Files.walk(files)) {
                all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            } catch (IOException ignored) {
                // a temporary folder left behind does no harm
            }
        }
    }

    /** The last unused SMS code sent to this mobile (no SMS leaves the server), or null. */
    public String smsCode(String mobile) {
        String code = null;
        for (JsonObject c : db.getOrDefault("smsCodes", List.of())) {
            if (mobile.equals(Api.str(c, "mobile"))) code = Api.str(c, "code");
        }
        return code;
    }

    public static void main(String[] args) throws IOException {
        LawServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("lawserver: listening on " + server.baseUrl()
                + " (run the app with -Dlawservices.host=" + server.baseUrl() + ")");
    }

    private void load() throws IOException {
        String text;
        if (dataFile != null && Files.exists(dataFile)) {
            text = Files.readString(dataFile);
        } else {
            try (InputStream in = LawServer.class.getResourceAsStream("/lawserver/seed.json")) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        // URLs are kept absolute: the seed's ${base}, or a saved run's own base, becomes this one
        String old = JsonParser.parseString(text).getAsJsonObject().get("base").getAsString();
        JsonObject root = JsonParser.parseString(text.replace(old, base)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                e.getValue().getAsJsonArray().forEach(x -> rows.add(x.getAsJsonObject()));
                db.put(e.getKey(), rows);
            }
        }
        for (String table : new String[]{"members", "lawyers"}) {
            for (JsonObject a : db.getOrDefault(table, List.of())) {
                if (a.has("plainPassword")) {
                    a.addProperty("password", AESUtils.encrypt(a.remove("plainPassword").getAsString()).trim());
                }
            }
        }
        if (root.has("files")) {
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("files").entrySet()) {
                Path p = files.resolve(e.getKey());
                if (!Files.exists(p)) {
                    Files.writeString(p, html(e.getValue().getAsString()));
                }
            }
        }
    }

    static String html(String body) {
        return "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    private void save() throws IOException {
        if (dataFile != null) {
            JsonObject root = GSON.toJsonTree(db).getAsJsonObject();
            root.addProperty("base", base);
            Files.writeString(dataFile, GSON.toJson(root));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8).substring(1);
            if (ex.getRequestMethod().equals("GET")) {
                serveGet(ex, path);
                return;
            }
            JsonObject env = new JsonObject();
            int code = 200;
            String msg = "操作成功";
            JsonElement data = null;
            try {
                data = GSON.toJsonTree(api.call(new Req(ex, path)));
            } catch (Api.Fail f) {
                code = f.code;
                msg = f.getMessage();
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                msg = "服务器错误: " + e;
            }
            env.addProperty("code", code);
            env.addProperty("msg", msg);
            env.addProperty("message", msg);
            env.add("data", data);
            save();
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveGet(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("files/") && !path.contains("..")) {
            String name = path.substring(6);
            Path p = files.resolve(name);
            if (Files.isRegularFile(p)) {
                send(ex, 200, type(name), Files.readAllBytes(p));
                return;
            }
            if (name.endsWith(".png")) {
                send(ex, 200, "image/png", placeholder(name));
                return;
            }
        } else if (path.equals("preview")) {
            String url = Req.query(ex.getRequestURI().getRawQuery()).getOrDefault("url", "");
            Path p = url.startsWith(base + "files/") ? files.resolve(url.substring(base.length() + 6)) : null;
            String body = p != null && Files.isRegularFile(p) && type(p.toString()).startsWith("text/")
                    ? Files.readString(p)
                    : html("<a href=\"" + url + "\">" + url + "</a>");
            send(ex, 200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** A solid square in a colour taken from the name, for seed pictures that have no file. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=utf-8";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
