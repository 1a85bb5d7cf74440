// Stand-in for the Wedo1 config CDN (https://cdn.example/), which also answers redemption codes.
// Serves the files under <root> over HTTPS on 127.0.0.1:443: GET path -> file bytes (200),
// 404 for a missing file or a path outside the root. Exits when the process that started it ends.
// Run: java stubs/CdnServer.java <root folder> <keystore (PKCS12)> <password>

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CdnServer {
    public static void main(String[] args) throws Exception {
        Path root = Path.of(args[0]).toAbsolutePath().normalize();
        char[] password = args[2].toCharArray();

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            try (exchange) {
                byte[] body = read(root, exchange.getRequestMethod(), exchange.getRequestURI().getPath());
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
        });
        server.start();
        System.err.println("CdnServer: serving " + root + " on https://127.0.0.1:443/");

        ProcessHandle.current().parent().ifPresentOrElse(
                parent -> parent.onExit().thenRun(() -> System.exit(0)),
                () -> System.exit(0));
    }

    // The bytes of the file at the request path, or null: not a GET, outside the root, or missing.
    static byte[] read(Path root, String method, String path) {
        try {
            Path file = root.resolve("." + path).normalize();
            if ("GET".equals(method) && file.startsWith(root) && Files.isRegularFile(file)) {
                return Files.readAllBytes(file);
            }
        } catch (Exception e) {
            // an unusable path is a missing file
        }
        return null;
    }
}
