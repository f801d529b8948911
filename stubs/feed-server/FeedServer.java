// Stand-in for the shop's public feed, for development machines without the shop's server.
// Serves GET /api/poll.php?since_id=N (the campaigns with a larger id, as {"items":[...]}) and
// GET /api/app-version.json from a JSON data file: {"campaigns":[...],"version":{...}}.
// Run: java FeedServer.java <port> <feed.json>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedServer {
    private static final Pattern CAMPAIGN = Pattern.compile("\\{[^{}]*\"id\"\\s*:\\s*(\\d+)[^{}]*\\}");
    private static final Pattern SINCE = Pattern.compile("(?:^|&)since_id=(\\d+)");

    public static void main(String[] args) throws IOException {
        Path data = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/api/poll.php", exchange -> {
            String text = Files.readString(data);
            String campaigns = section(text, "campaigns", '[', ']');
            Matcher since = SINCE.matcher(exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery());
            long sinceId = since.find() ? Long.parseLong(since.group(1)) : 0L;
            StringBuilder items = new StringBuilder();
            Matcher campaign = CAMPAIGN.matcher(campaigns);
            while (campaign.find()) {
                if (Long.parseLong(campaign.group(1)) <= sinceId) continue;
                if (items.length() > 0) items.append(',');
                items.append(campaign.group());
            }
            send(exchange, 200, "{\"items\":[" + items + "]}");
        });
        server.createContext("/api/app-version.json", exchange -> {
            String version = section(Files.readString(data), "version", '{', '}');
            send(exchange, version.isEmpty() ? 404 : 200, version);
        });
        server.start();
        System.out.println("Feed stand-in on port " + args[0]);
    }

    /** The bracketed value of a top-level key, or "" when the key is absent. */
    private static String section(String text, String key, char open, char close) {
        int start = text.indexOf("\"" + key + "\"");
        if (start < 0) return "";
        start = text.indexOf(open, start);
        int depth = 0;
        for (int i = start; i < text.length(); i++) {
            if (text.charAt(i) == open) depth++;
            if (text.charAt(i) == close && --depth == 0) return text.substring(start, i + 1);
        }
        return "";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
