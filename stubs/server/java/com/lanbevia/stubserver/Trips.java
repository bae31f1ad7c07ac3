// Stand-in for the app's backend: passengers (rider stand-in), trip offers and statuses, the MyService feed, fares, earnings and payouts.
package com.lanbevia.stubserver;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.lanbevia.stubserver.StubServer.Driver;
import static com.lanbevia.stubserver.StubServer.Fail;
import static com.lanbevia.stubserver.StubServer.Passenger;
import static com.lanbevia.stubserver.StubServer.Txn;
import static com.lanbevia.stubserver.StubServer.d;
import static com.lanbevia.stubserver.StubServer.i;
import static com.lanbevia.stubserver.StubServer.km;
import static com.lanbevia.stubserver.StubServer.kmText;
import static com.lanbevia.stubserver.StubServer.minutesText;
import static com.lanbevia.stubserver.StubServer.money;
import static com.lanbevia.stubserver.StubServer.o;
import static com.lanbevia.stubserver.StubServer.ok;
import static com.lanbevia.stubserver.StubServer.s;
import static com.lanbevia.stubserver.StubServer.utc;

final class Trips {
    /**
     * PAGE is the number of rows per page in every paged list. CASH and CARD are the paymentModeId
     * values a booking stores.
     */
    private static final int PAGE = 10, CASH = 6001, CARD = 6002;

    /** Status 0 while searching or offered, -1 when no driver took it, else 8002..8007. */
    static final class Trip {
        /**
         * offeredTo and driverId are 0 when there is none. The long fields are epoch milliseconds
         * and stay 0 until that step happens. A rating of 0 means not rated, and a cashChange of 0
         * means no change has gone to the wallet yet.
         */
        int id, status, paymentModeId, serviceId, vehicleId, driverId, offeredTo;
        Passenger p;
        long offerUntil, created, arrived, started, ended;
        double sLat, sLng, dLat, dLng, startLat, startLng, km, fare, earning, rating, cashChange;
        String sAddr, dAddr, review = "", reason = "";
        /**
         * Holds the drivers who rejected this trip or let its offer lapse. dispatch skips them, so
         * a driver is offered the same trip at most once.
         */
        final Set<Integer> passed = new HashSet<>();
    }

    private final StubServer s;
    private final List<Trip> trips = new ArrayList<>();
    /**
     * ids are pre-incremented, so the first trip gets 1001.
     */
    private int tripSeq = 1000;

    /**
     * Each handler receives the calling Driver and the request object. Registering under an
     * existing name replaces the earlier handler in the shared map.
     */
    Trips(StubServer s) {
        this.s = s;
        Map<String, StubServer.Endpoint> r = s.endpoints;
        r.put("updateDriverLocation", this::feed);
        r.put("updateDriverStatus", this::dutyStatus);
        r.put("updateDriverAcceptTripRadius", this::radius);
        r.put("saveSOSButtonPressedDetails", this::sos);
        r.put("rejectDriverAllotedTrip", this::reject);
        r.put("acceptTrip", this::accept);
        r.put("updateTripStatus", this::tripStatus);
        // mine limits this to the assigned driver. fare then fails until the trip has ended.
        r.put("calculateTripFare", (d, q) -> ok("", o("tripDetails", fare(mine(d, q)))));
        r.put("addTripRemainingAmountToUserAccount", this::cashChange);
        r.put("rateAndReview", this::rate);
        r.put("getDriverTripHistory", this::history);
        r.put("getTripDetail", (d, q) -> ok("", entry(mine(d, q))));
        r.put("getMyTripEarnings", this::tripEarnings);
        r.put("getUserPointsTransaction", this::points);
        r.put("getDriverWeeklyPayoutDetails", (d, q) -> weeklyPayout(d));
        r.put("getDriverPayoutTransaction", (d, q) -> payoutTransactions(d));
    }

    // Rider stand-in

    Passenger signUp(String firstName, String lastName, String dialingCode, String phone, String referralCode) {
        // The phone must be 5 to 15 digits and nothing else, so "1234" and "555-1234" both fail.
        if (firstName.isEmpty() || lastName.isEmpty() || !phone.matches("[0-9]{5,15}"))
            throw new Fail("A passenger needs a first name, a last name and a phone number");
        if (s.country(dialingCode) == null)
            throw new Fail("Unknown dialing code " + dialingCode);
        // A passenger is identified by dialing code plus phone. The same number under another
        // dialing code is allowed.
        for (Passenger p : s.passengers)
            if (p.dialingCode.equals(dialingCode) && p.phone.equals(phone))
                throw new Fail("This phone number is already registered");
        // A null or empty code means no referral. A non-empty code that matches no driver fails
        // here, before any passenger is stored, so a failed sign-up changes nothing.
        Driver referrer = referralCode == null || referralCode.isEmpty() ? null : s.byReferral(referralCode);
        if (referralCode != null && !referralCode.isEmpty() && referrer == null)
            throw new Fail("Unknown referral code");
        Passenger p = new Passenger();
        // Pre-increment, so the new id is one above the counter's previous value.
        p.userId = ++s.userSeq;
        p.firstName = firstName;
        p.lastName = lastName;
        p.dialingCode = dialingCode;
        p.phone = phone;
        p.referredBy = referrer == null ? "" : referrer.referralCode;
        p.created = System.currentTimeMillis();
        s.passengers.add(p);
        // The bonus goes into the referring driver's ledger only after the passenger is stored.
        if (referrer != null)
            referralBonus(referrer, firstName + " " + lastName);
        return p;
    }

