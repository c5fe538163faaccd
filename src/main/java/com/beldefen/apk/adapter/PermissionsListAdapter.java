/*
 * Lists permission names in a RecyclerView, one text row per array entry, and acts on taps. A copy
 * tap puts the name on the clipboard, with the clipboard API chosen by Android version. A row tap
 * looks up the permission in the package manager and shows its description in a
 * MessageDialogFragment, or a toast when none can be found. The dialog path needs the context to
 * be an AppCompatActivity, because it uses that activity's support fragment manager.
 */
package com.beldefen.apk.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldefen.apk.R;
import com.beldefen.apk.fragments.MessageDialogFragment;

public class PermissionsListAdapter extends RecyclerView.Adapter<PermissionsListAdapter.ViewHolder> {

    private Context context;
    /**
     * Row i shows permissions[i]; the array is kept as given and its length is the item count.
     */
    private String[] permissions;

    public String[] getPermissions() {
        return permissions;
    }

    public PermissionsListAdapter(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.permission_cell_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        viewHolder.permissionTextView.setText(permissions[i]);
    }

    @Override
    public int getItemCount() {
        return permissions.length;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.permission_tv)
        TextView permissionTextView;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.copy_ll)
        void onClickCopy(){
            // getAdapterPosition maps the tapped holder back to its array entry, since holders are
            // reused for different rows.
            copyPermission(permissions[getAdapterPosition()]);
        }

        @OnClick(R.id.permission_l)
        void onClickPermission() {
            showMessageDialog(permissions[getAdapterPosition()]);
        }
    }


    private void showMessageDialog(String permissionName) {


        // This cast throws ClassCastException if the adapter was built with a context that is not
        // an AppCompatActivity.
        AppCompatActivity appCompatActivity = (AppCompatActivity) context;
        PermissionInfo permissionInfo = getPermissionInfo(context, permissionName);

        // Two cases give the same toast: an unknown permission name, for which getPermissionInfo
        // returns null, and a known permission with no description.
        if (permissionInfo != null) {

            CharSequence sequence = permissionInfo.loadDescription(context.getPackageManager());
            if (sequence != null) {
                String message = sequence.toString();

                Log.e(getClass().getName(), message + "");
                MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
                Bundle bundle = new Bundle();
                // The description goes in under "msg" and the permission name under "title"; the
                // fragment's class name serves as its tag.
                bundle.putString("msg", message);
                bundle.putString("title", permissionName);
                messageDialogFragment.setArguments(bundle);


                messageDialogFragment.show(appCompatActivity.getSupportFragmentManager(), messageDialogFragment.getClass().getName());


            } else {
                Toast.makeText(context, "Permission description is not availble.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Permission description is not availble.", Toast.LENGTH_SHORT).show();
        }
    }


    @Nullable
    public PermissionInfo getPermissionInfo(@NonNull Context context, @NonNull String permission) {
        try {
            // GET_META_DATA asks for the permission's meta-data too; the NameNotFoundException
            // thrown for a name the system does not know becomes null.
            return context.getPackageManager().getPermissionInfo(permission, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void copyPermission(String permissionName) {

        int sdk = android.os.Build.VERSION.SDK_INT;
        // Below Honeycomb only the older android.text.ClipboardManager exists; newer versions take
        // a ClipData labelled "permission" holding the name as plain text.
        if(sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(permissionName);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData
                    .newPlainText("permission", permissionName);

            clipboard.setPrimaryClip(clip);

        }

        Toast.makeText(context, "Permission Copied!", Toast.LENGTH_SHORT).show();
    }


}
