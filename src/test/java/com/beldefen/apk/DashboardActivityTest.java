/*
 * Checks the dashboard that lists packages under two tabs. Each test fills Robolectric's package
 * manager through AppsTestSupport.install, starts DashboardActivity with its AsyncTasks running in
 * place, and reads the rows back from the laid-out RecyclerView. The tests cover which packages
 * land on the Installed or the System tab, what a row shows, switching tabs, size text under a
 * locale with a decimal comma, the splash screen's layout and DashboardActivity.getApkFile.
 */
package com.beldefen.apk;

import static com.beldefen.apk.AppsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.beldefen.apk.fragments.AllApplicationsFragment;
import com.beldefen.apk.fragments.AllSystemAppFragments;
import com.beldefen.apk.home.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Test
    public void startsOnTheInstalledTab() {
        DashboardActivity activity = startDashboard();

        // The selector under the chosen tab is visible; the other is INVISIBLE, so it keeps its
        // space in the layout.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.installed_app_selector_ll).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.system_app_selector_ll).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_frame) instanceof AllApplicationsFragment);
    }

    @Test
    public void installedTabListsUserAndUpdatedSystemAppsByName() throws Exception {
        // 1,572,864 bytes is 1.5 times 1,048,576, so this row reads 1.5 MB.
        install("zeta", "com.example.zeta", 0, DATA_APP, new byte[1572864], MARCH_15_2020);
        install("Alpha", "com.example.alpha", 0, DATA_APP);
        // An updated system app that lives in /data/app/ joins the user apps on this tab.
        install("Maps", "com.example.maps", ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, DATA_APP);
        // A system app under /system/app/ is left off this tab.
        install("Clock", "com.example.clock", ApplicationInfo.FLAG_SYSTEM, "/system/app/");
        // A user app outside /data/app/ is left off this tab too.
        install("Sideloaded", "com.example.sdcard", 0, "/mnt/asec/");
        // Its APK file is deleted right after install, and the list drops the package.
        new File(install("Gone", "com.example.gone", 0, DATA_APP).applicationInfo.publicSourceDir).delete();

        DashboardActivity activity = startDashboard();

        // Names sort ignoring case, so lowercase zeta still comes after Maps.
        assertEquals(Arrays.asList("Alpha", "Maps", "zeta"), names(activity));
        View zeta = row(activity, "zeta");
        // The install time is written day-month-year.
        assertEquals("15-03-2020", text(zeta, R.id.installation_date_tv));
        assertEquals("1.5 MB", text(zeta, R.id.size_tv));
        assertNotNull(zeta.findViewById(R.id.icon_image_view).getBackground());
        for (int id : new int[]{R.id.delete_ll, R.id.share_ll, R.id.app_info_ll}) {
            assertEquals(View.VISIBLE, zeta.findViewById(id).getVisibility());
        }
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The counter reaches seven, the six packages installed here plus the app's own, not only
        // the three rows shown; the dialog is closed once loading ends.
        assertEquals("Please wait..7/7", shadowOf(wait).getMessage().toString());
        assertFalse(wait.isShowing());
    }

    @Test
    public void tabsSwitchListsAndTheSelectedTabIgnoresTaps() throws Exception {
        install("Clock", "com.example.clock", ApplicationInfo.FLAG_SYSTEM, "/system/app/");
        install("Alpha", "com.example.alpha", 0, DATA_APP);
        DashboardActivity activity = startDashboard();

        click(activity.findViewById(R.id.system_all_ll));
        Object systemFragment = activity.getSupportFragmentManager().findFragmentById(R.id.container_frame);
        assertTrue(systemFragment instanceof AllSystemAppFragments);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.system_app_selector_ll).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.installed_app_selector_ll).getVisibility());
        assertEquals(Arrays.asList("Clock"), names(activity));

        // Tapping the tab that is already selected keeps the same fragment instance in place.
        click(activity.findViewById(R.id.system_all_ll));
        assertSame(systemFragment, activity.getSupportFragmentManager().findFragmentById(R.id.container_frame));

        click(activity.findViewById(R.id.installed_all_ll));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_frame) instanceof AllApplicationsFragment);
        assertEquals(Arrays.asList("Alpha"), names(activity));
    }

    @Test
    public void systemTabListsSystemAppsOutsideDataAppWithoutDelete() throws Exception {
        install("Clock", "com.example.clock", ApplicationInfo.FLAG_SYSTEM, "/system/app/");
        // Maps is flagged system but sits in /data/app/, so the System tab leaves it out.
        install("Maps", "com.example.maps", ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, DATA_APP);
        install("Alpha", "com.example.alpha", 0, DATA_APP);
        DashboardActivity activity = startDashboard();

        click(activity.findViewById(R.id.system_all_ll));

        assertEquals(Arrays.asList("Clock"), names(activity));
        View clock = row(activity, "Clock");
        // System rows hide the delete button but keep share.
        assertEquals(View.GONE, clock.findViewById(R.id.delete_ll).getVisibility());
        assertEquals(View.VISIBLE, clock.findViewById(R.id.share_ll).getVisibility());
    }

    @Test
    public void bothListsKeepFractionalSizesInADecimalCommaLanguage() throws Exception {
        install("Notes", "com.example.notes", 0, DATA_APP, new byte[1572864], MARCH_15_2020);
        install("Clock", "com.example.clock", ApplicationInfo.FLAG_SYSTEM, "/system/app/", new byte[1572864], MARCH_15_2020);
        Locale locale = Locale.getDefault();
        // The German locale writes 1,5; both lists must still show 1.5. The old default is
        // restored in finally so later tests keep their locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            DashboardActivity activity = startDashboard();
            assertEquals("1.5 MB", text(row(activity, "Notes"), R.id.size_tv));
            click(activity.findViewById(R.id.system_all_ll));
            assertEquals("1.5 MB", text(row(activity, "Clock"), R.id.size_tv));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void splashShowsTheTestLayout() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        // The splash screen's content is a single FrameLayout with no children.
        assertEquals(0, ((FrameLayout) content.getChildAt(0)).getChildCount());
    }

    @Test
    public void getApkFileGivesTheApkOfAnInstalledPackageOrNull() throws Exception {
        File apk = new File(install("Alpha", "com.example.alpha", 0, DATA_APP).applicationInfo.publicSourceDir);
        DashboardActivity activity = startDashboard();

        // The result is the package's publicSourceDir as an absolute File; an unknown package
        // gives null.
        assertEquals(apk.getAbsoluteFile(), activity.getApkFile(activity, "com.example.alpha"));
        assertNull(activity.getApkFile(activity, "com.example.unknown"));
    }
}
