// Stand-in for the app's backend: drivers, sessions, codes, documents, vehicles, profile, bank, network, support and settings endpoints.
package com.lanbevia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.lanbevia.stubserver.StubServer.Driver;
import static com.lanbevia.stubserver.StubServer.Fail;
import static com.lanbevia.stubserver.StubServer.d;
import static com.lanbevia.stubserver.StubServer.i;
import static com.lanbevia.stubserver.StubServer.o;
import static com.lanbevia.stubserver.StubServer.ok;
import static com.lanbevia.stubserver.StubServer.s;

final class Accounts {
    private final StubServer s;

    Accounts(StubServer s) {
        this.s = s;
        Map<String, StubServer.Endpoint> r = s.endpoints;
        r.put("getDriverAppConfiguration", (d, q) -> configuration());
        r.put("getRegions", (d, q) -> regions());
        r.put("saveDriverBasicDetails", (d, q) -> signUp(q));
        r.put("verifyDriverPhoneCode", this::verify);
        r.put("resendVerificationCode", (d, q) -> resend(d));
        r.put("loginDriver", (d, q) -> login(q));
        r.put("sendResetPasswordCode", (d, q) -> sendResetCode(q));
        r.put("changePasswordWithCode", (d, q) -> changePassword(q));
        r.put("logoutDriver", (d, q) -> logout(d));
        r.put("setDriverSaveDocumentMethod", this::documentMethod);
        r.put("getDriverDocumentStatus", (d, q) -> documentStatus(d));
        r.put("updateDriverAccountStatus", this::accountStatus);
        for (Map.Entry<String, JsonElement> e : s.seed.getAsJsonObject("documentEndpoints").entrySet())
            r.put(e.getKey(), (d, q) -> saveDocument(d, q, e.getValue().getAsJsonObject()));
        r.put("getDriverRegionServices", (d, q) -> ok("", o("services", services(d.regionId, null))));
        r.put("getDriverVehicles", (d, q) -> ok("", o("vehicles", vehicles(d))));
        r.put("selectVehicle", this::selectVehicle);
        r.put("selectServices", this::selectServices);
        r.put("saveDriverProfilePic", this::profilePicture);
        r.put("getDriverBankDetails", (d, q) -> ok("", o("details", d.bank == null ? List.of() : List.of(d.bank))));
        r.put("saveDriverBankDetails", this::saveBank);
        r.put("getMyNetwork", this::network);
        r.put("getRegionSupportSubjectList", (d, q) -> supportSubjects());
        r.put("sendSupportMail", this::supportMail);
        r.put("getSupportDetails", this::supportDetails);
        r.put("updateUserAppLanguage", this::language);
        r.put("siteverify", (d, q) -> siteVerify(q));
    }

    private JsonObject configuration() {
        return ok("", o("countries", s.seed.get("countries"), "configurations", s.seed.get("configurations")));
    }

