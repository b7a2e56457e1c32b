/*
 * Presents an app update prompt as a support DialogFragment. getInstant copies the version name,
 * update time, notes, download URL and forced flag out of a bundle, and onCreateDialog builds the
 * view from those values. Pressing confirm dismisses the dialog and passes the download URL to the
 * registered listener; the other button only dismisses. When the forced flag is set, the dismiss
 * button and its divider are hidden, so confirm is the only button. The values live in static
 * fields, so every instance shares them rather than keeping its own.
 */
package com.miroro.corelib.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miroro.corelib.R;

public class UpdateDialog extends DialogFragment {

    /**
     * Bundle keys that callers fill before calling getInstant; a missing key reads as a null
     * string or false.
     */
    public static final String INTENT_VERSIONNAME = "com.bridetec.INTENT_VERSIONNAME";
    public static final String INTENT_UPDATECONTENT = "com.bridetec.INTENT_UPDATECONTENT";
    public static final String INTENT_UPDATETIME = "com.bridetec.INTENT_UPDATETIME";
    public static final String INTENT_ISFORCUS = "com.bridetec.INTENT_ISFORCUS";
    public static final String INTENT_LOADURL  ="com.bridetec.INTENT_LOADURL";

    private UpdateOkClickListener clickListener;
    /**
     * Static: each getInstant call with a non-null bundle overwrites these for all instances.
     * onCreateDialog reads them rather than getArguments(), so a dialog shows whatever was stored
     * last.
     */
    private static String loadUrl;
    private static String versionName ;
    private static String updateContent;
    private static String updateTime;
    private static boolean isForcus;

        private View view;
    private Button yesBtn,noBtn;
    private View lineView;
    private TextView versionNameTV,updateTimeTV,updateContentTV;
    /**
     * With a null bundle the statics keep their earlier values and the arguments are set to null.
     */
    public static UpdateDialog getInstant(Bundle data){
        UpdateDialog fragment = new UpdateDialog();
        if (data!=null){
            loadUrl = data.getString(INTENT_LOADURL);
            versionName = data.getString(INTENT_VERSIONNAME);
            updateContent = data.getString(INTENT_UPDATECONTENT);
            updateTime = data.getString(INTENT_UPDATETIME);
            isForcus = data.getBoolean(INTENT_ISFORCUS);
        }

        fragment.setArguments(data);
        return fragment;

    }

    /**
     * 更新对话框确认点击监听器
     */
    public interface UpdateOkClickListener{
        void onUpdateOkClick(String downloadUrl);
    }

    public void setUpdateOkClickListener(UpdateOkClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        view = inflater.inflate(R.layout.dialog_update, null);
        dialog.setContentView(view);
        versionNameTV = (TextView)view.findViewById(R.id.version_update_code);
        updateTimeTV = (TextView)view.findViewById(R.id.version_update_time);
        updateContentTV = (TextView)view.findViewById(R.id.version_update_content);
        yesBtn = (Button)view.findViewById(R.id.version_update_yes_btn);
        noBtn = (Button)view.findViewById(R.id.version_update_no_btn);
        lineView = view.findViewById(R.id.version_update_line);


        versionNameTV.setText("最新版本："+versionName);
        updateTimeTV.setText("更新时间："+updateTime);
        updateContentTV.setText(updateContent);


        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before invoking the listener; the URL passed is the static loadUrl,
                // which is null if the bundle lacked it.
                UpdateDialog.this.dismiss();
                if (clickListener!=null){
                    clickListener.onUpdateOkClick(loadUrl);
                }
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateDialog.this.dismiss();
            }
        });
        // Forced update: with no dismiss button and no divider, only confirm remains.
        if (isForcus){
            noBtn.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }else{
            noBtn.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }
        return dialog;
    }

    @Override
    public void dismiss() {
        // This is skipped while the activity is finishing or detached. (support-v4 r7 has no
        // dismissAllowingStateLoss, so the plain dismiss is used.)
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismiss();
        }
    }

}
