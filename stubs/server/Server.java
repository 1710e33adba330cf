// Stand-in for the app's server, which is outside this project: JDK only, on 127.0.0.1:8686
// (NetworkRequestUtils.BASE_URL). Start: java stubs/server/Server.java
import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;

public class Server {
    static String password = "123456";

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8686), 0);
        server.createContext("/feedback", exchange -> {
            String body = read(exchange);
            if (!body.contains("\"content\":\"") || body.contains("\"content\":\"\"")) {
                answer(exchange, false, "empty content", null);
                return;
            }
            System.out.println("feedback: " + body);
            answer(exchange, true, "ok", null);
        });
        server.createContext("/user/updatePassword", exchange -> {
            String[] form = read(exchange).split("[=&]", -1); // oldPassword=...&newPassword=...
            String newPassword = URLDecoder.decode(form[3], StandardCharsets.UTF_8);
            if (!URLDecoder.decode(form[1], StandardCharsets.UTF_8).equals(password)) {
                answer(exchange, false, "wrong old password", null);
                return;
            }
            if (newPassword.length() < 6 || newPassword.length() > 18) {
                answer(exchange, false, "password needs 6-18 characters", null);
                return;
            }
            password = newPassword;
            answer(exchange, true, "ok", "{\"id\":\"1\"}");
        });
        server.start();
    }

    static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void answer(HttpExchange exchange, boolean success, String message, String data) throws IOException {
        byte[] json = ("{\"success\":" + success + ",\"message\":\"" + message + "\",\"data\":" + data + "}").getBytes();
        exchange.sendResponseHeaders(200, json.length);
        exchange.getResponseBody().write(json);
        exchange.close();
    }
}
