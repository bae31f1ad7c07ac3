/*
 * Robolectric tests check the settings screen, opened from the drawer in setUp for an active
 * driver against a local stub server. The tests cover the version label and the three link rows,
 * each of which opens a page by ACTION_VIEW. They check that a language switch is saved locally
 * and on the server and restarts through the splash screen, that choosing the current language
 * starts nothing, and that a failed request changes nothing. choose opens the language dialog,
 * picks a language, lets posted work run and asserts the dialog closed.
 */
package com.lanbevia.driver.Activity.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.lanbevia.driver.Activity.Splash.SplashScreen;
import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.Backend;
import com.lanbevia.driver.Fragment.DrawerRow;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private StubServer server;
    private Backend.Account driver;
    /**
     * Opened fresh for each test in setUp.
     */
    private SettingsScreen settings;

    @Before
    public void setUp() {
        server = StubServer.start(8086);
        AppRun.allowPermissions();
        driver = Backend.activeDriver(server, 2, "7700900401", "secret1");
        settings = (SettingsScreen) DrawerRow.open(AppRun.home(driver), DrawerRow.SETTINGS);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void choose(SettingsScreen screen, int language) {
        AppRun.tap(screen, R.id.changeLanguageRl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(language).performClick();
        AppRun.run(300);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void linksVersionAndLanguageSwitchToSpanishAndBack() {
        assertEquals("Version 1.0", settings.versionTxt.getText().toString());
        String[] pages = {"http://company.example/", "https://www.company.example/terms", "https://www.company.example/privacy-policy"};
        // Rows and pages are paired by index, so each row must open its own page.
        int[] rows = {R.id.aboutUsRl, R.id.tncRl, R.id.privacyPolicyRl};
        for (int i = 0; i < rows.length; i++) {
            AppRun.tap(settings, rows[i]);
            Intent page = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
        }

        choose(settings, R.id.spanishTv);
        // A successful switch finishes this screen, so the waitFor covers the server reply.
        assertTrue(AppRun.waitFor(settings::isFinishing));
        assertEquals("es", Helper.loadSavedPreferenceString("languageCode", settings));
        assertEquals("es", server.language(driver.driverId));
        // The new locale is applied to the screen's resources, not only saved.
        assertEquals("es", settings.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(SplashScreen.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // A new settings screen, now with Spanish saved.
        SettingsScreen again = (SettingsScreen) AppRun.start(new Intent(settings, SettingsScreen.class));
        choose(again, R.id.spanishTv);
        // Choosing the language already saved sends no request and starts nothing.
        assertNull(shadowOf(again).getNextStartedActivity());
        choose(again, R.id.englishTv);
        assertTrue(AppRun.waitFor(again::isFinishing));
        assertEquals("en", Helper.loadSavedPreferenceString("languageCode", again));
        assertEquals("en", server.language(driver.driverId));
    }

    @Test
    public void networkErrorKeepsLanguageAndScreen() {
        // Stopped before the choice, so the language request fails.
        server.stop();
        choose(settings, R.id.arabicTv);
        assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        // Restarted before the asserts, so tearDown has a running server to stop even if an assert
        // fails.
        server = StubServer.start(8086);
        assertFalse(settings.isFinishing());
        assertNull(shadowOf(settings).getNextStartedActivity());
        // After the failure, no language code is saved and the screen stays open.
        assertEquals("", Helper.loadSavedPreferenceString("languageCode", settings));
    }
}
