/*
 * Stand-in for the site's web API, on this machine. Each GET is answered with the file of that
 * name in the data folder (404 when it has none). A POST to /contact with name, email, subject
 * and message, none empty, is appended to messages.txt in that folder with its User-Agent;
 * one with a missing or empty field is refused with 400 and not kept.
 * Run: java -cp target/classes apiserver.ApiServer [data folder] [port]
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
    private static final String[] CONTACT_FIELDS = {"name", "email", "subject", "message"};

    public static HttpServer start(Path data, int port) throws IOException {
        final Path folder = data.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!"GET".equals(exchange.getRequestMethod()) || !file.startsWith(folder) || !Files.isRegularFile(file)) {
                send(exchange, 404, "bulunamadı");
                return;
            }
            String name = file.toString();
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json; charset=utf-8"
                    : name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".png") ? "image/png"
                    : "application/octet-stream");
            send(exchange, 200, Files.readAllBytes(file));
        });
        server.createContext("/contact", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "yalnızca POST");
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = new HashMap<>();
            for (String pair : body.split("&")) {
                String[] parts = pair.split("=", 2);
                form.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length < 2 ? "" : URLDecoder.decode(parts[1], "UTF-8"));
            }
            StringBuilder message = new StringBuilder("User-Agent: " + exchange.getRequestHeaders().getFirst("User-Agent"));
            for (String field : CONTACT_FIELDS) {
                String value = form.get(field);
                if (value == null || value.trim().isEmpty()) {
                    send(exchange, 400, "eksik alan: " + field);
                    return;
                }
                message.append('\t').append(field).append(": ").append(value.replace('\n', ' '));
            }
            System.out.println(message);
            Files.write(folder.resolve("messages.txt"), (message + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            send(exchange, 200, "gönderildi");
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        Path folder = Paths.get(args.length > 0 ? args[0] : "stubs/api-data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8642;
        start(folder, port);
        System.out.println("API stand-in serving " + folder + " on http://localhost:" + port);
    }
}
