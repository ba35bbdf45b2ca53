package com.oblenix.whatsprofile.country;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import cn.pedant.SweetAlert.ProgressHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Class : DialogHelper
 */
public class DialogHelper {

    /**
     * Every dialog in this class is non-cancelable, so back press or an outside touch cannot close
     * it and a button must be pressed.
     */
    public static void showAlert(Context mContext, String message, String description, String button, int alertType) {
        SweetAlertDialog pDialog = new SweetAlertDialog(mContext, alertType);
        pDialog.setTitleText(message)
                .setContentText(description)
                .setConfirmText(button);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    public static void showConfirmAlert(Context mContext, String message, String description, String button, int alertType,
                                        SweetAlertDialog.OnSweetClickListener listener) {
        SweetAlertDialog pDialog = new SweetAlertDialog(mContext, alertType);
        pDialog.setTitleText(message)
                .setContentText(description)
                .setConfirmText(button)
                .setConfirmClickListener(listener);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Takes separate confirm and cancel listeners; here alertType is the last argument, unlike the
     * other helpers.
     */
    public static void showTwoButtonAlert(Context mContext, String message, String description, String confirmText, String cancelText,
                                          SweetAlertDialog.OnSweetClickListener confirmListener, SweetAlertDialog.OnSweetClickListener cancelListener, int alertType) {
        SweetAlertDialog pDialog = new SweetAlertDialog(mContext, alertType);
        pDialog.setTitleText(message)
                .setContentText(description)
                .setConfirmText(confirmText)
                .setCancelText(cancelText)
                .setConfirmClickListener(confirmListener)
                .setCancelClickListener(cancelListener);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Returns the dialog because the user cannot cancel it, so the caller must dismiss it.
     * colorRes is a color resource id resolved through ContextCompat.
     */
    public static SweetAlertDialog showProgressDialog(final Context context, String message, int colorRes) {
        SweetAlertDialog progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        ProgressHelper progressHelper = progressDialog.getProgressHelper();
        progressHelper.setBarColor(ContextCompat.getColor(context, colorRes));
        progressDialog.setTitleText(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }
}
