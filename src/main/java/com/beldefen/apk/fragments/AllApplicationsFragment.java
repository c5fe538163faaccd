/*
 * Lists the installed apps that live under /data/app, and lets the user search, sort, share a copy
 * of an APK or uninstall an app. onCreateView starts GetApplicationTask, which fills
 * appInformationList off the UI thread and then builds the adapter over it. Typing starts a
 * SearchTextTask whose matches replace searchAppInformationList and the adapter, and the popup
 * sort menu reorders whichever of the two lists the search text selects. Tapping uninstall records
 * the row in deletedAppInformation and deletedPosition before opening the system prompt. onResume
 * or UninstallIntentReceiver, whichever sees the package gone first, then removes the row and
 * clears that record, so the other finds nothing to do.
 */
package com.beldefen.apk.fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * progressDialogToShow and logE are not declared here, so they come from the superclass chain.
 */
public class AllApplicationsFragment extends BaseFragment {

    @BindView(R.id.application_recycler_view)
    RecyclerView application_recycler_view;

    /**
     * appInformationList holds every listed app. searchAppInformationList holds the current search
     * results and is replaced, on the UI thread, by each SearchTextTask's new list.
     */
    private List<AppInformation> appInformationList = new ArrayList<>();
    private List<AppInformation> searchAppInformationList = new ArrayList<>();
    /**
     * The app whose uninstall prompt was opened last. It stays null when no uninstall is pending,
     * and both removal paths check it before doing anything.
     */
    private AppInformation deletedAppInformation = null;
    /**
     * Adapter position of that app's row at the moment uninstall was tapped; -1 means no row is to
     * be removed.
     */
    private int deletedPosition = -1;
    private ApplicationListAdapter applicationListAdapter;
    /**
     * Final, so onCreateView and onDestroyView register and unregister the same instance.
     */
    private final UninstallIntentReceiver uninstallIntentReceiver = new UninstallIntentReceiver();

