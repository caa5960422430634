package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the app's server: answers GET /NAME with the file NAME from a folder (the JSON
 * files in stubs/server/data), read anew on each request, and 404 when there is none. It listens
 * on this machine only.
 *
 * Run: java stubs/server/StubServer.java [folder] [port]
 */
public class StubServer {
  public static HttpServer start(Path folder, int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", exchange -> {
      Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
      byte[] body = file.startsWith(folder) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
      exchange.getResponseHeaders().set("Content-Type", "application/json");
      exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        if (body != null) out.write(body);
      }
    });
    server.start();
    return server;
  }

  public static void main(String[] args) throws IOException {
    Path folder = Path.of(args.length > 0 ? args[0] : "stubs/server/data").toAbsolutePath().normalize();
    int port = args.length > 1 ? Integer.parseInt(args[1]) : 8731;
    start(folder, port);
    System.out.println("Serving " + folder + " on http://127.0.0.1:" + port + "/");
  }
}
