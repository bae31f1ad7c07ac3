package jalraTia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.lanbevia.driver.AppRun;
import com.lanbevia.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenCaptchaTest {

    @Test
    public void tapOnTheTextAsksRecaptchaAndShowsTheResult() {
        Activity captcha = AppRun.start(new Intent(AppRun.app(), SplashScreenCaptcha.class));
        AppRun.tap(captcha, R.id.captchaTv);
        assertEquals("success", ShadowToast.getTextOfLatestToast());
    }
}
