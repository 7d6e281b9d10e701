// Stand-in for TimePickerDialog of com.jzxiang.pickerview: no registry serves this library, so this is written from
// the project's calls, with only the members the code uses; the picking is handed on to the platform's time picker.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

/**
 * Told the picked time, in milliseconds since the epoch.
 */
public interface OnDateSetListener {

    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
