// Stand-in for TimePickerDialog of com.jzxiang.pickerview: no registry serves this library, so this is written from
// the project's calls, with only the members the code uses; the picking is handed on to the platform's time picker.
package com.jzxiang.pickerview.data;

/**
 * What the picker asks for.
 */
public enum Type {
    /** Hours and minutes (24 h). */
    HOURS_MINS
}
