/*
 * Builds test fixtures by calling the stub server's HTTP endpoints on the local port, the same way
 * the app's screens would. post sends a JSON body, with a bearer token when one is given, and
 * parses the JSON reply on success and on error statuses alike. ok wraps post, fails unless the
 * reply's status is 1, and unwraps the first data element. verifiedDriver signs up and confirms
 * the phone with the code read from the server's SMS outbox. activeDriver builds on it by sending
 * every document the server asks for and then stepping the account status, so a StubServer must
 * already listen on port 8086.
 */
package com.lanbevia.driver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanbevia.stubserver.StubServer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Test fixtures made through the stub server's own endpoints, as the app's screens would make them. */
public final class Backend {
    /**
     * Endpoint names are appended straight after this, so the trailing slash is required; the port
     * has to match the one the tests pass to StubServer.start.
     */
    public static final String BASE = "http://127.0.0.1:8086/";
    /** A small picture as the app sends one. */
    public static final String PICTURE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    private Backend() {
    }

    /** A driver known to the server: what the app would hold after signing up or logging in. */
    public static final class Account {
        /**
         * token is the session token returned at sign-up; the later calls in activeDriver send it
         * as the bearer token.
         */
        public final int regionId, driverId;
        public final String mobile, password, token;

        Account(int regionId, int driverId, String mobile, String password, String token) {
            this.regionId = regionId;
            this.driverId = driverId;
            this.mobile = mobile;
            this.password = password;
            this.token = token;
        }
    }

    /** POSTs a JSON body to an endpoint, with the session token when one is given; returns the reply body. */
    public static JsonObject post(String endpoint, String token, JsonObject body) {
        try {
            // A fresh connection is opened for each call.
            HttpURLConnection c = (HttpURLConnection) new URL(BASE + endpoint).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // A null token makes an anonymous call, as sign-up and login need.
            if (token != null) {
                c.setRequestProperty("Authorization", "Bearer " + token);
            }
            // Closing the stream ends the request body before the response code is read.
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // For statuses of 400 and above, getInputStream would throw, so the error stream is
            // read instead and the server's JSON error body, such as its errorType, is returned to
            // the caller.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (Exception e) {
            // Refused connections, non-JSON replies and replies that are not objects all surface
            // here, with the endpoint name as the message.
            throw new IllegalStateException(endpoint, e);
        }
    }

    /** The same, failing the test unless the server answers status 1; returns data[0]. */
    public static JsonObject ok(String endpoint, String token, JsonObject body) {
        JsonObject reply = post(endpoint, token, body);
        // A reply with no status field makes get return null, so this line throws a
        // NullPointerException rather than the AssertionError.
        if (reply.get("status").getAsInt() != 1) {
            throw new AssertionError(endpoint + ": " + reply);
        }
        JsonArray data = reply.getAsJsonArray("data");
        // A missing or empty data array yields an empty object, so calls with no payload still
        // return something; elements after the first are dropped.
        return data == null || data.size() == 0 ? new JsonObject() : data.get(0).getAsJsonObject();
    }

