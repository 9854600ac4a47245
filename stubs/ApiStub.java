/*
 * STAND-IN for the program's web service, which cannot be had. It is not part of the
 * application: a small working replacement, so that the calls in com.js.jeylastudio.api
 * (ping, latest version, rating, test connection, reminder subscriptions, reminders) can run
 * on this machine.
 *
 * Run:   java stubs/ApiStub.java [port] [username] [password]
 *        (defaults 8765, demo, demo); start the application with -Djs.api.url=http://localhost:PORT
 *        when the port is not 8765.
 * Other settings, by system property (java -Dname=value stubs/ApiStub.java ...):
 *        stub.latestVersion   the version it reports as the latest release (default 5.7.0)
 *
 * It listens on the loopback address only. It holds one account, given on the command line.
 * Reminder subscriptions are unpaid: every month answers "unsubscribed" and reminders are
 * refused (HTTP 402) until a test's own call of POST /test/subscribe (months=yyyy-MM,...) marks
 * months as paid. Ratings and accepted reminders are recorded on standard output; nothing is
 * emailed.
 *
 * Protocol: requests are form encoded; answers are text/plain, one key=value a line.
 * 200 done, 400 bad request, 401 credentials refused, 402 no paid subscription.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each request is routed by handle, which reads the form from the body for POST and from the query
 * string otherwise, then switches on the method and path together. Parse failures (including a bad
 * number or date) become a 400, and the exchange is always closed. The paidMonths set is the only
 * state that changes: subscribe fills it, and subscriptions, reminders and testReminder read it. A
 * reminders batch is checked in full before anything is logged, so one unpaid month refuses the
 * whole batch and nothing from it is recorded.
 */
public class ApiStub {

    private static final DateTimeFormatter START_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final String username;
    private final String password;
    private final String latestVersion;
    private final Set<YearMonth> paidMonths = ConcurrentHashMap.newKeySet();

    public ApiStub(String username, String password, String latestVersion) {
        this.username = username;
        this.password = password;
        this.latestVersion = latestVersion;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        String user = args.length > 1 ? args[1] : "demo";
        String pass = args.length > 2 ? args[2] : "demo";
        ApiStub stub = new ApiStub(user, pass, System.getProperty("stub.latestVersion", "5.7.0"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", stub::handle);
        server.start();
        System.out.println("ApiStub listening on http://localhost:" + port + " (account " + user + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Map<String, String> form = "POST".equals(method)
                    ? parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    : parse(exchange.getRequestURI().getRawQuery());
            switch (method + " " + path) {
                case "GET /ping" -> {
                    log("ping from version " + form.getOrDefault("version", "?"));
                    answer(exchange, 200, "status=ok");
                }
                case "GET /version/latest" -> answer(exchange, 200, "version=" + latestVersion);
                case "POST /rating" -> rating(exchange, form);
                case "POST /account/test" -> {
                    if (authorised(exchange, form)) {
                        answer(exchange, 200, "status=ok\nusername=" + username);
                    }
                }
                case "POST /subscriptions/reminders" -> subscriptions(exchange, form);
                case "POST /reminders" -> reminders(exchange, form);
                case "POST /reminders/test" -> testReminder(exchange, form);
                case "POST /test/subscribe" -> subscribe(exchange, form);
                default -> answer(exchange, 404, "error=no such request " + method + " " + path);
            }
        } catch (IllegalArgumentException | DateTimeParseException ex) {
            answer(exchange, 400, "error=" + ex.getMessage());
        } finally {
            exchange.close();
        }
    }

    private void rating(HttpExchange exchange, Map<String, String> form) throws IOException {
        int stars = Integer.parseInt(required(form, "rating"));
        if (stars < 1 || stars > 5) {
            throw new IllegalArgumentException("rating must be 1 to 5");
        }
        String comment = form.getOrDefault("comment", "");
        log("rating " + stars + " from version " + form.getOrDefault("version", "?") + ": " + comment);
        answer(exchange, 200, "status=received\nrating=" + stars);
    }

    private void subscriptions(HttpExchange exchange, Map<String, String> form) throws IOException {
        if (!authorised(exchange, form)) {
            return;
        }
        YearMonth from = YearMonth.parse(required(form, "from"));
        int months = Integer.parseInt(required(form, "months"));
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < months; i++) {
            YearMonth month = from.plusMonths(i);
            body.append(month).append('=').append(paidMonths.contains(month) ? "subscribed" : "unsubscribed").append('\n');
        }
        answer(exchange, 200, body.toString());
    }

    private void reminders(HttpExchange exchange, Map<String, String> form) throws IOException {
        if (!authorised(exchange, form)) {
            return;
        }
        int count = Integer.parseInt(required(form, "count"));
        for (int i = 0; i < count; i++) {
            required(form, "appt." + i + ".email");
            YearMonth month = YearMonth.from(LocalDateTime.parse(required(form, "appt." + i + ".start"), START_FORMAT));
            if (!paidMonths.contains(month)) {
                answer(exchange, 402, "error=no paid subscription for " + month);
                return;
            }
        }
        for (int i = 0; i < count; i++) {
            log("reminder to " + form.get("appt." + i + ".name") + " <" + form.get("appt." + i + ".email") + ">: "
                    + form.get("appt." + i + ".service") + " with " + form.get("appt." + i + ".staff")
                    + " at " + form.get("appt." + i + ".start") + " (appointment " + form.get("appt." + i + ".id") + ")");
        }
        answer(exchange, 200, "status=accepted\naccepted=" + count);
    }

    private void testReminder(HttpExchange exchange, Map<String, String> form) throws IOException {
        if (!authorised(exchange, form)) {
            return;
        }
        String email = required(form, "email");
        YearMonth month = YearMonth.from(LocalDate.now());
        if (!paidMonths.contains(month)) {
            answer(exchange, 402, "error=no paid subscription for " + month);
            return;
        }
        log("test reminder to " + form.getOrDefault("name", "") + " <" + email + ">");
        answer(exchange, 200, "status=accepted\naccepted=1");
    }

    /**
     * For tests only: marks the given months as paid.
     */
    private void subscribe(HttpExchange exchange, Map<String, String> form) throws IOException {
        for (String month : required(form, "months").split(",")) {
            paidMonths.add(YearMonth.parse(month.trim()));
        }
        answer(exchange, 200, "status=ok\npaid=" + paidMonths.size());
    }

    private boolean authorised(HttpExchange exchange, Map<String, String> form) throws IOException {
        if (username.equals(form.get("username")) && password.equals(form.get("password"))) {
            return true;
        }
        answer(exchange, 401, "error=credentials refused");
        return false;
    }

    private static String required(Map<String, String> form, String key) {
        String value = form.get(key);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("missing " + key);
        }
        return value;
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> form = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return form;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = (body.endsWith("\n") ? body : body + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static synchronized void log(String line) {
        System.out.println(LocalDateTime.now().withNano(0) + " " + line);
        System.out.flush();
    }
}
