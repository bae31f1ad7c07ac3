/*
 * Covers the screen where a verified region 13 driver picks how documents are handed in after
 * login. With nothing picked, continue shows a message and starts nothing. Office leads to the
 * main screen and self to the document list, and each choice is stored on the profile as
 * documentUploadMethod.
 */
package com.lanbevia.driver.Activity.LoginMethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DocumentUser;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DriverDocuments;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.Backend;
import com.lanbevia.driver.MainActivity;
import com.lanbevia.driver.R;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginMethodTest {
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

    /** A verified driver of region 13 logs in and is asked how the documents will be handed in. */
    private Activity loginMethod(Backend.Account account) {
        DocumentUser.signIn(account);
        return DocumentUser.next(LoginMethod.class).get();
    }

    @Test
    public void nothingPickedIsRefusedThenOfficeOpensMainScreen() {
        Backend.Account a = Backend.verifiedDriver(server, 13, "7701000101", "secret1");
        Activity screen = loginMethod(a);
        AppRun.tap(screen, R.id.continueText);
        assertEquals(screen.getString(R.string.selectValidation), ShadowToast.getTextOfLatestToast());
        // The refused tap started no activity.
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());

        AppRun.tap(screen, R.id.office);
        AppRun.tap(screen, R.id.continueText);
        DocumentUser.opened(MainActivity.class);
        // The office choice is saved as 12002, where the self test expects 12201.
        assertEquals(12002, DocumentUser.profile(a, "documentUploadMethod"));
    }

    @Test
    public void selfOpensDriverDocumentsAndKeepsThisScreen() {
        Backend.Account a = Backend.verifiedDriver(server, 13, "7701000102", "secret1");
        Activity screen = loginMethod(a);
        AppRun.tap(screen, R.id.self);
        AppRun.tap(screen, R.id.continueText);
        DocumentUser.next(DriverDocuments.class);
        // Self opens the document list over this screen without finishing it, so back returns
        // here.
        assertFalse(screen.isFinishing());
        assertEquals(12201, DocumentUser.profile(a, "documentUploadMethod"));
    }
}