    Trip book(int passengerId, double sLat, double sLng, String sAddr, double dLat, double dLng, String dAddr, boolean cash) {
        Passenger p = null;
        for (Passenger x : s.passengers)
            if (x.userId == passengerId)
                p = x;
        if (p == null)
            throw new Fail("Unknown passenger " + passengerId);
        // A point at exactly 0,0 counts as missing. The && pairs bind before the ||s.
        if (sAddr.isEmpty() || dAddr.isEmpty() || sLat == 0 && sLng == 0 || dLat == 0 && dLng == 0)
            throw new Fail("A booking needs pickup and drop points with their addresses");
        // A passenger may hold one live trip: status 0 (searching or offered) or 8002..8004. A -1
        // or ended trip does not block a new booking.
        for (Trip t : trips)
            if (t.p == p && (t.status == 0 || t.status >= 8002 && t.status <= 8004))
                throw new Fail("This passenger already has a trip under way");
        Trip t = new Trip();
        t.id = ++tripSeq;
        t.p = p;
        t.sLat = sLat;
        t.sLng = sLng;
        t.sAddr = sAddr;
        t.dLat = dLat;
        t.dLng = dLng;
        t.dAddr = dAddr;
        t.paymentModeId = cash ? CASH : CARD;
        t.created = System.currentTimeMillis();
        trips.add(t);
        // The trip is offered at once. If no driver qualifies it comes back with status -1 but
        // stays in the list.
        dispatch(t);
        return t;
    }

    /** The passenger cancels: before acceptance the offered driver is told once, afterwards the running trip ends with 8007. */
    Trip cancel(int tripId) {
        Trip t = find(tripId);
        // Only status 0 or 8002..8004 can be cancelled. A -1 trip, or one that has already ended,
        // fails.
        if (t.status != 0 && (t.status < 8002 || t.status > 8004))
            throw new Fail("This trip can no longer be cancelled");
        // While the trip is still on offer, the offered driver is the one told. After acceptance
        // it is the assigned driver. With no matching driver nobody is told.
        Driver d = driver(t.status == 0 ? t.offeredTo : t.driverId);
        // Both flags are read and reset to 0 by the driver's next feed poll, so the driver sees
        // the cancellation once.
        if (d != null && t.status == 0)
            d.cancelledOffer = t.id;
        else if (d != null)
            d.endedTrip = t.id;
        t.status = 8007;
        t.offeredTo = 0;
        t.ended = System.currentTimeMillis();
        return t;
    }

    /**
     * An unknown id fails the request instead of giving null, so callers need no null check.
     */
    Trip find(int tripId) {
        for (Trip t : trips)
            if (t.id == tripId)
                return t;
        throw new Fail("Unknown trip " + tripId);
    }

    JsonObject riderView(Trip t) {
        // Statuses 8002..8007 index the array from 0. For example, 8005 - 8002 = 3 gives
        // "completed".
        String state = t.status == 0 ? (t.offeredTo > 0 ? "offered" : "searching") : t.status == -1 ? "no driver found"
                : new String[]{"accepted", "driver arrived", "on the way", "completed", "cancelled by the driver", "cancelled by the passenger"}[t.status - 8002];
        // totalFare is filled only for a completed trip (8005).
        return o("tripId", t.id, "state", state, "tripStatusId", t.status, "offeredTo", t.offeredTo, "driverId", t.driverId,
                "paymentModeId", t.paymentModeId, "totalFare", t.status == 8005 ? money(t.fare) : "", "walletAmount", money(t.p.wallet));
    }

    // Offers

