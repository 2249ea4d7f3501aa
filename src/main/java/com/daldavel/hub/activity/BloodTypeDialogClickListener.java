/*
 * Handles a choice in the blood type dialog. It closes the dialog, maps the chosen row to a short
 * code stored in the edit activity's bloodtypeValue, and shows the matching string resource in the
 * activity's bloodtypeText view. The stored code and the shown text are kept in step, so
 * bloodtypeValue always holds the code behind the label on screen.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;

import com.daldavel.hub.api.resource.Resource;

class BloodTypeDialogClickListener implements DialogInterface.OnClickListener {
    final ActivityAccountEditBloodtype activity;

    BloodTypeDialogClickListener(ActivityAccountEditBloodtype activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        
        // Rows 0 to 4 map to A, B, AB, O and U. Any other index leaves the previous code in place,
        // so the label below is set from whatever code was already stored.
        switch (which) {
        case 0:
            activity.bloodtypeValue = "A";
            break;
        case 1:
            activity.bloodtypeValue = "B";
            break;
        case 2:
            activity.bloodtypeValue = "AB";
            break;
        case 3:
            activity.bloodtypeValue = "O";
            break;
        case 4:
            activity.bloodtypeValue = "U";
            break;
        }
        
        // Set bloodtype value
        if ((activity.bloodtypeValue != null) && (!activity.bloodtypeValue.equals("U"))) {
            if (activity.bloodtypeValue.equals("A")) {
                activity.bloodtypeText.setText(activity.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_BLOODTYPE_TEXT_A")));
                activity.bloodtypeValue = "A";
            } else if (activity.bloodtypeValue.equals("B")) {
                activity.bloodtypeText.setText(activity.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_BLOODTYPE_TEXT_B")));
                activity.bloodtypeValue = "B";
            } else if (activity.bloodtypeValue.equals("AB")) {
                activity.bloodtypeText.setText(activity.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_BLOODTYPE_TEXT_AB")));
                activity.bloodtypeValue = "AB";
            } else if (activity.bloodtypeValue.equals("O")) {
                activity.bloodtypeText.setText(activity.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_BLOODTYPE_TEXT_O")));
                activity.bloodtypeValue = "O";
            }
        } else {
            activity.bloodtypeText.setText(activity.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_BLOODTYPE_TEXT_NONE")));
            activity.bloodtypeValue = "U";
        }
    }
}
