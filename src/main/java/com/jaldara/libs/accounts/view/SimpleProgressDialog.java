/*
 * A modal loading dialog that shows one title line in a fixed layout and lets its owner run an
 * extra action when the back key is pressed, without stopping the dialog's normal back handling.
 */
package com.jaldara.libs.accounts.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldara.libs.accounts.R;

public class SimpleProgressDialog extends Dialog {
    private Context context;
    private TextView titleView;
    private CallBackforBackKey callBack;

    /**
     * This is the main constructor; the other two turn a string resource into text through the
     * context and delegate here, so the layout and title view are always set up before use.
     */
    public SimpleProgressDialog(Context context, String title) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.setContentView(R.layout.mzw_simple_progress_dialog);
        titleView = this.findViewById(R.id.mzw_simple_loading_title);
        titleView.setText(title);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    public SimpleProgressDialog(Context context, int titleid) {
        this(context, context.getString(titleid));
    }

    public SimpleProgressDialog(Context context) {
        this(context, context.getString(R.string.dialog_loading));
    }

    public void setInfo(String title) {
        this.titleView.setText(title);
    }

    public void setInfo(int titleid) {
        this.setInfo(context.getString(titleid));
    }

    /**
     * The callback runs first, and then the key still goes to Dialog's default handling, so a
     * cancelable dialog is also dismissed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && callBack != null) {
            callBack.extraOperate();
        }
        return super.onKeyDown(keyCode, event);
    }

    public CallBackforBackKey getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBackforBackKey callBack) {
        this.callBack = callBack;
    }

    public interface CallBackforBackKey {
        void extraOperate();
    }

}
