package com.beldefen.apk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Puts packages into Robolectric's package manager and drives the app's screens as a user. */
public final class AppsTestSupport {

    public static final String DATA_APP = "/data/app/";
    /** 2020-03-15 12:00 UTC: the same day in every time zone within twelve hours of UTC. */
    public static final long MARCH_15_2020 = 1584273600000L;
    public static final long DAY = 24L * 60 * 60 * 1000;

    private AppsTestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs a package whose APK file holds the given bytes; sourceDir decides where it "lives". */
    public static PackageInfo install(String label, String packageName, int flags, String sourceDir,
                                      byte[] apkBytes, long installTime, String... permissions) throws IOException {
        File apk = new File(context().getFilesDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(apkBytes);
        }
        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = packageName;
        applicationInfo.flags = flags;
        applicationInfo.sourceDir = sourceDir + packageName + "/base.apk";
        applicationInfo.publicSourceDir = apk.getPath();
        applicationInfo.nonLocalizedLabel = label;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = applicationInfo;
        packageInfo.firstInstallTime = installTime;
        packageInfo.versionName = "2.1";
        packageInfo.requestedPermissions = permissions.length == 0 ? null : permissions;
        shadowOf(context().getPackageManager()).installPackage(packageInfo);
        shadowOf(context().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.BLUE));
        return packageInfo;
    }

    public static PackageInfo install(String label, String packageName, int flags, String sourceDir) throws IOException {
        return install(label, packageName, flags, sourceDir, new byte[]{1, 2, 3}, MARCH_15_2020);
    }

    /** Starts the launcher activity; the app's own AsyncTasks then run in place. */
    public static ActivityController<DashboardActivity> launchDashboard() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        idle();
        return controller;
    }

    public static DashboardActivity startDashboard() {
        return launchDashboard().get();
    }

    /** Taps menu_ll, then the item of the popup menu with this title. */
    public static void chooseMenuItem(Activity activity, String title) {
        click(activity.findViewById(R.id.menu_ll));
        // The popup menu is a window of its own: the newest one the window manager holds.
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        ListView menu = findListView(WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]));
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString())) {
                menu.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findListView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static RecyclerView list(Activity activity) {
        return layOut(activity.findViewById(R.id.application_recycler_view));
    }

    public static RecyclerView layOut(RecyclerView list) {
        // Tall enough that every row is laid out, not only those that fit on the screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + 40000);
        return list;
    }

    /** The app names in the rows shown, top to bottom. */
    public static List<String> names(Activity activity) {
        return texts(activity, R.id.app_name_tv);
    }

    /** The text of the view with this id in each row shown, top to bottom. */
    public static List<String> texts(Activity activity, int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    public static View row(Activity activity, String name) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.app_name_tv))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row named " + name);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
