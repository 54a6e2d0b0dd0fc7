// Stand-in for the app's PHP backend: one HTTPS server on port 443 of this machine that answers
// every path the app posts to, whatever host it names, from in-memory tables. stubs/hosts points
// the app's host names here; the certificate is made by the build (target/backend.p12).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    // Answers one request from its form parameters.
    public interface Endpoint {
        /**
         * Any exception thrown here becomes a 500 reply whose body is the exception's text.
         */
        String handle(Map<String, String> params) throws Exception;
    }

    /**
     * Keyed by the exact request path, such as "/login.php". Handlers run on the server's single
     * worker thread.
     */
    public static final Map<String, Endpoint> ENDPOINTS = new ConcurrentHashMap<>();
    private static HttpsServer server;

    static {
        // The static initializer runs before start() can run, so every endpoint is registered
        // before the server accepts a request.
        Settings.register();
        Home.register();
        Accounts.register();
        Profile.register();
        Wallet.register();
        Ludo.register();
    }

    private Backend() {
    }

    // Starts the server once; the address comes from -Dbackend.address, as stubs/hosts names it.
    public static synchronized void start() throws Exception {
        // A second call keeps the running server rather than binding port 443 again. The method is
        // synchronized, so two threads cannot both create one.
        if (server != null) {
            return;
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        // The key store path is relative to the working directory, and the same password unlocks
        // both the store and its key.
        try (InputStream in = new FileInputStream("target/backend.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Null trust managers and a null random source leave the defaults in place, so the server
        // presents its key and asks clients for no certificate.
        ssl.init(keyManagers.getKeyManagers(), null, null);
        InetAddress address = InetAddress.getByName(System.getProperty("backend.address", "127.0.0.1"));
        // A backlog of 0 lets the system pick the queue length.
        server = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", Backend::serve);
        // One thread answers requests one at a time, in arrival order.
        server.setExecutor(Executors.newSingleThreadExecutor());
        server.start();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            Endpoint endpoint = ENDPOINTS.get(exchange.getRequestURI().getPath());
            if (endpoint == null) {
                status = 404;
                reply = "not found";
            } else {
                // Query parameters are read first and the body's are added after them, so the body
                // wins on a shared key. For example, "?Email=a" with the body "Email=b" gives
                // Email "b".
                Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
                params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                reply = endpoint.handle(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = String.valueOf(e);
        }
        // The log line keeps the first 100 characters of a longer reply and adds "...".
        System.out.println("backend: " + exchange.getRequestURI().getPath() + " -> " + status + " " + (reply.length() > 100 ? reply.substring(0, 100) + "..." : reply));
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        // An empty reply gives a length of 0, which HttpServer treats as a chunked body; closing
        // the stream with nothing written then ends that body empty.
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Later duplicates overwrite earlier ones, a pair without "=" gets the value "", and "+"
     * decodes to a space. For example, "a=1&b&a=2" gives a=2 and b="". A malformed "%" escape
     * throws IllegalArgumentException, which serve turns into a 500.
     */
    private static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        // getRawQuery gives null when the URL has no query.
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
