/*
 * Drives the GPA calculator fragment shown when MainActivity starts. The tests type the previous
 * average and hours, add courses with mark, hours and an optional old mark, then read the result
 * dialog, the numbered course list and the input toasts.
 */
package com.garlevel.ttustudentsportal.ui.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlevel.ttustudentsportal.MainActivity;
import com.garlevel.ttustudentsportal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareFragmentTest {
    private ActivityController<MainActivity> controller;
    private Activity activity;

    @Before
    public void openCalculator() {
        // setup runs create, start and resume, so the calculator fragment is already in the
        // container.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills the three add fields and taps add; every call sets all three, so values from an
     * earlier call never leak into the next course.
     */
    private void addCourse(String mark, String hours, String oldMark) {
        type(R.id.txt_mark_add, mark);
        type(R.id.txt_weigth_add, hours);
        type(R.id.txt_old_mark_add, oldMark);
        activity.findViewById(R.id.btn_add_sub).performClick();
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsSemesterAverageCumulativeAverageAndHours() {
        type(R.id.txt_avg, "75");
        type(R.id.txt_hours, "60");
        addCourse("80", "3", "");
        addCourse("90", "2", "60");
        activity.findViewById(R.id.btn_calc_avg).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // 84.00 is (80×3 + 90×2) / 5. 76.19 and 63.0 match 4800 / 63, where 4800 = 75×60 + 240 +
        // 180 − 60×2 and 63 = 60 + 3: the second course's old mark of 60 leaves the total and its
        // 2 hours are not counted again.
        assertEquals("84.00", text(dialog, R.id.txt_sem_avg));
        assertEquals("76.19", text(dialog, R.id.txt_gpa));
        assertEquals("63.0", text(dialog, R.id.txt_tothours));

        // After recreation the result dialog is shown again with the same cumulative average.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("76.19", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_gpa));
    }

    @Test
    public void numbersCoursesDeletesOneAndClearsAll() {
        addCourse("70", "3", "");
        addCourse("85", "2", "50");
        RecyclerView list = activity.findViewById(R.id.rc_calc);
        shadowOf(Looper.getMainLooper()).idle();
        // Rows are numbered by position, starting from 1.
        assertEquals("Subject Number 2", text(list.getChildAt(1), R.id.txt_sub_num));

        list.getChildAt(0).findViewById(R.id.img_calculate_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        // Deleting the first row renumbers the remaining one to 1 while it keeps its mark of 85.
        assertEquals("Subject Number 1", text(list.getChildAt(0), R.id.txt_sub_num));
        assertEquals("85", text(list.getChildAt(0), R.id.txt_mark));

        activity.findViewById(R.id.btn_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void emptyFieldsGiveToasts() {
        // An empty mark is refused with a toast, and no course is added.
        addCourse("", "3", "");
        assertEquals("الرجاء التحقق من المدخلات", ShadowToast.getTextOfLatestToast());

        type(R.id.txt_avg, "75");
        type(R.id.txt_hours, "60");
        // With no course added, calculating gives the Checkvalue toast even though the average and
        // hours are filled in.
        activity.findViewById(R.id.btn_calc_avg).performClick();
        assertEquals(activity.getString(R.string.Checkvalue), ShadowToast.getTextOfLatestToast());
    }
}
