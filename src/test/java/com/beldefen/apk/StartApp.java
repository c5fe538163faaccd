package com.beldefen.apk;

import static com.beldefen.apk.AppsTestSupport.*;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, as README says: installs the packages given in -Dapps
 * ("Label:package" for an installed app, "Label:package:system" for a system app, comma-separated),
 * opens DashboardActivity, prints the rows of the tab shown and saves it to target/dashboard.png.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String apps = System.getProperty("apps", "");
        for (String app : apps.split(",")) {
            String[] parts = app.trim().split(":");
            if (parts.length < 2) {
                continue;
            }
            boolean system = parts.length > 2 && parts[2].equals("system");
            install(parts[0], parts[1], system ? ApplicationInfo.FLAG_SYSTEM : 0,
                    system ? "/system/app/" : DATA_APP, new byte[2048 * 1024], System.currentTimeMillis());
        }
        DashboardActivity activity = startDashboard();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/dashboard.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        boolean installedTab = activity.findViewById(R.id.installed_app_selector_ll).getVisibility() == View.VISIBLE;
        System.out.println("DashboardActivity is open on the " + (installedTab ? "Installed" : "System") + " tab:");
        for (String name : names(activity)) {
            View row = row(activity, name);
            System.out.println("  " + name + " | " + text(row, R.id.installation_date_tv) + " | " + text(row, R.id.size_tv));
        }
    }
}
