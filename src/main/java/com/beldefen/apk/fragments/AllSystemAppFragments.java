/*
 * Lists the device's system apps in a searchable, sortable RecyclerView and lets the user share an
 * app's APK file or open the system uninstall screen. onCreateView binds the views, sets up search
 * and starts GetApplicationTask. That task fills appInformationList on a background thread with
 * system-flagged packages, leaving out those whose sourceDir is under /data/app/, and then
 * attaches an adapter. Typing runs SearchTextTask over that full list and shows the new result
 * list it builds, while empty text shows the full list again. The sort menu sorts the search
 * results or the full list in place. Sharing copies the APK on a background thread and then opens
 * a share chooser.
 */
package com.beldefen.apk.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.beldefen.apk.R;
import com.beldefen.apk.adapter.ApplicationListAdapter;
import com.beldefen.apk.pojo.AppInformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AllSystemAppFragments extends BaseFragment {
    @BindView(R.id.application_recycler_view) RecyclerView application_recycler_view;
    @BindView(R.id.search_et) EditText search_et;
    @BindView(R.id.delete_ll) LinearLayout delete_ll;
    @BindView(R.id.no_data_tv) TextView no_data_tv;
    /**
     * Panel that opens and closes when search_cintainer_ll is tapped, starts collapsed, and
     * collapses on any downward scroll of the list.
     */
    @BindView(R.id.expandable_manage_money_menu_Layout) ExpandableRelativeLayout expandable_manage_money_menu_Layout;
    @BindView(R.id.search_cintainer_ll) LinearLayout search_cintainer_ll;
    @BindView(R.id.menu_icon__tv) ImageView menu_icon__tv;
    /**
     * Null until GetApplicationTask finishes or setAdapter runs. Each of those replaces it with a
     * new adapter, and the sort menu calls notifyDataSetChanged on whichever instance is current.
     */
    private ApplicationListAdapter applicationListAdapter;
    /**
     * The full system-app list; searchAppInformationList holds the current filtered subset and is
     * replaced, on the UI thread, by each search's new list.
     */
    private List<AppInformation> appInformationList = new ArrayList<>();
    private List<AppInformation> searchAppInformationList = new ArrayList<>();

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.all_system_apps_fragment, container, false);
        ButterKnife.bind(this, view);
        application_recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        application_recycler_view.setItemAnimator(new DefaultItemAnimator());
        // Listeners are installed before the load starts, so the search field and scroll handling
        // are live as soon as the view is returned.
        initSearch();
        // The app list is loaded once per view creation, from empty; sorting and searching later
        // work on this in-memory list.
        appInformationList.clear();
        // The list is filled and the adapter attached only in the task's onPostExecute, so the
        // recycler view has no adapter until that step runs.
        new GetApplicationTask().execute();
        return view;
    }

    /**
     * Returns the install time in epoch milliseconds. Above API 8 it uses
     * PackageInfo.firstInstallTime, and otherwise the APK file's last-modified time. An unknown
     * package gives 0, which getDate formats as the 1970 epoch day in the device's time zone.
     */
    public long getAppFirstInstallTime(Context context, String packageName) {
        Log.e("s", "----0000< " + packageName);
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                PackageManager packageManager = context.getPackageManager();
                return packageManager.getPackageInfo(packageName, 0).firstInstallTime;
            } else {
                final ApplicationInfo applicationInfo =
                        context.getPackageManager().getApplicationInfo(packageName, 0);
                String appFile = applicationInfo.sourceDir;
                return new File(appFile).lastModified();
            }
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    /**
     * Setting empty text fires onTextChanged, which hides this button and reattaches the full list
     * through setAdapter. The lines below then clear focus and hide the button again.
     */
    @OnClick(R.id.delete_ll)
    void onClickDelete() {
        search_et.setText("");
        search_et.clearFocus();
        delete_ll.setVisibility(View.GONE);
    }

    /**
     * Toggles the expandable panel: a tap opens it when it is closed and closes it when it is
     * open.
     */
    @OnClick(R.id.search_cintainer_ll)
    void onClickSearch() {
        if (expandable_manage_money_menu_Layout.isExpanded())
            expandable_manage_money_menu_Layout.collapse();
        else
            expandable_manage_money_menu_Layout.expand();
    }

    private void initSearch() {
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                expandable_manage_money_menu_Layout.move(search_cintainer_ll.getHeight(), 0, null);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    search_cintainer_ll.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(mGlobalLayoutListener);
                } else {
                    search_cintainer_ll.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(mGlobalLayoutListener);
                }
            }
        };
        // Starts collapsed. Only onClickSearch can open it, and downward scrolling closes it
        // again.
        expandable_manage_money_menu_Layout.collapse();
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String charString = charSequence.toString();
                // Each change that leaves text starts a new SearchTextTask, so typing "ab" runs
                // one search for "a" and another for "ab". Empty text skips the search and shows
                // the full list directly.
                if (!charString.isEmpty()) {
                    delete_ll.setVisibility(View.VISIBLE);
                    new SearchTextTask().execute(charString);
                } else {
                    delete_ll.setVisibility(View.GONE);
                    setAdapter(appInformationList);
                }
            }

            @Override
            public void afterTextChanged(Editable charSequence) {

            }
        });
        application_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content scrolled toward later items. Only that direction
                // collapses the panel, and scrolling back leaves it as it is.
                if (dy > 0)
                    expandable_manage_money_menu_Layout.collapse();
            }
        });
    }

    @OnClick(R.id.menu_icon__tv)
    void onClickMenu() {
        showMenus(menu_icon__tv);
    }

    /**
     * Items are matched later by their title text alone, so each string added here must equal,
     * ignoring case, one of the titles the listener compares against.
     */
    private void showMenus(View view) {
        PopupMenu popup = new PopupMenu(getContext(), view);
        popup.getMenu().add("Sort : Name");
        popup.getMenu().add("Sort : Newest");
        popup.getMenu().add("Sort : Oldest");
        popup.getMenu().add("Sort : Max Size");
        popup.getMenu().add("Sort : Min Size");
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // When the trimmed search text is non-empty, the search results are sorted;
                // otherwise the full list is. Either list is sorted in place, then the attached
                // adapter is asked to redraw.
                if (item.getTitle().toString().equalsIgnoreCase("Sort : Name")) {
                    if (!search_et.getText().toString().trim().isEmpty()) {
                        Collections.sort(searchAppInformationList, (information, information2) -> {
                            // Upper-casing makes the order ignore case. "camera" and "Calendar"
                            // compare as "CAMERA" and "CALENDAR", and since L sorts before M,
                            // Calendar comes first.
                            String name1 = information.getAppName().toUpperCase();
                            String name2 = information2.getAppName().toUpperCase();
                            return name1.compareTo(name2);
                        });
                    } else {
                        Collections.sort(appInformationList, (information, information2) -> {
                            String name1 = information.getAppName().toUpperCase();
                            String name2 = information2.getAppName().toUpperCase();
                            return name1.compareTo(name2);
                        });
                    }
                    applicationListAdapter.notifyDataSetChanged();
                } else if (item.getTitle().toString().equalsIgnoreCase("Sort : Newest")) {
                    if (!search_et.getText().toString().trim().isEmpty()) {
                        // The comparator returns 1 when the first app was installed earlier, so
                        // larger times come first. Install times 500 and 900 sort as 900, then
                        // 500.
                        Collections.sort(searchAppInformationList, (information, information2) -> {
                            if (information.getMillisecondsInstall() == information2.getMillisecondsInstall()) return 0;
                            if (information.getMillisecondsInstall() < information2.getMillisecondsInstall())
                                return 1;
                            else return -1;
                        });
                    } else {
                        Collections.sort(appInformationList, (information, information2) -> {
                            if (information.getMillisecondsInstall() == information2.getMillisecondsInstall()) return 0;
                            if (information.getMillisecondsInstall() < information2.getMillisecondsInstall())
                                return 1;
                            else return -1;
                        });
                    }
                    applicationListAdapter.notifyDataSetChanged();
                } else if (item.getTitle().toString().equalsIgnoreCase("Sort : Oldest")) {
                    if (!search_et.getText().toString().trim().isEmpty()) {
                        // The reverse of Newest: the comparator returns 1 when the first time is
                        // larger, so 500 sorts before 900.
                        Collections.sort(searchAppInformationList, (information, information2) -> {
                            if (information.getMillisecondsInstall() == information2.getMillisecondsInstall()) return 0;
                            if (information.getMillisecondsInstall() > information2.getMillisecondsInstall())
                                return 1;
                            else return -1;
                        });
                    } else {
                        Collections.sort(appInformationList, (information, information2) -> {
                            if (information.getMillisecondsInstall() == information2.getMillisecondsInstall()) return 0;
                            if (information.getMillisecondsInstall() > information2.getMillisecondsInstall())
                                return 1;
                            else return -1;
                        });
                    }
                    applicationListAdapter.notifyDataSetChanged();
                } else if (item.getTitle().toString().equalsIgnoreCase("Sort : Max Size")) {
                    if (!search_et.getText().toString().trim().isEmpty()) {
                        // Sizes are held as megabyte strings and parsed to doubles on every
                        // comparison. Larger sizes sort first, so "2.5" comes before "0.75".
                        Collections.sort(searchAppInformationList, (information, information2) -> {
                            if (Double.parseDouble(information.getFileSize()) == Double.parseDouble(information2.getFileSize())) return 0;
                            if (Double.parseDouble(information.getFileSize()) < Double.parseDouble(information2.getFileSize()))
                                return 1;
                            else return -1;
                        });
                    } else {
                        Collections.sort(appInformationList, (information, information2) -> {
                            if (Double.parseDouble(information.getFileSize()) == Double.parseDouble(information2.getFileSize())) return 0;
                            if (Double.parseDouble(information.getFileSize()) < Double.parseDouble(information2.getFileSize()))
                                return 1;
                            else return -1;
                        });
                    }
                    applicationListAdapter.notifyDataSetChanged();
                } else if (item.getTitle().toString().equalsIgnoreCase("Sort : Min Size")) {
                    if (!search_et.getText().toString().trim().isEmpty()) {
                        // The opposite of Max Size: the comparator returns 1 when the first size
                        // is larger, so "0.75" comes before "2.5".
                        Collections.sort(searchAppInformationList, (information, information2) -> {
                            if (Double.parseDouble(information.getFileSize()) == Double.parseDouble(information2.getFileSize())) return 0;
                            if (Double.parseDouble(information.getFileSize()) > Double.parseDouble(information2.getFileSize()))
                                return 1;
                            else return -1;
                        });
                    } else {
                        Collections.sort(appInformationList, (information, information2) -> {
                            if (Double.parseDouble(information.getFileSize()) == Double.parseDouble(information2.getFileSize())) return 0;
                            if (Double.parseDouble(information.getFileSize()) > Double.parseDouble(information2.getFileSize()))
                                return 1;
                            else return -1;
                        });
                    }
                    applicationListAdapter.notifyDataSetChanged();
                }
                // Returns false for every item, including the five sort options handled above.
                return false;
            }
        });

        popup.show();
    }

    /**
     * The empty-state check below looks at the full list, not the list passed in, so
     * SearchTextTask sets visibility again afterwards.
     */
    private void setAdapter(List<AppInformation> list) {
        // Each call builds a new adapter around the given list and installs new callbacks, so the
        // recycler view shows exactly the list passed in.
        applicationListAdapter = new ApplicationListAdapter(list, getContext());
        application_recycler_view.setAdapter(applicationListAdapter);
        applicationListAdapter.setOnPerformClickOperations(new ApplicationListAdapter.OnPerformClickOperations() {
            @Override
            public void onClickShare(AppInformation appInformation) {
                // The copy runs inside ShareApplicationTask. The APK path arrives there as
                // strings[0] and the app name as strings[1].
                new ShareApplicationTask().execute(appInformation.getApkFile().getPath(), appInformation.getAppName());
            }

            @Override
            public void onClickUninstall(AppInformation appInformation, int position) {
                // Hands the package name to the system's ACTION_DELETE screen as a "package:" URI.
                // The user confirms or cancels the uninstall there.
                uninstallApplication(appInformation.getApplicationInfo().packageName);
            }
        });
        if (appInformationList.size() > 0) {
            no_data_tv.setVisibility(View.GONE);
            application_recycler_view.setVisibility(View.VISIBLE);
        } else {
            no_data_tv.setVisibility(View.VISIBLE);
            application_recycler_view.setVisibility(View.GONE);
        }
    }


    private void shareApplicationOld(String publicSourceDir, String label) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("*/*");
        File applicationFile = new File(publicSourceDir);

        try {
            File dst = new File(getActivity().getExternalCacheDir() + "/ExtractedApk");
            if (!dst.isDirectory()) {
                if (!dst.mkdirs())
                    return;
            }
            String sharePath = dst.getPath() + "/" + label.replace(" ", "").replaceAll("/", "").replaceAll("[(\\-)]", "").toLowerCase() + ".apk";
            dst = new File(sharePath);
            if (!dst.exists()) {
                if (!dst.createNewFile())
                    return;
            }


            InputStream in = new FileInputStream(applicationFile);
            OutputStream out = new FileOutputStream(dst);

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            System.out.println("File copied.");
            Uri uri = Uri.fromFile(dst);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "Share app via"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the APK into the external cache and returns the copy. It returns null when the folder
     * or file cannot be created or the copy throws IOException, and ShareApplicationTask then
     * starts no chooser.
     */
    private File shareApplication(String publicSourceDir, String label) {
        File applicationFile = new File(publicSourceDir);
        InputStream in = null;
        OutputStream out = null;

        try {
            // Copies go into an ExtractedApk folder under the app's external cache directory. When
            // the folder is missing and mkdirs fails, no copy is made.
            File dst = new File(getActivity().getExternalCacheDir() + "/ExtractedApk");
            if (!dst.isDirectory()) {
                if (!dst.mkdirs())
                    return null;
            }
            // The file name is the label with spaces, slashes, parentheses and hyphens removed,
            // then lower-cased. "My App (Beta)" becomes "myappbeta.apk". Labels that reduce to the
            // same name write to the same file.
            String sharePath = dst.getPath() + "/" + label.replace(" ", "").replaceAll("/", "").replaceAll("[(\\-)]", "").toLowerCase() + ".apk";
            dst = new File(sharePath);
            // An existing file is reused. FileOutputStream truncates it on opening, so sharing
            // again overwrites the earlier copy.
            if (!dst.exists()) {
                if (!dst.createNewFile())
                    return null;
            }


            in = new FileInputStream(applicationFile);
            out = new FileOutputStream(dst);

            byte[] buf = new byte[1024];
            int len;
            // Copies in 1024-byte chunks. read returns -1 at end of stream, which ends the loop.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            System.out.println("File copied.");
            return dst;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the streams of a copy that failed; closing them again after a copy does nothing.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    private void uninstallApplication(String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + packageName));
        startActivity(intent);
    }

    /**
     * Formats in the device's default time zone and locale. With "dd-MM-yyyy" the result is day,
     * month and year separated by hyphens, with the day and month padded to two digits.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }


    /**
     * Returns the ApplicationInfo already carried by the PackageInfo; no further PackageManager
     * lookup is made.
     */
    private ApplicationInfo getApplicationInfoFrom(PackageManager packageManager, PackageInfo packageInfo) {
        return packageInfo.applicationInfo;
    }

    /**
     * Shows a blocking dialog, runs shareApplication on a background thread, and opens the share
     * chooser on the UI thread once the copy exists.
     */
    class ShareApplicationTask extends AsyncTask<String, Void, File> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCanceledOnTouchOutside(false);
            // Neither outside taps nor the back key close the dialog, so it stays up until
            // onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }

        @Override
        protected File doInBackground(String... strings) {
            String publicSourceDir = strings[0];
            String label = strings[1];
            return shareApplication(publicSourceDir, label);
        }

        @Override
        protected void onPostExecute(File dst) {
            super.onPostExecute(dst);
            progressDialog.dismiss();
            // A null result means the copy failed. The dialog is still dismissed, but no chooser
            // is shown.
            if (dst != null) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("*/*");
                Uri uri = Uri.fromFile(dst);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share app via"));
            }
        }
    }

    /**
     * Builds appInformationList on a background thread and reports its progress as "Please
     * wait..i/n" in progressDialogToShow, which is shown before the work and dismissed after it.
     */
    class GetApplicationTask extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogToShow.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            PackageManager packageManager = getContext().getPackageManager();
            // Flags 0 ask for basic package info only. A null or empty result makes isValid false,
            // and the list then stays empty.
            List<PackageInfo> packageList = packageManager.getInstalledPackages(0);
            if (isValid(packageList)) {
                int i = 0;
                for (PackageInfo packageInfo : packageList) {
                    i++;
                    // Every package is counted, including those skipped later. With 300 installed
                    // packages the text runs from "Please wait..1/300" to "Please wait..300/300".
                    publishProgress("Please wait.." + i + "/" + packageList.size());
                    try {
                        ApplicationInfo applicationInfo = getApplicationInfoFrom(packageManager, packageInfo);
                        String packageName = applicationInfo.packageName;
                        applicationInfo.loadIcon(packageManager);

                        File applicationFile = new File(applicationInfo.publicSourceDir);
                        // Packages whose APK file does not exist at publicSourceDir are passed
                        // over without an entry.
                        if (applicationFile.exists()) {
                            int flags = applicationInfo.flags;
                            // Tests the FLAG_SYSTEM bit, and any package without it is skipped.
                            // Updated system apps keep this flag, and their sourceDir moves under
                            // /data/app/, which the check further down catches.
                            if (!(((flags & ApplicationInfo.FLAG_SYSTEM) != 0)))
                                continue;
                            // Bytes to megabytes: 5,242,880 bytes divided by 1024 twice gives 5.0.
                            float appSize = applicationFile.length() / 1024F / 1024F;
                            AppInformation appInfo = new AppInformation();
                            // Rounds to at most two decimals with US symbols, so the decimal mark
                            // is always "." and Float.valueOf can parse it. 12.3456 becomes
                            // "12.35" and then 12.35f.
                            String size = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(appSize);
                            float num = Float.valueOf(size);

                            String label = applicationInfo != null ? (String) packageManager.getApplicationLabel(applicationInfo) : "???";
                            appInfo.setSystemApp(true);
                            appInfo.setApkFile(applicationFile);
                            appInfo.setAppName(label);
                            appInfo.setApplicationInfo(applicationInfo);
                            // Looks up the install time for each package. A lookup failure gives 0
                            // rather than an exception.
                            long milliseconds = getAppFirstInstallTime(getContext(), packageName);
                            appInfo.setMillisecondsInstall(milliseconds);
                            appInfo.setDate(getDate(milliseconds, "dd-MM-yyyy"));
                            // Float's string form is stored, so 12.35f gives "12.35" and 5f gives
                            // "5.0". The size sorts parse this back with Double.parseDouble.
                            appInfo.setFileSize(num + "");
                            if (applicationInfo.sourceDir.startsWith("/data/app/")) {
                                // Skip system apps whose package lives under /data/app/
                                continue;
                            }
                            // Appends to the shared full list from the background thread; the
                            // adapter is built on this list afterwards in onPostExecute.
                            appInformationList.add(appInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Replaces the dialog message with the newest "i/n" text from publishProgress.
            progressDialogToShow.setMessage(values[0]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialogToShow.dismiss();
            // Attaches the full list with the same share and uninstall callbacks that setAdapter
            // installs, but without changing the visibility of the list or no_data_tv.
            applicationListAdapter = new ApplicationListAdapter(appInformationList, getContext());
            application_recycler_view.setAdapter(applicationListAdapter);
            applicationListAdapter.setOnPerformClickOperations(new ApplicationListAdapter.OnPerformClickOperations() {
                @Override
                public void onClickShare(AppInformation appInformation) {
                    new ShareApplicationTask().execute(appInformation.getApkFile().getPath(), appInformation.getAppName());
                }

                @Override
                public void onClickUninstall(AppInformation appInformation, int position) {
                    uninstallApplication(appInformation.getApplicationInfo().packageName);
                }
            });
        }
    }

    /**
     * True only for a non-null, non-empty list, which is what lets GetApplicationTask walk the
     * packages.
     */
    private boolean isValid(List<PackageInfo> packageInfoList) {
        return packageInfoList != null && !packageInfoList.isEmpty();
    }

    /**
     * Matches the query case-insensitively against the app name or the package name. The else-if
     * adds each app at most once. Each run builds a new result list.
     */
    class SearchTextTask extends AsyncTask<String, Void, List<AppInformation>> {
        @Override
        protected List<AppInformation> doInBackground(String... strings) {
            // A new list each time, so the one the adapter shows is not changed off the UI thread.
            List<AppInformation> searchAppInformationList = new ArrayList<>();
            for (AppInformation appinformation : appInformationList) {
                // Query "CAM" matches an app named "Camera" by name, or one whose package is
                // "com.android.camera" by package name.
                if (appinformation.getAppName().toLowerCase().contains(strings[0].toLowerCase())) {
                    searchAppInformationList.add(appinformation);
                } else if (appinformation.getApplicationInfo().packageName.toLowerCase().contains(strings[0].toLowerCase()))
                    searchAppInformationList.add(appinformation);
            }
            return searchAppInformationList;
        }

        @Override
        protected void onPostExecute(List<AppInformation> searchResults) {
            super.onPostExecute(searchResults);
            // Text cleared since this search started: the full list is already shown.
            if (search_et.getText().toString().isEmpty())
                return;
            // Stores the new result list in the field so the sort menu sorts what is being shown.
            searchAppInformationList = searchResults;
            if (searchResults.size() > 0) {
                setAdapter(searchAppInformationList);
                application_recycler_view.setVisibility(View.VISIBLE);
                no_data_tv.setVisibility(View.GONE);
            } else {
                // An empty result still gets its own adapter, then the list is hidden and
                // no_data_tv is shown in its place.
                setAdapter(searchAppInformationList);
                application_recycler_view.setVisibility(View.GONE);
                no_data_tv.setVisibility(View.VISIBLE);
            }
        }
    }
}
