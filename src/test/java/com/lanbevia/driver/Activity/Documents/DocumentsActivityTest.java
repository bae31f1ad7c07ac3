/*
 * Checks that an active driver's saved documents open pre-filled from the Documents screen, and
 * that saving edits updates the existing records. Each test logs in through Backend.activeDriver
 * and opens the screen from the drawer. From there it opens one list, and from the list one form
 * at a time. DocumentUser.next hands back each screen the app starts, by its class. The London
 * test also compares the driver's held records before and after the edits.
 */
package com.lanbevia.driver.Activity.Documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DocumentUser;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DriverDocuments;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonTLFLicence.LondonTLFLicence;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleDetail.LondonVehicleDetail;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleOwner.LondonVehicleOwner;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.SelectVehicleDocument.SelectVehicleDocument;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.Columbia.ColumbiaVehicleDetail.ColumbiaVehicleDetail;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.Columbia.ColumbiaVehicleSoat.ColumbiaVehicleSoat;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.Backend;
import com.lanbevia.driver.R;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DocumentsActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(8086);
        DocumentUser.device();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** An active driver reaches the home screen and opens Documents from the drawer. */
    private ActivityController<DocumentsActivity> documents(int regionId, String mobile) {
        Activity main = AppRun.home(Backend.activeDriver(server, regionId, mobile, "secret1"));
        // Cleared so that the next started activity read afterwards is the one the drawer tap
        // starts, not one left by the login.
        shadowOf(AppRun.app()).clearNextStartedActivities();
        // Row 6 of the drawer is the entry that must start DocumentsActivity.
        AppRun.tapRow((RecyclerView) main.findViewById(R.id.drawerList), 6);
        return DocumentUser.next(DocumentsActivity.class);
    }

    /** Opens a list of the Documents screen; rows show once loaded. */
    private RecyclerView open(ActivityController<DocumentsActivity> documents, int entry, Class<? extends Activity> list, int recycler) {
        documents.get().findViewById(entry).performClick();
        Activity shown = DocumentUser.next(list).get();
        // Opened from Documents, the list must keep its continue button hidden.
        assertEquals(View.GONE, shown.findViewById(R.id.continueText).getVisibility());
        RecyclerView rows = shown.findViewById(recycler);
        // Waiting here keeps the test from reading rows before the list has its adapter.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter() != null));
        return rows;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void londonDocumentsOpenFilledAndEditsUpdateTheSameRecords() {
        ActivityController<DocumentsActivity> documents = documents(2, "7700900301");
        RecyclerView driver = open(documents, R.id.driverDocuments, DriverDocuments.class, R.id.documentRecycler);
        // Each title ends with a plus sign, as the list shows it.
        assertEquals(Arrays.asList("Driving licence+", "National insurance+", "TfL driver licence+"), DocumentUser.rows(driver));
        // Taken before any edit, so ids and images can be compared after the saves.
        JsonObject before = DocumentUser.held();

        DocumentUser.tap(driver, "TfL driver licence");
        Activity licence = DocumentUser.next(LondonTLFLicence.class).get();
        // The form opens with the stored values: the licence number is L followed by the driver's
        // mobile.
        assertEquals("L7700900301", text(licence, R.id.licenceNumber));
        assertEquals("2030-01-31", text(licence, R.id.expiryDate));
        AppRun.type(licence, R.id.licenceNumber, "L1234");
        DocumentUser.save(licence);

        RecyclerView vehicle = open(documents, R.id.vehicleDocument, SelectVehicleDocument.class, R.id.vehicleDocumentRecycler);
        DocumentUser.tap(vehicle, "Vehicle details");
        Activity detail = DocumentUser.next(LondonVehicleDetail.class).get();
        assertEquals("Toyota", text(detail, R.id.make));
        assertEquals("Standard", text(detail, R.id.selectedServices));
        AppRun.type(detail, R.id.model, "Auris");
        DocumentUser.save(detail);

        DocumentUser.tap(vehicle, "Vehicle owner");
        Activity owner = DocumentUser.next(LondonVehicleOwner.class).get();
        assertEquals("N1", text(owner, R.id.postcode));
        AppRun.type(owner, R.id.city, "London");
        DocumentUser.save(owner);

        JsonObject after = DocumentUser.held();
        // Each row names the section, the document, its id field, the edited field and the new
        // value. The id must match before and after, so each save updated the record rather than
        // adding one.
        for (String[] doc : new String[][]{{"driverDocumentsDetails", "tflLicense", "documentId", "licenceNumber", "L1234"},
                {"vehicleDocumentsDetails", "vehicleDetails", "vehicleId", "model", "Auris"},
                {"vehicleDocumentsDetails", "ownerDetails", "addressId", "city", "London"}}) {
            JsonObject was = before.getAsJsonObject(doc[0]).getAsJsonObject(doc[1]), is = after.getAsJsonObject(doc[0]).getAsJsonObject(doc[1]);
            assertEquals(was.get(doc[2]), is.get(doc[2]));
            assertEquals(doc[4], is.get(doc[3]).getAsString());
        }
        // Saving a changed number leaves the licence image as it was.
        assertEquals(before.getAsJsonObject("driverDocumentsDetails").getAsJsonObject("tflLicense").get("frontImage"),
                after.getAsJsonObject("driverDocumentsDetails").getAsJsonObject("tflLicense").get("frontImage"));
        // The form shows the service by its name, Standard, while the record stores its id, 1.
        assertEquals("1", after.getAsJsonObject("vehicleDocumentsDetails").getAsJsonObject("vehicleDetails").get("serviceIds").getAsString());
    }

    @Test
    public void colombiaVehicleDetailAndSoatOpenFilled() {
        // Region 10 with a Colombian mobile, whose list titles are in Spanish.
        ActivityController<DocumentsActivity> documents = documents(10, "3005550301");
        RecyclerView vehicle = open(documents, R.id.vehicleDocument, SelectVehicleDocument.class, R.id.vehicleDocumentRecycler);
        DocumentUser.tap(vehicle, "Datos del vehículo");
        Activity detail = DocumentUser.next(ColumbiaVehicleDetail.class).get();
        assertEquals("LB0301", text(detail, R.id.registrationNumber));
        // Saved without edits before the next document is opened from the same list.
        DocumentUser.save(detail);
        DocumentUser.tap(vehicle, "SOAT");
        assertEquals("2030-01-31", text(DocumentUser.next(ColumbiaVehicleSoat.class).get(), R.id.expiryDate));
    }
}
