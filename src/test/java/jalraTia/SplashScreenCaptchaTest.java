/*
 * Taps the captcha text on SplashScreenCaptcha with the stub server up, then checks both the
 * success toast and that exactly one token reached the server's verification.
 */
package jalraTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.R;
import com.lanbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenCaptchaTest {
    private StubServer server;

    @Before
    public void setUp() {
        // A fresh server per test on the fixed port, stopped in tearDown so the next test can bind
        // it.
        server = StubServer.start(8086);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tapOnTheTextAsksRecaptchaAndTheServerVerifiesTheToken() {
        Activity captcha = AppRun.start(new Intent(AppRun.app(), SplashScreenCaptcha.class));
        AppRun.tap(captcha, R.id.captchaTv);
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        // Polled, since the token reaches the server asynchronously.
        assertTrue(AppRun.waitFor(() -> server.verifiedTokens().size() == 1));
        // The stand-in issues a fresh UUID as the token: that is what reached siteverify.
        UUID.fromString(server.verifiedTokens().get(0));
    }
}
