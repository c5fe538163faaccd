/*
 * Dialog showing a title and message taken from its arguments, whose Okay button runs an optional
 * callback and then closes the dialog.
 */
package com.beldefen.apk.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldefen.apk.R;

public class MessageDialogFragment  extends BaseDialog {

    @BindView(R.id.message_tv)
    TextView message_tv;

    @BindView(R.id.title_tv)
    TextView title_tv;

    /**
     * Kept only in this field, not in the arguments, so it is null unless setOnClickOkay was
     * called on this instance.
     */
    private OnClickOkay onClickOkay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.message_information_layout,container,false);
        // Binding must come before the argument reads, since it fills message_tv and title_tv.
        ButterKnife.bind(this,rootView);
        Bundle bundle = getArguments();

        // Without arguments the texts from the layout stay; a missing key gives null and so empty
        // text.
        if (bundle != null) {
            String msg = bundle.getString("msg");
            message_tv.setText(msg);

            String title = bundle.getString("title");
            title_tv.setText(title);
        }
        return rootView;
    }

    @OnClick(R.id.okay_button)
    void onClickOkay() {
        if (this.onClickOkay != null) {
            this.onClickOkay.onClickOkay();
        }
        dismiss();
    }

    public void setOnClickOkay(OnClickOkay onClickOkay)  {
        this.onClickOkay = onClickOkay;
    }

    public interface OnClickOkay {
        public void onClickOkay();
    }
}
