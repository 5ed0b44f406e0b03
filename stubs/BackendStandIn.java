/*
 * Stand-in for the members card backend and its SMS gateway, which prints each SMS.
 * Start by hand: java stubs/BackendStandIn.java 8080
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

public class BackendStandIn {

    static final long CODE_LIFETIME_MILLIS = 5 * 60 * 1000;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    private final Set<String> activated = new HashSet<>();
    private final HttpServer server;

    public BackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/setup/start", exchange -> {
            String number = form(exchange).get("mobile_number");
            answer(exchange, number == null ? 400 : 200, number == null ? "{}" : sendCode(number));
        });
        server.createContext("/setup/complete", exchange -> {
            Map<String, String> form = form(exchange);
            answer(exchange, 200, complete(form.get("mobile_number"), form.get("code")));
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to the number, as its SMS shows it. */
    public synchronized String lastSms(String number) {
        return codes.get(number);
    }

    private synchronized String sendCode(String number) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(number, code);
        codeTimes.put(number, System.currentTimeMillis());
        System.out.println("SMS to " + number + ": your members card code is " + code);
        return "{\"result\":\"CODE_SENT\"}";
    }

    private synchronized String complete(String number, String code) {
        if (activated.contains(number)) {
            return "{\"result\":\"CODE_ALREADY_ACTIVATED\"}";
        }
        if (code == null || !code.equals(codes.get(number))) {
            return "{\"result\":\"CODE_INVALID\"}";
        }
        if (System.currentTimeMillis() - codeTimes.get(number) > CODE_LIFETIME_MILLIS) {
            return "{\"result\":\"CODE_EXPIRED\"}";
        }
        activated.add(number);
        return "{\"result\":\"CODE_CORRECT\",\"card_id\":\"" + (10000000 + random.nextInt(90000000)) + "\"}";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        for (String pair : (scanner.hasNext() ? scanner.next() : "").split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        new BackendStandIn(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in on http://127.0.0.1:" + args[0]);
    }
}
