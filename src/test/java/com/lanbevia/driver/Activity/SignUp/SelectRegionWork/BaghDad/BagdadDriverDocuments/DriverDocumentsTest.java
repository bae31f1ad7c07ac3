/*
 * Drives the driver documents list end to end against a stub server. Each test creates a verified
 * driver on the server, signs in through DocumentUser and takes the list screen the login opens.
 * sendEach opens every row in the listed order, fills and saves the screen it opens, waits for the
 * row's tick, then continues to the vehicle documents list and checks the stored sign-up step. The
 * other tests cover refusals: Continue with nothing sent, a licence lacking a field or the back
 * picture, a row already done, and logout.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanbevia.driver.Activity.LoginPage.LoginPage;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DriverAddressDocument.DriverAddressDocument;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DrivingIdentificationNumber.DrivingIdentificationNumber;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DrivingLicence.DrivingLicence;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonDrivingLicence.LondonDrivingLicence;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonTLFLicence.LondonTLFLicence;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleNationalInsurance.LondonNationalInsurance;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.SelectVehicleDocument.SelectVehicleDocument;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.Columbia.ColumbiaDrivingLicence.ColumbiaDriverLicence;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.Backend;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DriverDocumentsTest {
    private StubServer server;
    /**
     * Set by list(Account) to the driver last signed in, so a test can later ask the server for
     * that driver's profile.
     */
    private Backend.Account account;

    @Before
    public void setUp() {
        // Each test gets its own stub server, and the camera app is registered before any screen
        // opens so that photo() can resolve the capture intent.
        server = StubServer.start(8086);
        DocumentUser.device();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, failed ones included, so the next test can start a
        // server on the same port.
        server.stop();
    }

    private ActivityController<DriverDocuments> list(int regionId, String mobile) {
        // Every test passes its own mobile number and the same password; the region id picks which
        // document rows the list shows.
        return list(Backend.verifiedDriver(server, regionId, mobile, "secret1"));
    }

    /** Signs a verified driver in; returns the driver documents list the app opens. */
    private ActivityController<DriverDocuments> list(Backend.Account account) {
        // Stored before signing in, so it is already set if a later step fails.
        this.account = account;
        DocumentUser.signIn(account);
        // Waits for the screen the login starts and fails unless it is DriverDocuments.
        ActivityController<DriverDocuments> list = DocumentUser.next(DriverDocuments.class);
        RecyclerView rows = list.get().findViewById(R.id.documentRecycler);
        // Rows are only bound once the screen sets an adapter; reading them earlier would find no
        // children.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter() != null));
        return list;
    }

    /** Opens each row, checks the screen it opens, fills and saves it, and sees the tick when back on the list. */
    private void sendEach(ActivityController<DriverDocuments> list, Map<String, Class<? extends Activity>> screens) {
        RecyclerView rows = list.get().findViewById(R.id.documentRecycler);
        // The LinkedHashMap keeps insertion order, and rows() adds "+" only for ticked rows, so
        // this checks both the row order and that no row starts ticked.
        assertEquals(new ArrayList<>(screens.keySet()), DocumentUser.rows(rows));
        for (Map.Entry<String, Class<? extends Activity>> e : screens.entrySet()) {
            DocumentUser.tap(rows, e.getKey());
            // Pausing the list while the document screen runs and resuming it after that screen
            // closes follows the lifecycle a device would give.
            list.pause();
            DocumentUser.fillAndSave(DocumentUser.next(e.getValue()).get());
            list.resume();
            // Polled with waitFor rather than checked once; e.g. "Driving licence" must turn into
            // "Driving licence+".
            assertTrue(AppRun.waitFor(() -> DocumentUser.rows(rows).contains(e.getKey() + "+")));
        }
        list.get().findViewById(R.id.continueText).performClick();
        DocumentUser.next(SelectVehicleDocument.class);
        // Continue with every row ticked must open SelectVehicleDocument and leave 10005 under the
        // SignUp preference.
        assertEquals(10005, Helper.loadSavedPreferenceInteger("SignUp", AppRun.app()).intValue());
    }

    /** The size of the picture the server serves at this URL. */
    private static int served(String url) {
        // Reads the whole body; an unreachable URL fails the test with the URL in the message
        // instead of returning a size.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes().length;
        } catch (IOException e) {
            throw new AssertionError(url, e);
        }
    }

    @Test
    public void londonDriverSendsEachDocumentThenContinues() {
        ActivityController<DriverDocuments> list = list(2, "7700900101");
        // Continue before any document is sent must show the driverDocumentsCheck toast and start
        // no screen; run(300) lets the click take effect first.
        list.get().findViewById(R.id.continueText).performClick();
        AppRun.run(300);
        assertEquals(AppRun.app().getString(R.string.driverDocumentsCheck), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());

        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put("Driving licence", LondonDrivingLicence.class);
        screens.put("National insurance", LondonNationalInsurance.class);
        screens.put("TfL driver licence", LondonTLFLicence.class);
        sendEach(list, screens);

        JsonObject licence = DocumentUser.held().getAsJsonObject("driverDocumentsDetails").getAsJsonObject("driverLicense");
        // fill() types each field's resource entry name plus " 1", so the licence number field
        // sends "licenceNumber 1".
        assertEquals("licenceNumber 1", licence.get("licenceNumber").getAsString());
        // Both picture URLs the server returns must serve a non-empty body.
        assertTrue(served(licence.get("frontImage").getAsString()) > 0);
        assertTrue(served(licence.get("backImage").getAsString()) > 0);
        // profile() logs in again with clearSession, so this is the last check of the test.
        assertEquals(10003, DocumentUser.profile(account, "accountStatus"));
    }

    @Test
    public void colombiaDriverSendsLicenceThenContinues() {
        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put("Licencia de conducción", ColumbiaDriverLicence.class);
        // Region 10 lists a single driver document row.
        sendEach(list(10, "3005550101"), screens);
    }

    @Test
    public void defaultRegionDriverSendsEachDocumentThenContinues() {
        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put("Driving licence", DrivingLicence.class);
        screens.put("Identification number", DrivingIdentificationNumber.class);
        screens.put("Home address", DriverAddressDocument.class);
        sendEach(list(4, "612345601"), screens);
    }

    @Test
    public void licenceWithoutAFieldOrTheBackPictureIsNotSent() {
        // The rows are read from the list right after sign-in, with nothing sent yet.
        RecyclerView rows = list(2, "7700900102").get().findViewById(R.id.documentRecycler);
        DocumentUser.tap(rows, "Driving licence");
        Activity licence = DocumentUser.next(LondonDrivingLicence.class).get();
        AppRun.tap(licence, R.id.continueText);
        // Saving an empty form is refused with the first field checked, the licence number.
        assertEquals(licence.getString(R.string.pleaseEnter) + licence.getString(R.string.docLicenceNumber), ShadowToast.getTextOfLatestToast());

        // Fills the text field and the three dates and takes only the front picture, by camera.
        AppRun.type(licence, R.id.licenceNumber, "L1");
        for (int id : new int[]{R.id.startDate, R.id.expiryDate, R.id.dateofBirth})
            DocumentUser.pickDate(licence, id);
        DocumentUser.photo(licence, R.id.frontImage, true);
        AppRun.tap(licence, R.id.continueText);
        // Now the back picture is the reported gap; the screen stays open and the server's first
        // driver document keeps status 0.
        assertEquals(licence.getString(R.string.select) + licence.getString(R.string.backView), ShadowToast.getTextOfLatestToast());
        assertFalse(licence.isFinishing());
        assertEquals(0, DocumentUser.held().getAsJsonArray("driverDocument").get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void doneRowDoesNotReopenAndLogoutEndsSession() {
        Backend.Account a = Backend.verifiedDriver(server, 2, "7700900103", "secret1");
        // The TfL licence is saved straight through the backend before sign-in, so that row is
        // already done when the list loads.
        Backend.ok("saveLondonDriverTFLLicense", a.token, Backend.json("licenceNumber", "T1", "expiryDate", "2030-01-31", "frontImage", Backend.PICTURE));
        ActivityController<DriverDocuments> list = list(a);
        RecyclerView rows = list.get().findViewById(R.id.documentRecycler);
        DocumentUser.tap(rows, "TfL driver licence");
        // Tapping a done row shows this toast and opens no screen.
        assertEquals("This document is already updated", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());

        AppRun.tap(list.get(), R.id.logout);
        DocumentUser.opened(LoginPage.class);
        // Logout returns to the login page and leaves the stored token as the empty string.
        assertEquals("", Helper.loadSavedPreferenceString("tokenId", AppRun.app()));
    }
}
