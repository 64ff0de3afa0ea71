/*
 * Answers the app's HTTP calls from tables that the constructor loads once: users and media keyed
 * by id in file order, and follows as a list. handle decodes the query string, then tries each
 * route in turn; all but the oEmbed route must match the whole path. user and media build JSON by
 * joining strings, and user recounts posts and follow records on every call. page cuts any id list
 * at the max_id cursor. An unmatched path, an unknown media id or an oEmbed URL without a known
 * /p/ id gets a 404 JSON body.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in for the photo-sharing service whose accounts the app reads, which can't be had here.
 * Every answer is computed from a data file, one record a line:
 * "user ID USERNAME FULL NAME", "media ID OWNER_ID LIKES COMMENTS", "follow FOLLOWER_ID FOLLOWED_ID".
 * Pictures are img.png beside the data file. Lists come in pages of PAGE, the cursor being the
 * index of a page's first entry. Start: java stubs/service/stub/ServiceStub.java DATA_FILE PORT
 */
public class ServiceStub {
    static final int PAGE = 2;

    private final Map<String, String[]> users = new LinkedHashMap<>();
    private final Map<String, String[]> media = new LinkedHashMap<>();
    private final List<String[]> follows = new ArrayList<>();
    private final byte[] picture;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("service stand-in at http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Serves the data file on the loopback address; port 0 takes a free port. */
    public static HttpServer start(Path data, int port) throws IOException {
        ServiceStub stub = new ServiceStub(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", stub::handle);
        server.start();
        return server;
    }

    private ServiceStub(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] fields = line.trim().split("\\s+", 4);
            if (fields[0].equals("user"))
                users.put(fields[1], fields);
            else if (fields[0].equals("media"))
                media.put(fields[1], line.trim().split("\\s+"));
            else if (fields[0].equals("follow"))
                follows.add(fields);
        }
        picture = Files.readAllBytes(data.resolveSibling("img.png"));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], "UTF-8"));
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        String cursor = query.getOrDefault("max_id", "");
        Matcher match;
        String body = null;
        if (path.equals("/users/search/")) {
            String term = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
            body = "{\"users\":[" + users.keySet().stream()
                    .filter(id -> users.get(id)[2].toLowerCase(Locale.ROOT).contains(term))
                    .map(id -> "{\"user\":" + user(id) + "}").collect(Collectors.joining(",")) + "]}";
        } else if (path.equals("/oembed/")) {
            match = Pattern.compile("/p/([^/]+)/?$").matcher(query.getOrDefault("url", ""));
            if (match.find() && media.containsKey(match.group(1)))
                body = "{\"media_id\":" + quote(match.group(1)) + "}";
        } else if ((match = match("/media/([^/]+)/info/", path)) != null) {
            if (media.containsKey(match.group(1)))
                body = "{\"items\":[" + media(match.group(1), base) + "]}";
        } else if ((match = match("/feed/user/([^/]+)/", path)) != null) {
            String owner = match.group(1);
            List<String> posts = media.keySet().stream().filter(id -> media.get(id)[2].equals(owner))
                    .collect(Collectors.toList());
            body = page(posts, cursor, "items", id -> media(id, base), "more_available");
        } else if ((match = match("/friendships/([^/]+)/(followers|following)/", path)) != null) {
            // a follower's record is (follower, followed): followers match on the second id
            int side = match.group(2).equals("followers") ? 2 : 1;
            List<String> list = new ArrayList<>();
            for (String[] follow : follows)
                if (follow[side].equals(match.group(1)))
                    list.add(follow[3 - side]);
            body = page(list, cursor, "users", this::user, "big_list");
        } else if ((match = match("/img/([^/]+)\\.png", path)) != null && media.containsKey(match.group(1))) {
            send(exchange, 200, "image/png", picture);
            return;
        }
        if (body == null)
            send(exchange, 404, "application/json", "{\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
        else
            send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private static Matcher match(String pattern, String path) {
        Matcher matcher = Pattern.compile(pattern).matcher(path);
        return matcher.matches() ? matcher : null;
    }

    /** One page of ids from the cursor (empty or not a number: from the start). */
    private static String page(List<String> ids, String cursor, String key, Function<String, String> json, String moreKey) {
        int from = cursor.matches("\\d{1,9}") ? Math.min(Integer.parseInt(cursor), ids.size()) : 0;
        int to = Math.min(from + PAGE, ids.size());
        boolean more = to < ids.size();
        return "{\"" + key + "\":[" + ids.subList(from, to).stream().map(json).collect(Collectors.joining(","))
                + "],\"num_results\":" + (to - from) + ",\"" + moreKey + "\":" + more
                + ",\"next_max_id\":" + quote(more ? String.valueOf(to) : "") + "}";
    }

    private String user(String id) {
        String[] user = users.get(id);
        long posts = media.values().stream().filter(post -> post[2].equals(id)).count();
        long followers = follows.stream().filter(follow -> follow[2].equals(id)).count();
        long following = follows.stream().filter(follow -> follow[1].equals(id)).count();
        return "{\"id\":" + quote(id) + ",\"username\":" + quote(user[2]) + ",\"full_name\":"
                + quote(user.length > 3 ? user[3] : "") + ",\"media_count\":" + posts
                + ",\"follower_count\":" + followers + ",\"following_count\":" + following + "}";
    }

    private String media(String id, String base) {
        String[] post = media.get(id);
        return "{\"id\":" + quote(id) + ",\"image_url\":" + quote(base + "img/" + id + ".png") + ",\"like_count\":"
                + post[3] + ",\"comment_count\":" + post[4] + ",\"user\":" + user(post[2]) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
