/*
 * Stand-in for the learning platform's server (its open-platform API under /open/, its file upload and its pictures).
 * That server cannot be had, so this plain stand-in answers the app's *Service paths in the app's wire format
 * (see AppendPostParamUtil, RewritingResponseInterceptor, ThrowableUtil): a POST form with the business parameters
 * and appKey_, sign_, timestamp_, session_; a 2xx answer with the JSON of the method's return value, or HTTP 500 with
 * {"errorCode","cause"}. What each path does is the table stubs/server/data/routes.json (run by Routes); the records
 * are the other JSON files of that folder, read at start and changed in memory by the writes.
 *
 * Settings (system properties): server.port (0 = a free port; main's first argument wins), server.data (the data
 * folder, default stubs/server/data under the working directory), app.env.appKey / app.env.appSecret (the app's own
 * settings, same defaults as AppEnvConstants; sign_ is checked with them).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {

    private final String dataDir;
    private final String appKey = System.getProperty("app.env.appKey", "galmetra-android");
    private final String appSecret = System.getProperty("app.env.appSecret", "galmetra-android-secret");
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private Routes routes;

    public StubServer() {
        this(System.getProperty("server.data", "stubs/server/data"));
    }

    public StubServer(String dataDir) {
        this.dataDir = dataDir;
    }

    /** Reads the data folder and listens on 127.0.0.1:port (0 = a free port); returns the port. */
    public synchronized int start(int port) throws IOException {
        Map<String, JsonElement> data = new LinkedHashMap<>();
        JsonObject table = null;
        File[] jsonFiles = new File(dataDir).listFiles((dir, name) -> name.endsWith(".json"));
        if (jsonFiles == null) {
            throw new IOException("no data folder: " + new File(dataDir).getAbsolutePath());
        }
        for (File f : jsonFiles) {
            JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            if (f.getName().equals("routes.json")) {
                table = o;
                continue;
            }
            for (Entry<String, JsonElement> e : o.entrySet()) {
                if (data.put(e.getKey(), e.getValue()) != null) {
                    throw new IOException("data key " + e.getKey() + " is in two files (" + f.getName() + ")");
                }
            }
        }
        if (table == null) {
            throw new IOException("no routes.json in " + dataDir);
        }
        data.putIfAbsent("files", new JsonArray());
        routes = new Routes(table, data);
        files.clear();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        return port();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    /** A copy of a collection of the data as the writes left it. */
    public synchronized JsonArray collection(String name) {
        return routes.collection(name).deepCopy();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 0);
        StubServer server = new StubServer();
        server.start(port);
        System.out.println("stub server: http://127.0.0.1:" + server.port() + "/open/ (data: "
                + new File(server.dataDir).getAbsolutePath() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (path.startsWith("/open/")) {
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
                }
                JsonElement result;
                synchronized (this) {
                    result = api(path, params);
                }
                send(ex, 200, "application/json;charset=UTF-8", result == null ? new byte[0]
                        : base(ex, Routes.external(result).toString()).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/upload/")) {
                synchronized (this) {
                    routes.userOf(params.get("session_"));
                    JsonObject stored = store(readAll(ex.getRequestBody()), type);
                    send(ex, 200, "application/json;charset=UTF-8", base(ex, stored.toString()).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                String name = path.toLowerCase();
                send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg")
                        ? "image/jpeg" : "application/octet-stream", files.get(path.substring(7)));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", picture(path));
            } else {
                throw new Routes.ApiError("path.unknown", "接口不存在：" + path);
            }
        } catch (Routes.ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", e.code);
            error.addProperty("cause", e.cause);
            send(ex, e.code.equals("path.unknown") ? 404 : 500, "application/json;charset=UTF-8",
                    error.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8",
                    "{\"errorCode\":\"server.error\",\"cause\":\"服务器内部错误\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An open-platform call: checks appKey_, sign_ and (but for the login) session_, then runs the path's route. */
    private JsonElement api(String path, Map<String, String> params) {
        JsonObject route = routes.route(path.substring("/open/".length()));
        if (!appKey.equals(params.get("appKey_"))) {
            throw new Routes.ApiError("appkey.invalid", "应用标识无效");
        }
        String uri = path.split("open")[1].split("\\.")[0];
        if (!md5(appSecret + "|" + uri + "|" + appSecret).equalsIgnoreCase(String.valueOf(params.get("sign_")))) {
            throw new Routes.ApiError("sign.invalid", "签名错误，请求被拒绝");
        }
        String session = params.get("session_");
        JsonObject user = "login".equals(Routes.str(route, "op")) ? null : routes.userOf(session);
        return routes.run(route, new Routes.Ctx(params, user, session));
    }

    /** Keeps the first file of a multipart upload; answers the FileUploadResult JSON. */
    private JsonObject store(byte[] body, String type) {
        String boundary = type == null || !type.contains("boundary=") ? null : type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int head = boundary == null ? -1 : text.indexOf("--" + boundary);
        int start = head < 0 ? -1 : text.indexOf("\r\n\r\n", head);
        int end = start < 0 ? -1 : text.indexOf("\r\n--" + boundary, start + 4);
        if (end < 0) {
            throw new Routes.ApiError("param.missing", "缺少上传的文件");
        }
        String header = text.substring(head, start);
        int nameAt = header.indexOf("filename=\"");
        String name = nameAt < 0 ? "file" : header.substring(nameAt + 10, header.indexOf('"', nameAt + 10));
        String id = routes.newId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "");
        byte[] content = new byte[end - start - 4];
        System.arraycopy(body, start + 4, content, 0, content.length);
        files.put(id, content);
        JsonObject result = new JsonObject();
        result.addProperty("storedFileId", id);
        result.addProperty("signedUrl", "${base}/files/" + id);
        routes.collection("files").add(result.deepCopy());
        return result;
    }

    /** ${base} in an answer: this server as the caller named it (its Host header) */
    private String base(HttpExchange ex, String json) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return json.replace("${base}", "http://" + (host != null ? host : "127.0.0.1:" + port()));
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                throw new Routes.ApiError("param.invalid", "参数无法解码：" + pair);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A picture under /img/: a square of one light colour, its hue from the picture's path, so pictures tell apart. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.35f, 0.9f));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
