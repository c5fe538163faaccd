/*
 * Shows details of one installed package taken from the static appInformation: name, package name,
 * size, version, icon and the permissions it requests, and offers to open its store page or save a
 * copy of its APK. onCreate reads appInformation once to fill the views and then asks for storage
 * write permission when it is missing. The download button hands the APK path and app name to an
 * AsyncTask whose background step, shareApplication, copies the file into external storage, after
 * which the UI thread shows a MessageDialogFragment with the saved path. appInformation must be
 * set before the activity is started.
 */
package com.beldefen.apk.home;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldefen.apk.R;
import com.beldefen.apk.adapter.PermissionsListAdapter;
import com.beldefen.apk.fragments.MessageDialogFragment;
import com.beldefen.apk.pojo.AppInformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppInformationActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.app_logo)
    ImageView app_logo;

    @BindView(R.id.applicaton_name_tv)
    TextView applicaton_name_tv;

    @BindView(R.id.package_name_tv)
    TextView package_name_tv;

    @BindView(R.id.size_tv)
    TextView size_tv;

    @BindView(R.id.no_data_tv)
    TextView no_data_tv;

    @BindView(R.id.version_tv)
    TextView version_tv;

    /**
     * Static, so it is shared by every instance and outlives the activity; onCreate shows nothing
     * from it when it is null.
     */
    public static AppInformation appInformation;

    private PermissionsListAdapter permissionsListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_informantion_layout);
        ButterKnife.bind(this);

        if (appInformation != null) {
            applicaton_name_tv.setText(appInformation.getAppName());
            package_name_tv.setText(appInformation.getApplicationInfo().packageName);
            // getFileSize is shown as is with an MB suffix; no unit conversion happens here.
            size_tv.setText(appInformation.getFileSize()+" MB");

            try {
                // Flags 0 is enough for versionName; if the package is gone the error is logged
                // and version_tv keeps its layout text.
                PackageInfo pInfo = getPackageManager().getPackageInfo(appInformation.getApplicationInfo().packageName, 0);
                String version = pInfo.versionName;
                version_tv.setText("Version : "+version);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // retrievePermissions gives no permissions if the package is gone, and the lookups
            // around it only log.
            permissionsListAdapter = new PermissionsListAdapter(this,retrievePermissions(this,appInformation.getApplicationInfo().packageName));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(permissionsListAdapter);

            // Exactly one of the list and the empty-state label is visible, chosen by whether any
            // permission was found.
            if (permissionsListAdapter.getItemCount() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                no_data_tv.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                no_data_tv.setVisibility(View.VISIBLE);
            }

            try {
                // Icon lookup by package name; on failure app_logo keeps its layout look.
                Drawable app_icon = getPackageManager().getApplicationIcon(appInformation.getApplicationInfo().packageName);
                app_logo.setBackgroundDrawable(app_icon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Runs on every create, also when appInformation is null; its return value is not used,
        // and nothing here waits for the user's answer.
        isStoragePermissionGranted();
    }

    @OnClick(R.id.close_iv)
    void onClickClose() {
        finish();
    }

    @OnClick(R.id.play_store_button)
    void openOnPlayStore() {
        // Null when the activity is made again in a new process, as onCreate allows.
        if (appInformation == null) return;
        seeOnPlayStore(appInformation.getApplicationInfo().packageName);
    }

    @OnClick(R.id.download_button)
    void onClickDownloadApp() {
        if (appInformation == null) return;
        // params[0] is the APK path and params[1] the app name, matching the reads in
        // doInBackground.
        new DownloadAppInfoTask().execute(new String[]{appInformation.getApkFile().getPath(),appInformation.getAppName()});
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so the copy does not block the screen.
     */
    class DownloadAppInfoTask extends AsyncTask<String, Void, File> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, keeping the user on this screen until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(AppInformationActivity.this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }

        @Override
        protected File doInBackground(String... params) {
            String source = params[0];
            String name = params[1];
            return shareApplication(source,name);
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            // Dismissed before the null check so the dialog closes on failure too.
            progressDialog.dismiss();
            // null means the folder or file could not be made or the copy hit an IOException. No
            // message is shown then.
            if (file != null) {
                MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("msg","APK saved.\nPath : "+file.getPath());
                // Title is the app's own name; MessageDialogFragment reads the keys msg and title.
                bundle.putString("title",getResources().getString(R.string.app_name));
                messageDialogFragment.setArguments(bundle);
                messageDialogFragment.show(getSupportFragmentManager(),messageDialogFragment.getClass().getName());
            }
        }
    }

    private void seeOnPlayStore(String packageName) {
        try {
            // The market scheme is handled by an installed store app; with none,
            // ActivityNotFoundException leads to the web page of the same package.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Returns the permissions the package requests, an empty array if it requests none or is no
     * longer installed.
     */
    public String[] retrievePermissions(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // GET_PERMISSIONS is needed; without it requestedPermissions is not filled.
            PackageInfo packageInfo =
                    pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;

            return permissions != null ? permissions : new String[0];
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
            return new String[0];
        }
    }

    @Nullable
    public PermissionInfo getPermissionInfo(
            @NonNull Context context, @NonNull String permissionName) {

        try {
            // GET_META_DATA also fills the permission's meta-data bundle; an unknown permission
            // name is logged and gives null.
            return context.getPackageManager().getPermissionInfo(permissionName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }

        return null;
    }

    public boolean isStoragePermissionGranted() {
        // Runtime permission checks apply from API 23 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)   {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG,"Permission is granted");
                return true;
            } else {
                Log.v(TAG,"Permission is revoked");
                // Asks with request code 1 and reports false at once; the user's answer arrives
                // later in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG,"Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only logs a grant; a denial is ignored. The length guard avoids indexing an empty
        // result, as when the request is interrupted.
        if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
            Log.v(TAG,"Permission: "+permissions[0]+ "was "+grantResults[0]);
        }
    }

    /**
     * Copies source to Andro_Send/<name>.apk under external storage and returns the copy, or null
     * when the folder or file cannot be made or on an I/O error.
     */
    private File shareApplication(String source,String name) {
        File originalApk = new File(source);
        InputStream in = null;
        OutputStream out = null;

        try {
            // Target folder is Andro_Send directly under the external storage root; if it is
            // missing and cannot be made, null is returned.
            File tempFile = new File(Environment.getExternalStorageDirectory() + "/Andro_Send");
            if (!tempFile.isDirectory()) {
                if (!tempFile.mkdirs())
                    return null;
            }
            // File name: spaces, slashes and the characters '(', '-' and ')' are removed, then
            // lower-cased; for example My App (Pro) becomes myapppro.apk.
            tempFile = new File(tempFile.getPath() + "/" + name.replace(" ","").replaceAll("/","").replaceAll("[(\\-)]", "").toLowerCase() + ".apk");

            // An existing file with that name is reused, and FileOutputStream then truncates and
            // overwrites it.
            if (!tempFile.exists()) {
                if (!tempFile.createNewFile()) {
                    return null;
                }
            }

            in = new FileInputStream(originalApk);
            out = new FileOutputStream(tempFile);

            // Copies 1024 bytes at a time until read returns -1 at the end of the source.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            return tempFile;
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
        // Reached only after an IOException, as the success path returns inside the try.
        return null;
    }
}
