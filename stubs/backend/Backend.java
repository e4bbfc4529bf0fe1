// Stands in for the app's own back end (its SOAP web services, which can't be had): a loopback HTTP server.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.linphone.utils.AESUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Answers the SOAP calls of the app's SOAP client on 127.0.0.1: the method is the name of the
 * body's element, its child elements are the properties. A call to {@code <base>/<service>} (the
 * app's ApiMode lower-cased, "gps" for the tracking part) runs the handler registered for that
 * service and method, else the one registered for the method alone; the handler's text goes back
 * as {@code <MethodResponse><MethodResult>text</MethodResult></MethodResponse>}. An unknown method
 * or a failing handler answers a SOAP Fault. GET {@code /files/<name>} serves files saved by
 * {@link #saveFile}. Data lives in {@link #store}, under the folder given to {@link #start}.
 */
public class Backend {
    /** The key Globle_Mode.getLoginJson encrypts with (Login, update, random); update answers with it. */
    public static final String LOGIN_KEY = "LOGIN_KEY_PLACEHOLDER_XXXXXXXXXX";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
    private static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";

    /** The handlers of each part of the app; a part adds its install here. */
    private static final List<Consumer<Backend>> PARTS = Arrays.asList(
            CoreMethods::install,
            GpsMethods::install,
            OaMethods::install,
            KdMethods::install,
            ShopMethods::install,
            TcParkMethods::install,
            FcwMethods::install,
            QrMethods::install,
            IotMethods::install,
            JkMethods::install,
            SpYsMethods::install,
            RcwMethods::install,
            WyMethods::install,
            CdMethods::install,
            FaceMethods::install,
            FriendsMethods::install);

    public interface Handler {
        /** @return the text of the reply (null: an empty element, read as "" by the app) */
        String handle(Call call) throws Exception;
    }

    public final Store store;
    private final File dir;
    private final HttpServer server;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final List<Consumer<JsonObject>> paidListeners = new CopyOnWriteArrayList<>();
    /** Codes issued, by mobile: the image code of "random" and the SMS code of "regyzm". */
    final Map<String, Code> captchas = new ConcurrentHashMap<>();
    final Map<String, Code> smsCodes = new ConcurrentHashMap<>();
    volatile int latestVersion;
    volatile String latestApk = "";
    volatile boolean forceUpdate;

    static final class Code {
        final String code;
        final long time = System.currentTimeMillis();

        Code(String code) {
            this.code = code;
        }
    }

    private Backend(int port, File dir) throws IOException {
        this.dir = dir;
        store = new Store(dir);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::exchange);
    }

    /** Starts the server on 127.0.0.1 (port 0: a free port) with its data in dataDir. */
    public static Backend start(int port, File dataDir) throws IOException {
        Backend backend = new Backend(port, dataDir);
        for (Consumer<Backend> part : PARTS) part.accept(backend);
        backend.server.start();
        return backend;
    }

    /** Runs the server on its own: {@code [port (8080)] [data folder (backend-data)]}. */
    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "backend-data"));
        System.out.println("backend on " + backend.url() + " (api.base.url)");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL for the app's setting api.base.url. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a method for every service path. */
    public void on(String method, Handler handler) {
        handlers.put(method, handler);
    }

    /** Registers a method of one service: path is the ApiMode lower-cased ("oa", "base", ...) or "gps". */
    public void on(String path, String method, Handler handler) {
        handlers.put(path + " " + method, handler);
    }

    /** The image code last issued to a mobile by "random", or null. */
    public String captcha(String mobile) {
        Code code = captchas.get(mobile);
        return code == null ? null : code.code;
    }

    /** The SMS code last issued to a mobile by "regyzm" (the stand-in sends no SMS), or null. */
    public String smsCode(String mobile) {
        Code code = smsCodes.get(mobile);
        return code == null ? null : code.code;
    }

    /** Makes "update" offer a newer app to clients whose version code is lower. */
    public void setLatestVersion(int versionCode, String apkUrl, boolean force) {
        latestApk = apkUrl;
        forceUpdate = force;
        latestVersion = versionCode;
    }

    // ---- accounts and their device keys -------------------------------------------------------

    /** The account of a user (table "users", shared), or null. */
    public JsonObject account(String username) {
        return username == null ? null : store.first(null, "users", "username", username);
    }

    /** Makes an account, as Regist does (for tests that start signed in). */
    public JsonObject addAccount(String username, String password) {
        return store.add(null, "users", CoreMethods.newAccount(username, password));
    }

    public JsonObject updateAccount(String username, JsonObject fields) {
        JsonObject account = account(username);
        return account == null ? null : store.update(null, "users", account.get("id"), fields);
    }

    /** The device key a user called with last (AES key of replies to calls made with the login key). */
    String keyOf(String username) {
        JsonObject account = account(username);
        return account == null || !account.has("keys") || account.getAsJsonArray("keys").size() == 0
                ? null : account.getAsJsonArray("keys").get(0).getAsString();
    }

    /** Records key as the latest device key of a user. */
    void useKey(String username, String key) {
        JsonObject account = account(username);
        if (account == null || key == null || key.isEmpty() || key.equals(keyOf(username))) return;
        JsonArray keys = new JsonArray();
        keys.add(key);
        if (account.has("keys")) {
            for (JsonElement k : account.getAsJsonArray("keys")) if (!k.getAsString().equals(key)) keys.add(k);
        }
        JsonObject fields = new JsonObject();
        fields.add("keys", keys);
        updateAccount(username, fields);
    }

    /** The keys a call's "str" may be encrypted with: the login key, the user's device keys, then all others. */
    private Set<String> candidateKeys(String username) {
        Set<String> keys = new LinkedHashSet<>();
        keys.add(LOGIN_KEY);
        List<JsonObject> accounts = store.list(null, "users");
        JsonObject own = account(username);
        if (own != null) accounts.add(0, own);
        for (JsonObject account : accounts) {
            if (account.has("keys")) for (JsonElement k : account.getAsJsonArray("keys")) keys.add(k.getAsString());
        }
        return keys;
    }

    // ---- files and payment orders -------------------------------------------------------------

    /** Saves a file and returns its URL on this server. */
    public String saveFile(byte[] bytes, String extension) throws IOException {
        File files = new File(dir, "files");
        files.mkdirs();
        String name = UUID.randomUUID().toString().replace("-", "") + "." + extension;
        Files.write(new File(files, name).toPath(), bytes);
        return url() + "/files/" + name;
    }

    /** Saves pictures sent as Base64 texts joined by "." (Globle_Mode.getImgString); returns their URLs. */
    public List<String> saveImages(String images) throws IOException {
        List<String> urls = new ArrayList<>();
        if (images == null) return urls;
        for (String image : images.split("\\.")) {
            if (!image.trim().isEmpty()) urls.add(saveFile(Base64.getMimeDecoder().decode(image), "jpg"));
        }
        return urls;
    }

    /** Creates an unpaid order (table "orders", shared); a new out_trade_no unless one is given. */
    public JsonObject newOrder(String kind, String outTradeNo, String totalFee, String body, String attach) {
        JsonObject order = new JsonObject();
        order.addProperty("out_trade_no", outTradeNo == null || outTradeNo.isEmpty()
                ? "SO" + System.currentTimeMillis() + (int) (Math.random() * 1000) : outTradeNo);
        order.addProperty("kind", kind);
        order.addProperty("total_fee", totalFee);
        order.addProperty("body", body);
        order.addProperty("attach", attach);
        order.addProperty("paid", false);
        return store.add(null, "orders", order);
    }

    public JsonObject order(String outTradeNo) {
        return store.first(null, "orders", "out_trade_no", outTradeNo);
    }

    public List<JsonObject> orders() {
        return store.list(null, "orders");
    }

    /** Marks an order paid (only a test does this: no payment service reaches the stand-in). */
    public void payOrder(String outTradeNo) {
        JsonObject order = order(outTradeNo);
        if (order == null || order.get("paid").getAsBoolean()) return;
        JsonObject paid = new JsonObject();
        paid.addProperty("paid", true);
        order = store.update(null, "orders", order.get("id"), paid);
        for (Consumer<JsonObject> listener : paidListeners) listener.accept(order);
    }

    /** What a part does when one of its orders is paid (it tells its orders by kind or attach). */
    public void onPaid(Consumer<JsonObject> listener) {
        paidListeners.add(listener);
    }

    // ---- replies ------------------------------------------------------------------------------

    /** {"retun_code":"500","retun_msg":msg}: success. */
    public static JsonObject ok(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("retun_code", "500");
        reply.addProperty("retun_msg", msg);
        return reply;
    }

    /** Success with "data": the bean(s) as the app's Gson reads them. */
    public static JsonObject ok(String msg, Object data) {
        JsonObject reply = ok(msg);
        reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return reply;
    }

    /** {"retun_code":"400","retun_msg":msg}: failure. */
    public static JsonObject fail(String msg) {
        JsonObject reply = ok(msg);
        reply.addProperty("retun_code", "400");
        return reply;
    }

    /** A call as a handler sees it. */
    public static class Call {
        public final Backend backend;
        /** The service: last part of the URL path, lower-cased ("base", "oa", "gps", ...). */
        public final String path;
        public final String method;
        /** The SOAP properties as sent. */
        public final Map<String, String> props;
        /** The user of "str" (or of a "username" property), or null. */
        public final String user;
        /** The map that the app put in "str", decrypted; empty when there was none. */
        public final JsonObject data;
        private String key;

        Call(Backend backend, String path, String method, Map<String, String> props) {
            this.backend = backend;
            this.path = path;
            this.method = method;
            this.props = props;
            String str = props.get("str");
            if (str == null) {
                user = props.get("username");
                data = new JsonObject();
                key = props.containsKey("macno") ? props.get("macno") : backend.keyOf(user);
                return;
            }
            // {"username":"..",data:"<AES of the map>"} in Base64 (data's name is not quoted)
            JsonObject outer = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(str),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            user = outer.get("username").isJsonNull() ? null : outer.get("username").getAsString();
            String sealed = outer.get("data").getAsString();
            JsonObject map = null;
            for (String k : backend.candidateKeys(user)) {
                String plain = AESUtils.decrypt(sealed, k);
                try {
                    JsonElement e = plain == null ? null : JsonParser.parseString(plain);
                    if (e != null && e.isJsonObject()) {
                        map = e.getAsJsonObject();
                        key = k;
                        break;
                    }
                } catch (RuntimeException notThisKey) {
                    // try the next key
                }
            }
            if (map == null) throw new IllegalArgumentException("str of " + user + " decrypts with no known key");
            data = map;
            // replies to calls made with the login key go back with the user's device key
            if (LOGIN_KEY.equals(key)) {
                key = backend.keyOf(user);
            } else {
                backend.useKey(user, key);
            }
        }

        /** A value the app sent: from the "str" map, else a SOAP property; null if absent. */
        public String get(String name) {
            JsonElement value = data.get(name);
            return value != null && !value.isJsonNull() ? value.getAsString() : props.get(name);
        }

        /** The caller's account when the password it sent (if any) is the account's, else null. */
        public JsonObject account() {
            JsonObject account = backend.account(user);
            String pwd = data.has("pwd") ? data.get("pwd").getAsString() : null;
            return account == null || pwd != null && !pwd.equals(account.get("password").getAsString()) ? null : account;
        }

        /** Sets the AES key of the reply (by default the device key the call was made with). */
        public void replyKey(String key) {
            this.key = key;
        }

        /** The reply as JSON encrypted with the reply key, for callers that decrypt. */
        public String enc(Object reply) throws Exception {
            return key == null ? null : AESUtils.encrypt(plain(reply), key);
        }

        /** The reply as JSON text, for callers that read it as it comes. */
        public String plain(Object reply) {
            return reply instanceof String ? (String) reply : GSON.toJson(reply);
        }
    }

    // ---- HTTP and SOAP ------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                File file = new File(new File(dir, "files"), path.substring(path.lastIndexOf('/') + 1));
                if (path.startsWith("/files/") && file.isFile()) {
                    send(ex, 200, path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", Files.readAllBytes(file.toPath()));
                } else {
                    send(ex, 404, "text/plain", new byte[0]);
                }
                return;
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement();
            boolean soap12 = SOAP12.equals(envelope.getNamespaceURI());
            Element operation = firstElement(firstElement(envelope, "Body"), null);
            Map<String, String> props = new LinkedHashMap<>();
            for (Node n = operation.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) props.put(n.getLocalName(), n.getTextContent());
            }
            String service = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
            String method = operation.getLocalName();
            Handler handler = handlers.get(service + " " + method);
            if (handler == null) handler = handlers.get(method);
            String reply;
            int status = 200;
            if (handler == null) {
                System.err.println("backend: no handler for " + service + "/" + method);
                reply = fault(soap12, "no handler for " + service + "/" + method);
                status = 500;
            } else {
                try {
                    String result = handler.handle(new Call(this, service, method, props));
                    String ns = operation.getNamespaceURI() == null ? "" : operation.getNamespaceURI();
                    reply = "<" + method + "Response xmlns=\"" + escape(ns) + "\">"
                            + (result == null ? "<" + method + "Result />"
                            : "<" + method + "Result>" + escape(result) + "</" + method + "Result>")
                            + "</" + method + "Response>";
                } catch (Exception e) {
                    System.err.println("backend: " + service + "/" + method + " failed");
                    e.printStackTrace();
                    reply = fault(soap12, String.valueOf(e));
                    status = 500;
                }
            }
            String soap = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\""
                    + (soap12 ? SOAP12 : SOAP11) + "\"><soap:Body>" + reply + "</soap:Body></soap:Envelope>";
            send(ex, status, (soap12 ? "application/soap+xml" : "text/xml") + "; charset=utf-8",
                    soap.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String fault(boolean soap12, String message) {
        return soap12
                ? "<soap:Fault><soap:Code><soap:Value>soap:Receiver</soap:Value></soap:Code><soap:Reason>"
                + "<soap:Text xml:lang=\"en\">" + escape(message) + "</soap:Text></soap:Reason></soap:Fault>"
                : "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(message) + "</faultstring></soap:Fault>";
    }

    private static Element firstElement(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) return (Element) n;
        }
        throw new IllegalArgumentException("no element " + localName + " in " + parent.getLocalName());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
