/*
 * Stand-in for the game's web service, which can't be had here. It serves the calls the game
 * makes, from a data folder, on loopback only:
 *   GET  .../Version?currentVersion=N   304 when N is at least the data set's dataSetVersion, else a
 *                                       zip of content.json and Images/
 *   GET  .../preset                     a zip of playlist.json
 *   POST .../Statistic                  the body is stored as statistic-<n>.json, answered 200
 *   POST .../highscore/<gamerId>        the body is stored as highscore-<gamerId>.json, answered 200
 * Run with the JDK alone: java stubs/WebService.java [port] [data folder] [folder for posted bodies]
 * and point the game at it with -Dbioapp.webservice=http://127.0.0.1:<port>/api/App/
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class WebService {
    private static Path data;
    private static Path received;
    private static final AtomicInteger statistics = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        data = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        received = Paths.get(args.length > 2 ? args[2] : "target/stub-received");
        Files.createDirectories(received);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", WebService::handle);
        server.start();
        System.out.println("Web service stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/api/App/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery() == null ? "" : exchange.getRequestURI().getQuery();
        String call = path.substring(path.lastIndexOf("/api/App/") + "/api/App/".length());
        System.out.println(exchange.getRequestMethod() + " " + path);
        try {
            if (call.equals("Version")) {
                Matcher current = Pattern.compile("(?:^|&)currentVersion=(-?\\d+)").matcher(query);
                int currentVersion = current.find() ? Integer.parseInt(current.group(1)) : -1;
                if (currentVersion >= dataSetVersion()) {
                    answer(exchange, 304, null);
                } else {
                    answer(exchange, 200, zip("content.json", "Images"));
                }
            } else if (call.equals("preset")) {
                answer(exchange, 200, zip("playlist.json"));
            } else if (call.equals("Statistic") && exchange.getRequestMethod().equals("POST")) {
                Files.write(received.resolve("statistic-" + statistics.incrementAndGet() + ".json"), exchange.getRequestBody().readAllBytes());
                answer(exchange, 200, new byte[0]);
            } else if (call.matches("highscore/[\\w-]+") && exchange.getRequestMethod().equals("POST")) {
                Files.write(received.resolve("highscore-" + call.substring("highscore/".length()) + ".json"), exchange.getRequestBody().readAllBytes());
                answer(exchange, 200, new byte[0]);
            } else {
                answer(exchange, 404, new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer(exchange, 500, String.valueOf(e).getBytes());
        }
    }

    private static int dataSetVersion() throws IOException {
        Matcher version = Pattern.compile("\"dataSetVersion\"\\s*:\\s*\"?(\\d+)").matcher(Files.readString(data.resolve("content.json")));
        return version.find() ? Integer.parseInt(version.group(1)) : 0;
    }

    /** Zips the named files and folders of the data folder under their paths relative to it. */
    private static byte[] zip(String... names) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                if (!Files.exists(data.resolve(name))) {
                    continue;
                }
                try (Stream<Path> files = Files.walk(data.resolve(name))) {
                    for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                        zip.putNextEntry(new ZipEntry(data.relativize(file).toString().replace('\\', '/')));
                        zip.write(Files.readAllBytes(file));
                        zip.closeEntry();
                    }
                }
            }
        }
        return bytes.toByteArray();
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }
}
