/*
 * Shows a modal two-button AlertDialog on the activity that init_myDialog hands to BaseHelp.init,
 * and reports the tapped button to the caller's DialogCallBack. init_myDialog must run before
 * showDialog, which builds on mSDKActivity. The dialog is not cancelable, so back or outside taps
 * cannot close it; every shown dialog ends with one of the two callbacks.
 */
package com.privirio.floatingcloudsdk.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.privirio.floatingcloudsdk.base.BaseHelp;

/**
 * An AlertDialog with a title, a message and two buttons that report to a DialogCallBack.
 */
public class MyDialog extends BaseHelp {
    private static MyDialog instance;

    public interface DialogCallBack {
        void positiveClick();

        void negativeClick();
    }

    public static MyDialog getInstance() {
        if (instance == null) {
            instance = new MyDialog();
        }
        return instance;
    }

    public void init_myDialog(Activity activity, Context context) {
        super.init(activity, context);
    }

    /**
     * Note the argument order: message comes before title. callBack is only used when a button is
     * tapped, so a null one throws at that moment, not here.
     */
    public void showDialog(String message, String title, String positive, String negative, final DialogCallBack callBack) {
        new AlertDialog.Builder(mSDKActivity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.positiveClick();
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.negativeClick();
                    }
                })
                .show();
    }
}