    /** Offers the trip to the nearest free online driver with a vehicle within that driver's accept radius, or drops it. */
    private void dispatch(Trip t) {
        Driver best = null;
        double bestKm = 0;
        for (Driver d : s.drivers) {
            // A driver qualifies only when online, with a live session, a position fix and a 15001
            // document. The driver must also not have passed on this trip, and must have neither a
            // running trip nor another pending offer, so each driver holds at most one offer.
            if (!d.online || !s.sessions.containsKey(d.token) || !d.hasFix || !d.docs.containsKey(15001) || t.passed.contains(d.driverId)
                    || running(d) != null || offerFor(d) != null)
                continue;
            double k = km(d.lat, d.lng, t.sLat, t.sLng);
            // The radius bound is inclusive. The strict < keeps the earlier driver in the list on
            // a tie. For example, with radius 5, drivers at 3 and 4 give the one at 3.
            if (k <= d.acceptTripRadius && (best == null || k < bestKm)) {
                best = d;
                bestKm = k;
            }
        }
        // tick only re-dispatches status 0 trips, so -1 is final for this trip.
        if (best == null) {
            t.status = -1;
            t.offeredTo = 0;
            return;
        }
        t.offeredTo = best.driverId;
        // The offer lapses offerMillis after this moment. tick then passes it on.
        t.offerUntil = System.currentTimeMillis() + s.offerMillis;
    }

    /** Offers that lapsed or whose driver went away pass on to the next driver. */
    void tick() {
        long now = System.currentTimeMillis();
        for (Trip t : trips)
            if (t.status == 0 && t.offeredTo > 0) {
                Driver d = driver(t.offeredTo);
                // On a lapse, a driver going offline or a lost session, that driver joins passed
                // and the next nearest is tried. If none is left the trip becomes -1.
                if (now > t.offerUntil || !d.online || !s.sessions.containsKey(d.token)) {
                    t.passed.add(t.offeredTo);
                    dispatch(t);
                }
            }
    }

    private JsonObject reject(Driver d, JsonObject q) {
        Trip t = find(i(q, "tripId"));
        // Only the driver currently holding the offer may reject it.
        if (t.status != 0 || t.offeredTo != d.driverId)
            throw new Fail("This trip is no longer offered to you");
        t.passed.add(d.driverId);
        dispatch(t);
        return ok("Trip rejected");
    }

    private Trip offerFor(Driver d) {
        for (Trip t : trips)
            if (t.status == 0 && t.offeredTo == d.driverId)
                return t;
        return null;
    }

    private Trip running(Driver d) {
        for (Trip t : trips)
            if (t.driverId == d.driverId && t.status >= 8002 && t.status <= 8004)
                return t;
        return null;
    }

    private Driver driver(int driverId) {
        for (Driver d : s.drivers)
            if (d.driverId == driverId)
                return d;
        return null;
    }

    // Main screen: duty, radius, SOS and the MyService feed

    private JsonObject dutyStatus(Driver d, JsonObject q) {
        // The position is stored before the duty change, so even going offline updates the
        // driver's location.
        position(d, q);
        if (s(q, "statusTypeId").equals("5002")) {
            // onlineSince is set only on the offline-to-online change, so a repeated "5002" does
            // not restart the running period.
            if (!d.online) {
                d.online = true;
                d.onlineSince = System.currentTimeMillis();
            }
            return ok("You are online");
        }
        if (!s(q, "statusTypeId").equals("5001"))
            throw new Fail("Unknown duty status");
        goOffline(d);
        return ok("You are offline");
    }

    void goOffline(Driver d) {
        // Closes the open online period into periods. Calling it while already offline adds
        // nothing.
        if (d.online)
            d.periods.add(new long[]{d.onlineSince, System.currentTimeMillis()});
        d.online = false;
    }

    private static void position(Driver d, JsonObject q) {
        // A request with both values 0 leaves the last position and hasFix as they were.
        if (d(q, "latitude") != 0 || d(q, "longitude") != 0) {
            d.lat = d(q, "latitude");
            d.lng = d(q, "longitude");
            d.hasFix = true;
        }
    }

    private JsonObject radius(Driver d, JsonObject q) {
        double r = d(q, "acceptTripRadius");
        if (r <= 0)
            throw new Fail("The accept radius must be above zero");
        // dispatch compares this value with the figure km() gives for driver and pickup.
        // distanceUnit only appears in the message.
        d.acceptTripRadius = r;
        return ok("You will get trips within " + r + " " + s(s.settings, "distanceUnit"));
    }

    private JsonObject sos(Driver d, JsonObject q) {
        // The stored record is a copy of the request plus driverId and the time.
        JsonObject rec = q.deepCopy();
        rec.addProperty("driverId", d.driverId);
        rec.addProperty("date", utc(System.currentTimeMillis()));
        s.sosRecords.add(rec);
        return ok("Your SOS alert was recorded");
    }

