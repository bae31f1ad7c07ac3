// Stand-in for the app's backend (which cannot be had): HTTP front, state, pictures, SMS outbox and route service.
package com.lanbevia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Small working replacement of the driver app's backend. Everything is kept in memory; every app
 * endpoint is a POST of a JSON body answered with {"status","msg","data":[...]}. Tests start it with
 * {@link #start(int)}, drive the passenger side through the rider methods and read sent codes from
 * {@link #outbox()}.
 */
public class StubServer {

    /** A text message the server "sent": the number, the code in it and the whole text. */
    public record Sms(String to, String code, String text) {
    }

    /** How long a trip offer stands before it goes to the next driver; tests may shorten it. */
    public volatile long offerMillis;

    final JsonObject seed;
    final JsonObject settings;
    final String base;
    final Map<String, Endpoint> endpoints = new HashMap<>();
    final List<Driver> drivers = new ArrayList<>();
    final List<Passenger> passengers = new ArrayList<>();
    final Map<String, Driver> sessions = new HashMap<>();
    final List<JsonObject> sosRecords = new ArrayList<>();
    final List<JsonObject> supportMails = new ArrayList<>();
    final List<String> verifiedTokens = new ArrayList<>();
    final Trips trips;
    int userSeq = 100, driverSeq = 0, docSeq = 0;

    private final Set<String> open = Set.of("getDriverAppConfiguration", "getRegions", "loginDriver",
            "saveDriverBasicDetails", "sendResetPasswordCode", "changePasswordWithCode", "siteverify");
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final List<Sms> outbox = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();

    interface Endpoint {
        JsonObject run(Driver d, JsonObject q);
    }

    /** A refusal: HTTP code and body. Status-0 replies use code 200. */
    static final class Fail extends RuntimeException {
        final int code;
        final JsonObject body;

        Fail(String msg) {
            this(200, o("status", 0, "msg", msg, "data", new JsonArray()));
        }

        Fail(int code, JsonObject body) {
            super(s(body, "msg"), null, false, false);
            this.code = code;
            this.body = body;
        }
    }

    static final class Driver {
        int driverId, userId, regionId, accountStatus = 10001, documentUploadMethod, endedTrip, cancelledOffer, vehicleId;
        String firstName, lastName, email, dialingCode, mobile, password, referralCode, referredBy, profileUrl,
                language, deviceId = "", deviceToken = "", token, verificationCode = "", resetCode = "";
        double acceptTripRadius, lat, lng;
        boolean hasFix, online;
        long created, onlineSince;
        JsonObject bank;
        final List<Integer> services = new ArrayList<>();
        final List<long[]> periods = new ArrayList<>();
        final Map<Integer, JsonObject> docs = new HashMap<>();
        final List<Txn> ledger = new ArrayList<>();
    }

    static final class Passenger {
        int userId;
        String firstName, lastName, dialingCode, phone, referredBy;
        long created;
        double wallet;
    }

    /** A points or cash entry of a driver: type 10001 credit, 10002 debit. */
    record Txn(int type, String description, double value, int tripId, long time) {
    }

    private StubServer(int port) throws IOException {
        try (InputStreamReader r = new InputStreamReader(
                StubServer.class.getResourceAsStream("/stub-server-data.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        settings = seed.getAsJsonObject("settings");
        offerMillis = settings.get("offerSeconds").getAsLong() * 1000;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
        resolveImages(seed);
        new Accounts(this);
        trips = new Trips(this);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            s.ticker.scheduleAtFixedRate(() -> {
                synchronized (s) {
                    s.trips.tick();
                }
            }, 1, 1, TimeUnit.SECONDS);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("Stub server cannot listen on port " + port, e);
        }
    }

    public void stop() {
        ticker.shutdownNow();
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(Integer.getInteger("stub.port", 8086));
        System.out.println("Stub server listening on " + s.base);
    }

    // Rider stand-in and SMS outbox for tests (the same operations are served over HTTP).

    public synchronized int signUpPassenger(String firstName, String lastName, String dialingCode, String phone, String referralCode) {
        return trips.signUp(firstName, lastName, dialingCode, phone, referralCode).userId;
    }

    public synchronized int bookTrip(int passengerId, double pickupLat, double pickupLng, String pickupAddress,
                                     double dropLat, double dropLng, String dropAddress, boolean cash) {
        return trips.book(passengerId, pickupLat, pickupLng, pickupAddress, dropLat, dropLng, dropAddress, cash).id;
    }

    public synchronized void cancelTrip(int tripId) {
        trips.cancel(tripId);
    }

    /** The passenger's view of a trip: state, status code, offered driver, driver, fare. */
    public synchronized JsonObject trip(int tripId) {
        return trips.riderView(trips.find(tripId));
    }

    public synchronized List<Sms> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The support mails the server recorded: ticket, driverId, subject, body, tripId, date. */
    public synchronized List<JsonObject> supportMails() {
        return new ArrayList<>(supportMails);
    }

    /** The reCAPTCHA tokens that siteverify received. */
    public synchronized List<String> verifiedTokens() {
        return new ArrayList<>(verifiedTokens);
    }

    /** The app language the server holds for the driver (set by updateUserAppLanguage and at login). */
    public synchronized String language(int driverId) {
        for (Driver d : drivers)
            if (d.driverId == driverId)
                return d.language;
        return null;
    }

    /** What the server holds for the driver on the main screen: duty, online periods, radius, services, SOS alerts. */
    public synchronized JsonObject driver(int driverId) {
        for (Driver d : drivers)
            if (d.driverId == driverId) {
                List<JsonObject> sos = new ArrayList<>();
                for (JsonObject r : sosRecords)
                    if (r.get("driverId").getAsInt() == driverId)
                        sos.add(r);
                return o("online", d.online, "onlinePeriods", d.periods.size(), "acceptTripRadius", d.acceptTripRadius,
                        "services", d.services, "sos", sos);
            }
        return null;
    }

    // HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("pictures/") || path.startsWith("img/") || path.startsWith("map/")) {
                byte[] b;
                synchronized (this) {
                    b = path.startsWith("img/") ? stripes(path.substring(4)) : path.startsWith("map/") ? trips.map(path.substring(4))
                            : pictures.get(path.substring(9));
                }
                send(ex, b == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg", b == null ? new byte[0] : b);
                return;
            }
            JsonObject q;
            try {
                q = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                q = new JsonObject();
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            int code = 200;
            JsonObject out;
            synchronized (this) {
                try {
                    trips.tick();
                    out = route(path, ex.getRequestURI().getRawQuery(), q, token);
                } catch (Fail f) {
                    code = f.code;
                    out = f.body;
                }
            }
            send(ex, code, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", o("status", 0, "msg", "Server error: " + e).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0)
            ex.getResponseBody().write(body);
    }

    private JsonObject route(String path, String query, JsonObject q, String token) {
        switch (path) {
            case "outbox":
                JsonArray a = new JsonArray();
                outbox.forEach(m -> a.add(o("to", m.to(), "code", m.code(), "text", m.text())));
                return o("status", 1, "msg", "", "data", a);
            case "directions/json":
                return directions(query);
            case "rider/signup":
                Passenger p = trips.signUp(s(q, "firstName"), s(q, "lastName"), s(q, "dialingCode"), s(q, "phone"), s(q, "referralCode"));
                return ok("Passenger signed up", trips.passengerDetails(p));
            case "rider/book":
                return ok("Trip booked", trips.riderView(trips.book(i(q, "passengerId"), d(q, "pickupLatitude"), d(q, "pickupLongitude"),
                        s(q, "pickupAddress"), d(q, "dropLatitude"), d(q, "dropLongitude"), s(q, "dropAddress"), !s(q, "payment").equalsIgnoreCase("card"))));
            case "rider/cancel":
                return ok("Trip cancelled", trips.riderView(trips.cancel(i(q, "tripId"))));
            case "rider/trip":
                return ok("", trips.riderView(trips.find(i(q, "tripId"))));
            default:
        }
        Endpoint e = endpoints.get(path);
        if (e == null)
            throw new Fail(404, o("status", 0, "msg", "Unknown endpoint " + path, "data", new JsonArray()));
        Driver d = sessions.get(token);
        if (d == null && !open.contains(path))
            throw new Fail(401, o("status", 0, "errorType", "session_expired"));
        return e.run(d, q);
    }

    // Sessions, codes, pictures

    /** Opens a new session for the driver; the old token, if any, is ended. */
    String openSession(Driver d, String deviceId) {
        sessions.remove(d.token);
        d.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        d.deviceId = deviceId;
        sessions.put(d.token, d);
        return d.token;
    }

    void endSession(Driver d) {
        sessions.remove(d.token);
        d.token = null;
    }

    /** Makes a 4-digit code and puts its text message in the outbox. */
    String sendCode(String dialingCode, String mobile, String purpose) {
        String code = String.format("%04d", random.nextInt(10000));
        outbox.add(new Sms("+" + dialingCode + " " + mobile, code, "Your Lanbevia " + purpose + " code is " + code));
        return code;
    }

    /** A data:image/...;base64 value is stored and replaced by its URL; anything else is kept as text. */
    String keep(JsonElement v) {
        String t = v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
        int comma = t.indexOf(',');
        if (!t.startsWith("data:image/") || comma < 0 || !t.substring(0, comma).endsWith(";base64"))
            return t.trim();
        try {
            byte[] b = Base64.getMimeDecoder().decode(t.substring(comma + 1));
            String name = (pictures.size() + 1) + (t.startsWith("data:image/png") ? ".png" : ".jpg");
            pictures.put(name, b);
            return base + "pictures/" + name;
        } catch (IllegalArgumentException e) {
            throw new Fail("The picture could not be read");
        }
    }

    // Seed data

    JsonObject region(int regionId) {
        for (JsonElement r : seed.getAsJsonArray("regions"))
            if (r.getAsJsonObject().get("regionId").getAsInt() == regionId)
                return r.getAsJsonObject();
        return null;
    }

    JsonObject country(String dialingCode) {
        for (JsonElement c : seed.getAsJsonArray("countries"))
            if (s(c.getAsJsonObject(), "dialingCode").equals(dialingCode))
                return c.getAsJsonObject();
        return null;
    }

    Driver byReferral(String code) {
        for (Driver d : drivers)
            if (d.referralCode.equalsIgnoreCase(code))
                return d;
        return null;
    }

    /** Seed values "img/..." become URLs of this server. */
    private void resolveImages(JsonElement e) {
        if (e.isJsonArray())
            e.getAsJsonArray().forEach(this::resolveImages);
        if (e.isJsonObject())
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                if (m.getValue().isJsonPrimitive() && m.getValue().getAsString().startsWith("img/"))
                    m.setValue(new JsonPrimitive(base + m.getValue().getAsString()));
                else
                    resolveImages(m.getValue());
            }
    }

    /** A plain PNG of horizontal stripes, one per colour in "RRGGBB-RRGGBB-....png" (flags, icons, avatars). */
    private static byte[] stripes(String spec) {
        if (!spec.matches("[0-9A-Fa-f]{6}(-[0-9A-Fa-f]{6})*\\.png"))
            return null;
        String[] c = spec.substring(0, spec.length() - 4).split("-");
        BufferedImage img = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 40; y++)
            for (int x = 0; x < 60; x++)
                img.setRGB(x, y, Integer.parseInt(c[y * c.length / 40], 16));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    // Route service in the shape of a directions web service

    private JsonObject directions(String query) {
        // Only origin and destination are read from the query; the public Directions web service
        // also needs a key and honours parameters such as mode and waypoints, which are ignored
        // here.
        Map<String, String> p = new HashMap<>();
        for (String kv : query == null ? new String[0] : query.split("&")) {
            String[] x = kv.split("=", 2);
            p.put(x[0], x.length > 1 ? URLDecoder.decode(x[1], StandardCharsets.UTF_8) : "");
        }
        double[] a, b;
        try {
            // Each end must be plain "lat,lng" text; the public service also takes addresses and
            // place IDs, but here any value that does not split into two numbers gives
            // INVALID_REQUEST with no routes.
            a = latLng(p.get("origin"));
            b = latLng(p.get("destination"));
        } catch (RuntimeException e) {
            return o("status", "INVALID_REQUEST", "routes", new JsonArray());
        }
        List<double[]> points = new ArrayList<>();
        // The route is a straight line of six evenly spaced points from origin to destination, not
        // a path along roads as the public service returns.
        for (int k = 0; k <= 5; k++)
            points.add(new double[]{a[0] + (b[0] - a[0]) * k / 5, a[1] + (b[1] - a[1]) * k / 5});
        // Distance is the great-circle length, not a road distance, and the duration comes from
        // the fixed average speed in the settings, with no traffic or road data.
        double km = km(a[0], a[1], b[0], b[1]);
        int seconds = seconds(km);
        JsonObject leg = o("distance", o("text", kmText(km), "value", Math.round(km * 1000)),
                "duration", o("text", minutesText(seconds), "value", seconds),
                "start_address", String.format(Locale.US, "%.5f, %.5f", a[0], a[1]),
                "end_address", String.format(Locale.US, "%.5f, %.5f", b[0], b[1]));
        // Exactly one route with one leg is returned, and the leg has no steps, unlike the public
        // service, whose legs list turn-by-turn steps.
        return o("status", "OK", "routes", List.of(o("overview_polyline", o("points", encode(points)), "legs", List.of(leg))));
    }

    private static double[] latLng(String v) {
        String[] x = v.split(",");
        return new double[]{Double.parseDouble(x[0].trim()), Double.parseDouble(x[1].trim())};
    }

    /** Google's encoded polyline format. */
    private static String encode(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] pt : points) {
            long lat = Math.round(pt[0] * 1e5), lng = Math.round(pt[1] * 1e5);
            encode(lat - lastLat, sb);
            encode(lng - lastLng, sb);
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private static void encode(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    // Distances, times and JSON helpers

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.asin(Math.sqrt(h));
    }

    /** Driving time at the average city speed of the settings. */
    int seconds(double km) {
        return (int) Math.round(km / settings.get("averageSpeedKmh").getAsDouble() * 3600);
    }

    static String kmText(double km) {
        return String.format(Locale.US, "%.1f km", km);
    }

    static String minutesText(long seconds) {
        long m = seconds == 0 ? 0 : Math.max(1, Math.round(seconds / 60.0));
        return m + (m == 1 ? " min" : " mins");
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String utc(long millis) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC).format(Instant.ofEpochMilli(millis));
    }

    static JsonObject ok(String msg, Object... data) {
        return o("status", 1, "msg", msg, "data", List.of(data));
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int k = 0; k < kv.length; k += 2)
            j.add((String) kv[k], el(kv[k + 1]));
        return j;
    }

    static JsonElement el(Object v) {
        if (v == null)
            return JsonNull.INSTANCE;
        if (v instanceof JsonElement e)
            return e;
        if (v instanceof Number n)
            return new JsonPrimitive(n);
        if (v instanceof Boolean b)
            return new JsonPrimitive(b);
        if (v instanceof Collection<?> c) {
            JsonArray a = new JsonArray();
            c.forEach(x -> a.add(el(x)));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static String s(JsonObject j, String k) {
        JsonElement e = j.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    static int i(JsonObject j, String k) {
        return (int) d(j, k);
    }

    static double d(JsonObject j, String k) {
        try {
            return Double.parseDouble(s(j, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Set<Integer> ints(String list) {
        Set<Integer> out = new LinkedHashSet<>();
        for (String x : list.split("[^0-9]+"))
            if (!x.isEmpty())
                out.add(Integer.parseInt(x));
        return out;
    }
}
