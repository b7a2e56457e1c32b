package com.miroro.corelib.views;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.miroro.corelib.R;

/**
 * @Description: 通用提示对话框，两个按钮（确定/取消）或一个按钮
 */
public class NGCCommonDialog extends DialogFragment {

    private String message;
    private boolean isSingle;
    private View.OnClickListener singleCallback;
    private String positiveText;
    private View.OnClickListener positiveListener;
    private String negativeText;
    private View.OnClickListener negativeListener;

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 是否只显示一个按钮
     */
    public void setSingleButton(boolean isSingle) {
        this.isSingle = isSingle;
    }

    public void setSingleCallback(View.OnClickListener singleCallback) {
        this.singleCallback = singleCallback;
    }

    public void setPositiveBtn(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }

    public void setNegativeBtn(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_common, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.alert)).setText(message);
        TextView okBtn = (TextView) view.findViewById(R.id.ok);
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel);
        TextView centerBtn = (TextView) view.findViewById(R.id.center);
        View diver = view.findViewById(R.id.diver);
        if (isSingle) {
            okBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
            diver.setVisibility(View.GONE);
            centerBtn.setVisibility(View.VISIBLE);
            centerBtn.setOnClickListener(singleCallback);
        } else {
            centerBtn.setVisibility(View.GONE);
            okBtn.setText(positiveText);
            okBtn.setOnClickListener(positiveListener);
            cancelBtn.setText(negativeText);
            cancelBtn.setOnClickListener(negativeListener);
        }
        return dialog;
    }
}
