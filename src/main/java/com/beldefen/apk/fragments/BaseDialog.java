package com.beldefen.apk.fragments;

import android.support.v4.app.DialogFragment;

/**
 * Shared base of the app's dialogs, shown through the support fragment manager.
 */
public class BaseDialog extends DialogFragment {
}