    @BindView(R.id.expandable_manage_money_menu_Layout)
    ExpandableRelativeLayout expandable_manage_money_menu_Layout;
    @BindView(R.id.search_cintainer_ll)
    LinearLayout search_cintainer_ll;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    @BindView(R.id.search_et)
    EditText search_et;
    @BindView(R.id.delete_ll)
    LinearLayout delete_ll;
    @BindView(R.id.menu_icon__tv)
    ImageView menu_icon__tv;
    @BindView(R.id.no_data_tv)
    TextView no_data_tv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.all_apps_list_layout, container, false);
        // Fills every @BindView field from the inflated view, so no bound view may be used before
        // this line.
        ButterKnife.bind(this, view);

        application_recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        application_recycler_view.setItemAnimator(new DefaultItemAnimator());

        // The list loads in the background, from empty when the view is made again. The
        // applicationListAdapter is only created when the task finishes.
        appInformationList.clear();
        new GetApplicationTask().execute();
        // A fresh view starts with the clear-search button hidden and with no pending uninstall
        // carried over from the old view.
        delete_ll.setVisibility(View.GONE);
        deletedAppInformation = null;
        initSearch();

        // While the view lives, a broadcast naming the pending package removes its row.
        IntentFilter uninstallFilter = new IntentFilter("android.intent.action.QUERY_PACKAGE_RESTART");
        uninstallFilter.addDataScheme("package");
        // Paired with the unregister in onDestroyView; a view made again registers the same
        // receiver again only after that unregister.
        getContext().registerReceiver(uninstallIntentReceiver, uninstallFilter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must follow each registration in onCreateView; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getContext().unregisterReceiver(uninstallIntentReceiver);
    }
    @OnClick(R.id.delete_ll)
    void onClickDelete() {

        // Emptying the text fires the TextWatcher with an empty string, which hides this button
        // and puts the full list back through setAdapter.
        search_et.setText("");
        search_et.clearFocus();
        delete_ll.setVisibility(View.GONE);
    }
    @OnClick(R.id.menu_icon__tv)
    void onClickMenu() {

        showMenus(menu_icon__tv);
    }
    @OnClick(R.id.search_id)
    void onClickSearch() {

        // Toggles the search bar open or shut.
        if (expandable_manage_money_menu_Layout.isExpanded()) {
            expandable_manage_money_menu_Layout.collapse();
        } else {
            expandable_manage_money_menu_Layout.expand();
        }
    }

    private void initSearch() {

        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                expandable_manage_money_menu_Layout.move(search_cintainer_ll.getHeight(), 0, null);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    search_cintainer_ll.getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
                } else {
                    search_cintainer_ll.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
                }
            }
        };
        // The search bar starts collapsed until the search icon is tapped.
        expandable_manage_money_menu_Layout.collapse();
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Each change to the text starts a new background search, so one query of three
                // typed letters starts three SearchTextTasks.
                String s = charSequence.toString();
                if (!s.isEmpty()) {
                    delete_ll.setVisibility(View.VISIBLE);
                    new SearchTextTask().execute(s);
                } else {

                    delete_ll.setVisibility(View.GONE);
                    // An empty query needs no task and shows the full list at once;
                    // SearchTextTask.onPostExecute then drops any result that arrives after this.
                    setAdapter(appInformationList);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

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
                // Only downward scrolling (positive dy) hides the search bar; scrolling up leaves
                // it as it is.
                if (dy > 0)
                    expandable_manage_money_menu_Layout.collapse();
            }
        });

    }

    /**
     * Builds a new adapter for the given list and wires its share and uninstall callbacks the same
     * way GetApplicationTask.onPostExecute does.
     */
    private void setAdapter(List<AppInformation> list) {

        applicationListAdapter = new ApplicationListAdapter(list, getContext());
        application_recycler_view.setAdapter(applicationListAdapter);
        applicationListAdapter.setOnPerformClickOperations(new ApplicationListAdapter.OnPerformClickOperations() {
            @Override
            public void onClickShare(AppInformation appInformation) {

                new ShareApplicationTask().execute(appInformation.getApkFile().getPath(), appInformation.getAppName());
            }

            @Override
            public void onClickUninstall(AppInformation appInformation, int position) {

                deletedAppInformation = appInformation;
                deletedPosition = position;
                uninstallApplication(appInformation.getApplicationInfo().packageName);
            }
        });
        // Visibility here follows the full list, not the list passed in; SearchTextTask sets it
        // again from the search results after calling this method.
        if (appInformationList.size() > 0) {

            no_data_tv.setVisibility(View.GONE);
            application_recycler_view.setVisibility(View.VISIBLE);
        } else {

            no_data_tv.setVisibility(View.VISIBLE);
            application_recycler_view.setVisibility(View.GONE);
        }
    }

    private void showMenus(View view) {

        // The items have no ids, so the click listener below tells them apart by their titles.
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        popupMenu.getMenu().add("Sort : Name");
        popupMenu.getMenu().add("Sort : Newest");
        popupMenu.getMenu().add("Sort : Oldest");
        popupMenu.getMenu().add("Sort : Max Size");
        popupMenu.getMenu().add("Sort : Min Size");

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem menuItem) {

                if (menuItem.getTitle().toString().equalsIgnoreCase("Sort : Name")) {

                    // A query that is not blank after trimming means the search results are on
                    // screen, so those are sorted; otherwise the full list is sorted.
                    if (!search_et.getText().toString().trim().isEmpty()) {
                        Collections.sort(searchAppInformationList, new Comparator<AppInformation>() {
                            @Override
                            public int compare(AppInformation one, AppInformation two) {
                                // Case is ignored by upper-casing both names, so "camera" and
                                // "Browser" compare as "CAMERA" and "BROWSER" and Browser comes
                                // first.
                                return one.getAppName().toUpperCase().compareTo(two.getAppName().toUpperCase()) ;
                            }
                        });

                    } else {

                        Collections.sort(appInformationList, new Comparator<AppInformation>() {
                            @Override
                            public int compare(AppInformation one, AppInformation two) {
                                return one.getAppName().toUpperCase().compareTo(two.getAppName().toUpperCase());
                            }
                        });
                    }

                    // Redraws the current adapter after the list was reordered in place.
                    applicationListAdapter.notifyDataSetChanged();
                } else if (menuItem.getTitle().toString().equalsIgnoreCase("Sort : Newest")) {

                    if (!search_et.getText().toString().trim().isEmpty()) {

                        Collections.sort(searchAppInformationList, new Comparator<AppInformation>() {
                            @Override
                            public int compare(AppInformation one, AppInformation two) {

                                // Returns 1 when the first app is older, which puts larger install
                                // times first: with times 1000 and 2000, the 2000 app comes first.
                                if(one.getMillisecondsInstall() == two.getMillisecondsInstall()) return 0;
                                if(one.getMillisecondsInstall() < two.getMillisecondsInstall()){

                                    return 1 ;
                                }else {

                                    return -1;
                                }

                            }
                        });
                    } else {

                        Collections.sort(appInformationList, new Comparator<AppInformation>() {
                            @Override
                            public int compare(AppInformation one, AppInformation two) {

                                if(one.getMillisecondsInstall() == two.getMillisecondsInstall()) return 0;
                                if(one.getMillisecondsInstall() < two.getMillisecondsInstall()){

                                    return 1 ;
                                }else {

                                    return -1;
                                }

                            }
                        });
                    }

                    applicationListAdapter.notifyDataSetChanged();
                } else if (menuItem.getTitle().toString().equalsIgnoreCase("Sort : Oldest")) {

                    if (!search_et.getText().toString().trim().isEmpty()) {

                        Collections.sort(searchAppInformationList, new Comparator<AppInformation>() {
                            @Override
                            public int compare(AppInformation one, AppInformation two) {

                                if(one.getMillisecondsInstall() == two.getMillisecondsInstall()) return 0;
                                // The reverse of Newest: returns 1 when the first app is newer, so
                                // the smallest install time comes first.
                                if(one.getMillisecondsInstall() > two.getMillisecondsInstall()){

                                    return 1 ;
                                }else {

                                    return -1;
                                }

                            }
                        });
                    } else {

                        Collections.sort(appInformationList, new Comparator<AppInformation>() {
                            @Override
                            public int compare(AppInformation one, AppInformation two) {

                                if(one.getMillisecondsInstall() == two.getMillisecondsInstall()) return 0;
                                if(one.getMillisecondsInstall() > two.getMillisecondsInstall()){

                                    return 1 ;
                                }else {

                                    return -1;
                                }

                            }
                        });
                    }
                    applicationListAdapter.notifyDataSetChanged();
                } else if (menuItem.getTitle().toString().equalsIgnoreCase("Sort : Max Size")) {

                    if (!search_et.getText().toString().trim().isEmpty()) {

                        Collections.sort(searchAppInformationList, new Comparator<AppInformation>() {
                            @Override
                            public int compare(AppInformation one, AppInformation two) {

                                // Sizes are stored as strings such as "12.5" and are parsed on
                                // each comparison; a smaller size returns 1, so "12.5" sorts
                                // before "3.2".
                                if(Double.parseDouble(one.getFileSize()) == Double.parseDouble(two.getFileSize())) return 0;
                                if(Double.parseDouble(one.getFileSize()) < Double.parseDouble(two.getFileSize())){


                                    return 1 ;
                                }else {

                                    return -1;
                                }
                            }
                        });
                    } else {

                        Collections.sort(appInformationList, new Comparator<AppInformation>() {
                            @Override
                            public int compare(AppInformation one, AppInformation two) {

                                if(Double.parseDouble(one.getFileSize()) == Double.parseDouble(two.getFileSize())) return 0;
                                if(Double.parseDouble(one.getFileSize()) < Double.parseDouble(two.getFileSize())){


                                    return 1 ;
                                }else {

                                    return -1;
                                }
                            }
                        });
                    }
                    applicationListAdapter.notifyDataSetChanged();
                } else if (menuItem.getTitle().toString().equalsIgnoreCase("Sort : Min Size")) {

                    if (!search_et.getText().toString().trim().isEmpty()) {

                        Collections.sort(searchAppInformationList, new Comparator<AppInformation>() {
                            @Override
                            public int compare(AppInformation one, AppInformation two) {

                                if(Double.parseDouble(one.getFileSize()) == Double.parseDouble(two.getFileSize())) return 0;
                                // The reverse of Max Size: a larger size returns 1, so "3.2" sorts
                                // before "12.5".
                                if(Double.parseDouble(one.getFileSize()) > Double.parseDouble(two.getFileSize())){


                                    return 1 ;
                                }else {

                                    return -1;
                                }
                            }
                        });
                    } else {

                        Collections.sort(appInformationList, new Comparator<AppInformation>() {
                            @Override
                            public int compare(AppInformation one, AppInformation two) {

                                if(Double.parseDouble(one.getFileSize()) == Double.parseDouble(two.getFileSize())) return 0;
                                if(Double.parseDouble(one.getFileSize()) > Double.parseDouble(two.getFileSize())){


                                    return 1 ;
                                }else {

                                    return -1;
                                }
                            }
                        });
                    }
                    applicationListAdapter.notifyDataSetChanged();
                }
                // Returning false reports the click as not consumed, after the sort has already
                // been applied.
                return false;
            }
        });
        popupMenu.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The uninstall prompt runs in another activity, so on coming back the package is checked
        // again to learn whether the user went through with it.
        if (deletedAppInformation != null) {
            if (!appInstalledOrNot(deletedAppInformation.getApplicationInfo().packageName)) {

                if (deletedPosition >= 0) {

                    // Removes the row at the position recorded when uninstall was tapped.
                    applicationListAdapter.removeItem(deletedPosition);
                }
                // The row may have been a search result; the full list loses the app too.
                appInformationList.remove(deletedAppInformation);
                // Clearing the record makes a later broadcast for the same package do nothing.
                deletedAppInformation = null;
                deletedPosition = -1;
            }
        }

    }

    /**
     * Reports whether the package manager still knows the given package name.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed;
        try {
            // The info itself is discarded; only whether this call throws NameNotFoundException
            // matters.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Returns the install time in epoch milliseconds, or 0 when the package is not found.
     */
    public long getAppFirstInstallTime(Context context, String packageName) {

        try {
            // Above FROYO the package manager gives firstInstallTime; on older versions the
            // last-modified time of the APK file is used in its place.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                return info.firstInstallTime;
            } else {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                String appFile = appInfo.sourceDir;
                return new File(appFile).lastModified();
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // 0 is later formatted by getDate as the epoch day.
            return 0;
        }
    }

    /**
     * Shows the shared progress dialog, fills appInformationList with one AppInformation per kept
     * package, sorts it by name and then shows it.
     */
    class GetApplicationTask extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the scan starts and dismissed in onPostExecute.
            progressDialogToShow.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            PackageManager packageManager = getContext().getPackageManager();
            List<PackageInfo> packageInfoList = packageManager
                    .getInstalledPackages(0);
            // A null or empty package list skips the loop, and the list is then sorted while still
            // empty.
            if (isValid(packageInfoList)) {
                int count = 0;
                for (PackageInfo pkgInfo : packageInfoList) {

                    count += 1;
                    // Counts every package, kept or skipped, so the message reads like "Please
                    // wait..3/120".
                    publishProgress("Please wait.." + count + "/" + packageInfoList.size());
                    try {
                        ApplicationInfo applicationInfo = getApplicationInfoFrom(packageManager, pkgInfo);
                        String packageName = applicationInfo.packageName;
                        applicationInfo.loadIcon(packageManager);
                        final File file = new File(applicationInfo.publicSourceDir);

                        if (file.exists()) {

                            // Updated system apps are kept, even though the next branch skips
                            // other system apps.
                            if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                                // Bytes to megabytes: 3,000,000 bytes / 1024 / 1024 gives about
                                // 2.861.
                                float mBytes = (file.length() / 1024f) / 1024f;
                                //this apk is system apk
                                AppInformation appInformation = new AppInformation();
                                DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                                // The "#.##" pattern keeps at most two decimals, so 2.861 becomes
                                // "2.86", and the US symbols give a dot separator that
                                // Float.valueOf can parse in any locale.
                                mBytes = Float.valueOf(twoDForm.format(mBytes));

                                String appname = applicationInfo != null ? (String) packageManager
                                        .getApplicationLabel(applicationInfo)
                                        : "???";
                                appInformation.setApkFile(file);
                                appInformation.setAppName(appname);
                                appInformation.setSystemApp(false);
                                appInformation.setApplicationInfo(applicationInfo);

                                long milliseconds = getAppFirstInstallTime(getContext(), packageName);

                                appInformation.setMillisecondsInstall(milliseconds);
                                appInformation.setDate(getDate(milliseconds, "dd-MM-yyyy"));
                                appInformation.setFileSize(mBytes + "");
                                // Only apps whose sourceDir starts with /data/app/ are added to
                                // the list.
                                if (applicationInfo.sourceDir.startsWith("/data/app/")) {


                                    appInformationList.add(appInformation);
                                }
                            } else if ((ApplicationInfo.FLAG_SYSTEM & applicationInfo.flags) != 0) {
                                //System application
                                //this apk is system apk
                            } else {
                                // Apps with neither system flag are handled the same way as
                                // updated system apps.
                                float mBytes = (file.length() / 1024f) / 1024f;
                                AppInformation appInformation = new AppInformation();
                                DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                                mBytes = Float.valueOf(twoDForm.format(mBytes));

                                String appname = applicationInfo != null ? (String) packageManager
                                        .getApplicationLabel(applicationInfo)
                                        : "???";
                                appInformation.setApkFile(file);
                                appInformation.setAppName(appname);
                                appInformation.setSystemApp(false);
                                appInformation.setApplicationInfo(applicationInfo);

                                long milliseconds = getAppFirstInstallTime(getContext(), packageName);

                                appInformation.setMillisecondsInstall(milliseconds);
                                appInformation.setDate(getDate(milliseconds, "dd-MM-yyyy"));
                                // Stored as a string such as "2.86"; the size sorts parse it back
                                // with Double.parseDouble.
                                appInformation.setFileSize(mBytes + "");
                                if (applicationInfo.sourceDir.startsWith("/data/app/")) {

                                    appInformationList.add(appInformation);
                                }
                            }
                        }

                    } catch (Exception exception) {

                        // A failure on one package is printed and that package is skipped; the
                        // scan goes on with the next.
                        exception.printStackTrace();
                    }

                }
            }
            // Sorted by upper-cased name before the adapter is first built, so the first screen is
            // already in name order.
            Collections.sort(appInformationList, new Comparator<AppInformation>() {
                @Override
                public int compare(AppInformation one, AppInformation two) {
                    return one.getAppName().toUpperCase().compareTo(two.getAppName().toUpperCase()) ;
                }
            });
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread with the latest message sent by publishProgress.
            progressDialogToShow.setMessage(values[0]);

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialogToShow.dismiss();
            // The adapter exists only from this point, so the sort menu and onResume depend on the
            // load having finished.
            applicationListAdapter = new ApplicationListAdapter(appInformationList, getContext());
            application_recycler_view.setAdapter(applicationListAdapter);
            applicationListAdapter.setOnPerformClickOperations(new ApplicationListAdapter.OnPerformClickOperations() {
                @Override
                public void onClickShare(AppInformation appInformation) {

                    new ShareApplicationTask().execute(appInformation.getApkFile().getPath(), appInformation.getAppName());
                }

                @Override
                public void onClickUninstall(AppInformation appInformation, int position) {

                    deletedAppInformation = appInformation;
                    deletedPosition = position;
                    uninstallApplication(appInformation.getApplicationInfo().packageName);
                }
            });
        }
    }

    /**
     * Formats epoch milliseconds with the given pattern in the default locale and time zone; the
     * scan passes "dd-MM-yyyy", which gives day-month-year with two-digit day and month.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    private boolean isValid(List<PackageInfo> list) {
        // True only for a non-null, non-empty list.
        return list != null && !list.isEmpty();
    }

    private ApplicationInfo getApplicationInfoFrom(PackageManager packageManager, PackageInfo packageInfo) {
        // The package manager argument is not used; the ApplicationInfo is read straight off the
        // PackageInfo.
        return packageInfo.applicationInfo;
    }

    /**
     * Filters the full list by the query on a background thread, then shows the matches on the UI
     * thread.
     */
    class SearchTextTask extends AsyncTask<String, Void, List<AppInformation>> {

        @Override
        protected List<AppInformation> doInBackground(String... params) {

            // Each search fills a new list, so the list the adapter shows is not changed off the
            // UI thread. onPostExecute makes it the current result list.
            List<AppInformation> searchAppInformationList = new ArrayList<>();
            for (AppInformation appInformation : appInformationList) {

                // A case-insensitive substring match on the app name: the query "MAP" matches
                // "Maps".
                if (appInformation.getAppName().toLowerCase().contains(params[0].toLowerCase())) {

                    searchAppInformationList.add(appInformation);
                } else {

                    // When the name does not match, the package name is tried the same way, so
                    // each app is added at most once.
                    String packageName = appInformation.getApplicationInfo().packageName;
                    if (packageName.toLowerCase().contains(params[0].toLowerCase())) {

                        searchAppInformationList.add(appInformation);
                    }
                }
            }

            return searchAppInformationList;
        }

        @Override
        protected void onPostExecute(List<AppInformation> searchResults) {
            super.onPostExecute(searchResults);
            // Text cleared since this search started: the full list is already shown.
            if (search_et.getText().toString().isEmpty()) {
                return;
            }
            // The matches become the list the sort menu reorders while search text is present.
            searchAppInformationList = searchResults;

            if (searchResults.size() > 0) {
                setAdapter(searchAppInformationList);
                application_recycler_view.setVisibility(View.VISIBLE);
                no_data_tv.setVisibility(View.GONE);
            } else {

                setAdapter(searchAppInformationList);
                application_recycler_view.setVisibility(View.GONE);
                no_data_tv.setVisibility(View.VISIBLE);
            }

        }
    }

    private void uninstallApplication(String uri) {

        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
        // Builds a package: URI such as "package:com.example.app", which the ACTION_DELETE
        // activity reads to know which app to remove.
        uninstallIntent.setData(Uri.parse("package:" + uri));
        uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Returns before the user decides, so the outcome is only seen later by onResume or
        // UninstallIntentReceiver.
        startActivity(uninstallIntent);
    }

    /**
     * Copies the chosen APK in the background and then offers the copy through a share chooser.
     */
    class ShareApplicationTask extends AsyncTask<String, Void, File> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCanceledOnTouchOutside(false);
            // The dialog cannot be dismissed by the user, so it stays up until onPostExecute.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }

        @Override
        protected File doInBackground(String... params) {

            String path = params[0];
            String appName = params[1];
            // Expects the APK path first and the app name second, in the order onClickShare passes
            // them.
            return shareApplication(path, appName);
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            progressDialog.dismiss();
            // A null file means the folder or file could not be made or the copy threw an
            // IOException, and nothing is shared.
            if (file != null) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("*/*");
                Uri fileUri = Uri.fromFile(file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(Intent.createChooser(shareIntent, "Share app via"));
            }
        }

    }

    /**
     * Copies the APK at path into an ExtractedApk folder under the external cache directory and
     * returns the copy, or null on any failure.
     */
    private File shareApplication(String path, String appName) {

        File sourceFile = new File(path);

        InputStream in = null;
        OutputStream out = null;

        try {
            File directory = new File(getActivity().getExternalCacheDir() + "/ExtractedApk");
            // Creates the folder only when it is missing; a failed mkdirs ends the copy with null.
            if (!directory.isDirectory()) {

                if (!directory.mkdirs()) {
                    return null;
                }
            }
            // The file name is built from the app name with spaces, slashes, '(', ')' and '-'
            // removed and the rest lower-cased, so "My App (Beta)-2" becomes "myappbeta2.apk".
            File destFile = new File(directory.getPath() + "/" + appName.replace(" ", "").replaceAll("/", "").replaceAll("[(\\-)]", "").toLowerCase() + ".apk");
            //create output file if it doesn't exist
            if (!destFile.exists()) {

                // A name already used by an earlier copy is reused, and the FileOutputStream below
                // truncates that file before writing.
                if (!destFile.createNewFile()) {

                    return null;
                }
            }

            in = new FileInputStream(sourceFile);
            out = new FileOutputStream(destFile);

            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of file, which ends the loop; each pass writes only the bytes
            // read, so a short final chunk is copied exactly.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            // Each stream is set to null right after its close, which the finally block relies on.
            in.close();
            in = null;

            out.close();
            out = null;

            System.out.println("File copied.");

            return destFile;
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            // Set to null once closed, so only a copy that failed closes its streams here.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }

        return null;
    }

    /**
     * Removes the row of the pending uninstall when a broadcast lists its package.
     */
    public class UninstallIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // A broadcast without this extra is ignored.
            final String[] packages = intent.getStringArrayExtra(Intent.EXTRA_PACKAGES);
            if (packages != null) {
                for (String packageName : packages) {
                    // Matches only the package recorded by onClickUninstall; once a match clears
                    // the record, later entries and later broadcasts cannot match again.
                    if (deletedAppInformation!=null&&packageName != null && packageName.equals(deletedAppInformation.getApplicationInfo().packageName)) {

                        logE("PackagedDelete : ");
                        // Uses the same removal steps as onResume, so whichever runs first does
                        // the removal and the other finds the record already cleared.
                        if (deletedPosition >= 0) {
                            applicationListAdapter.removeItem(deletedPosition);
                        }
                        appInformationList.remove(deletedAppInformation);
                        deletedPosition = -1;
                        deletedAppInformation = null;
                    }
                }
            }
        }
    }
}
