/*
 * Stand-in for the app's backend API and its file server (a server that can't be had here). It runs
 * on 127.0.0.1, keeps devices, roles, tokens, unread counts and locations in memory, builds payloads
 * from its data files (data/clients/*.json) and serves files from data/files, zipping a folder when
 * "<folder>.zip" is asked for. Payments answer unpaid unless approvePayments(true) was called.
 * Every API call must carry Basic auth "APIKey:APIPhoneSecret" of a known partner client.
 *
 * Start it alone: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *   -Dexec.mainClass=standin.api.ApiStandIn -Dexec.args="8080"
 */
package standin.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ApiStandIn {

    private final File dataDir;
    private final Map<Integer, JsonObject> clients = new ConcurrentHashMap<>();
    /** Devices by EssenzaUniqueId. */
    private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** Last location posted for a device, by EssenzaUniqueId. */
    private final Map<String, JsonObject> locations = new ConcurrentHashMap<>();
    private final List<JsonObject> payments = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile boolean approvePayments;
    private HttpServer server;

    public ApiStandIn(File dataDir) throws IOException {
        this.dataDir = dataDir;
        File[] files = new File(dataDir, "clients").listFiles();
        for (File file : files) {
            JsonObject client = parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            clients.put(client.getAsJsonObject("PartnerClient").get("ID").getAsInt(), client);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiStandIn standIn = new ApiStandIn(new File("stubs/api/data"));
        standIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in: " + standIn.apiBaseUrl());
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public ApiStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new Handler());
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String apiBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/";
    }

    public String fileServerUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files";
    }

    public void approvePayments(boolean approve) {
        approvePayments = approve;
    }

    public List<JsonObject> payments() {
        return payments;
    }

    /** "METHOD path?query" of every request, in order. */
    public List<String> requests() {
        return requests;
    }

    public JsonObject device(String essenzaUniqueId) {
        return devices.get(essenzaUniqueId);
    }

    public JsonObject location(String essenzaUniqueId) {
        return locations.get(essenzaUniqueId);
    }

    /** The partner client's data, which a test may change (module versions, settings). */
    public JsonObject client(int partnerClientId) {
        return clients.get(partnerClientId);
    }

    public void setUnreadNotificationCount(String essenzaUniqueId, int count) {
        devices.get(essenzaUniqueId).addProperty("UnreadNotificationCount", count);
    }

    private class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String path = exchange.getRequestURI().getPath();
                String query = exchange.getRequestURI().getRawQuery();
                requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
                byte[] body = readAll(exchange.getRequestBody());
                if (path.startsWith("/files/")) {
                    serveFile(exchange, path.substring("/files/".length()));
                } else if (path.startsWith("/v1/")) {
                    api(exchange, path.substring("/v1/".length()), query(query), new String(body, StandardCharsets.UTF_8));
                } else {
                    send(exchange, 404, "\"Not found\"");
                }
            } catch (RuntimeException e) {
                send(exchange, 500, new Gson().toJson(String.valueOf(e)));
            } finally {
                exchange.close();
            }
        }
    }

    private void api(HttpExchange exchange, String path, Map<String, String> query, String body) throws IOException {
        Integer authorizedClient = authorizedClient(exchange.getRequestHeaders().getFirst("Authorization"));
        if (authorizedClient == null) {
            send(exchange, 401, "\"Unauthorized\"");
            return;
        }
        String method = exchange.getRequestMethod();
        if (path.equalsIgnoreCase("mobileApp/") && method.equals("POST")) {
            JsonObject client = query.containsKey("sandboxCode") ? clientBySandboxCode(query.get("sandboxCode"))
                    : clients.get(parseInt(query.get("partnerClientId")));
            if (client == null) {
                send(exchange, 404, "\"Unknown partner client\"");
            } else if (!query.containsKey("sandboxCode") && client.getAsJsonObject("PartnerClient").get("ID").getAsInt() != authorizedClient) {
                send(exchange, 401, "\"Unauthorized\"");
            } else {
                send(exchange, 200, payload(client, parse(body).getAsJsonObject()).toString());
            }
        } else if (path.equalsIgnoreCase("Devices/")) {
            devices(exchange, method, query, body);
        } else if (path.equalsIgnoreCase("Location") && method.equals("POST")) {
            JsonObject update = parse(body).getAsJsonObject();
            if (!devices.containsKey(update.get("essenzaUniqueId").getAsString())) {
                send(exchange, 404, "\"Unknown device\"");
            } else {
                locations.put(update.get("essenzaUniqueId").getAsString(), update);
                send(exchange, 200, "");
            }
        } else if (path.equalsIgnoreCase("braintreetransaction") && method.equals("POST")) {
            payment(exchange, parse(body).getAsJsonObject());
        } else {
            send(exchange, 404, "\"Not found\"");
        }
    }

    private void devices(HttpExchange exchange, String method, Map<String, String> query, String body) throws IOException {
        JsonObject device;
        if (method.equals("GET")) {
            device = devices.get(String.valueOf(query.get("essenzaUniqueId")));
        } else if (query.containsKey("clearUserAuth")) {
            device = devices.get(String.valueOf(query.get("essenzaUniqueId")));
            if (device != null) {
                device.add("RolesArray", defaultRoles(device));
            }
        } else if (query.containsKey("unreadNotificationCount")) {
            device = devices.get(String.valueOf(query.get("essenzaUniqueId")));
            if (device != null) {
                device.addProperty("UnreadNotificationCount", parseInt(query.get("unreadNotificationCount")));
                send(exchange, 200, "\"OK\"");
                return;
            }
        } else if (query.containsKey("deviceToken")) {
            device = devices.get(String.valueOf(query.get("essenzaUniqueId")));
            if (device != null) {
                device.addProperty("NotificationDeviceToken", query.get("deviceToken"));
            }
        } else {
            JsonObject model = parse(body).getAsJsonObject();
            device = model.has("EssenzaUniqueId") ? devices.get(model.get("EssenzaUniqueId").getAsString()) : null;
            if (device != null) {
                JsonArray roles = device.getAsJsonArray("RolesArray");
                for (JsonElement role : array(model, "AddRoles")) {
                    if (!roles.contains(role)) {
                        roles.add(role);
                    }
                }
                for (JsonElement role : array(model, "RemoveRoles")) {
                    roles.remove(role);
                }
            }
        }
        if (device == null) {
            send(exchange, 404, "\"Unknown device\"");
        } else {
            send(exchange, 200, device.toString());
        }
    }

    private void payment(HttpExchange exchange, JsonObject payment) throws IOException {
        for (String field : new String[] {"card_number", "cvv", "expiration_month", "expiration_year", "zipcode"}) {
            if (!payment.has(field) || !payment.get(field).getAsString().startsWith("$cse$")) {
                send(exchange, 400, "\"Card fields must be encrypted\"");
                return;
            }
        }
        payments.add(payment);
        JsonObject result = new JsonObject();
        result.addProperty("Success", approvePayments);
        if (approvePayments) {
            result.addProperty("TransactionId", UUID.randomUUID().toString());
            result.addProperty("ProcessorAuthorizationCode", "A" + payments.size());
        }
        result.addProperty("ProcessorResponseCode", approvePayments ? "1000" : "2000");
        result.addProperty("ProcessorResponseText", approvePayments ? "Approved" : "Do Not Honor");
        send(exchange, 200, result.toString());
    }

    /** The client's payload for the posting device, registering the device on first sight. */
    private JsonObject payload(JsonObject client, JsonObject postedDevice) {
        String deviceUniqueId = postedDevice.get("DeviceUniqueId").getAsString();
        JsonObject device = null;
        for (JsonObject known : devices.values()) {
            if (known.get("DeviceUniqueId").getAsString().equals(deviceUniqueId)) {
                device = known;
            }
        }
        if (device == null) {
            device = postedDevice;
            device.addProperty("EssenzaUniqueId", UUID.randomUUID().toString());
            device.addProperty("UnreadNotificationCount", 0);
            device.addProperty("PartnerClientId", client.getAsJsonObject("PartnerClient").get("ID").getAsInt());
            device.add("RolesArray", copy(client.getAsJsonArray("DefaultRoles")));
            devices.put(device.get("EssenzaUniqueId").getAsString(), device);
        }
        JsonObject payload = new JsonObject();
        payload.add("PartnerClient", copy(client.get("PartnerClient")));
        payload.add("AppSettings", copy(client.get("AppSettings")));
        payload.addProperty("FileServerUrl", fileServerUrl());
        payload.add("Device", copy(device));
        return payload;
    }

    private JsonArray defaultRoles(JsonObject device) {
        return copy(clients.get(device.get("PartnerClientId").getAsInt()).getAsJsonArray("DefaultRoles")).getAsJsonArray();
    }

    private JsonObject clientBySandboxCode(String code) {
        for (JsonObject client : clients.values()) {
            if (client.has("SandboxCode") && client.get("SandboxCode").getAsString().equals(code)) {
                return client;
            }
        }
        return null;
    }

    private Integer authorizedClient(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String credentials = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8);
        for (JsonObject client : clients.values()) {
            JsonObject partnerClient = client.getAsJsonObject("PartnerClient");
            if (credentials.equals(partnerClient.get("APIKey").getAsString() + ":" + partnerClient.get("APIPhoneSecret").getAsString())) {
                return partnerClient.get("ID").getAsInt();
            }
        }
        return null;
    }

    private void serveFile(HttpExchange exchange, String relativePath) throws IOException {
        File file = new File(new File(dataDir, "files"), relativePath).getCanonicalFile();
        if (!file.getPath().startsWith(new File(dataDir, "files").getCanonicalPath())) {
            send(exchange, 404, "\"Not found\"");
        } else if (file.isFile()) {
            sendBytes(exchange, 200, Files.readAllBytes(file.toPath()), "application/octet-stream");
        } else if (relativePath.endsWith(".zip") && new File(file.getPath().replaceAll("\\.zip$", "")).isDirectory()) {
            sendBytes(exchange, 200, zip(new File(file.getPath().replaceAll("\\.zip$", ""))), "application/zip");
        } else {
            send(exchange, 404, "\"Not found\"");
        }
    }

    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (File file : folder.listFiles()) {
            zip.putNextEntry(new ZipEntry(file.getName()));
            zip.write(Files.readAllBytes(file.toPath()));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        sendBytes(exchange, status, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void sendBytes(HttpExchange exchange, int status, byte[] bytes, String contentType) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (!pair.isEmpty()) {
                    String[] parts = pair.split("=", 2);
                    query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
                }
            }
        }
        return query;
    }

    private static List<JsonElement> array(JsonObject object, String name) {
        List<JsonElement> list = new ArrayList<>();
        if (object.has(name) && object.get(name).isJsonArray()) {
            for (JsonElement element : object.getAsJsonArray(name)) {
                list.add(element);
            }
        }
        return list;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonElement copy(JsonElement element) {
        return parse(element.toString());
    }

    private static JsonElement parse(String json) {
        return new JsonParser().parse(json);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        return bytes.toByteArray();
    }
}
