/*
 * Exercises the list's actions on the dashboard: search, the sort menu, share, uninstall, and how
 * the list reacts when a package goes away. installApps spreads three user and three system apps
 * over distinct sizes and install days so each sort has one right order, and packageRestarted
 * sends the broadcast the app takes as the end of an uninstall. Tests that delete a package keep
 * the ActivityController, so pause and resume can make the dashboard reload after Robolectric's
 * package manager drops it. Several tests walk both tabs in one loop, switching to System on the
 * second pass.
 */
package com.beldefen.apk;

import static com.beldefen.apk.AppsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.beldefen.apk.home.AppInformationActivity;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListActionsTest {

    /**
     * Action of the broadcast packageRestarted sends; the list drops the named package only if its
     * uninstall is pending.
     */
    private static final String PACKAGE_RESTART = "android.intent.action.QUERY_PACKAGE_RESTART";

    /** Installed tab: Browser, Camera, Notes; System tab: Clock, Phone, Settings. Sizes and days differ. */
    private static void installApps() throws Exception {
        // Installed tab by size: Camera 20,000 bytes, Browser 40,000, Notes 60,000; by day: Notes
        // +1, Browser +2, Camera +3. The System tab repeats this with Phone, Clock and Settings.
        install("Camera", "com.example.camera", 0, DATA_APP, new byte[20000], MARCH_15_2020 + 3 * DAY);
        install("Notes", "com.example.notes", 0, DATA_APP, new byte[60000], MARCH_15_2020 + DAY);
        install("Browser", "org.web.browser", 0, DATA_APP, new byte[40000], MARCH_15_2020 + 2 * DAY);
        install("Phone", "com.android.phone", ApplicationInfo.FLAG_SYSTEM, "/system/app/", new byte[20000], MARCH_15_2020 + 3 * DAY);
        install("Settings", "com.android.settings", ApplicationInfo.FLAG_SYSTEM, "/system/app/", new byte[60000], MARCH_15_2020 + DAY);
        install("Clock", "com.android.clock", ApplicationInfo.FLAG_SYSTEM, "/system/app/", new byte[40000], MARCH_15_2020 + 2 * DAY);
    }

    private static void search(DashboardActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.search_et)).setText(text);
        idle();
    }

    /** The broadcast that UninstallIntentReceiver takes, naming one package. */
    private static void packageRestarted(DashboardActivity activity, String packageName) {
        // The package is named both in the data URI and in EXTRA_PACKAGES.
        activity.sendBroadcast(new Intent(PACKAGE_RESTART, Uri.parse("package:" + packageName))
                .putExtra(Intent.EXTRA_PACKAGES, new String[]{packageName}));
        // idle delivers the broadcast and whatever it posts to the main looper.
        idle();
    }

    @Test
    public void searchFiltersByNameOrPackageAndClearingBringsTheListBack() throws Exception {
        installApps();
        DashboardActivity activity = startDashboard();
        for (boolean systemTab : new boolean[]{false, true}) {
            if (systemTab) {
                click(activity.findViewById(R.id.system_all_ll));
            }
            ExpandableRelativeLayout searchBar = activity.findViewById(R.id.expandable_manage_money_menu_Layout);
            // The search bar starts collapsed and search_ll toggles it; collapsed also means a
            // layout height of zero.
            assertFalse(searchBar.isExpanded());
            click(activity.findViewById(R.id.search_ll));
            assertTrue(searchBar.isExpanded());
            assertNotEquals(0, searchBar.getLayoutParams().height);

            // Matching ignores case: cAm finds Camera by its name, and nothing on the System tab.
            search(activity, "cAm");
            assertEquals(systemTab ? Arrays.asList() : Arrays.asList("Camera"), names(activity));
            // ANDROID.P matches only the package com.android.phone; no package on the Installed
            // tab contains android.
            search(activity, "ANDROID.P");
            assertEquals(systemTab ? Arrays.asList("Phone") : Arrays.asList(), names(activity));
            search(activity, "nothing like it");
            // When nothing matches, the empty message takes the list's place.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_tv).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.application_recycler_view).getVisibility());

            // Looked up on the activity, this delete_ll clears the search text and brings back all
            // three rows of the tab.
            click(activity.findViewById(R.id.delete_ll));
            assertEquals("", ((EditText) activity.findViewById(R.id.search_et)).getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.no_data_tv).getVisibility());
            assertEquals(3, names(activity).size());

            // A second tap collapses the bar again.
            click(activity.findViewById(R.id.search_ll));
            assertFalse(searchBar.isExpanded());
            assertEquals(0, searchBar.getLayoutParams().height);
        }
    }

    @Test
    public void aRowTappedBeforeTheNextSearchResultsArriveOpensTheAppItShows() throws Exception {
        installApps();
        DashboardActivity activity = startDashboard();
        // "tt" matches nothing on the Installed tab and Settings on the System tab.
        for (String match : new String[]{"", "Settings"}) {
            if (!match.isEmpty()) {
                click(activity.findViewById(R.id.system_all_ll));
            }
            // Every package here contains an o, in com or org, so all three rows match and a third
            // row exists on either tab.
            search(activity, "o");
            String third = names(activity).get(2);
            View thirdRow = row(activity, third);
            // The next search's background work runs; its results are not yet handed back.
            List<Runnable> background = new ArrayList<>();
            // Search tasks are captured instead of run, so the tt search's work is held back.
            ShadowPausedAsyncTask.overrideExecutor(background::add);
            ((EditText) activity.findViewById(R.id.search_et)).setText("tt");
            // Later tasks run in place again; running the captured one does the background work,
            // whose result waits on the main looper until the next idle.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            background.get(0).run();

            // performClick runs before click idles, so the tap meets the old rows and must open
            // the app its row shows; the idle then delivers the tt results.
            click(thirdRow.findViewById(R.id.app_info_ll));
            // The static field holds the app that the Info tap opened.
            assertEquals(third, AppInformationActivity.appInformation.getAppName());
            assertEquals(match.isEmpty() ? Arrays.asList() : Arrays.asList(match), names(activity));
        }
    }

    @Test
    public void eachSortReordersTheInstalledList() throws Exception {
        installApps();
        DashboardActivity activity = startDashboard();

        // Newest: Camera +3 days, Browser +2, Notes +1; Oldest reverses it.
        chooseMenuItem(activity, "Sort : Newest");
        assertEquals(Arrays.asList("Camera", "Browser", "Notes"), names(activity));
        chooseMenuItem(activity, "Sort : Oldest");
        assertEquals(Arrays.asList("Notes", "Browser", "Camera"), names(activity));
        // Max Size: Notes 60,000 bytes, Browser 40,000, Camera 20,000; Min Size reverses it.
        chooseMenuItem(activity, "Sort : Max Size");
        assertEquals(Arrays.asList("Notes", "Browser", "Camera"), names(activity));
        chooseMenuItem(activity, "Sort : Min Size");
        assertEquals(Arrays.asList("Camera", "Browser", "Notes"), names(activity));
        chooseMenuItem(activity, "Sort : Name");
        assertEquals(Arrays.asList("Browser", "Camera", "Notes"), names(activity));
    }

    @Test
    public void sortWhileSearchingSortsTheResultsShown() throws Exception {
        installApps();
        DashboardActivity activity = startDashboard();
        // r matches Browser and Camera; Notes has no r in its name or its package.
        search(activity, "r");

        // Sorting keeps the filter: only the two results are reordered, Camera being newer than
        // Browser.
        chooseMenuItem(activity, "Sort : Newest");

        assertEquals(Arrays.asList("Camera", "Browser"), names(activity));
    }

    @Test
    public void newestAndOldestSortTheSystemListByInstallTime() throws Exception {
        installApps();
        DashboardActivity activity = startDashboard();
        click(activity.findViewById(R.id.system_all_ll));

        // Sorting by name first means each date sort starts from the same order.
        chooseMenuItem(activity, "Sort : Name");
        chooseMenuItem(activity, "Sort : Newest");
        // Phone +3 days, Clock +2, Settings +1.
        assertEquals(Arrays.asList("Phone", "Clock", "Settings"), names(activity));
        chooseMenuItem(activity, "Sort : Name");
        chooseMenuItem(activity, "Sort : Oldest");
        assertEquals(Arrays.asList("Settings", "Clock", "Phone"), names(activity));
    }

    @Test
    public void sortsOfAPhoneSizedListWithRepeatedTimesAndSizesCompleteInOrder() throws Exception {
        // 100 apps a tab, named in index order, cycling through 3 install days and 5 sizes.
        for (int i = 0; i < 100; i++) {
            // 10,486 to 52,430 bytes, shown as 0.01 to 0.05 MB; with i % 3 days and i % 5 sizes
            // many rows tie, and each sort must still finish in order.
            byte[] apk = new byte[10486 * (1 + i % 5)];
            // %03d pads the index, so names sort in index order.
            install(String.format("App %03d", i), "com.example.app" + i, 0, DATA_APP, apk, MARCH_15_2020 + i % 3 * DAY);
            install(String.format("Sys %03d", i), "com.android.app" + i, ApplicationInfo.FLAG_SYSTEM, "/system/app/", apk, MARCH_15_2020 + i % 3 * DAY);
        }
        DashboardActivity activity = startDashboard();
        for (boolean systemTab : new boolean[]{false, true}) {
            if (systemTab) {
                click(activity.findViewById(R.id.system_all_ll));
            }
            // Dates (dd-03-2020) and sizes (0.0N MB) of one month and one digit order as text.
            for (Object[] sort : new Object[][]{{"Sort : Newest", R.id.installation_date_tv, true},
                    {"Sort : Oldest", R.id.installation_date_tv, false},
                    {"Sort : Max Size", R.id.size_tv, true}, {"Sort : Min Size", R.id.size_tv, false}}) {
                // Back to name order before each sort, so ties always start from the same order.
                chooseMenuItem(activity, "Sort : Name");
                chooseMenuItem(activity, (String) sort[0]);
                List<String> shown = texts(activity, (Integer) sort[1]);
                List<String> ordered = new ArrayList<>(shown);
                // A null comparator sorts ascending and reverseOrder descending; the text shown
                // must already be in that order.
                ordered.sort((Boolean) sort[2] ? Collections.reverseOrder() : null);
                // All 100 rows must be laid out and shown, none lost by the sort.
                assertEquals(100, shown.size());
                assertEquals(sort[0].toString(), ordered, shown);
            }
        }
    }

    @Test
    public void shareCopiesTheApkAndOpensTheChooserOnBothTabs() throws Exception {
        byte[] apk = "an installed app".getBytes("UTF-8");
        // The copy's name drops the spaces, brackets, dash and slash of these labels and
        // lowercases the rest, so Clock/Alarm makes no subfolder.
        install("My Camera (Pro-X)", "com.example.camera", 0, DATA_APP, apk, MARCH_15_2020);
        install("Clock/Alarm", "com.android.clock", ApplicationInfo.FLAG_SYSTEM, "/system/app/", apk, MARCH_15_2020);
        DashboardActivity activity = startDashboard();

        for (String[] tab : new String[][]{{"My Camera (Pro-X)", "mycameraprox.apk"}, {"Clock/Alarm", "clockalarm.apk"}}) {
            // The second entry is the system app, so the loop switches tab before it.
            if (tab[1].startsWith("clock")) {
                click(activity.findViewById(R.id.system_all_ll));
            }
            click(row(activity, tab[0]).findViewById(R.id.share_ll));

            // Each copy goes to ExtractedApk under the external cache directory.
            File copy = new File(activity.getExternalCacheDir(), "ExtractedApk/" + tab[1]);
            assertArrayEquals(apk, Files.readAllBytes(copy.toPath()));
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share app via", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // The shared stream is a file URI to that copy.
            assertEquals(Uri.fromFile(copy), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void uninstallStartsDeleteAndTheRowGoesOnceThePackageIsGone() throws Exception {
        installApps();
        // The controller is kept so pause and resume can be driven later.
        ActivityController<DashboardActivity> controller = launchDashboard();
        DashboardActivity activity = controller.get();

        click(row(activity, "Camera").findViewById(R.id.delete_ll));
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals(Uri.parse("package:com.example.camera"), delete.getData());

        // Only once the package is gone from the manager does the reload after resume drop the
        // row.
        shadowOf(activity.getPackageManager()).deletePackage("com.example.camera");
        // The Delete screen covers the dashboard; pause then resume stands for returning from it.
        controller.pause().resume();
        idle();
        assertEquals(Arrays.asList("Browser", "Notes"), names(activity));
    }

    @Test
    public void cancelledUninstallKeepsTheRow() throws Exception {
        installApps();
        ActivityController<DashboardActivity> controller = launchDashboard();
        DashboardActivity activity = controller.get();

        click(row(activity, "Notes").findViewById(R.id.delete_ll));
        // The package was never deleted, so the reload after resume keeps Notes.
        controller.pause().resume();
        idle();

        assertEquals(Arrays.asList("Browser", "Camera", "Notes"), names(activity));
    }

    @Test
    public void packageRestartBroadcastRemovesOnlyThePendingUninstall() throws Exception {
        installApps();
        DashboardActivity activity = startDashboard();
        click(row(activity, "Notes").findViewById(R.id.delete_ll));

        // A broadcast for a package with no pending uninstall changes nothing.
        packageRestarted(activity, "com.example.camera");
        assertEquals(Arrays.asList("Browser", "Camera", "Notes"), names(activity));

        // The broadcast for the pending package removes its row with no resume needed.
        packageRestarted(activity, "com.example.notes");
        assertEquals(Arrays.asList("Browser", "Camera"), names(activity));
    }

    @Test
    public void appsUninstalledFromSearchResultsStayGoneWhenTheSearchIsCleared() throws Exception {
        installApps();
        ActivityController<DashboardActivity> controller = launchDashboard();
        DashboardActivity activity = controller.get();
        // Camera is removed while the search shows only it.
        search(activity, "cam");
        click(row(activity, "Camera").findViewById(R.id.delete_ll));
        shadowOf(activity.getPackageManager()).deletePackage("com.example.camera");
        controller.pause().resume();
        idle();
        search(activity, "not");
        click(row(activity, "Notes").findViewById(R.id.delete_ll));
        // Notes goes by the broadcast path, while a different search is shown.
        packageRestarted(activity, "com.example.notes");
        assertEquals(Arrays.asList(), names(activity));

        // Clearing the search must rebuild the full list without either removed app, leaving only
        // Browser.
        click(activity.findViewById(R.id.delete_ll));
        assertEquals(Arrays.asList("Browser"), names(activity));
    }

    @Test
    public void aRowTappedWhileItIsBeingRemovedDoesNothing() throws Exception {
        installApps();
        ActivityController<DashboardActivity> controller = launchDashboard();
        DashboardActivity activity = controller.get();
        // Each pass removes one app and then taps a different button of its row: share, delete,
        // info.
        String[][] taps = {{"Notes", "com.example.notes"}, {"Camera", "com.example.camera"}, {"Browser", "org.web.browser"}};
        int[] buttons = {R.id.share_ll, R.id.delete_ll, R.id.app_info_ll};
        for (int i = 0; i < taps.length; i++) {
            View removed = row(activity, taps[i][0]);
            click(removed.findViewById(R.id.delete_ll));
            // Consumes the Delete intent so the check below sees only what the later tap starts.
            shadowOf(activity).getNextStartedActivity();
            shadowOf(activity.getPackageManager()).deletePackage(taps[i][1]);
            // No idle follows the resume, so the row view is still attached when it is tapped.
            controller.pause().resume();

            assertTrue(removed.isAttachedToWindow());
            click(removed.findViewById(buttons[i]));
            // None of the three buttons starts anything for a row whose app is gone.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
