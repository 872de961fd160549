// Stand-in for the app's back end, which can't be had: a small HTTP server on this machine.
// Start: java stubs/server/backend/BackEnd.java PORT DATA_FOLDER
// GET /api/v2/initial-request answers the folder's data.json, its BASE_URL pointing back at this server;
// GET /NAME answers the folder's file NAME; anything else is 404.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BackEnd {

    public static void main(String[] args) throws IOException {
        File dir = new File(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(dir, new File(path).getName());
            if (path.equals("/api/v2/initial-request")) {
                String json = new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8);
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
                boolean app = exchange.getRequestHeaders().getFirst("X-BUNDLE") != null;
                answer(exchange, app ? 200 : 400, (app ? json.replace("BASE_URL", base) : "X-BUNDLE missing").getBytes(StandardCharsets.UTF_8));
            } else if (path.lastIndexOf('/') == 0 && file.isFile()) {
                answer(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                answer(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

}
