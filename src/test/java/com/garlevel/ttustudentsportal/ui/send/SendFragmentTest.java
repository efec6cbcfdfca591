/*
 * Checks the report form reached from MainActivity's report button. A complete form becomes one
 * Reports document with Name, Email and Message and clears the message field. A form with an empty
 * field is refused with the form error and stores nothing.
 */
package com.garlevel.ttustudentsportal.ui.send;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.garlevel.ttustudentsportal.MainActivity;
import com.garlevel.ttustudentsportal.R;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SendFragmentTest {
    private Activity activity;

    @Before
    public void openReportForm() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The replace that brings in SendFragment commits asynchronously, so the looper is idled
        // before the fields are looked up.
        activity.findViewById(R.id.btn_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    /**
     * The first snapshot of a new listener lists every existing document as an added change, so
     * the list's size is the number of stored reports.
     */
    private List<DocumentChange> reports() {
        List<DocumentChange> reports = new ArrayList<>();
        // Idling the looper delivers that first snapshot before the list is returned.
        FirebaseFirestore.getInstance().collection("Reports").addSnapshotListener((value, error) -> reports.addAll(value.getDocumentChanges()));
        shadowOf(Looper.getMainLooper()).idle();
        return reports;
    }

    @Test
    public void storesReportAsOneDocumentAndClearsFields() {
        field(R.id.txt_Name).setText("سارة");
        field(R.id.txt_email).setText("sara@example.com");
        field(R.id.txt_msg).setText("الجدول لا يظهر");
        activity.findViewById(R.id.btn_sent).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("تم ارسال الطلب بنجاح", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(R.id.txt_msg).getText().toString());
        List<DocumentChange> reports = reports();
        assertEquals(1, reports.size());
        assertEquals("سارة", reports.get(0).getDocument().getString("Name"));
        assertEquals("sara@example.com", reports.get(0).getDocument().getString("Email"));
        assertEquals("الجدول لا يظهر", reports.get(0).getDocument().getString("Message"));
    }

    @Test
    public void emptyFieldShowsErrorAndStoresNothing() {
        // Counts the reports already stored before the attempt, so the check below does not depend
        // on documents left by other tests.
        int before = reports().size();
        field(R.id.txt_Name).setText("سارة");
        field(R.id.txt_msg).setText("رسالة");
        // The email field is left empty, which alone must block the send.
        activity.findViewById(R.id.btn_sent).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.errorsent), ShadowToast.getTextOfLatestToast());
        assertEquals(before, reports().size());
    }
}