    /** The MyService poll: stores the position and answers with the home and trip broadcasts' extras. */
    private JsonObject feed(Driver d, JsonObject q) {
        position(d, q);
        Trip run = running(d);
        JsonObject today = today(d);
        // driverStatus uses the same codes as updateDriverStatus: 5002 online, 5001 offline.
        JsonObject home = o("driverStatus", d.online ? "5002" : "5001", "todaysTrip", today.get("todaysTrip"),
                "todaysEarning", s(today, "currency") + s(today, "todaysEarning"), "todaysOnlineTime", today.get("todaysOnlineTime"),
                "runningTrip", run == null ? "" : String.valueOf(run.id));
        // Offers show only while the driver has no running trip.
        Trip offer = run == null ? offerFor(d) : null;
        if (offer != null) {
            double k = km(d.lat, d.lng, offer.sLat, offer.sLng);
            // The offer's fields, with TripStatusId 8001, are added onto the home extras.
            home = merge(home, o("TripId", offer.id, "TripStatusId", 8001, "TripAddress", offer.sAddr, "distance", kmText(k),
                    "time", minutesText(s.seconds(k)), "name", offer.p.firstName + " " + offer.p.lastName, "rating", rating(offer.p),
                    "sourceAddress", offer.sAddr, "sourceLatitude", String.valueOf(offer.sLat), "sourceLongitude", String.valueOf(offer.sLng),
                    "destinationAddress", offer.dAddr));
        } else {
            // A cancelled offer is reported as 8007 on this one poll and then cleared. Otherwise
            // TripId and TripStatusId are both 0.
            home = merge(home, o("TripId", d.cancelledOffer, "TripStatusId", d.cancelledOffer > 0 ? 8007 : 0));
            d.cancelledOffer = 0;
        }
        // The free waiting time left in ms while the driver waits at pickup (8003), never below 0.
        // For example, 300 s allowed and an arrival 120 s ago give 300000 - 120000 = 180000.
        long freeWait = run != null && run.status == 8003
                ? Math.max(0, s.settings.get("freeWaitingSeconds").getAsLong() * 1000 - (System.currentTimeMillis() - run.arrived)) : 0;
        JsonObject data = o("home", home, "willShowSOSNumber", today.get("willShowSOSNumber"), "SOSNumber", today.get("SOSNumber"),
                "willSHowFreeWaitingTime", run != null && run.status == 8003 ? "1" : "0", "freeWaitingTime", String.valueOf(freeWait));
        // The running trip is shown; failing that, a trip that just ended is shown once, because
        // endedTrip is cleared right after.
        Trip shown = run != null ? run : d.endedTrip > 0 ? find(d.endedTrip) : null;
        d.endedTrip = 0;
        if (shown != null) {
            // Once started, distance and address refer to the drop point; before that, to the
            // pickup.
            boolean toDrop = shown.started > 0;
            // An ended trip (8005 and up) reports its recorded km and its real start-to-end time.
            // A live trip reports what km() and s.seconds give from the current position.
            double k = shown.status > 8004 ? shown.km : km(d.lat, d.lng, toDrop ? shown.dLat : shown.sLat, toDrop ? shown.dLng : shown.sLng);
            long secs = shown.status > 8004 ? (shown.started > 0 ? shown.ended - shown.started : 0) / 1000 : s.seconds(k);
            data.add("trip", o("TripId", shown.id, "TripStatusId", shown.status, "TripAddress", toDrop ? shown.dAddr : shown.sAddr,
                    "TripDistance", kmText(k), "TripDuration", minutesText(secs)));
        }
        return ok("", data);
    }

    /**
     * Copies b's entries into a, overwriting keys a already has, and returns a itself.
     */
    private static JsonObject merge(JsonObject a, JsonObject b) {
        b.entrySet().forEach(e -> a.add(e.getKey(), e.getValue()));
        return a;
    }

    // Trip flow

    private JsonObject accept(Driver d, JsonObject q) {
        Trip t = find(i(q, "tripId"));
        // The cancellation is checked before the general availability test so the driver gets the
        // specific message.
        if (t.status == 8007)
            throw new Fail("The passenger has cancelled this trip");
        if (t.status != 0 || t.offeredTo != d.driverId)
            throw new Fail("This trip is no longer available");
        if (running(d) != null)
            throw new Fail("Please finish your current trip first");
        JsonObject v = d.docs.get(15001);
        if (v == null)
            throw new Fail("You have no registered vehicle");
        // The driver's own services come first, then the vehicle's serviceIds. The trip takes the
        // first of these.
        List<Integer> services = new ArrayList<>(d.services);
        services.addAll(StubServer.ints(s(v, "serviceIds")));
        t.status = 8002;
        t.driverId = d.driverId;
        t.offeredTo = 0;
        t.vehicleId = i(v, "vehicleId");
        t.serviceId = services.get(0);
        // The position is stored only after all checks pass, so a refused accept does not move the
        // driver.
        position(d, q);
        return ok("Trip accepted", o("driverDetails", o("driverId", d.driverId, "firstName", d.firstName, "lastName", d.lastName,
                        "profileUrl", d.profileUrl, "dialingCode", d.dialingCode, "phone", d.mobile),
                "vehicleDetails", vehicle(t), "tripDetails", tripDetails(t), "passengerDetails", passengerDetails(t.p)));
    }

