// Stand-in for the maker's house-ad server, which is not rebuilt: a small local HTTP server that
// answers the app's ad request (POST appServices/getQuckcodeAds.php) with the ads JSON of a data
// file, ads.json beside this file. The app's base address for it is R.string.ad_server_url.
// Run it alone with: java stubs/adserver/AdServer.java [port] [data file]
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdServer {
    public static final Path DATA = Paths.get("stubs/adserver/ads.json");

    /** Starts answering on the port of this machine; stop() the server to end it. */
    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/appServices/getQuckcodeAds.php", exchange -> {
            byte[] body = Files.readAllBytes(data);
            boolean post = "POST".equals(exchange.getRequestMethod());
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(post ? 200 : 405, post ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (post) out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port, args.length > 1 ? Paths.get(args[1]) : DATA);
        System.out.println("Ad server on http://localhost:" + port + "/");
    }
}
