// Stand-in in stubs/ for the game's REST server, which can't be had here. It serves
// GET /rest/word/best on 127.0.0.1 from the users that the database stand-in holds under
// wordWarsUsers: {"users": [...]}, best score first, each user with its key (its node name).
package restserver;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LeaderBoardServer {

    private final HttpServer server;

    /**
     * Listens on 127.0.0.1 at a free port until stop().
     */
    public LeaderBoardServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rest/word/best", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body;
                int status = 200;
                if ("GET".equals(exchange.getRequestMethod())) {
                    body = new Gson().toJson(Collections.singletonMap("users", bestUsers())).getBytes("UTF-8");
                } else {
                    status = 405;
                    body = new byte[0];
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    /**
     * The address to give the app (RestManager reads it from the system property
     * "wordwars.endpoint").
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static List<Map<String, Object>> bestUsers() {
        List<Map<String, Object>> users = new ArrayList<>();
        DataSnapshot all = FirebaseDatabase.getInstance().read("wordWarsUsers");
        for (DataSnapshot user : all.getChildren()) {
            if (user.getValue() instanceof Map) {
                Map<String, Object> fields = new LinkedHashMap<>();
                for (DataSnapshot field : user.getChildren()) {
                    fields.put(field.getKey(), field.getValue());
                }
                fields.put("key", user.getKey());
                users.add(fields);
            }
        }
        Collections.sort(users, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> first, Map<String, Object> second) {
                return Long.compare(score(second), score(first));
            }
        });
        return users;
    }

    private static long score(Map<String, Object> user) {
        Object score = user.get("score");
        return score instanceof Number ? ((Number) score).longValue() : 0L;
    }
}
