/*
 * Accepts a date picked for the birthday screen and ignores any date later than now. An accepted
 * date is stored on the activity as year, 1-based month and day, and shown as yyyy-mm-dd text.
 */
package com.daldavel.hub.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ActivityAccountEditBirthday birthday;

    BirthdayDateSetListener(ActivityAccountEditBirthday birthday) {
        this.birthday = birthday;
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar instance = Calendar.getInstance();
        instance.set(year, month, day);
        if (!instance.after(Calendar.getInstance())) {
            this.birthday.year = year;
            // The picker's months run from 0, so picking January stores 1 and shows "01".
            this.birthday.month = month + 1;
            this.birthday.day = day;
            this.birthday.birthdayText.setText(String.format("%4d-%02d-%02d", this.birthday.year, this.birthday.month, this.birthday.day));
        }
    }
}
