/*
 * Sets R.layout.test as its content and adds no other behaviour to BaseActivity.
 */
package com.beldefen.apk.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.beldefen.apk.R;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);

    }
}
