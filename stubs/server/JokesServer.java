// Stand-in for the jokes server that RetrofitManager's ROOT_URL names, for runs on this machine:
// a small HTTP server on a loopback port, JDK only. It serves the two calls of RequestHandler from
// a data file of one joke a line, "id<TAB>category<TAB>joke".
//
// Run: java stubs/server/JokesServer.java PORT DATAFILE

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class JokesServer {

    private static final List<String[]> jokes = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
            if (!line.isEmpty()) jokes.add(line.split("\t", 3));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/funny_jokes_api/v1/getmaxid", exchange -> reply(exchange, String.valueOf(maxId())));
        server.createContext("/funny_jokes_api/v1/jokesbycategory", exchange -> reply(exchange, jokesAbove(maxIdQuery(exchange))));
        server.start();
        System.out.println("JokesServer listening on " + server.getAddress());
    }

    private static int maxId() {
        int max = 0;
        for (String[] joke : jokes) max = Math.max(max, Integer.parseInt(joke[0]));
        return max;
    }

    /** The maxid query parameter, or -1 when the request has none. */
    private static int maxIdQuery(HttpExchange exchange) {
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("maxid=")) return Integer.parseInt(pair.substring(6));
            }
        }
        return -1;
    }

    private static String jokesAbove(int maxId) {
        StringBuilder json = new StringBuilder("[");
        for (String[] joke : jokes) {
            if (Integer.parseInt(joke[0]) <= maxId) continue;
            if (json.length() > 1) json.append(',');
            json.append("{\"id\":").append(joke[0]).append(",\"category\":").append(joke[1])
                    .append(",\"jokes\":\"").append(joke[2].replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}");
        }
        return json.append(']').toString();
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
