/*
 * Stand-in for the dispatch hub, a server that commands the drivers and is not this app's to
 * rebuild: a small HTTP server on 127.0.0.1 for the app's start and tests.
 *   GET  /message/connect  a driver's connection: one JSON message a line, the first a new
 *                          ConnectionId with PayloadType ConnectionAck, blank lines to keep it open
 *   POST /message/send     what a driver sends over its connection
 *   POST /api/driver/status, /api/order/progress, /api/driver/orders   the app's requests,
 *                          answered 200 with a JSON string in quotes (400 for a body that is not JSON)
 *   POST /operator/booking a booking (JobBookingMessage JSON), pushed to every connected driver
 * It prints what it receives and keeps it for the start and the tests to read.
 */
package hub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<BlockingQueue<String>> drivers = new CopyOnWriteArrayList<>();
    private final Map<String, List<JsonObject>> received = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final AtomicInteger connectionIds = new AtomicInteger();
    private final AtomicInteger orderIds = new AtomicInteger(1000);
    private volatile boolean running;

    public HubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/message/connect", this::connect);
        server.createContext("/message/send", exchange -> {
            if (take(exchange) != null) {
                answer(exchange, 200, "received");
            }
        });
        server.createContext("/api/", this::api);
        server.createContext("/operator/booking", this::booking);
        server.setExecutor(executor);
    }

    public static void main(String[] args) throws IOException {
        HubServer hub = new HubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        hub.start();
        System.out.println("hub: listening at " + hub.url());
    }

    public void start() {
        running = true;
        server.start();
    }

    public void stop() {
        running = false;
        server.stop(0);
        executor.shutdownNow();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The JSON messages received at a path such as "api/driver/status", oldest first.
     */
    public List<JsonObject> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, Collections.emptyList()));
    }

    public int connections() {
        return drivers.size();
    }

    private void connect(HttpExchange exchange) throws IOException {
        String connectionId = "driver-" + connectionIds.incrementAndGet();
        JsonObject ack = new JsonObject();
        ack.addProperty("ConnectionId", connectionId);
        ack.addProperty("Initiator", "Hub");
        ack.addProperty("Message", "connected");
        ack.addProperty("PayloadType", "ConnectionAck");
        BlockingQueue<String> queue = new LinkedBlockingQueue<>();
        queue.add(ack.toString());
        exchange.sendResponseHeaders(200, 0);
        drivers.add(queue);
        System.out.println("hub: driver connected as " + connectionId);
        try (OutputStream out = exchange.getResponseBody()) {
            while (running) {
                String line = queue.poll(500, TimeUnit.MILLISECONDS);
                out.write(((line == null ? "" : line) + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException | InterruptedException e) {
            // the driver closed its connection, or the hub stops
        } finally {
            drivers.remove(queue);
            System.out.println("hub: driver " + connectionId + " disconnected");
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        JsonObject message = take(exchange);
        if (message == null) {
            return;
        }
        String path = exchange.getRequestURI().getPath();
        JsonObject payload = message.has("Payload") ? message.getAsJsonObject("Payload") : new JsonObject();
        switch (path) {
            case "/api/driver/status":
                answer(exchange, 200, "status " + text(payload, "DriverStatus"));
                break;
            case "/api/order/progress":
                String orderId = text(message, "OrderId");
                synchronized (orders) {
                    JsonObject order = orders.get(orderId);
                    if (order != null) {
                        order.addProperty("Status", text(payload, "OrderStatus"));
                        order.addProperty("StatusDateTime", now());
                    }
                }
                answer(exchange, 200, "order " + orderId + " " + text(payload, "OrderStatus"));
                break;
            case "/api/driver/orders":
                JsonArray list = new JsonArray();
                String limit = text(payload, "Limit");
                synchronized (orders) {
                    List<JsonObject> newestFirst = new ArrayList<>(orders.values());
                    Collections.reverse(newestFirst);
                    for (JsonObject order : newestFirst) {
                        if (limit != null && list.size() >= Integer.parseInt(limit)) {
                            break;
                        }
                        list.add(order);
                    }
                }
                JsonObject details = new JsonObject();
                details.add("OrderDetail", list);
                JsonObject model = new JsonObject();
                model.add("Payload", details);
                answer(exchange, 200, model.toString());
                break;
            default:
                answer(exchange, 404, "no such request: " + path);
        }
    }

    private void booking(HttpExchange exchange) throws IOException {
        JsonObject booking = take(exchange);
        if (booking == null) {
            return;
        }
        if (text(booking, "OrderId") == null) {
            booking.addProperty("OrderId", String.valueOf(orderIds.incrementAndGet()));
        }
        booking.addProperty("ConnectionId", "HUB");
        booking.addProperty("PayloadType", "DispatcherBooking");
        JsonObject payload = booking.has("Payload") ? booking.getAsJsonObject("Payload") : new JsonObject();
        JsonObject order = new JsonObject();
        order.addProperty("OrderNumber", text(booking, "OrderId"));
        for (String field : new String[]{"ClientName", "FromLocation", "FromLocationLatLong", "ToLocation",
                "ToLocationLatLong", "PickupTime"}) {
            order.addProperty(field, text(payload, field));
        }
        try {
            order.addProperty("TotalPrice", Double.parseDouble(text(payload, "Price")));
        } catch (NullPointerException | NumberFormatException e) {
            // a booking without a price
        }
        order.addProperty("Status", "Dispatched");
        order.addProperty("StatusDateTime", now());
        synchronized (orders) {
            orders.put(text(booking, "OrderId"), order);
        }
        for (BlockingQueue<String> driver : drivers) {
            driver.add(booking.toString());
        }
        answer(exchange, 200, "order " + text(booking, "OrderId") + " pushed to " + drivers.size() + " drivers");
    }

    /**
     * Reads and keeps a request's JSON object; a body that is not one is answered 400 and gives null.
     */
    private JsonObject take(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("hub: " + path + " " + body);
        try {
            JsonObject message = JsonParser.parseString(body).getAsJsonObject();
            received.computeIfAbsent(path, key -> new CopyOnWriteArrayList<>()).add(message);
            return message;
        } catch (RuntimeException e) {
            answer(exchange, 400, "not a JSON object: " + body);
            return null;
        }
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = GSON.toJson(text).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
