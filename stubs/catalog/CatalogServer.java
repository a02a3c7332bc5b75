// Stand-in for the maker's more-apps catalog host, which can't be reached from here: a small HTTP
// server on 127.0.0.1. A POST with the form field packagename answers the apps of catalog.json
// beside it as {"data":[{"AppName","PkgName","AppIcon"}, ...]}, each AppIcon a URL of icon.png on
// this server; a POST without packagename answers 400.
// Start: java stubs/catalog/CatalogServer.java PORT   (then the app's catalog.url is
// http://127.0.0.1:PORT/apps)

package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class CatalogServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/catalog"));
        System.out.println("catalog at http://127.0.0.1:" + server.getAddress().getPort() + "/apps");
    }

    /** Starts the server on the port (0: any free one) serving the catalog of dir. */
    public static HttpServer start(int port, Path dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/apps", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!"POST".equals(exchange.getRequestMethod()) || formValue(form, "packagename") == null) {
                send(exchange, 400, "text/plain", "packagename missing".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            String json = Files.readString(dir.resolve("catalog.json")).replace("\"AppIcon\":\"", "\"AppIcon\":\"" + base);
            send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/icon.png", exchange -> send(exchange, 200, "image/png", Files.readAllBytes(dir.resolve("icon.png"))));
        server.start();
        return server;
    }

    static String formValue(String form, String name) {
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && parts[0].equals(name) && !parts[1].isEmpty()) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
