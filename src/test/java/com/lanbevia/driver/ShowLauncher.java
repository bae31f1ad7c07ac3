/*
 * Runs the app from its launcher entry as a demonstration rather than a check: start() asserts
 * nothing and fails only if a step throws. The stub server is up and the push token is handed over
 * before any screen starts. The launched activity then gets its permissions and a GPS fix through
 * AppRun, and the texts and picture come from whatever activity AppRun.follow ends on.
 */
package com.lanbevia.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanbevia.driver.FirebaseFiles.MyFirebaseMessagingService;
import com.lanbevia.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * The app's start: the stub server comes up, the push host hands the app a token, the launcher starts,
 * the user allows what it asks, the device reports a GPS fix, and the app runs until the screen settles.
 * Prints that screen and writes its picture to target/screenshots. Run with: mvn test -Dtest=ShowLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowLauncher {
    @Test
    public void start() throws Exception {
        // The port comes from the stub.port system property, or 8086 when it is unset.
        StubServer server = StubServer.start(Integer.getInteger("stub.port", 8086));
        try {
            // A fresh random token each run, delivered through the service's onNewToken as the
            // push host would deliver it.
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken(UUID.randomUUID().toString());
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(AppRun.app().getPackageName());
            String name = System.getProperty("launch.activity");
            // An empty launch.activity counts as unset. The package manager then resolves the
            // launcher activity among the app's own activities, because the intent is limited to
            // the app's package.
            if (name == null || name.isEmpty()) {
                ResolveInfo launcher = AppRun.app().getPackageManager().resolveActivity(intent, 0);
                name = launcher.activityInfo.name;
            }
            intent.setClassName(AppRun.app(), name);
            Activity activity = AppRun.start(intent);
            AppRun.allowRequested(activity);
            double lat = Double.parseDouble(System.getProperty("start.lat", "51.5072"));
            double lng = Double.parseDouble(System.getProperty("start.lng", "-0.1276"));
            activity = AppRun.follow(activity, 2000, () -> AppRun.gpsFix(lat, lng));

            View root = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            AppRun.texts(root, texts);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screenshots");
            dir.mkdirs();
            File png = new File(dir, activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + activity.getClass().getName() + "\n" + texts + "Picture: " + png.getAbsolutePath());
        } finally {
            // Stopped in finally so the port is freed even when a step throws.
            server.stop();
        }
    }
}
