/*
 * Stand-in for the Suixing backend server and the other hosts the app reaches through it. They are outside
 * services that can't be had here, so this small in-memory server (JDK HttpServer + Gson) does their work:
 * - the backend API of ServiceApi: POST form fields in, {"code","msg","data"} out;
 * - the SMS gateway: each code sent is printed to stdout, and lastCode(phone) gives it to tests;
 * - Aliyun OSS object storage, on the next port (API port + 1): the OSS SDK with an IP endpoint sends
 *   PUT //<key> (the bucket only in Host and signature), which the JDK HttpServer refuses before any handler,
 *   so a plain socket listener reads those requests: PUT stores the body under <key>, GET /<key> returns it;
 * - the H5 host: the map page /map/map/map.html and the article-body editor /h5/editor.html?aId= whose
 *   save (POST /h5/save, fields aId and body) stores the body that h5/getArticle returns;
 * - WeChat's sign-in exchange: /sns/oauth2/access_token and /sns/userinfo.
 * Run: java backend.BackendServer [port] (default 18080, OSS on 18081, on 127.0.0.1). Tests: start(port), stop(), reset().
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    private static final Gson JSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson SCRIPT_JSON = new Gson();   // escapes < > for embedding in <script>
    private static Store store = new Store();

    private final HttpServer server;
    private final ServerSocket oss;

    private BackendServer(HttpServer server, ServerSocket oss) {
        this.server = server;
        this.oss = oss;
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) and OSS on port + 1; the state is shared by all servers. */
    public static BackendServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendServer::handle);
        int apiPort = server.getAddress().getPort();
        ServerSocket oss = new ServerSocket(apiPort + 1, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!oss.isClosed()) {
                try (Socket s = oss.accept()) {
                    serveObject(new DataInputStream(s.getInputStream()), s.getOutputStream());
                } catch (Exception e) {
                    if (!oss.isClosed()) e.printStackTrace();
                }
            }
        }, "oss-stand-in");
        accept.setDaemon(true);
        accept.start();
        server.start();
        return new BackendServer(server, oss);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() throws IOException {
        server.stop(0);
        oss.close();
    }

    /** Forgets every user, post, article, object and code. */
    public static synchronized void reset() {
        store = new Store();
    }

    /** The last SMS code sent to the phone, or null. */
    public static synchronized String lastCode(String phone) {
        return store.codes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Suixing backend stand-in on http://127.0.0.1:" + server.port() + "/");
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            synchronized (BackendServer.class) {
                route(ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = read(ex.getRequestBody());
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8), p);

        if (path.startsWith("/sns/")) {
            send(ex, 200, "application/json; charset=utf-8", JSON.toJson(store.wx(path, p)));
        } else if (path.equals("/map/map/map.html")) {
            send(ex, 200, "text/html; charset=utf-8", mapPage(p));
        } else if (path.equals("/h5/editor.html")) {
            send(ex, 200, "text/html; charset=utf-8", editorPage(Store.i(p, "aId")));
        } else if (path.equals("/h5/save")) {
            store.drafts.put(Store.i(p, "aId"), Store.s(p, "body"));
            send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>saved</title>"
                    + "</head><body><p>已保存</p><script>if(window.android&&android.saved)android.saved();</script></body></html>");
        } else {
            Map<String, Object> envelope;
            int status = 200;
            try {
                Object data = store.call(path.substring(1), p);
                if (data == null) {
                    status = 404;
                    envelope = Store.m("code", "404", "msg", "没有这个接口: " + path, "data", "");
                } else {
                    envelope = Store.m("code", "200", "msg", "ok", "data", data);
                }
            } catch (Store.Fail f) {
                envelope = Store.m("code", String.valueOf(f.code), "msg", f.getMessage(), "data", "");
            }
            send(ex, status, "application/json; charset=utf-8", JSON.toJson(envelope));
        }
    }

    /** One OSS request per connection: PUT /<key> or //<key> stores the body, GET gives it back. */
    private static void serveObject(DataInputStream in, OutputStream out) throws IOException {
        String[] request = line(in).split(" ");
        // The bucket and the Authorization signature are never read in this stub, so any bucket
        // and any signature are accepted. OSS keeps objects per bucket and answers a bad signature
        // with 403.
        String key = request[1].replaceFirst("^/+", ""), type = "application/octet-stream";
        int length = 0;
        for (String header; !(header = line(in)).isEmpty(); ) {
            String name = header.substring(0, header.indexOf(':')).trim(), value = header.substring(name.length() + 1).trim();
            if (name.equalsIgnoreCase("Content-Length")) length = Integer.parseInt(value);
            if (name.equalsIgnoreCase("Content-Type")) type = value;
        }
        byte[] body = new byte[length], data;
        in.readFully(body);
        synchronized (BackendServer.class) {
            // Every method other than PUT is served as a GET here, so a DELETE or HEAD gets the
            // object back and nothing is removed. OSS deletes the object on DELETE and sends no
            // body on HEAD.
            if ("PUT".equals(request[0])) {
                store.objects.put(key, body);
                store.objectTypes.put(key, type);
            }
            data = store.objects.get(key);
            type = store.objectTypes.get(key);
        }
        // A missing key gives 404 with an empty body in this stub, while OSS sends an XML error
        // body whose code is NoSuchKey.
        String head = data == null ? "HTTP/1.1 404 Not Found\r\nContent-Length: 0"
                : "PUT".equals(request[0]) ? "HTTP/1.1 200 OK\r\nETag: \"" + md5(data) + "\"\r\nContent-Length: 0"
                : "HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + data.length;
        out.write((head + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        if (data != null && !"PUT".equals(request[0])) out.write(data);
        out.flush();
    }

    private static String line(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) if (c != '\r') line.append((char) c);
        return line.toString();
    }

    /** Approved places near (latitude, longitude), nearest first, opened through the app's JS bridge "android". */
    private static String mapPage(Map<String, String> p) {
        int count = Store.i(p, "spotCount") > 0 ? Store.i(p, "spotCount") : 50;
        List<Map<String, Object>> spots = new ArrayList<>(store.nearby(p, count));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>随行地图</title></head><body><ul id=\"spots\"></ul><script>\n"
                + "var spots = " + SCRIPT_JSON.toJson(spots) + ";\n"
                + "function changeMap(userId, lon, lat) { location.href = 'map.html?userId=' + userId + '&longitude=' + lon + '&latitude=' + lat; }\n"
                + "function detail(s) { if (window.android) android.scenicInfo('' + s.id, '' + s.classify, s.connectUrl, '' + s.integral, '' + s.isIntegral);\n"
                + "  else location.href = 'http://www.w3school.com.cn/detail?id=' + s.id + '&classify=' + s.classify + '&integral=' + s.integral; }\n"
                + "function go(s) { if (window.android) android.goHere(s.latitude, s.longitude, s.name);\n"
                + "  else location.href = 'http://www.w3school.com.cn/daohang?id=' + s.id + '&lat=' + s.latitude + '&lon=' + s.longitude; }\n"
                + "spots.forEach(function (s) {\n"
                + "  var li = document.createElement('li'), name = document.createElement('a'), nav = document.createElement('a');\n"
                + "  name.textContent = s.name; name.href = '#'; name.onclick = function () { detail(s); return false; };\n"
                + "  nav.textContent = '到这里去'; nav.href = '#'; nav.onclick = function () { go(s); return false; };\n"
                + "  li.appendChild(name); li.appendChild(document.createTextNode(' ' + (s.distance / 1000).toFixed(1) + 'km '));\n"
                + "  li.appendChild(nav); document.getElementById('spots').appendChild(li);\n"
                + "});\n</script></body></html>";
    }

    /** The article-body editor: a form whose save stores the body under the temp id or article id. */
    private static String editorPage(int aId) {
        String text = store.body(aId).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>正文编辑</title></head><body><form method=\"post\" action=\"/h5/save\">"
                + "<input type=\"hidden\" name=\"aId\" value=\"" + aId + "\">"
                + "<textarea name=\"body\" rows=\"20\" style=\"width:100%\">" + text + "</textarea>"
                + "<button type=\"submit\">保存</button></form></body></html>";
    }

    private static void parse(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
