// Backend replacement: the broadcaster's web backend can't be had here. A small HTTP server on
// 127.0.0.1 that answers POST /api/get_app.php with {"app_details": ...} and /api/get_show.php with
// {"show_list": [...]}, looking the form field app_id up in stubs/backend/backend.json. An unknown
// app_id gets an answer without those keys.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

public class BackendServer {

    public static final File DATA = new File("stubs/backend/backend.json");

    private final HttpServer server;
    private final JSONObject data;

    /**
     * Starts serving DATA on the given port; 0 takes a free one.
     */
    public BackendServer(int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(DATA.toPath()), "UTF-8"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/get_app.php", new Answer("app_details"));
        server.createContext("/api/get_show.php", new Answer("show_list"));
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private class Answer implements HttpHandler {
        private final String key;

        Answer(String key) {
            this.key = key;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            byte[] body;
            int status = 200;
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                body = new byte[0];
            } else {
                JSONObject app = data.optJSONObject(formField(read(exchange.getRequestBody()), "app_id"));
                JSONObject answer = new JSONObject();
                try {
                    if (app != null && app.has(key)) {
                        answer.put(key, app.get(key));
                    } else {
                        answer.put("message", "unknown app_id");
                    }
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                body = answer.toString().getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static String formField(String form, String name) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return "";
    }
}
