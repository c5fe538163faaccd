package com.beldefen.apk.home;

import android.support.v7.app.AppCompatActivity;

/**
 * Shared base of the app's activities: gives subclasses a tag for their log lines.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Runtime class name, so log lines carry the subclass rather than BaseActivity.
     */
    public String TAG = this.getClass().getName();
}
