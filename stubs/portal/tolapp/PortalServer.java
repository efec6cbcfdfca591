/*
 * Stand-in for the portal API (TolApp_JO_APIs) that the app logs in to and fetches the week schedule from; the real
 * server can't be had here. It answers GET .../TolApp_JO_APIs/data, type=login and type=schedule, with JSON from a
 * data file of students, one course a line: id, password, number, hours, teacher, name, days, time, place, section,
 * tab-separated. Run: java stubs/portal/tolapp/PortalServer.java stubs/portal/tolapp/students.tsv 8080
 */
package tolapp;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PortalServer {
    private static final String[] KEYS = {"number", "hours", "teacher", "name", "days", "time", "place", "section"};

    public static void main(String[] args) throws IOException {
        start(Path.of(args[0]), Integer.parseInt(args[1]));
    }

    /** Serves the data file on 127.0.0.1:port; port 0 takes a free one. */
    public static HttpServer start(Path data, int port) throws IOException {
        List<String[]> courses = new ArrayList<>();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.isBlank()) {
                courses.add(line.split("\t"));
            }
        }
        // The session of each logged-in student; exchanges are handled one at a time on the server's thread
        Map<String, String> sessions = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/TolApp_JO_APIs/data", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            byte[] body = answer(courses, sessions, query).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String answer(List<String[]> courses, Map<String, String> sessions, Map<String, String> query) {
        String id = query.get("id");
        StringBuilder schedule = new StringBuilder();
        boolean known = false;
        for (String[] course : courses) {
            if (course[0].equals(id) && course[1].equals(query.get("password"))) {
                known = true;
                schedule.append(schedule.length() == 0 ? "{" : ",{");
                for (int k = 0; k < KEYS.length; k++) {
                    schedule.append(k == 0 ? "" : ",").append(quote(KEYS[k])).append(':').append(quote(course[k + 2]));
                }
                schedule.append('}');
            }
        }
        if (known && "login".equals(query.get("type"))) {
            String cookies = "|cookies|ASP.NET_SessionId|" + UUID.randomUUID().toString().replace("-", "");
            sessions.put(id, cookies);
            return "{\"result\":\"true\",\"cookies\":" + quote(cookies) + "}";
        }
        if (known && "schedule".equals(query.get("type")) && sessions.containsKey(id)
                && sessions.get(id).equals(query.get("cookies"))) {
            return "{\"result\":\"true\",\"schedule\":[" + schedule + "]}";
        }
        return "{\"result\":\"false\"}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
