/*
 * Only the positive button is handled, and it dismisses the dialog; every other button keeps the
 * base class's behaviour.
 */
package com.galsatia.cafeinstagram.Activities;

import com.afollestad.materialdialogs.MaterialDialog;

/** The over-7500 dialog's buttons: OK closes it. */
class LimitDialogCallback extends MaterialDialog.ButtonCallback {
    LimitDialogCallback(StaticsActivity activity) {
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
