/*
 * Feeds a RecyclerView with one row per AppInformation, showing name, size, install date and icon,
 * and hides the delete action for system apps. Share and uninstall taps go to an
 * OnPerformClickOperations listener set from outside, while the info tap opens
 * AppInformationActivity directly. The adapter works on the caller's list itself, so removeItem
 * changes that list and tells the RecyclerView which row went away.
 */
package com.beldefen.apk.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldefen.apk.R;
import com.beldefen.apk.home.AppInformationActivity;
import com.beldefen.apk.pojo.AppInformation;

import java.util.ArrayList;
import java.util.List;

public class ApplicationListAdapter extends RecyclerView.Adapter<ApplicationListAdapter.ApplicationListViewHolder> {

    /**
     * The constructor replaces this empty list with the one passed in, which is kept, not copied.
     */
    private List<AppInformation> appInformationList = new ArrayList<>();
    private Context context;
    /**
     * The holders read this on every tap, so it can be set or changed after rows are already
     * bound.
     */
    private OnPerformClickOperations onPerformClickOperations;

    public ApplicationListAdapter(List<AppInformation> appInformationList, Context context) {
        this.appInformationList = appInformationList;
        this.context = context;
    }

    public void setOnPerformClickOperations(OnPerformClickOperations onPerformClickOperations) {
        this.onPerformClickOperations = onPerformClickOperations;
    }


    @NonNull
    @Override
    public ApplicationListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // so the row's layout params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.app_cell_row_layout, viewGroup, false);
        return new ApplicationListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ApplicationListViewHolder applicationListViewHolder, int i) {


        AppInformation appInformation = appInformationList.get(i);
        applicationListViewHolder.app_name_tv.setText(appInformation.getAppName());
        // getFileSize is shown as is with " MB" appended; no unit conversion happens here.
        applicationListViewHolder.size_tv.setText(appInformation.getFileSize() + " MB");
        applicationListViewHolder.installation_date_tv.setText(appInformation.getDate());

        // Both branches set visibility because a recycled holder may still carry the state of
        // another app.
        if (appInformation.isSystemApp()) {
            applicationListViewHolder.delete_ll.setVisibility(View.GONE);
        } else {
            applicationListViewHolder.delete_ll.setVisibility(View.VISIBLE);
        }

        // If the package is gone, NameNotFoundException is logged and the row shows no icon, not
        // the one a recycled holder showed before.
        try {
            Drawable icon = context.getPackageManager().getApplicationIcon(appInformation.getApplicationInfo().packageName);
            applicationListViewHolder.icon_image_view.setBackgroundDrawable(icon);

        } catch (PackageManager.NameNotFoundException e) {
            applicationListViewHolder.icon_image_view.setBackgroundDrawable(null);
            e.printStackTrace();
        }


    }


    /**
     * position must be a valid index or remove throws; notifyItemRemoved animates the removal and
     * renumbers later rows one lower. It takes the same position that onClickUninstall hands to
     * the listener.
     */
    public void removeItem(int position) {
        appInformationList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return appInformationList.size();
    }

    class ApplicationListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.delete_ll)
        LinearLayout delete_ll;

        @BindView(R.id.app_name_tv)
        TextView app_name_tv;

        @BindView(R.id.installation_date_tv)
        TextView installation_date_tv;

        @BindView(R.id.size_tv)
        TextView size_tv;

        @BindView(R.id.icon_image_view)
        ImageView icon_image_view;


        public ApplicationListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        @OnClick(R.id.share_ll)
        void onClickShare() {
            // Taps are ignored while no listener is set, and on a row being removed or rebound,
            // which has no adapter position.
            if (onPerformClickOperations != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                onPerformClickOperations.onClickShare(appInformationList.get(getAdapterPosition()));
            }
        }


        @OnClick(R.id.delete_ll)
        void onClickDelete() {
            if (onPerformClickOperations != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // getAdapterPosition is read again for both arguments; the outer check ensures it
                // is a real position at this moment.
                onPerformClickOperations.onClickUninstall(appInformationList.get(getAdapterPosition()), getAdapterPosition());
            }
        }

        @OnClick(R.id.app_info_ll)
        void onClickAppInfo() {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            Intent intent = new Intent(context, AppInformationActivity.class);
            // The chosen AppInformation reaches the new activity through a static field, so it
            // must be set before startActivity.
            AppInformationActivity.appInformation = appInformationList.get(getAdapterPosition());
            context.startActivity(intent);
        }

    }


    public interface OnPerformClickOperations {

        void onClickShare(AppInformation appInformation);

        void onClickUninstall(AppInformation appInformation, int position);
    }
}
