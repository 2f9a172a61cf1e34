// Stand-in for the app's server (Constants.URLConstants.BASE_SERVER_URL), which can't be had here:
// a small server on the JDK's own HTTP server that answers, in ResultBean form ({code, message,
// data}), each path the app's models post to, from the request and from stubs/data/stub-server.json.
// start() points the app at it with the JVM's proxy settings, so the app keeps its address: plain
// http through http.proxyHost / http.proxyPort, https through https.proxyHost / https.proxyPort to a
// tunnel (CONNECT) into the same server over TLS, with a certificate for the app's server name that
// keytool makes at start and javax.net.ssl.trustStore makes this JVM trust. It also serves a
// video's cover at /<video id>.png (for shared images).
package host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /**
     * One request as it reached the server: path, form fields, headers (names in lower case), and
     * whether it came over TLS.
     */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final boolean secure;

        Request(String path, Map<String, String> params, Map<String, String> headers, boolean secure) {
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.secure = secure;
        }
    }

    private static final String STORE_PASSWORD = "stub-server";
    private static StubServer sInstance;
    private final Gson gson = new Gson();
    private final JsonObject data;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    /** token -> openid */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** openid -> that user's soils */
    private final Map<String, JsonArray> soils = new ConcurrentHashMap<>();

    private StubServer() throws Exception {
        data = gson.fromJson(new InputStreamReader(StubServer.class.getResourceAsStream("/stub-server.json"),
                StandardCharsets.UTF_8), JsonObject.class);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));

        HttpsServer tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
        tlsServer.createContext("/", this::handle);
        tlsServer.start();
        ServerSocket tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = tunnel.accept();
                    Thread connection = new Thread(() -> connect(client, tlsServer.getAddress().getPort()));
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-server-tunnel");
        accept.setDaemon(true);
        accept.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
    }

    /**
     * A TLS context with a new key and certificate for the app's server name, which this JVM is
     * made to trust.
     */
    private static SSLContext tls() throws Exception {
        String host = new URL(com.brarelio.hongbao.Constants.URLConstants.BASE_SERVER_URL).getHost();
        File store = File.createTempFile("stub-server", ".p12");
        store.delete();
        store.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "stub-server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "7",
                "-dname", "CN=" + host, "-ext", "SAN=dns:" + host, "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", STORE_PASSWORD).inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return context;
    }

    /**
     * One proxy connection: reads the CONNECT request, then passes bytes both ways between the
     * client and the TLS server until either side closes.
     */
    private static void connect(Socket client, int port) {
        try (Socket c = client; Socket server = new Socket(InetAddress.getLoopbackAddress(), port)) {
            InputStream in = c.getInputStream();
            int matched = 0;
            while (matched < 4) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> {
                try {
                    in.transferTo(server.getOutputStream());
                    server.shutdownOutput();
                } catch (IOException ignored) {
                    // the other side closed
                }
            });
            up.setDaemon(true);
            up.start();
            server.getInputStream().transferTo(c.getOutputStream());
        } catch (Exception ignored) {
            // a closed connection ends the tunnel
        }
    }

    /**
     * Starts the server once for this JVM and points the app at it; later calls return it.
     */
    public static synchronized StubServer start() throws Exception {
        if (sInstance == null) {
            sInstance = new StubServer();
        }
        return sInstance;
    }

    /**
     * Forgets the requests, the logins and the soils.
     */
    public void reset() {
        requests.clear();
        tokens.clear();
        soils.clear();
    }

    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /**
     * @return the last request to that path, or null
     */
    public Request last(String path) {
        Request found = null;
        for (Request request : requests) {
            if (request.path.equals(path)) {
                found = request;
            }
        }
        return found;
    }

    /**
     * What /loginForApp does for an openid: a new token for that user.
     */
    public String login(String openid) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, openid);
        return token;
    }

    private void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            Map<String, String> params = parseForm(new String(body, StandardCharsets.UTF_8));
            requests.add(new Request(path, params, headers, exchange instanceof HttpsExchange));
            byte[] answer;
            String type = "application/json; charset=utf-8";
            if ("GET".equals(exchange.getRequestMethod()) && path.endsWith(".png")) {
                JsonObject video = find(data.getAsJsonArray("videos"), "id", path.substring(1, path.length() - 4));
                answer = video == null ? null : Base64.getDecoder().decode(video.get("videoImg").getAsString());
                type = "image/png";
            } else {
                JsonObject result = route(path, params, headers);
                answer = result == null ? null : gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private JsonObject route(String path, Map<String, String> params, Map<String, String> headers) {
        switch (path) {
            case "/loginForApp":
                String openid = params.get("openid");
                if (openid == null || openid.isEmpty()) {
                    return result(500, "缺少openid", null);
                }
                return result(200, "登录成功", new JsonPrimitive(login(openid)));
            case "/video/v1/getVideoList":
                return videoPage(params);
            default:
                break;
        }
        if (!path.startsWith("/reward/") && !path.startsWith("/manor/") && !path.startsWith("/soil/")) {
            return null;
        }
        String user = tokens.get(String.valueOf(headers.get("token")));
        if (user == null) {
            return result(301, "请重新登录", null);
        }
        JsonArray mySoils = soils.computeIfAbsent(user, this::newSoils);
        JsonObject soil = find(mySoils, "soilId", params.get("soilId"));
        switch (path) {
            case "/reward/v1/videoReward":
                JsonObject video = find(data.getAsJsonArray("videos"), "id", params.get("videoId"));
                if (video == null) {
                    return result(500, "视频不存在", null);
                }
                JsonObject reward = new JsonObject();
                reward.addProperty("rewardAmt", video.get("canReward").getAsInt() == 1 ? video.get("rewardAmt").getAsInt() : 0);
                return result(200, "ok", reward);
            case "/manor/v1/getManor":
                JsonObject manor = new JsonObject();
                manor.addProperty("openid", user);
                manor.addProperty("soilCount", mySoils.size());
                return result(200, "ok", result(200, "ok", manor));
            case "/manor/v1/stealList":
                return result(200, "ok", data.get("nearbyManors"));
            case "/soil/v1/getAllSoil":
                return result(200, "ok", new JsonPrimitive(gson.toJson(mySoils)));
            case "/soil/v1/speedinessPlantation":
                soil = find(mySoils, "seedType", null);
                if (soil == null) {
                    return result(500, "没有空地", null);
                }
                return plant(soil, params.get("seedType"));
            case "/soil/v1/getSoil":
            case "/soil/v1/plantation":
            case "/soil/v1/watering":
            case "/soil/v1/fertilization":
                if (soil == null) {
                    return result(500, "土地不存在", null);
                }
                if (path.endsWith("plantation")) {
                    if (!soil.get("seedType").isJsonNull()) {
                        return result(500, "已种植", null);
                    }
                    return plant(soil, params.get("seedType"));
                }
                if (path.endsWith("watering") || path.endsWith("fertilization")) {
                    String field = path.endsWith("watering") ? "water" : "fertilizer";
                    soil.addProperty(field, soil.get(field).getAsInt() + 1);
                }
                return result(200, "ok", new JsonPrimitive(gson.toJson(soil)));
            default:
                return null;
        }
    }

    private JsonObject videoPage(Map<String, String> params) {
        int page;
        int pageSize;
        try {
            page = Integer.parseInt(params.get("page"));
            pageSize = Integer.parseInt(params.get("pageSize"));
        } catch (NumberFormatException e) {
            return result(500, "分页参数错误", null);
        }
        JsonArray videos = data.getAsJsonArray("videos");
        JsonArray rows = new JsonArray();
        for (int i = Math.max(0, (page - 1) * pageSize); i < Math.min(videos.size(), page * pageSize); i++) {
            rows.add(videos.get(i));
        }
        return result(200, "ok", rows);
    }

    private JsonObject plant(JsonObject soil, String seedType) {
        if (seedType == null || seedType.isEmpty()) {
            return result(500, "缺少seedType", null);
        }
        soil.addProperty("seedType", seedType);
        return result(200, "ok", new JsonPrimitive(gson.toJson(soil)));
    }

    private JsonArray newSoils(String user) {
        JsonArray list = new JsonArray();
        for (int i = 1; i <= data.get("soilCount").getAsInt(); i++) {
            JsonObject soil = new JsonObject();
            soil.addProperty("soilId", String.valueOf(i));
            soil.add("seedType", null);
            soil.addProperty("water", 0);
            soil.addProperty("fertilizer", 0);
            list.add(soil);
        }
        return list;
    }

    /**
     * The first object whose field, as a string, equals value (value null: whose field is null).
     */
    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement element : list) {
            JsonElement v = element.getAsJsonObject().get(field);
            if (value == null ? v == null || v.isJsonNull() : v != null && !v.isJsonNull() && value.equals(v.getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject result(int code, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        result.add("data", data);
        return result;
    }

    private static Map<String, String> parseForm(String body) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
