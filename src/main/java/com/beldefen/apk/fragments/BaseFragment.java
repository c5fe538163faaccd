/*
 * Base for fragments that adds log helpers tagged with the runtime class name, a blocking progress
 * dialog prepared when the view is created, and slide animations applied whenever an activity is
 * started from the fragment.
 */
package com.beldefen.apk.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldefen.apk.R;

public class BaseFragment extends Fragment {

    /**
     * getClass returns the subclass at runtime, so logs carry the concrete fragment's full class
     * name.
     */
    public String TAG = this.getClass().getName();
    public ProgressDialog progressDialogToShow;

    public void logE(String message) {
        // Concatenating with an empty string turns a null message into the text null.
        Log.e(TAG,"" + message);
    }

    public void logD(String message) {
        Log.d(TAG,"" + message);
    }

    public void logI(String message) {
        Log.i(TAG,"" + message);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only built here, not shown; it cannot be cancelled by back or an outside touch, so code
        // that shows it must dismiss it.
        progressDialogToShow = new ProgressDialog(getContext());
        progressDialogToShow.setCanceledOnTouchOutside(false);
        progressDialogToShow.setCancelable(false);
        progressDialogToShow.setMessage("Please Wait...");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The transition is set right after the start call so it applies to this launch.
        overridePendingTransitionEnter();
    }

    /**
     * Start Activity for result method of fragment
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent,requestCode);
        overridePendingTransitionEnter();
    }

    /**
     * Set de animation
     */
    protected void overridePendingTransitionEnter() {
        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * Set de animation
     */
    protected void overridePendingTransitionExit() {
        getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
