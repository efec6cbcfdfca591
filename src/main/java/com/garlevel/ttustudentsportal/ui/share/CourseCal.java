/*
 * Holds one course's mark, previous mark (0 when none is entered) and credit hours, read through
 * three getters.
 */
package com.garlevel.ttustudentsportal.ui.share;

public class CourseCal {

    int mark,old_mark,hour;

    public CourseCal(int mark, int old_mark, int hour) {
        this.mark = mark;
        this.old_mark = old_mark;
        this.hour = hour;
    }

    public int getMark() {
        return mark;
    }

    public int getOld_mark() {
        return old_mark;
    }

    public int getHour() {
        return hour;
    }
}
