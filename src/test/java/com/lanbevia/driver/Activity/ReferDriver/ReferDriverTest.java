/*
 * Checks the invite screen against a local stub server. It shows the driver's referral code. Each
 * share button starts a chooser around an ACTION_SEND intent whose text is a join link carrying
 * that code, one for drivers and one for riders. The copy button puts the code on the clipboard
 * and shows a toast.
 */
package com.lanbevia.driver.Activity.ReferDriver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.Backend;
import com.lanbevia.driver.Fragment.DrawerRow;
import com.lanbevia.driver.R;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReferDriverTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(8086);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsCodeSharesInvitationLinksAndCopiesCode() {
        AppRun.allowPermissions();
        ReferDriver refer = (ReferDriver) DrawerRow.open(AppRun.home(Backend.activeDriver(server, 2, "7700900301", "secret1")), DrawerRow.INVITE);
        String code = refer.couponText.getText().toString();
        // The code the backend gives this active driver account.
        assertEquals("DAN1001", code);

        AppRun.tap(refer, R.id.shareDriver);
        // The started activity is a chooser, and the actual send intent travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(refer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://lanbevia.example/join/driver?code=" + code, send.getStringExtra(Intent.EXTRA_TEXT));
        AppRun.tap(refer, R.id.sharePassenger);
        send = shadowOf(refer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The rider link differs from the driver link only in its path; both carry the same code.
        assertEquals("https://lanbevia.example/join/rider?code=" + code, send.getStringExtra(Intent.EXTRA_TEXT));

        AppRun.tap(refer, R.id.copyText);
        ClipboardManager clipboard = (ClipboardManager) refer.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the code as the first item of the primary clip.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(refer.getString(R.string.textCopied), ShadowToast.getTextOfLatestToast());
    }
}
