/*
 * Shows each DialogUtils dialog on a launched Memorize and checks it through Robolectric shadows:
 * the message dialog's button closes it, each button of the question dialog reaches its own
 * listener with its button constant, and the waiting dialog ignores back.
 */
package com.synero.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.synero.memorize.Memorize;
import com.synero.memorize.MemorizeTest;
import com.synero.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    @Test
    public void messageDialogShowsAndItsButtonClosesIt() {
        Memorize memorize = MemorizeTest.launch();

        AlertDialog dialog = (AlertDialog) DialogUtils.showMessageDialog(memorize, "Memorize", "Well done", "OK");

        assertTrue(dialog.isShowing());
        assertEquals("Well done", shadowOf(dialog).getMessage().toString());
        // A button click dismisses the dialog through a message on the main looper, so the looper
        // must run before isShowing turns false.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void questionDialogButtonsReachTheirListeners() {
        Memorize memorize = MemorizeTest.launch();
        List<String> clicked = new ArrayList<>();

        AlertDialog dialog = (AlertDialog) DialogUtils.showQuestionDialog(memorize, "Memorize", "Quit?",
                "Yes", (d, which) -> clicked.add("yes " + which), "No", (d, which) -> clicked.add("no " + which));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive click dismissed the dialog, so it is shown again before the negative button
        // is pressed.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("yes " + DialogInterface.BUTTON_POSITIVE, "no " + DialogInterface.BUTTON_NEGATIVE), clicked);
    }

    @Test
    public void waitingDialogCannotBeCancelled() {
        Memorize memorize = MemorizeTest.launch();

        Dialog dialog = DialogUtils.showWaitingDialog(memorize);

        assertTrue(dialog.isShowing());
        // The message is the platform's message_waiting string, not text passed in by the caller.
        assertEquals(memorize.getString(R.string.message_waiting), shadowOf((ProgressDialog) dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // Back does nothing on a dialog that is not cancelable, so the dialog stays up.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
