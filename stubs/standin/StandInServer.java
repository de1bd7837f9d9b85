/*
 * Stand-in for the three servers the app talks to and that cannot be had here: the config server
 * (base URL from the native library; com_bridavel_live_wallpwper_horsewallpapers.php with
 * horsewallpapers_check / horsewallpapers_App), the custom-ads server (Customlink + Customphpfile;
 * Custom_List, Custom_Qureka, Custom_Pred, Custom_Quiz) and the content server (AppConfig.apiUrl;
 * wallpaper lists, popular, single item, categories, answered in QUOTES_DIARY). It also serves the
 * placeholder images and pages that its answers point at. Runs on 127.0.0.1 only, answering from
 * stubs/standin/data.json.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class StandInServer {

    private static final String DATA_FILE = "stubs/standin/data.json";
    // Request field that carries the method name: ads.ApiService (config and custom servers) and
    // app.core.ApiHelper.buildRequest (content server, first of the 18 positional values).
    private static final String CONFIG_METHOD_FIELD = "method";
    private static final String CONTENT_METHOD_FIELD = "method_name";
    private static final String PAGE_FIELD = "page";
    private static final String ITEM_ID_FIELD = "id";
    private static final String CAT_ID_FIELD = "cat_id";

    private final HttpServer server;
    private final String baseUrl;
    private final JSONObject data;
    private final List<JSONObject> wallpapers = new ArrayList<>();
    private final int pageSize;

    private StandInServer(HttpServer server) throws IOException, JSONException {
        this.server = server;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String text = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        this.data = new JSONObject(text.replace("{base}", baseUrl));
        this.pageSize = data.getInt("page_size");
        JSONArray list = data.getJSONArray("wallpapers");
        for (int i = 0; i < list.length(); i++) {
            wallpapers.add(list.getJSONObject(i));
        }
    }

    public static StandInServer start() throws IOException {
        // Port 0 lets the system pick a free port, which the constructor reads back for baseUrl.
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        StandInServer standIn;
        try {
            standIn = new StandInServer(httpServer);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        httpServer.createContext("/", standIn::handle);
        httpServer.start();
        return standIn;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public String contentUrl() {
        return baseUrl + "api.php";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(exchange, HttpURLConnection.HTTP_OK, "image/png", placeholderPng(path.substring(5, path.length() - 4)));
                return;
            }
            if (path.startsWith("/page/")) {
                String html = "<html><body><h1>" + path.substring(6) + "</h1><p>Stand-in page.</p></body></html>";
                send(exchange, HttpURLConnection.HTTP_OK, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = readParams(exchange);
            String reply = path.equals("/api.php") ? content(params) : config(params);
            if (reply == null) {
                send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", new byte[0]);
                return;
            }
            send(exchange, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    // Config server and custom-ads server: the answers as stored in the data file.
    private String config(Map<String, String> params) throws JSONException {
        String method = params.get(CONFIG_METHOD_FIELD);
        if (method == null) {
            return null;
        }
        JSONObject custom = data.getJSONObject("custom");
        if (custom.has(method)) {
            return custom.getJSONObject(method).toString();
        }
        JSONObject config = data.getJSONObject("config");
        if (config.has(method)) {
            return config.getJSONObject(method).toString();
        }
        return null;
    }

    // Content server: every answer is {"QUOTES_DIARY":[...]}.
    private String content(Map<String, String> params) throws JSONException {
        String method = params.get(CONTENT_METHOD_FIELD);
        if (method == null) {
            return null;
        }
        String catId = params.containsKey(CAT_ID_FIELD) ? params.get(CAT_ID_FIELD) : "0";
        JSONArray out = new JSONArray();
        switch (method) {
            case "get_image_quotes_cat_id_2":
            case "get_image_quotes_cat_id2":
                page(inCategory(catId, false), params, out);
                break;
            case "get_image_quotes_cat_id2_on":
                page(inCategory(catId, true), params, out);
                break;
            case "image_quotes_popular_view":
                List<JSONObject> popular = inCategory(catId, false);
                popular.sort((a, b) -> Integer.compare(views(b), views(a)));
                page(popular, params, out);
                break;
            case "get_image_single_quotes_id2":
                // The item id: the screens send it as id, the grid adapters as cat_id with id empty.
                String id = params.get(ITEM_ID_FIELD);
                if (id == null || id.isEmpty()) {
                    id = catId;
                }
                for (JSONObject item : wallpapers) {
                    if (item.getString("id").equals(id)) {
                        item.put("total_views", String.valueOf(views(item) + 1));
                        out.put(item);
                    }
                }
                break;
            case "get_cat_list2":
                // The whole list for every page: the category screen replaces its grid with each reply.
                out = data.getJSONArray("categories");
                break;
            default:
                return null;
        }
        return new JSONObject().put("QUOTES_DIARY", out).toString();
    }

    private List<JSONObject> inCategory(String catId, boolean onlyOn) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject item : wallpapers) {
            if ((catId.equals("0") || item.getString("cat_id").equals(catId))
                    && (!onlyOn || item.getString("ad_on_off").equals("on"))) {
                list.add(item);
            }
        }
        return list;
    }

    // Pages are 1-based; a page past the end is empty, which ends the client's paging.
    private void page(List<JSONObject> list, Map<String, String> params, JSONArray out) {
        int page = Integer.parseInt(params.getOrDefault(PAGE_FIELD, "1"));
        // With pageSize 10, page 2 copies indices 10 to 19; page 0 or below gives nothing, since
        // the end bound page*pageSize is not above the start.
        for (int i = Math.max(page - 1, 0) * pageSize; i < list.size() && i < page * pageSize; i++) {
            out.put(list.get(i));
        }
    }

    private static int views(JSONObject item) {
        return Integer.parseInt(item.optString("total_views"));
    }

    // Query string and url-encoded form body; for a repeated name the last value wins.
    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    // A small portrait PNG of one solid colour, picked from the name.
    private static byte[] placeholderPng(String name) throws IOException {
        BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpServer that no body follows, which is the case for the empty
        // 404.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
