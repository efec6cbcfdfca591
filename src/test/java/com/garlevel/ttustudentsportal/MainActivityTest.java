/*
 * Checks MainActivity's navigation in Robolectric: the calculator fragment on start, the report
 * form after its button, and the portal activity after the portal button.
 */
package com.garlevel.ttustudentsportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.garlevel.ttustudentsportal.ui.StudentPortal.StuPortalMain;
import com.garlevel.ttustudentsportal.ui.send.SendFragment;
import com.garlevel.ttustudentsportal.ui.share.ShareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnCalculatorAndReachesReportFormAndPortal() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        assertTrue(fragments.findFragmentById(R.id.main_container) instanceof ShareFragment);

        activity.findViewById(R.id.btn_report).performClick();
        // The fragment replace is committed asynchronously, so the main looper must run before the
        // container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragments.findFragmentById(R.id.main_container) instanceof SendFragment);

        activity.findViewById(R.id.btn_portal).performClick();
        // Robolectric records started activities instead of launching them; the next recorded
        // intent must target StuPortalMain.
        assertEquals(StuPortalMain.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
