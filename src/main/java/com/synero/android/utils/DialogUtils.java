/*
 * Builds and immediately shows simple alert, yes/no and waiting dialogs, returning each one so the
 * caller can dismiss it later. All three need a context that can host a window, such as an
 * Activity, and must be called on the UI thread.
 */
package com.synero.android.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.synero.platform.R;

public class DialogUtils {

    public static Dialog showMessageDialog(Context context, String title, String message, String buttonTitle)
    {
        // A null listener still lets the button close the dialog, so the message dialog needs no
        // click handling.
        AlertDialog alert = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonTitle,
                        null)
                .create();

        alert.show();


        return alert;
    }

    public static Dialog showQuestionDialog(Context context, String title, String message,
                                      String posButtonTitle, DialogInterface.OnClickListener posButtonClickListener,
                                      String negButtonTitle, DialogInterface.OnClickListener negButtonClickListener)
    {
        AlertDialog alert = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(posButtonTitle,	posButtonClickListener)
                .setNegativeButton(negButtonTitle, negButtonClickListener)
                .create();

        alert.show();

        return alert;
    }

	public static Dialog showWaitingDialog(Context context)
	{
	    ProgressDialog progressDialog = new ProgressDialog(context);
	    progressDialog.setMessage(context.getString(R.string.message_waiting));
	    // Not cancelable, so back presses and outside touches leave it open; the caller must
	    // dismiss the returned dialog.
	    progressDialog.setCancelable(false);

	    progressDialog.setIndeterminate(true);

	    progressDialog.show();

	    return progressDialog;
	}
	 
}
