// Stand-in for the app's backend host: one request to the replacement server (path, body, headers, uploads).
package lawserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

final class Req {
    final String path;
    final JsonObject body;
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> uploadNames = new HashMap<>();
    String tail = "";
    private final HttpExchange ex;

    Req(HttpExchange ex, String path) throws IOException {
        this.ex = ex;
        this.path = path;
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonObject b = new JsonObject();
        if (type.startsWith("multipart/")) {
            multipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), b);
        } else {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                b = JsonParser.parseString(text).getAsJsonObject();
            } else {
                query(text).forEach(b::addProperty);
            }
        }
        for (Map.Entry<String, String> q : query(ex.getRequestURI().getRawQuery()).entrySet()) {
            if (!b.has(q.getKey())) b.addProperty(q.getKey(), q.getValue());
        }
        body = b;
    }

    static Map<String, String> query(String q) {
        Map<String, String> m = new HashMap<>();
        if (q == null || q.isEmpty()) return m;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private void multipart(byte[] raw, String boundary, JsonObject b) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(raw, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(raw, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name != null && file != null) {
                uploads.put(name, content);
                uploadNames.put(name, file);
            } else if (name != null) {
                b.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (a[i + j] != p[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** A body value as text, or null when absent. */
    String s(String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    long n(String key) {
        return Api.num(body, key);
    }

    String h(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    int page() {
        return (int) Math.max(1, n("page"));
    }

    int size() {
        long s = n("size");
        return (int) (s <= 0 ? 10 : s);
    }
}
