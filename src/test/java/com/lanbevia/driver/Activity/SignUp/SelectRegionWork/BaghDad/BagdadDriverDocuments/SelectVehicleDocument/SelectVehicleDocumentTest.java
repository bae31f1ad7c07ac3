/*
 * Drives the vehicle documents list for the London, Colombia and default regions against a stub
 * server. list() creates a verified driver, sends the given driver document endpoints one shared
 * set of field values, sets the account status to 10003 and signs in, expecting this list to open.
 * sendEach opens each row, fills and saves its screen, waits for the tick, then continues to
 * SelectVehicle, which must list one vehicle. Other tests check that vehicle details must come
 * first, that a second service pick replaces the first, that scrolled rows keep their own ticks,
 * and that a vehicle detail lacking a picture is refused.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.SelectVehicleDocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanbevia.driver.Activity.SelectVehicle.SelectVehicle;
import com.lanbevia.driver.Activity.ServiceType.ChooseServiceType;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DocumentUser;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonDriverVehicleInsuranceSchedule.LondonDriverVehicleInsuranceSchedule;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonHireRentalAgreement.LondonHireRentalAgreement;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleDetail.LondonVehicleDetail;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleInsurance.LondonVehicleInsurance;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleMotCertificate.LondonMotCertificate;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleOwner.LondonVehicleOwner;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleRegistration.LondonVehicleRegistration;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleTFLLicence.LondonVehicleTFLLicence;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleDetail.VehicleDetail;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehiclePlateDetail.VehiclePlateDetail;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.VehicleRegistration;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.Columbia.ColumbiaVehicleDetail.ColumbiaVehicleDetail;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.Columbia.ColumbiaVehicleSoat.ColumbiaVehicleSoat;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.Columbia.ColumbiaVehicleTarjetaDePropieded.ColumbiaVehicleTarjetaDePropieded;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class SelectVehicleDocumentTest {
    private StubServer server;
    /**
     * Set by list() so that profile lookups at the end of a test ask about this driver.
     */
    private Backend.Account account;

    @Before
    public void setUp() {
        server = StubServer.start(8086);
        DocumentUser.device();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in a driver whose driver documents the server already holds; returns the vehicle documents list. */
    private ActivityController<SelectVehicleDocument> list(int regionId, String mobile, String... driverEndpoints) {
        // The same field set goes to every endpoint listed, whichever region it belongs to, with
        // the backend's picture for both images.
        Backend.Account a = account = Backend.verifiedDriver(server, regionId, mobile, "secret1");
        for (String endpoint : driverEndpoints)
            Backend.ok(endpoint, a.token, Backend.json("licenceNumber", "L1", "identificationNumber", "I1", "address", "1 High St",
                    "city", "Town", "state", "State", "country", "Country", "postcode", "N1", "insuranceNumber", "QQ1",
                    "expiryDate", "2030-01-31", "frontImage", Backend.PICTURE, "backImage", Backend.PICTURE));
        // The status is raised before sign-in, and the login is then expected to open
        // SelectVehicleDocument.
        Backend.ok("updateDriverAccountStatus", a.token, Backend.json("driverId", a.driverId, "status", 10003));
        DocumentUser.signIn(a);
        ActivityController<SelectVehicleDocument> list = DocumentUser.next(SelectVehicleDocument.class);
        RecyclerView rows = list.get().findViewById(R.id.vehicleDocumentRecycler);
        // Rows are only bound once the screen sets an adapter; reading them earlier would find no
        // children.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter() != null));
        return list;
    }

    /** Sends each document through the screen it opens, then Continue; returns SelectVehicle once it lists the vehicle. */
    private Activity sendEach(ActivityController<SelectVehicleDocument> list, Map<String, Class<? extends Activity>> screens) {
        RecyclerView rows = list.get().findViewById(R.id.vehicleDocumentRecycler);
        // Unlike the driver list test, the row order is not checked first, because the London list
        // also holds the optional permission letter that stays pending.
        for (Map.Entry<String, Class<? extends Activity>> e : screens.entrySet()) {
            DocumentUser.tap(rows, e.getKey());
            // The list is paused while the document screen runs and resumed after it closes, as on
            // a device, then polled until the row shows "+".
            list.pause();
            DocumentUser.fillAndSave(DocumentUser.next(e.getValue()).get());
            list.resume();
            assertTrue(AppRun.waitFor(() -> DocumentUser.rows(rows).contains(e.getKey() + "+")));
        }
        list.get().findViewById(R.id.continueText).performClick();
        Activity select = DocumentUser.next(SelectVehicle.class).get();
        RecyclerView vehicles = select.findViewById(R.id.vehicleList);
        // Continue must open SelectVehicle, whose adapter must come to hold exactly one vehicle.
        assertTrue(AppRun.waitFor(() -> vehicles.getAdapter() != null && vehicles.getAdapter().getItemCount() == 1));
        return select;
    }

    private static String firstRow(RecyclerView list, int text) {
        DocumentUser.layout(list);
        // Lays the list out first so child 0 is bound; the list must hold at least one row.
        return ((TextView) list.getChildAt(0).findViewById(text)).getText().toString();
    }

    /**
     * What a list shows row by row as a finger scrolls it through a window one row high; a row
     * that leaves the window is reused for the next one, as on a long list.
     */
    private static List<String> scrolled(RecyclerView list, Function<View, String> shown) {
        DocumentUser.layout(list);
        // The first full layout gives one row's height, which sets the window size and the scroll
        // step.
        int row = list.getChildAt(0).getHeight();
        // With no view cache, a row scrolled out is sent back for reuse and bound again, which is
        // what this walk is meant to exercise.
        list.setItemViewCacheSize(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(row, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, row);
        List<String> seen = new ArrayList<>();
        // Each pass reads position i at the top of the window and scrolls one row down; with three
        // rows 100 high, positions 0, 1 and 2 are read at offsets 0, 100 and 200.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            seen.add(shown.apply(list.getLayoutManager().findViewByPosition(i)));
            list.scrollBy(0, row);
        }
        return seen;
    }

    @Test
    public void londonVehicleDetailFirstThenDocumentsThenSelectVehicle() {
        // The driver's three London documents are saved on the server beforehand, so only vehicle
        // rows are left.
        ActivityController<SelectVehicleDocument> list = list(2, "7700900201", "saveLondonDriverLicense",
                "saveLondonDriverNationalInsuranceDocument", "saveLondonDriverTFLLicense");
        RecyclerView rows = list.get().findViewById(R.id.vehicleDocumentRecycler);
        DocumentUser.tap(rows, "MOT certificate");
        // Any vehicle row but the details is refused until vehicle details are sent, and no screen
        // opens.
        assertEquals("Please Fill Vehicle Detail First", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
        AppRun.tap(list.get(), R.id.continueText);
        // Continue with no vehicle document sent shows this toast and starts nothing.
        assertEquals(AppRun.app().getString(R.string.pleasefillVehicleDocument), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());

        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put("Vehicle details", LondonVehicleDetail.class);
        screens.put("Vehicle registration (V5C)", LondonVehicleRegistration.class);
        screens.put("Vehicle insurance", LondonVehicleInsurance.class);
        screens.put("MOT certificate", LondonMotCertificate.class);
        screens.put("TfL vehicle licence", LondonVehicleTFLLicence.class);
        screens.put("Hire or rental agreement", LondonHireRentalAgreement.class);
        screens.put("Vehicle owner", LondonVehicleOwner.class);
        screens.put("Insurance schedule", LondonDriverVehicleInsuranceSchedule.class);
        // The permission letter is optional and stays pending.
        Activity select = sendEach(list, screens);
        RecyclerView vehicles = select.findViewById(R.id.vehicleList);
        // The London details screen fills registerationNumber, so fill() gives the name "make 1
        // model 1 (registerationNumber 1)".
        assertEquals("make 1 model 1 (registerationNumber 1)", firstRow(vehicles, R.id.vehicleName));
        // Selecting the single vehicle and continuing opens the service type screen.
        AppRun.tapRow(vehicles, 0);
        AppRun.tap(select, R.id.continueText);
        RecyclerView services = DocumentUser.next(ChooseServiceType.class).get().findViewById(R.id.serviceTypeList);
        assertTrue(AppRun.waitFor(() -> services.getAdapter() != null && services.getAdapter().getItemCount() == 1));
        // fill() picked service row 0 on the details screen, and that is the one service listed
        // here.
        assertEquals("Standard", firstRow(services, R.id.vehicleType));
        // profile() logs in again with clearSession, so it is the last check.
        assertEquals(10005, DocumentUser.profile(account, "accountStatus"));
    }

    @Test
    public void colombiaVehicleDetailWithPhotosThenSoatAndPropertyCard() {
        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put("Datos del vehículo", ColumbiaVehicleDetail.class);
        screens.put("SOAT", ColumbiaVehicleSoat.class);
        screens.put("Tarjeta de propiedad", ColumbiaVehicleTarjetaDePropieded.class);
        Activity select = sendEach(list(10, "3005550201", "saveColombiaDriverLicense"), screens);
        // The Colombia details screen fills registrationNumber, so that field's text ends the
        // vehicle name.
        assertEquals("make 1 model 1 (registrationNumber 1)", firstRow(select.findViewById(R.id.vehicleList), R.id.vehicleName));
    }

    @Test
    public void defaultRegionVehicleDetailThenPlateAndRegistration() {
        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put("Vehicle details", VehicleDetail.class);
        screens.put("Vehicle plate", VehiclePlateDetail.class);
        screens.put("Vehicle registration", VehicleRegistration.class);
        Activity select = sendEach(list(4, "612345701", "saveBagdadDriverLicense", "saveBagdadDriverIdentificationNumber",
                "saveBagdadDriverAddressDocument"), screens);
        // The default region's name ends with the plate number, "plateNumber 1" from fill().
        assertEquals("make 1 model 1 (plateNumber 1)", firstRow(select.findViewById(R.id.vehicleList), R.id.vehicleName));
    }

    @Test
    public void servicesPickedAgainReplaceTheFirstPick() {
        RecyclerView rows = list(2, "7700900202", "saveLondonDriverLicense", "saveLondonDriverNationalInsuranceDocument",
                "saveLondonDriverTFLLicense").get().findViewById(R.id.vehicleDocumentRecycler);
        DocumentUser.tap(rows, "Vehicle details");
        Activity detail = DocumentUser.next(LondonVehicleDetail.class).get();
        // Picks row 0, then row 1 in a new dialog; only the second service is expected to remain.
        DocumentUser.pickService(detail, 0);
        DocumentUser.pickService(detail, 1);
        assertEquals("Executive", ((TextView) detail.findViewById(R.id.selectedServices)).getText().toString());
        // fill() skips pickService when selectedServices already has text, so "Executive" is what
        // gets saved.
        DocumentUser.fillAndSave(detail);
        JsonObject vehicle = DocumentUser.held().getAsJsonObject("vehicleDocumentsDetails").getAsJsonObject("vehicleDetails");
        // The server stores the service text as shown on the screen.
        assertEquals("Executive", vehicle.get("services").getAsString());
    }

    @Test
    public void scrolledServicesAndDocumentsShowOnlyTheirOwnTicks() {
        ActivityController<SelectVehicleDocument> list = list(2, "7700900203", "saveLondonDriverLicense",
                "saveLondonDriverNationalInsuranceDocument", "saveLondonDriverTFLLicense");
        RecyclerView rows = list.get().findViewById(R.id.vehicleDocumentRecycler);
        DocumentUser.tap(rows, "Vehicle details");
        // Paused as in sendEach, since the test resumes the list after the details screen closes.
        list.pause();
        Activity detail = DocumentUser.next(LondonVehicleDetail.class).get();
        // The dialog is opened by hand rather than through pickService, so it stays open to be
        // scrolled before confirming.
        detail.findViewById(R.id.selectService).performClick();
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.serviceRecycler) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView services = dialog.findViewById(R.id.serviceRecycler);
        DocumentUser.layout(services);
        services.getChildAt(0).findViewById(R.id.selected).performClick();
        // Only row 0 was ticked; after scrolling with reused views, the tick must not carry over
        // to Executive or XL.
        assertEquals(Arrays.asList("Standard+", "Executive", "XL"), scrolled(services, row -> ((TextView) row.findViewById(R.id.service)).getText()
                + (((CheckBox) row.findViewById(R.id.selected)).isChecked() ? "+" : "")));
        dialog.findViewById(R.id.modeText).performClick();
        // Confirming the dialog writes the ticked service into the screen's field.
        assertEquals("Standard", ((TextView) detail.findViewById(R.id.selectedServices)).getText().toString());
        DocumentUser.fillAndSave(detail);
        list.resume();

        assertTrue(AppRun.waitFor(() -> DocumentUser.rows(rows).contains("Vehicle details+")));
        List<String> shown = DocumentUser.rows(rows);
        // The list read all at once must match the same list read one row at a time in a one-row
        // window, so each tick stays with its own document when a row view is reused.
        assertEquals(shown, scrolled(rows, row -> ((TextView) row.findViewById(R.id.region)).getText()
                + (row.findViewById(R.id.selected).getVisibility() == View.VISIBLE ? "+" : "")));
    }

    @Test
    public void vehicleDetailWithoutTheLastPictureIsNotSent() {
        RecyclerView rows = list(4, "612345702", "saveBagdadDriverLicense", "saveBagdadDriverIdentificationNumber",
                "saveBagdadDriverAddressDocument").get().findViewById(R.id.vehicleDocumentRecycler);
        // The default region's details screen has four picture slots.
        DocumentUser.tap(rows, "Vehicle details");
        Activity detail = DocumentUser.next(VehicleDetail.class).get();
        for (int id : new int[]{R.id.make, R.id.model, R.id.colour})
            AppRun.type(detail, id, "Opel");
        DocumentUser.pickService(detail, 0);
        // Takes three of the four pictures, the back by gallery and the others by camera, and
        // leaves out the right side.
        for (int id : new int[]{R.id.frontImage, R.id.backView, R.id.leftView})
            DocumentUser.photo(detail, id, id != R.id.backView);
        AppRun.tap(detail, R.id.continueText);
        // The toast names the right side as the picture still to take; the screen stays open and
        // the server's first vehicle document keeps status 0.
        assertEquals(detail.getString(R.string.select) + detail.getString(R.string.rightView), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertEquals(0, DocumentUser.held().getAsJsonArray("vehicleDocument").get(0).getAsJsonObject().get("status").getAsInt());
    }
}
