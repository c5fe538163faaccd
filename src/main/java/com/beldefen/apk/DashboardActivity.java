/*
 * Shows a two-tab dashboard that swaps a list of installed apps and a list of system apps in one
 * container frame, and can find the installed APK file of a package. onCreate binds the views and
 * shows the installed list first. Each tab click checks its own selector indicator, flips both
 * indicators and replaces the fragment through showFragment. getApkFile builds a map from package
 * name to path by scanning every installed package, then looks up one package in it, so each call
 * rescans all packages.
 */
package com.beldefen.apk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldefen.apk.fragments.AllApplicationsFragment;
import com.beldefen.apk.fragments.AllSystemAppFragments;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class DashboardActivity extends AppCompatActivity {

    @BindView(R.id.installed_app_selector_ll)
    View installed_app_selector_ll;

    @BindView(R.id.system_app_selector_ll)
    View system_app_selector_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_layout);
        // ButterKnife.bind must follow setContentView, because it looks up the selector views and
        // click targets in the inflated layout.
        ButterKnife.bind(this);
        showFragment(new AllApplicationsFragment());

    }


    private void showFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes whatever fragment is in container_frame, so only one list shows at a
        // time; commit schedules the swap rather than running it at once.
        transaction.replace(R.id.container_frame, fragment);
        transaction.commit();
    }


    @OnClick(R.id.installed_all_ll)
    void onClickInstalledApp() {
        // The selector of the active tab is VISIBLE, so tapping the tab already shown does nothing
        // and creates no new fragment; only a tap on the other tab flips the two selectors.
        if (installed_app_selector_ll.getVisibility() == View.INVISIBLE) {
            installed_app_selector_ll.setVisibility(View.VISIBLE);
            system_app_selector_ll.setVisibility(View.INVISIBLE);
            showFragment(new AllApplicationsFragment());
        }
    }

    @OnClick(R.id.system_all_ll)
    void onClickSystemApp() {

        if (system_app_selector_ll.getVisibility() == View.INVISIBLE) {
            installed_app_selector_ll.setVisibility(View.INVISIBLE);
            system_app_selector_ll.setVisibility(View.VISIBLE);
            showFragment(new AllSystemAppFragments());
        }
    }


    /**
     * Maps each package name to the absolute path of its public source APK and skips packages
     * whose file does not exist. A failure on one package is printed and the loop moves on, so one
     * bad entry does not empty the map.
     */
    private HashMap<String, String> getAllInstalledApkFiles(Context context) {

        HashMap<String, String> allApkFiles = new HashMap<String, String>();
        final PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks for basic package info only, which still carries applicationInfo.
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);

        if (isValid(packageInfoList)) {
            for (PackageInfo packageInfo : packageInfoList) {
                try {
                    ApplicationInfo applicationInfo = getApplicationInfoFrom(packageManager, packageInfo);
                    final String packageName = applicationInfo.packageName;
                    applicationInfo.loadIcon(packageManager);
                    File file = new File(applicationInfo.publicSourceDir);
                    if (file.exists()) {
                        allApkFiles.put(packageName, file.getAbsolutePath());
                        Log.e(getClass().getName(), packageName + " = " + file.getName());

                        long dataSize = file.length();
                        // Integer division truncates: a 5,000,000 byte APK logs as 4882 KB.
                        long fileSizeInKB = dataSize / 1024;

                        Log.e("s", "File Path : " + file.getPath() + ", File size : " + fileSizeInKB + " KB");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return allApkFiles;
    }


    private boolean isValid(List<PackageInfo> packageInfoList) {
        // Only a non-null, non-empty list passes; otherwise the scan is skipped and an empty map
        // is returned.
        if (packageInfoList != null && !packageInfoList.isEmpty()) {
            return true;
        }
        return false;
    }


    /**
     * Extracts application information from the given package meta-data
     *
     * @param packageInfo meta-data of the package
     * @return application information specified in the package meta-data
     */
    private ApplicationInfo getApplicationInfoFrom(PackageManager packageManager, PackageInfo packageInfo) {

        // Returns the applicationInfo the PackageInfo already holds, with no further lookup.
        return packageInfo.applicationInfo;
    }


    public File getApkFile(Context context, String packageName) {

        // Returns null when the package is not in the map or its file is gone by the time of the
        // second exists check.
        HashMap<String, String> hashMap = getAllInstalledApkFiles(context);
        String path = hashMap.get(packageName);
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (file.exists()) {
            return file;
        }
        return null;
    }


}