    /**
     * Arguments alternate key, value. Keys must be Strings. JsonElements are nested as they are
     * and Numbers become JSON numbers; anything else is stored as a string through String.valueOf,
     * so Boolean true becomes "true" and null becomes "null". For example, json("appId", 1,
     * "acceptedAgreement", "true") gives {"appId":1,"acceptedAgreement":"true"}. A repeated key
     * keeps the later value.
     */
    public static JsonObject json(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) keysAndValues[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) keysAndValues[i], (Number) v);
            } else {
                o.addProperty((String) keysAndValues[i], String.valueOf(v));
            }
        }
        return o;
    }

    /** The last code the server texted to this mobile number. */
    public static String lastCode(StubServer server, String mobile) {
        // Stays null when no message went to this number.
        String code = null;
        for (StubServer.Sms sms : server.outbox()) {
            // The whole outbox is scanned and each match overwrites the last, so a resent code
            // wins; the recipient is matched as a prefix, a space, then the number.
            if (sms.to().endsWith(" " + mobile)) {
                code = sms.code();
            }
        }
        return code;
    }

    /** Signs a driver up in the region and verifies the phone with the texted code (account status 10002). */
    public static Account verifiedDriver(StubServer server, int regionId, String mobile, String password) {
        // No token yet; the email is derived from the mobile, so each mobile gets its own address.
        JsonObject d = ok("saveDriverBasicDetails", null, json("appId", 1, "regionId", regionId, "firstName", "Dana",
                "lastName", "Reed", "email", mobile + "@mail.example", "password", password, "cPassword", password,
                "mobile", mobile, "acceptedAgreement", "true", "language", "en", "profilePic", PICTURE));
        String token = d.get("token").getAsString();
        // If no code was texted, lastCode returns null and json sends the string "null", so the
        // server's refusal fails ok here.
        ok("verifyDriverPhoneCode", token, json("verificationCode", lastCode(server, mobile)));
        return new Account(regionId, d.get("driverId").getAsInt(), mobile, password, token);
    }

    /**
     * A verified driver who has sent every document of the region and the vehicle details with the region's
     * first service, as the document screens send them; the account is active (10005) and has one vehicle.
     */
    public static Account activeDriver(StubServer server, int regionId, String mobile, String password) {
        Account a = verifiedDriver(server, regionId, mobile, password);
        // Several endpoints can share one document type; this picks the name fragment to prefer:
        // region 2 gives "London", 10 gives "Colombia", any other region gives "Bagdad".
        String kind = regionId == 2 ? "London" : regionId == 10 ? "Colombia" : "Bagdad";
        // Maps each document endpoint name to an object whose "type" field is the document type
        // number.
        JsonObject endpoints = seed().getAsJsonObject("documentEndpoints");
        // Lists the driver and vehicle documents this region asks for, each with its documentType.
        JsonObject status = ok("getDriverDocumentStatus", a.token, new JsonObject());
        // Only the first service's id is used, and it is sent as serviceIds with every document.
        String service = ok("getDriverRegionServices", a.token, new JsonObject()).getAsJsonArray("services")
                .get(0).getAsJsonObject().get("serviceId").getAsString();
        for (String list : new String[]{"driverDocument", "vehicleDocument"}) {
            for (JsonElement doc : status.getAsJsonArray(list)) {
                int type = doc.getAsJsonObject().get("documentType").getAsInt();
                String endpoint = null;
                // The first endpoint with a matching type is taken, then replaced by any later
                // match whose name contains kind. So the last region-specific match in iteration
                // order wins, and otherwise the first match stays.
                for (Map.Entry<String, JsonElement> e : endpoints.entrySet()) {
                    if (e.getValue().getAsJsonObject().get("type").getAsInt() == type
                            && (endpoint == null || e.getKey().contains(kind))) {
                        endpoint = e.getKey();
                    }
                }
                // One body serves every document endpoint and carries every field any of them may
                // read. Registration and plate both use the mobile's last four digits:
                // "7700900201" gives "LB0201".
                ok(endpoint, a.token, json("make", "Toyota", "model", "Prius", "color", "Silver",
                        "registrationNumber", "LB" + mobile.substring(mobile.length() - 4), "serviceIds", service,
                        "frontImage", PICTURE, "backImage", PICTURE, "leftImage", PICTURE, "rightImage", PICTURE,
                        "plateImage", PICTURE, "plateNumber", "LB" + mobile.substring(mobile.length() - 4),
                        "expiryDate", "2030-01-31", "expiryTime", "12:00", "startDate", "2015-01-31", "dateOfBirth", "1990-01-31",
                        "licenceNumber", "L" + mobile, "insuranceNumber", "QQ123456C", "identificationNumber", "ID" + mobile, "ownerName", "Dana Reed",
                        "address", "1 High St", "city", "Town", "state", "State", "country", "Country", "postcode", "N1"));
            }
        }
        // The account is moved to 10003 and then to 10005, in that order; Account keeps no record
        // of the status.
        ok("updateDriverAccountStatus", a.token, json("driverId", a.driverId, "status", 10003));
        ok("updateDriverAccountStatus", a.token, json("driverId", a.driverId, "status", 10005));
        return a;
    }

    /**
     * The resource is read again on each call; if it is missing, the null stream makes the reader
     * throw, and that is wrapped in IllegalStateException.
     */
    private static JsonObject seed() {
        try (InputStreamReader r = new InputStreamReader(Backend.class.getResourceAsStream("/stub-server-data.json"),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