    private JsonObject tripStatus(Driver d, JsonObject q) {
        Trip t = mine(d, q);
        int to = i(q, "typeId");
        // A passenger cancellation gets its own answer carrying statusCode 50042, separate from
        // the general refusal below.
        if (t.status == 8007)
            throw new Fail(200, o("status", 0, "statusCode", 50042, "msg", "This trip has already been cancelled", "data", List.of()));
        // 8006 (driver cancels) is allowed from any of 8002..8004. 8003..8005 must each follow the
        // step just before it, so 8005 while at 8003 is refused. Any other typeId is refused.
        boolean allowed = to == 8006 ? t.status >= 8002 && t.status <= 8004 : to >= 8003 && to <= 8005 && t.status == to - 1;
        if (!allowed)
            throw new Fail("This trip is " + riderView(t).get("state").getAsString());
        if (to == 8006 && s(q, "reason").isEmpty())
            throw new Fail("Please give a reason for cancelling");
        position(d, q);
        long now = System.currentTimeMillis();
        // A positive reported distance replaces the stored one. When starting, the block below
        // resets km to 0 afterwards, so a distance sent with 8004 is dropped.
        if (d(q, "distance") > 0)
            t.km = d(q, "distance");
        if (to == 8003)
            t.arrived = now;
        if (to == 8004) {
            t.started = now;
            t.startLat = d.lat;
            t.startLng = d.lng;
            t.km = 0;
        }
        // Completion and driver cancellation both stamp the end and flag the trip for the next
        // feed poll.
        if (to >= 8005) {
            t.ended = now;
            d.endedTrip = t.id;
        }
        if (to == 8005) {
            // With no distance reported since the start, km() between the start point and the
            // current position is used.
            if (t.km <= 0)
                t.km = km(t.startLat, t.startLng, d.lat, d.lng);
            JsonObject rate = s.region(d.regionId).getAsJsonObject("fares").getAsJsonObject(String.valueOf(t.serviceId));
            // For example: baseFare 2, perKm 1.5 and perMinute 0.2 over 10 km and 15 minutes give
            // 2 + 15 + 3 = 20. That is then raised to minimumFare if lower and rounded to cents.
            double fare = d(rate, "baseFare") + d(rate, "perKm") * t.km + d(rate, "perMinute") * (t.ended - t.started) / 60000.0;
            t.fare = Math.round(Math.max(fare, d(rate, "minimumFare")) * 100) / 100.0;
            // The earning is the fare less commissionPercent, in cents. For example, 20 at 20%
            // gives round(20 * 80) / 100 = 16.0.
            t.earning = Math.round(t.fare * (100 - s.settings.get("commissionPercent").getAsDouble())) / 100.0;
        }
        // Stored on every step, so it is empty unless the request carried a reason.
        t.reason = s(q, "reason");
        t.status = to;
        // typeId 8003..8006 index the messages from 0.
        return ok(new String[]{"Arrival noted", "Trip started", "Trip completed", "Trip cancelled"}[to - 8003]);
    }

    private Trip mine(Driver d, JsonObject q) {
        Trip t = find(i(q, "tripId"));
        // An offered but unaccepted trip still has driverId 0, so it fails here too.
        if (t.driverId != d.driverId)
            throw new Fail("This trip is not yours");
        return t;
    }

    private JsonObject fare(Trip t) {
        // Completed and cancelled trips (8005..8007) both pass.
        if (t.status < 8005)
            throw new Fail("The trip has not ended yet");
        String c = currency(t);
        return o("userPayable", c + money(t.fare), "currencySymbol", c, "tripFareDouble", t.fare,
                "showWalletCashForm", walletForm(t), "driverEarning", c + money(t.earning),
                "tripDuration", minutesText(t.started > 0 ? (t.ended - t.started) / 1000 : 0), "totalFare", c + money(t.fare),
                "tripDistance", kmText(t.km), "createDate", utc(t.created));
    }

    /** "1" shows the cash form: a completed cash trip whose change has not gone to the wallet yet. */
    private static String walletForm(Trip t) {
        return t.status == 8005 && t.paymentModeId == CASH && t.cashChange == 0 ? "1" : "0";
    }

    private JsonObject cashChange(Driver d, JsonObject q) {
        Trip t = mine(d, q);
        double amount = d(q, "amountToAdd");
        // Change can be added once, and only for a completed cash trip.
        if (t.status != 8005 || t.paymentModeId != CASH || t.cashChange > 0)
            throw new Fail("No change can be added for this trip");
        if (amount <= 0)
            throw new Fail("The cash given does not exceed the fare");
        t.cashChange = Math.round(amount * 100) / 100.0;
        t.p.wallet += t.cashChange;
        // Ledger type 10002. payouts counts this entry as a debit.
        d.ledger.add(new Txn(10002, "Change added to " + t.p.firstName + "'s wallet", t.cashChange, t.id, System.currentTimeMillis()));
        return ok(currency(t) + money(t.cashChange) + " was added to the passenger's wallet", o("walletAmount", money(t.p.wallet)));
    }

