/*
 * Stand-in for the promotion server that TJActivity asks (outside service): a small HTTP server
 * on this machine. GET /UserHomeServer/servlet/PromotionServlet?from=get_promotion answers the
 * apps and games of promotion.json in its folder, each logo path made an address on this server;
 * GET /logos/NAME answers the logo files.
 *
 * Start: java -cp target/classes promotion.PromotionServer PORT stubs/promotion
 * and point the app at it with -Duserhome.base.url=http://127.0.0.1:PORT/UserHomeServer/servlet/
 */
package promotion;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PromotionServer {
    private final HttpServer server;
    private final File folder;

    public PromotionServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/UserHomeServer/servlet/PromotionServlet", this::promotion);
        server.createContext("/logos/", this::logo);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        PromotionServer server = new PromotionServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Promotion server on http://127.0.0.1:" + server.getPort() + "/UserHomeServer/servlet/");
    }

    private void promotion(HttpExchange exchange) throws IOException {
        if (!"from=get_promotion".equals(exchange.getRequestURI().getQuery())) {
            send(exchange, 404, "text/plain", "unknown request".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String json = new String(Files.readAllBytes(new File(folder, "promotion.json").toPath()), StandardCharsets.UTF_8)
                .replace("\"logo\": \"/", "\"logo\": \"http://127.0.0.1:" + getPort() + "/");
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private void logo(HttpExchange exchange) throws IOException {
        File file = new File(new File(folder, "logos"), new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "no such logo".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
