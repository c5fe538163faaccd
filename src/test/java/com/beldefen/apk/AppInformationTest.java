/*
 * Drives the app-information screen the way a user reaches it: each test installs a package
 * through AppsTestSupport, opens the dashboard's Installed tab, taps the row's Info button, and
 * builds AppInformationActivity from the intent that tap started. The tests then check the header
 * fields, the permission list and its empty state, the description dialog of one permission,
 * copying to the clipboard, the store button, saving the APK to external storage and the storage
 * permission request. The static AppInformationActivity.appInformation field is read and cleared
 * by some tests, so the screen's app is not only carried by the intent.
 */
package com.beldefen.apk;

import static com.beldefen.apk.AppsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beldefen.apk.fragments.MessageDialogFragment;
import com.beldefen.apk.home.AppInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppInformationTest {

    /**
     * Registered below with a description, so tapping its row opens the description dialog.
     */
    private static final String READ_NOTES = "com.example.permission.READ_NOTES";
    /**
     * Registered with no description, so tapping it falls back to the same toast as a permission
     * the package manager does not know.
     */
    private static final String NO_TEXT = "com.example.permission.NO_TEXT";
    /**
     * Thirteen bytes: the size line shows them as 0.0 MB, and the saved copy must match them byte
     * for byte.
     */
    private static final byte[] APK = "the notes app".getBytes();

    /** Installs "My Notes", opens the Installed tab and taps the row's Info, as a user would. */
    private static AppInformationActivity openInfo(String... permissions) throws Exception {
        // The install time and the version name 2.1 come from install; passing no permissions
        // stores requestedPermissions as null rather than as an empty array.
        install("My Notes", "com.example.notes", 0, DATA_APP, APK, MARCH_15_2020, permissions);
        PermissionInfo readNotes = new PermissionInfo();
        readNotes.name = READ_NOTES;
        readNotes.nonLocalizedDescription = "Lets the app read your notes.";
        PermissionInfo noText = new PermissionInfo();
        noText.name = NO_TEXT;
        // Only these two names get PermissionInfo entries; CAMERA and any other name stay unknown
        // to the package manager.
        shadowOf(context().getPackageManager()).addPermissionInfo(readNotes);
        shadowOf(context().getPackageManager()).addPermissionInfo(noText);
        DashboardActivity dashboard = startDashboard();
        click(row(dashboard, "My Notes").findViewById(R.id.app_info_ll));
        // The Info tap only records a started intent in Robolectric; setup() then runs create,
        // start and resume on a screen built from that intent.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AppInformationActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AppInformationActivity.class, intent).setup().get();
    }

    private static View permissionRow(AppInformationActivity activity, int position) {
        // layOut forces a very tall layout, so the row at any position is a laid-out child, not
        // only the rows that fit on screen.
        return layOut((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    private static MessageDialogFragment shownDialog(AppInformationActivity activity) {
        // The screen adds its dialog with the class name as tag; null here means no dialog is
        // showing.
        return (MessageDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MessageDialogFragment.class.getName());
    }

    @Test
    public void infoShowsTheAppAndItsPermissionsAndCloseFinishes() throws Exception {
        AppInformationActivity activity = openInfo(READ_NOTES, Manifest.permission.CAMERA);

        View screen = activity.getWindow().getDecorView();
        assertEquals("My Notes", text(screen, R.id.applicaton_name_tv));
        assertEquals("com.example.notes", text(screen, R.id.package_name_tv));
        // 13 bytes is about 0.00001 of a megabyte of 1,048,576 bytes, which the screen shows as
        // 0.0 MB.
        assertEquals("0.0 MB", text(screen, R.id.size_tv));
        assertEquals("Version : 2.1", text(screen, R.id.version_tv));
        // install gives every package a blue ColorDrawable icon, which the screen puts on the logo
        // as its background.
        assertNotNull(activity.findViewById(R.id.app_logo).getBackground());
        assertEquals(View.GONE, activity.findViewById(R.id.no_data_tv).getVisibility());
        // Rows keep the order of requestedPermissions: READ_NOTES first, CAMERA second.
        assertEquals(READ_NOTES, text(permissionRow(activity, 0), R.id.permission_tv));
        assertEquals(Manifest.permission.CAMERA, text(permissionRow(activity, 1), R.id.permission_tv));

        click(activity.findViewById(R.id.close_iv));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAppWithNoPermissionsShowsNoData() throws Exception {
        // No names passed, so requestedPermissions is null and the screen must show its empty
        // message.
        AppInformationActivity activity = openInfo();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void aPermissionTapShowsItsDescriptionAndOkCloses() throws Exception {
        AppInformationActivity activity = openInfo(READ_NOTES);

        // The dialog's message is the description taken from the registered PermissionInfo.
        click(permissionRow(activity, 0));
        MessageDialogFragment dialog = shownDialog(activity);
        View content = dialog.getView();
        assertEquals(READ_NOTES, text(content, R.id.title_tv));
        assertEquals("Lets the app read your notes.", text(content, R.id.message_tv));

        click(content.findViewById(R.id.okay_button));
        // OK dismisses the dialog, which removes the tagged fragment.
        assertNull(shownDialog(activity));
    }

    @Test
    public void unknownPermissionsAndOnesWithoutDescriptionShowAToast() throws Exception {
        AppInformationActivity activity = openInfo(NO_TEXT, "com.example.permission.UNKNOWN");

        for (int position = 0; position < 2; position++) {
            // Cleared on each pass so the toast checked is the one this tap made.
            ShadowToast.reset();
            click(permissionRow(activity, position));
            assertEquals("Permission description is not availble.", ShadowToast.getTextOfLatestToast());
            assertNull(shownDialog(activity));
        }
    }

    @Test
    public void copyPutsThePermissionOnTheClipboard() throws Exception {
        AppInformationActivity activity = openInfo(READ_NOTES);

        click(permissionRow(activity, 0).findViewById(R.id.copy_ll));

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(READ_NOTES, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Permission Copied!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playStoreOpensTheMarketPageOrTheWebPageWhenNothingHandlesMarket() throws Exception {
        AppInformationActivity activity = openInfo();

        // Until checkActivities is turned on, Robolectric records any started intent, so this
        // shows the market URI is the first one tried.
        click(activity.findViewById(R.id.play_store_button));
        assertEquals(Uri.parse("market://details?id=com.example.notes"), shadowOf(activity).getNextStartedActivity().getData());

        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.example.notes");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.web.browser";
        browser.activityInfo.name = "org.web.browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // From here, starting an intent that no activity resolves throws; the market intent has no
        // handler, so only the fallback to the web page, which the browser above handles, can
        // start.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(activity.findViewById(R.id.play_store_button));
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void saveApkCopiesItToAndroSendAndSaysWhere() throws Exception {
        AppInformationActivity activity = openInfo();

        click(activity.findViewById(R.id.download_button));

        // The file name is the app label lowercased with its space dropped: My Notes becomes
        // mynotes.apk.
        File copy = new File(Environment.getExternalStorageDirectory(), "Andro_Send/mynotes.apk");
        assertArrayEquals(APK, Files.readAllBytes(copy.toPath()));
        View content = shownDialog(activity).getView();
        assertEquals(activity.getString(R.string.app_name), text(content, R.id.title_tv));
        // The message carries the full path of the copy.
        assertEquals("APK saved.\nPath : " + copy.getPath(), text(content, R.id.message_tv));
    }

    @Test
    public void storagePermissionIsAskedOnlyWhenNotGranted() throws Exception {
        AppInformationActivity asked = openInfo();
        // The request is made when the screen opens, before any button is tapped.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(asked).getLastRequestedPermission().requestedPermissions);

        shadowOf(asked.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A second screen, opened after the permission is granted, makes no request.
        AppInformationActivity granted = Robolectric.buildActivity(AppInformationActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void saveApkSaysNothingWhenTheFolderCannotBeMade() throws Exception {
        AppInformationActivity activity = openInfo();
        // A plain file now holds the folder's name, so the folder cannot be created; createNewFile
        // returning true proves nothing was there before.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Andro_Send").createNewFile());

        click(activity.findViewById(R.id.download_button));

        // With no folder, no copy is reported and no dialog appears.
        assertNull(shownDialog(activity));
    }

    @Test
    public void buttonsOfAScreenRecreatedWithoutItsAppDoNothing() {
        // Clears the static field the screen reads its app from, so the screen is built with no
        // app at all.
        AppInformationActivity.appInformation = null;
        AppInformationActivity activity = Robolectric.buildActivity(AppInformationActivity.class).setup().get();
        // Drops anything started while the screen was built, so the check below sees only what the
        // two taps start.
        shadowOf(activity).clearNextStartedActivities();

        click(activity.findViewById(R.id.play_store_button));
        click(activity.findViewById(R.id.download_button));

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shownDialog(activity));
    }

    @Test
    public void infoOfAnAppRemovedSinceTheListLoadedShowsNoPermissions() throws Exception {
        install("My Notes", "com.example.notes", 0, DATA_APP, APK, MARCH_15_2020, READ_NOTES);
        DashboardActivity dashboard = startDashboard();
        // The package leaves the manager after the list has loaded, so the row still carries its
        // data.
        shadowOf(context().getPackageManager()).deletePackage("com.example.notes");

        click(row(dashboard, "My Notes").findViewById(R.id.app_info_ll));
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        AppInformationActivity activity = Robolectric.buildActivity(AppInformationActivity.class, intent).setup().get();

        assertEquals("My Notes", text(activity.getWindow().getDecorView(), R.id.applicaton_name_tv));
        // The name comes from the row's data, while the permission lookup finds no package and
        // leaves the list empty.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_tv).getVisibility());
    }
}
