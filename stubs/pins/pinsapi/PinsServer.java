/* Stand-in for the pins API, which can't be reached here: serves boards built from a folder of pictures on 127.0.0.1. */
package pinsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * GET /v3/pidgets/boards/{user}/{board}/pins/ lists the pictures in root/{user}/{board}/ by name:
 * id is the position from 1, description the file name without its extension ("_" read as a space),
 * images["564x"].url the picture, served at /images/{user}/{board}/{file}. Unknown boards and
 * pictures answer 404. Every "{user}/{board}" asked for is kept in boardsAsked; callers may add
 * contexts of their own to http.
 */
public class PinsServer {
    public final HttpServer http;
    public final List<String> boardsAsked = Collections.synchronizedList(new ArrayList<>());
    private final File root;

    private PinsServer(File root) throws IOException {
        this.root = root;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/v3/pidgets/boards/", this::pins);
        http.createContext("/images/", this::image);
        http.start();
    }

    public static PinsServer start(File root) throws IOException {
        return new PinsServer(root);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void pins(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] p = path.split("/"); // "", v3, pidgets, boards, user, board, pins
        if (p.length != 7 || !p[6].equals("pins") || path.contains("..")) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String board = p[4] + "/" + p[5];
        boardsAsked.add(board);
        File[] files = new File(root, board).listFiles((dir, name) -> name.matches("(?i).+\\.(png|jpe?g)"));
        if (files == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        Arrays.sort(files);
        StringBuilder json = new StringBuilder("{\"data\":{\"pins\":[");
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();
            json.append(i == 0 ? "{" : ",{").append("\"id\":").append(i + 1)
                    .append(",\"description\":\"").append(name.substring(0, name.lastIndexOf('.')).replace('_', ' '))
                    .append("\",\"images\":{\"564x\":{\"url\":\"").append(baseUrl()).append("/images/").append(board)
                    .append('/').append(URLEncoder.encode(name, "UTF-8").replace("+", "%20")).append("\"}}}");
        }
        send(ex, 200, "application/json", json.append("]}}").toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/images/".length());
        File file = new File(root, path);
        if (path.contains("..") || !file.isFile()) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, URLConnection.guessContentTypeFromName(file.getName()), Files.readAllBytes(file.toPath()));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
