package app.quotes;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.core.AppConfig;

/**
 * For tests: a content server on 127.0.0.1 that answers every request with the body set last, for the
 * answers the stand-in server never gives ("-1", "-2", broken JSON). While open, AppConfig.apiUrl
 * points at it; close() puts the previous address back.
 */
public final class AnswerServer implements AutoCloseable {
    public volatile String body;
    private final HttpServer server;
    private final String previousUrl = AppConfig.apiUrl;

    public AnswerServer(String body) throws IOException {
        this.body = body;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] bytes = this.body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        AppConfig.apiUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api.php";
    }

    /** A QUOTES_DIARY answer holding only a status record. */
    public static String status(String success, String msg) {
        return "{\"QUOTES_DIARY\":[{\"success\":\"" + success + "\",\"msg\":\"" + msg + "\"}]}";
    }

    @Override
    public void close() {
        AppConfig.apiUrl = previousUrl;
        server.stop(0);
    }
}