    private JsonObject rate(Driver d, JsonObject q) {
        Trip t = mine(d, q);
        double r = d(q, "rating");
        if (t.status < 8005)
            throw new Fail("The trip has not ended yet");
        // Accepts any value above 0 up to 5. A later rating overwrites the earlier one and its
        // review.
        if (r <= 0 || r > 5)
            throw new Fail("The rating must be between 0.5 and 5");
        t.rating = r;
        t.review = s(q, "review");
        return ok("Thank you for rating " + t.p.firstName, o("tripId", t.id, "rating", String.valueOf(r)));
    }

    /** The passenger's average rating from drivers, "0.0" before the first one. */
    private String rating(Passenger p) {
        double sum = 0;
        int n = 0;
        for (Trip t : trips)
            if (t.p == p && t.rating > 0) {
                sum += t.rating;
                n++;
            }
        // Locale.US keeps the decimal point. For example, ratings 4 and 5 give "4.5".
        return String.format(Locale.US, "%.1f", n == 0 ? 0 : sum / n);
    }

    // Trip details in the shapes the screens read

    private JsonObject tripDetails(Trip t) {
        String c = currency(t);
        // Fare and map appear only for a completed trip. Both rating fields come from the one
        // rating the driver gave.
        boolean done = t.status == 8005;
        return o("tripId", t.id, "tripStatusId", t.status, "createDate", utc(t.created), "sourceAddress", t.sAddr,
                "destinationAddress", t.dAddr, "sourceLatitude", String.valueOf(t.sLat), "sourceLongitude", String.valueOf(t.sLng),
                "destinationLatitude", String.valueOf(t.dLat), "destinationLongitude", String.valueOf(t.dLng), "driverNote", "",
                "totalFare", done ? c + money(t.fare) : "", "tipGiven", c + money(0), "driverEarning", c + money(t.earning),
                "travelDistance", kmText(t.km), "timeTaken", minutesText(t.started > 0 && t.ended > 0 ? (t.ended - t.started) / 1000 : 0),
                "paymentModeId", t.paymentModeId, "userRating", String.valueOf(t.rating), "driverRating", String.valueOf(t.rating),
                "userFeedback", t.review, "mapUrl", t.status == 8005 ? s.base + "map/" + t.id + ".png" : "", "distance", String.valueOf(t.km), "showWalletCashForm", walletForm(t));
    }