    private JsonObject regions() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement r : s.seed.getAsJsonArray("regions"))
            list.add(o("regionId", r.getAsJsonObject().get("regionId"), "regionName", r.getAsJsonObject().get("regionName")));
        return ok("", o("regions", list));
    }

    // Sign-up, verification, login, password reset

    private JsonObject signUp(JsonObject q) {
        JsonObject region = s.region(i(q, "regionId"));
        if (region == null)
            throw new Fail("Please choose the region you will drive in");
        for (String k : new String[]{"firstName", "lastName", "mobile", "password"})
            if (s(q, k).isEmpty())
                throw new Fail("Please fill in " + k);
        if (!s(q, "acceptedAgreement").equals("true"))
            throw new Fail("Please accept the terms and conditions");
        if (s(q, "password").length() < 6)
            throw new Fail("The password must have at least 6 characters");
        if (!s(q, "password").equals(s(q, "cPassword")))
            throw new Fail("The passwords do not match");
        String dialingCode = s(region, "dialingCode");
        if (byMobile(dialingCode, s(q, "mobile")) != null)
            throw new Fail("This mobile number is already registered");
        if (!s(q, "email").isEmpty() && byLogin(s(q, "email")) != null)
            throw new Fail("This email is already registered");
        Driver referrer = s(q, "referralCode").isEmpty() ? null : s.byReferral(s(q, "referralCode"));
        if (!s(q, "referralCode").isEmpty() && referrer == null)
            throw new Fail("Unknown referral code");
        String picture = s.keep(q.get("profilePic"));
        if (picture.isEmpty())
            throw new Fail("Please add a profile photo");
        Driver d = new Driver();
        d.driverId = ++s.driverSeq;
        d.userId = ++s.userSeq;
        d.regionId = region.get("regionId").getAsInt();
        d.firstName = s(q, "firstName");
        d.lastName = s(q, "lastName");
        d.email = s(q, "email");
        d.dialingCode = dialingCode;
        d.mobile = s(q, "mobile");
        d.password = s(q, "password");
        d.profileUrl = picture;
        d.language = s(q, "language");
        d.referredBy = referrer == null ? "" : referrer.referralCode;
        d.referralCode = (d.firstName.replaceAll("[^A-Za-z]", "") + "DRV").substring(0, 3).toUpperCase() + (1000 + d.driverId);
        d.acceptTripRadius = s.settings.get("acceptTripRadius").getAsDouble();
        d.created = System.currentTimeMillis();
        s.drivers.add(d);
        if (referrer != null)
            s.trips.referralBonus(referrer, d.firstName + " " + d.lastName);
        s.openSession(d, s(q.has("deviceInfo") ? q.getAsJsonObject("deviceInfo") : q, "deviceId"));
        d.verificationCode = s.sendCode(d.dialingCode, d.mobile, "verification");
        JsonObject reply = profile(d);
        reply.add("todayDetails", s.trips.today(d));
        return ok("Your account was created. Enter the code we sent to +" + d.dialingCode + " " + d.mobile, reply);
    }

    private JsonObject verify(Driver d, JsonObject q) {
        if (d.accountStatus != 10001)
            return ok("Your phone number is already verified");
        if (d.verificationCode.isEmpty() || !d.verificationCode.equals(s(q, "verificationCode")))
            throw new Fail("The verification code is not correct");
        d.verificationCode = "";
        d.accountStatus = 10002;
        return ok("Your phone number is verified");
    }

    private JsonObject resend(Driver d) {
        if (d.accountStatus != 10001)
            throw new Fail("Your phone number is already verified");
        d.verificationCode = s.sendCode(d.dialingCode, d.mobile, "verification");
        return ok("A new code was sent to +" + d.dialingCode + " " + d.mobile);
    }

    private JsonObject login(JsonObject q) {
        Driver d = byLogin(s(q, "username"));
        if (d == null || !d.password.equals(s(q, "password")))
            throw new Fail("The mobile number or password is not correct");
        String device = s(q, "deviceId");
        if (s.sessions.containsKey(d.token) && !device.equals(d.deviceId) && i(q, "clearSession") != 1)
            throw new Fail(401, o("status", 0, "errorType", "force_Login",
                    "msg", "You are logged in on another device. Log in here and end that session?"));
        s.openSession(d, device);
        d.deviceToken = s(q, "deviceToken");
        d.language = s(q, "language");
        if (q.has("latitude")) {
            d.lat = d(q, "latitude");
            d.lng = d(q, "longitude");
            d.hasFix = true;
        }
        return ok("Welcome back, " + d.firstName, o("basicProfile", profile(d), "todayDetails", s.trips.today(d), "vehicles", vehicles(d)));
    }

    private JsonObject sendResetCode(JsonObject q) {
        Driver d = byMobile(s(q, "dialingCode").replaceAll("[^0-9]", ""), s(q, "mobile"));
        if (d == null)
            throw new Fail("No driver account has this mobile number");
        d.resetCode = s.sendCode(d.dialingCode, d.mobile, "password reset");
        return ok("A reset code was sent to +" + d.dialingCode + " " + d.mobile);
    }

    private JsonObject changePassword(JsonObject q) {
        Driver d = byMobile(s(q, "dialingCode").replaceAll("[^0-9]", ""), s(q, "mobile"));
        if (d == null)
            throw new Fail("No driver account has this mobile number");
        if (d.resetCode.isEmpty() || !d.resetCode.equals(s(q, "otp")))
            throw new Fail("The reset code is not correct");
        if (s(q, "password").length() < 6)
            throw new Fail("The password must have at least 6 characters");
        d.password = s(q, "password");
        d.resetCode = "";
        s.endSession(d);
        return ok("Your password was changed. Please log in");
    }

    private JsonObject logout(Driver d) {
        s.trips.goOffline(d);
        s.endSession(d);
        return ok("You are logged out");
    }

    private Driver byMobile(String dialingCode, String mobile) {
        for (Driver d : s.drivers)
            if (d.dialingCode.equals(dialingCode) && d.mobile.equals(mobile))
                return d;
        return null;
    }

    private Driver byLogin(String user) {
        for (Driver d : s.drivers)
            if (!user.isEmpty() && (d.mobile.equals(user) || d.email.equalsIgnoreCase(user)))
                return d;
        return null;
    }

    JsonObject profile(Driver d) {
        return o("driverId", d.driverId, "userId", d.userId, "accountStatus", d.accountStatus,
                "documentUploadMethod", d.documentUploadMethod, "firstName", d.firstName, "lastName", d.lastName,
                "regionId", d.regionId, "profileUrl", d.profileUrl, "email", d.email, "dialingCode", d.dialingCode,
                "phone", d.mobile, "mobile", d.mobile, "referralCode", d.referralCode, "token", d.token,
                "acceptTripRadius", String.valueOf(d.acceptTripRadius), "distanceUnit", s.settings.get("distanceUnit"),
                "radiusInterval", s(s.settings, "radiusInterval"),
                "invitationUrlDriver", s(s.settings, "invitationUrlDriver") + d.referralCode,
                "invitationUrlPassenger", s(s.settings, "invitationUrlPassenger") + d.referralCode);
    }

    // Documents and vehicles

    private JsonObject documentMethod(Driver d, JsonObject q) {
        int m = i(q, "documentUploadMethod");
        if (m != 12002 && m != 12201)
            throw new Fail("Please choose how you will hand in your documents");
        d.documentUploadMethod = m;
        return ok("Saved", o("documentUploadMethod", m));
    }

    private JsonObject documentStatus(Driver d) {
        JsonObject reply = new JsonObject();
        JsonObject region = s.region(d.regionId);
        String[][] lists = {{"driverDocuments", "driverDocument", "driverDocumentsDetails"}, {"vehicleDocuments", "vehicleDocument", "vehicleDocumentsDetails"}};
        for (String[] l : lists) {
            JsonArray rows = new JsonArray();
            JsonObject details = new JsonObject();
            for (JsonElement e : region.getAsJsonArray(l[0])) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                JsonObject stored = d.docs.get(row.get("documentType").getAsInt());
                row.addProperty("status", stored == null ? 0 : 1);
                details.add(s(row, "key"), stored == null ? new JsonObject() : stored.deepCopy());
                row.remove("key");
                rows.add(row);
            }
            reply.add(l[1], rows);
            reply.add(l[2], details);
        }
        return ok("", reply);
    }

    private boolean complete(Driver d, String list) {
        for (JsonElement e : s.region(d.regionId).getAsJsonArray(list)) {
            JsonObject doc = e.getAsJsonObject();
            if (!d.docs.containsKey(doc.get("documentType").getAsInt()) && i(doc, "isOptional") != 1)
                return false;
        }
        return true;
    }

    private JsonObject accountStatus(Driver d, JsonObject q) {
        int status = i(q, "status");
        if (status != 10003 && status != 10005)
            throw new Fail("Unknown account status");
        if (d.accountStatus < 10002)
            throw new Fail("Please verify your phone number first");
        if (!complete(d, "driverDocuments") || status == 10005 && !complete(d, "vehicleDocuments"))
            throw new Fail("Some documents are still missing");
        d.accountStatus = Math.max(d.accountStatus, status);
        return ok("Your account status was updated");
    }

    /**
     * Keeps every field of the request in the document's details (pictures become URLs); an upload
     * that sends the record's id back updates that record and keeps its id.
     */
    private JsonObject saveDocument(Driver d, JsonObject q, JsonObject endpoint) {
        int type = endpoint.get("type").getAsInt();
        String idKey = s(endpoint, "id");
        JsonObject entry = null;
        for (String list : new String[]{"driverDocuments", "vehicleDocuments"})
            for (JsonElement e : s.region(d.regionId).getAsJsonArray(list))
                if (e.getAsJsonObject().get("documentType").getAsInt() == type)
                    entry = e.getAsJsonObject();
        if (entry == null)
            throw new Fail("This document is not needed in your region");
        JsonObject old = d.docs.get(type);
        // An id sent back (edit mode) updates the record held; without one the upload is a new record.
        if (!s(q, idKey).isEmpty() && (old == null || !s(q, idKey).equals(s(old, idKey))))
            throw new Fail("This document was not found");
        JsonObject det = s(q, idKey).isEmpty() ? o(idKey, String.valueOf(++s.docSeq)) : old.deepCopy();
        for (Map.Entry<String, JsonElement> e : q.entrySet())
            if (!e.getKey().equals(idKey))
                det.addProperty(e.getKey(), s.keep(e.getValue()));
        // The owner form saves "postcode" and reads "postalcode" back.
        if (det.has("postcode"))
            det.addProperty("postalcode", s(det, "postcode"));
        if (type == 15001)
            vehicleDetails(d, det);
        d.docs.put(type, det);
        return ok(s(entry, "documentName") + " saved", det);
    }

    /** Checks the vehicle's fields and services; ids and names are stored joined with " , ". */
    private void vehicleDetails(Driver d, JsonObject det) {
        if (s(det, "make").isEmpty() || s(det, "model").isEmpty() || s(det, "color").isEmpty())
            throw new Fail("Please fill in the make, model and colour");
        Set<Integer> ids = StubServer.ints(s(det, "serviceIds"));
        List<JsonObject> chosen = services(d.regionId, ids);
        if (ids.isEmpty() || chosen.size() != ids.size())
            throw new Fail("Please choose services offered in your region");
        List<String> idText = new ArrayList<>(), names = new ArrayList<>();
        for (JsonObject sv : chosen) {
            idText.add(s(sv, "serviceId"));
            names.add(s(sv, "serviceName"));
        }
        det.addProperty("serviceIds", String.join(" , ", idText));
        det.addProperty("services", String.join(" , ", names));
    }

    /** The region's services, all of them or those with the given ids. */
    List<JsonObject> services(int regionId, Set<Integer> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.region(regionId).getAsJsonArray("services"))
            if (ids == null || ids.contains(e.getAsJsonObject().get("serviceId").getAsInt()))
                out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> vehicles(Driver d) {
        JsonObject v = d.docs.get(15001);
        if (v == null)
            return List.of();
        return List.of(o("vehicleId", i(v, "vehicleId"), "frontView", s(v, "frontImage"), "sideView", s(v, "leftImage"),
                "backView", s(v, "backImage"), "make", s(v, "make"), "model", s(v, "model"), "plateNumber", plate(d), "color", s(v, "color")));
    }

    /** The registration number of the vehicle details, else the number of the plate document. */
    static String plate(Driver d) {
        String n = d.docs.containsKey(15001) ? s(d.docs.get(15001), "registrationNumber") : "";
        return n.isEmpty() && d.docs.containsKey(15004) ? s(d.docs.get(15004), "plateNumber") : n;
    }

    private JsonObject selectVehicle(Driver d, JsonObject q) {
        JsonObject v = d.docs.get(15001);
        if (v == null || i(v, "vehicleId") != i(q, "vehicleId"))
            throw new Fail("This vehicle is not registered to you");
        d.vehicleId = i(v, "vehicleId");
        return ok("", o("services", services(d.regionId, StubServer.ints(s(v, "serviceIds")))));
    }

    private JsonObject selectServices(Driver d, JsonObject q) {
        JsonObject v = d.docs.get(15001);
        Set<Integer> allowed = v == null ? Set.of() : StubServer.ints(s(v, "serviceIds"));
        Set<Integer> chosen = StubServer.ints(s(q, "services"));
        if (chosen.isEmpty() || !allowed.containsAll(chosen))
            throw new Fail("Please choose services of your vehicle");
        d.services.clear();
        d.services.addAll(chosen);
        return ok("Your services were saved");
    }

    // Profile, bank, network, support, settings

    private JsonObject profilePicture(Driver d, JsonObject q) {
        if (s(q, "firstName").isEmpty() || s(q, "lastName").isEmpty())
            throw new Fail("Please fill in your first and last name");
        if (q.has("profileImage"))
            d.profileUrl = s.keep(q.get("profileImage"));
        d.firstName = s(q, "firstName");
        d.lastName = s(q, "lastName");
        return ok("Your profile was updated", profile(d));
    }

    private JsonObject saveBank(Driver d, JsonObject q) {
        for (String k : new String[]{"bankName", "accountHolderName", "shortCode", "accountNumber"})
            if (s(q, k).isEmpty())
                throw new Fail("Please fill in " + k);
        d.bank = o("bankName", s(q, "bankName"), "accountHolderName", s(q, "accountHolderName"),
                "shortCode", s(q, "shortCode"), "accountNumber", s(q, "accountNumber"), "bsn", s(q, "bsn"));
        return ok("Your bank details were saved", d.bank);
    }

    /** Drivers and passengers who signed up with this driver's referral code, newest first. */
    private JsonObject network(Driver d, JsonObject q) {
        List<Object[]> people = new ArrayList<>();
        for (Driver x : s.drivers)
            if (x.referredBy.equals(d.referralCode))
                people.add(new Object[]{x.created, o("userId", x.userId, "typeId", i(q, "typeId"), "firstName", x.firstName,
                        "lastName", x.lastName, "dialingCode", x.dialingCode, "phone", x.mobile, "createDate", Trips.date(x.created),
                        "flagUrl", s(s.country(x.dialingCode), "countryFlagUrl"), "profilePic", x.profileUrl)});
        for (StubServer.Passenger p : s.passengers)
            if (p.referredBy.equals(d.referralCode)) {
                JsonObject row = s.trips.passengerDetails(p);
                people.add(new Object[]{p.created, o("userId", p.userId, "typeId", s.settings.get("passengerTypeId"),
                        "firstName", p.firstName, "lastName", p.lastName, "dialingCode", p.dialingCode, "phone", p.phone,
                        "createDate", Trips.date(p.created), "flagUrl", s(s.country(p.dialingCode), "countryFlagUrl"),
                        "profilePic", row.get("profileUrl"))});
            }
        people.sort(Comparator.comparingLong(x -> -(long) x[0]));
        List<Object> rows = new ArrayList<>();
        people.forEach(x -> rows.add(x[1]));
        double points = 0;
        for (StubServer.Txn t : d.ledger)
            if (t.type() == 10001 && t.tripId() == 0)
                points += t.value();
        return ok("", o("networkList", Trips.page(rows, i(q, "pageNumber")), "pointsDetails", List.of(o("points", (int) Math.round(points)))));
    }

    private JsonObject supportSubjects() {
        List<JsonObject> list = new ArrayList<>();
        s.seed.getAsJsonArray("supportSubjects").forEach(x -> list.add(o("subject", x)));
        return ok("", o("list", list));
    }

    private JsonObject supportMail(Driver d, JsonObject q) {
        if (s(q, "body").isEmpty())
            throw new Fail("Please write your message");
        JsonObject mail = o("ticket", s.supportMails.size() + 1, "driverId", d.driverId, "subject", s(q, "subject"),
                "body", s(q, "body"), "tripId", s(q, "tripId"), "date", StubServer.utc(System.currentTimeMillis()));
        s.supportMails.add(mail);
        return ok("Thank you. Your message was sent to " + s(s.region(d.regionId), "supportEmail") + " as ticket " + s(mail, "ticket"));
    }

    /** Support contacts of the region nearest to the given point (the driver's region without a point). */
    private JsonObject supportDetails(Driver d, JsonObject q) {
        JsonObject best = s.region(d.regionId);
        if (q.has("latitude")) {
            double min = Double.MAX_VALUE;
            for (JsonElement e : s.seed.getAsJsonArray("regions")) {
                JsonObject r = e.getAsJsonObject();
                double km = StubServer.km(d(q, "latitude"), d(q, "longitude"), d(r, "latitude"), d(r, "longitude"));
                if (km < min) {
                    min = km;
                    best = r;
                }
            }
        }
        return ok("", o("details", o("supportEmail", best.get("supportEmail"), "supportPhone", best.get("supportPhone"))));
    }

    private JsonObject language(Driver d, JsonObject q) {
        String lang = s(q, "language");
        for (JsonElement l : s.settings.getAsJsonArray("languages"))
            if (l.getAsString().equals(lang)) {
                d.language = lang;
                return ok("The app language was changed");
            }
        throw new Fail("This language is not offered");
    }

    /** Answers a reCAPTCHA check; the token of the device's reCAPTCHA service cannot be checked here beyond being present. */
    private JsonObject siteVerify(JsonObject q) {
        // A missing token fails the whole request here, whereas Google's siteverify answers with
        // success false and the missing-input-response error code.
        if (s(q, "response").isEmpty())
            throw new Fail("The reCAPTCHA token is missing");
        s.verifiedTokens.add(s(q, "response"));
        return ok("Verified", o("success", true));
    }
}