    /** A picture of a completed trip's route from pickup (green) to drop (red), for "<tripId>.png"; null for other trips. */
    byte[] map(String name) {
        Trip t = null;
        // The name must be exactly the id plus ".png". Any other name, or a trip that is not
        // completed, gives null.
        for (Trip x : trips)
            if (name.equals(x.id + ".png") && x.status == 8005)
                t = x;
        if (t == null)
            return null;
        // The larger of the two spans maps to 140 px. The 1e-6 floor keeps equal pickup and drop
        // points from dividing by zero.
        double scale = 140 / Math.max(Math.max(Math.abs(t.dLat - t.sLat), Math.abs(t.dLng - t.sLng)), 1e-6);
        // The route is centred on (150, 100) with north up. For example, spans of 0.01 lat and
        // 0.005 lng give scale 14000, x1 = 150 - 35 = 115 and y1 = 100 + 70 = 170, so the line
        // runs from (115, 170) to (185, 30).
        int x1 = 150 - (int) ((t.dLng - t.sLng) * scale / 2), y1 = 100 + (int) ((t.dLat - t.sLat) * scale / 2);
        BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, 300, 200);
        g.setColor(new Color(0x1E88E5));
        g.setStroke(new BasicStroke(4));
        g.drawLine(x1, y1, 300 - x1, 200 - y1);
        g.setColor(new Color(0x43A047));
        g.fillOval(x1 - 6, y1 - 6, 12, 12);
        g.setColor(new Color(0xE53935));
        // 294 - x1 equals (300 - x1) - 6, which centres the 12 px dot on the line's far end.
        g.fillOval(294 - x1, 194 - y1, 12, 12);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            // A failed encode is answered like an unknown trip.
            return null;
        }
        return out.toByteArray();
    }

    JsonObject passengerDetails(Passenger p) {
        // The image name is the id times 0x9E3779, kept to 24 bits, as six upper-case hex digits.
        // For example, id 1 gives "9E3779" and id 2 gives "3C6EF2".
        return o("passengerId", p.userId, "firstName", p.firstName, "middleName", "", "lastName", p.lastName,
                "profileUrl", s.base + "img/" + String.format("%06X", (p.userId * 0x9E3779) & 0xFFFFFF) + ".png",
                "dialingCode", p.dialingCode, "phone", p.phone);
    }

    private JsonObject vehicle(Trip t) {
        Driver d = driver(t.driverId);
        // vehicleId is the one recorded on the trip, while make, model and colour come from the
        // driver's current 15001 document.
        JsonObject v = d.docs.get(15001);
        return o("vehicleId", t.vehicleId, "make", s(v, "make"), "model", s(v, "model"), "plateNumber", Accounts.plate(d), "color", s(v, "color"));
    }

    private JsonObject entry(Trip t) {
        String name = "";
        // The serviceName stays empty when the region lists no matching serviceId.
        for (var e : s.region(driver(t.driverId).regionId).getAsJsonArray("services"))
            if (e.getAsJsonObject().get("serviceId").getAsInt() == t.serviceId)
                name = s(e.getAsJsonObject(), "serviceName");
        return o("tripId", t.id, "tripDetails", tripDetails(t), "passengerDetails", passengerDetails(t.p), "vehicleDetails", vehicle(t),
                "serviceDetails", o("serviceId", t.serviceId, "serviceName", name));
    }

    private String currency(Trip t) {
        // The driver's region decides this, so it needs a trip that has an assigned driver.
        return s(s.region(driver(t.driverId).regionId), "currency");
    }

    /** The driver's trips, newest first, within [from, to). */
    private List<Trip> tripsOf(Driver d, long from, long to) {
        List<Trip> out = new ArrayList<>();
        // trips is appended in creation order, and inserting at 0 reverses it. Filtering is on
        // creation time, not end time.
        for (Trip t : trips)
            if (t.driverId == d.driverId && t.created >= from && t.created < to)
                out.add(0, t);
        return out;
    }

    private JsonObject history(Driver d, JsonObject q) {
        List<Object> rows = new ArrayList<>();
        for (Trip t : tripsOf(d, 0, Long.MAX_VALUE))
            if (i(q, "tripId") <= 0 || t.id == i(q, "tripId"))
                rows.add(entry(t));
        // With a tripId the matching rows come back unpaged; otherwise the list is paged by
        // pageNo.
        return ok("", o("tripHistory", i(q, "tripId") > 0 ? rows : page(rows, i(q, "pageNo"))));
    }

    static List<Object> page(List<?> rows, int pageNo) {
        // A page below 1 counts as 1. With 25 rows, page 3 gives rows 20..24, and page 4 gives an
        // empty list.
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * PAGE);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size())));
    }

    // Today, earnings, points and payouts

    private static final ZoneId ZONE = ZoneId.systemDefault();

    private static long startOf(LocalDate day) {
        // Midnight in the JVM's default zone, so day boundaries follow that machine's zone.
        return day.atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    static String date(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZONE).toLocalDate().toString();
    }

    /** [from, to) of the request's startDate..endDate (whole days), or all time without them. */
    private static long[] range(JsonObject q) {
        // If either date is missing, all time is used. Adding one day makes endDate inclusive, so
        // equal dates cover that whole day.
        if (s(q, "startDate").isEmpty() || s(q, "endDate").isEmpty())
            return new long[]{0, Long.MAX_VALUE};
        try {
            return new long[]{startOf(LocalDate.parse(s(q, "startDate"))), startOf(LocalDate.parse(s(q, "endDate")).plusDays(1))};
        } catch (DateTimeParseException e) {
            throw new Fail("Dates must be given as yyyy-MM-dd");
        }
    }

    private static long onlineMillis(Driver d, long from, long to) {
        long sum = 0;
        List<long[]> all = new ArrayList<>(d.periods);
        // A period still open counts up to now.
        if (d.online)
            all.add(new long[]{d.onlineSince, System.currentTimeMillis()});
        for (long[] p : all)
            sum += Math.max(0, Math.min(p[1], to) - Math.max(p[0], from));
        return sum;
    }

    private static String hours(long millis) {
        // The hours are not capped at 24. For example, 5400000 ms gives "01:30".
        return String.format("%02d:%02d", millis / 3600000, millis / 60000 % 60);
    }

    /** Completed trips and their earning in [from, to): {count, earning}. */
    private double[] earned(Driver d, long from, long to) {
        double[] r = new double[2];
        // Only completed trips count, chosen by creation time.
        for (Trip t : tripsOf(d, from, to))
            if (t.status == 8005) {
                r[0]++;
                r[1] += t.earning;
            }
        return r;
    }

    JsonObject today(Driver d) {
        long from = startOf(LocalDate.now(ZONE)), to = startOf(LocalDate.now(ZONE).plusDays(1));
        double[] e = earned(d, from, to);
        JsonObject region = s.region(d.regionId);
        // willShowSOSNumber is "0" when the region's SOSNumber is empty.
        return o("todaysTrip", String.valueOf((int) e[0]), "currency", region.get("currency"), "todaysEarning", money(e[1]),
                "todaysOnlineTime", hours(onlineMillis(d, from, to)), "SOSNumber", region.get("SOSNumber"),
                "willShowSOSNumber", s(region, "SOSNumber").isEmpty() ? "0" : "1");
    }

    private JsonObject tripEarnings(Driver d, JsonObject q) {
        long[] r = range(q);
        double[] e = earned(d, r[0], r[1]);
        List<Object> rows = new ArrayList<>();
        // The rows list trips of every status, while the report counts only completed ones.
        for (Trip t : tripsOf(d, r[0], r[1]))
            rows.add(o("tripId", t.id, "firstName", t.p.firstName, "createDate", utc(t.created), "sourceAddress", t.sAddr,
                    "destinationAddress", t.dAddr, "make", s(d.docs.get(15001), "make"), "plateNumber", Accounts.plate(d),
                    "profileUrl", passengerDetails(t.p).get("profileUrl"), "tripStatusId", t.status));
        JsonObject report = o("tripCount", String.valueOf((int) e[0]), "onlineTime", hours(onlineMillis(d, r[0], r[1])),
                "currency", s.region(d.regionId).get("currency"), "tripEarning", money(e[1]));
        // The paged lists here read pageNumber, unlike history, which reads pageNo.
        return ok("", o("report", report, "list", page(rows, i(q, "pageNumber"))));
    }

    void referralBonus(Driver referrer, String name) {
        // Ledger type 10001, with no trip (tripId 0), worth the referralBonus setting.
        referrer.ledger.add(new Txn(10001, "Referral bonus: " + name + " joined", s.settings.get("referralBonus").getAsDouble(), 0, System.currentTimeMillis()));
    }

    private JsonObject points(Driver d, JsonObject q) {
        long[] r = range(q);
        List<Object> rows = new ArrayList<>();
        for (Txn t : d.ledger)
            if (t.time() >= r[0] && t.time() < r[1])
                rows.add(0, o("transactionType", t.type(), "description", t.description(), "currency", s.region(d.regionId).get("currency"),
                        "pointsValue", t.value(), "tripId", t.tripId(), "date", utc(t.time())));
        return ok("", o("transactions", page(rows, i(q, "pageNumber"))));
    }

    /**
     * Payout entries, newest first, as {type, amount, tripId, time, text}: a card trip credits the
     * driver's earning, a cash trip debits the commission, and ledger credits and debits follow.
     */
    private List<Object[]> payouts(Driver d) {
        List<Object[]> out = new ArrayList<>();
        for (Trip t : tripsOf(d, 0, Long.MAX_VALUE))
            if (t.status == 8005)
                out.add(t.paymentModeId == CARD ? new Object[]{15001, t.earning, t.id, t.ended, "Card trip earning"}
                        : new Object[]{15002, Math.round((t.fare - t.earning) * 100) / 100.0, t.id, t.ended, "Commission on cash trip"});
        for (Txn x : d.ledger)
            out.add(new Object[]{x.type() == 10001 ? 15001 : 15002, x.value(), x.tripId(), x.time(), x.description()});
        // Sorts newest first by the time in slot 3.
        out.sort((a, b) -> Long.compare((long) b[3], (long) a[3]));
        return out;
    }

    private static double net(List<Object[]> entries, long from, long to) {
        double sum = 0;
        for (Object[] e : entries)
            if ((long) e[3] >= from && (long) e[3] < to)
                sum += (int) e[0] == 15001 ? (double) e[1] : -(double) e[1];
        return sum;
    }

    private JsonObject weeklyPayout(Driver d) {
        // Monday of the current week, or today if it is Monday.
        long week = startOf(LocalDate.now(ZONE).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)));
        double network = 0;
        for (Txn t : d.ledger)
            if (t.type() == 10001 && t.time() >= week)
                network += t.value();
        // walletAmount is the all-time net, while the two earnings figures count only since this
        // Monday.
        return ok("", o("payoutDetails", o("currencySymbol", s.region(d.regionId).get("currency"),
                "walletAmount", money(net(payouts(d), 0, Long.MAX_VALUE)), "networkEarning", money(network),
                "tripEarning", money(earned(d, week, Long.MAX_VALUE)[1]))));
    }

    private JsonObject payoutTransactions(Driver d) {
        List<Object[]> entries = payouts(d);
        LocalDate monday = LocalDate.now(ZONE).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        double credit = 0, debit = 0;
        List<Object> rows = new ArrayList<>();
        for (Object[] e : entries) {
            // Credit and debit total all time, not one week.
            if ((int) e[0] == 15001)
                credit += (double) e[1];
            else
                debit += (double) e[1];
            rows.add(o("payoutType", e[0], "payoutTypeText", e[4], "currency", "", "amount", e[1], "tripId", e[2], "date", utc((long) e[3])));
        }
        // Covers the week from last Monday up to this Monday.
        double lastWeek = net(entries, startOf(monday.minusWeeks(1)), startOf(monday));
        // The sums are in this order: credit, debit, last week's net, then the all-time net.
        return ok("", o("finalpayout", List.of(o("sum", credit), o("sum", debit), o("sum", lastWeek), o("sum", credit - debit)),
                "currency", o("currency", s.region(d.regionId).get("currency")), "list", rows));
    }
}
