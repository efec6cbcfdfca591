/*
 * Exercises the portal screens against a local HTTP server started from PortalServer with the rows
 * in students.tsv, pointing StuPortalMain.api at it before each test and stopping it after. Login
 * and schedule replies arrive on Volley's threads, so the helpers poll with await, idling the main
 * looper until a result or a toast appears. The tests cover login, the Sunday schedule tab,
 * network failures, the course details dialog with its classroom, alarm and note actions, state
 * across rotation, and the bundled study plans page.
 */
package com.garlevel.ttustudentsportal.ui.StudentPortal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.AlarmClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlevel.ttustudentsportal.R;
import com.garlevel.ttustudentsportal.ui.StudentPortal.StudyPlans.Study_plans;
import com.garlevel.ttustudentsportal.ui.StudentPortal.schedule.scheduleActivity;
import com.garlevel.ttustudentsportal.ui.Utilies.NoteActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import tolapp.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class PortalTest {
    private HttpServer server;

    @Before
    public void startPortal() throws Exception {
        server = PortalServer.start(Path.of("stubs/portal/tolapp/students.tsv"), 0);
        // The api address is built from the port the server actually bound, read back from its
        // address.
        StuPortalMain.api = "http://127.0.0.1:" + server.getAddress().getPort() + "/TolApp_JO_APIs/data";
        // The static session fields would otherwise carry over from earlier tests in the same
        // process, so each test starts logged out.
        StuPortalMain.usr = StuPortalMain.pass = StuPortalMain.cc = null;
    }

    @After
    public void stopPortal() {
        server.stop(0);
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about ten seconds, idling the main looper each time
     * so pending Volley callbacks run; it returns quietly on timeout and leaves the failure to the
     * assertions that follow.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private StuPortalMain login(String id, String password) throws InterruptedException {
        StuPortalMain portal = Robolectric.buildActivity(StuPortalMain.class).setup().get();
        ((EditText) portal.findViewById(R.id.txt_stu_id)).setText(id);
        ((EditText) portal.findViewById(R.id.txt_stu_pass)).setText(password);
        // Clears old toasts so the wait below ends on this attempt's toast, not an earlier one.
        ShadowToast.reset();
        portal.findViewById(R.id.btn_login).performClick();
        // Ends when a success has set cc or when a refusal or error has shown a toast.
        await(() -> StuPortalMain.cc != null || ShadowToast.shownToastCount() > 0);
        return portal;
    }

    private RecyclerView sundayCourses(scheduleActivity schedule) throws InterruptedException {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so position 0 is the first tab, which these tests treat as Sunday.
        RecyclerView courses = schedule.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_schedule + ":0").getView().findViewById(R.id.Rc_Schedule);
        // Waits until rows are laid out or the request has failed with a toast.
        await(() -> courses.getChildCount() > 0 || ShadowToast.shownToastCount() > 0);
        return courses;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void loginKeepsTheSessionAndOpensThePortal() throws Exception {
        StuPortalMain portal = login("320180101", "ttu2018");
        assertEquals("320180101", StuPortalMain.usr);
        assertEquals("ttu2018", StuPortalMain.pass);
        // cc holds the cookie string as the server returned it, and only its prefix is asserted.
        assertTrue(StuPortalMain.cc.startsWith("|cookies|ASP.NET_SessionId|"));

        portal.findViewById(R.id.btn_schedule).performClick();
        // After login the schedule button starts scheduleActivity; the launch is only recorded,
        // not run.
        assertEquals(scheduleActivity.class.getName(), shadowOf(portal).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongOrEmptyLoginIsRefused() throws Exception {
        StuPortalMain portal = login("320180101", "wrong");
        assertEquals("الرقم الجامعي أو كلمة المرور غير صحيحة", ShadowToast.getTextOfLatestToast());
        assertNull(StuPortalMain.cc);
        // A refused login leaves cc null and the portal buttons hidden.
        assertEquals(View.GONE, portal.findViewById(R.id.btn_schedule).getVisibility());

        // An empty password is rejected before any request, so the toast is the form error and usr
        // stays null from the reset in startPortal.
        login("320180101", "");
        assertEquals(portal.getString(R.string.errorsent), ShadowToast.getTextOfLatestToast());
        assertNull(StuPortalMain.usr);
    }

    @Test
    public void sundayTabListsOnlySundayCourses() throws Exception {
        login("320180101", "ttu2018");
        scheduleActivity schedule = Robolectric.buildActivity(scheduleActivity.class).setup().get();
        RecyclerView courses = sundayCourses(schedule);

        // Only this student's two Sunday courses appear, in the order asserted.
        assertEquals(2, courses.getChildCount());
        assertEquals("برمجة الحاسوب (1)", text(courses.getChildAt(0), R.id.txt_sch_name));
        assertEquals("التفاضل والتكامل (1)", text(courses.getChildAt(1), R.id.txt_sch_name));
    }

    @Test
    public void scheduleWithThePortalDownShowsNetworkError() throws Exception {
        login("320180101", "ttu2018");
        // With the server gone the schedule request cannot connect, and the test expects the
        // schedule screen's toast to read Network Error.
        server.stop(0);
        ShadowToast.reset();
        sundayCourses(Robolectric.buildActivity(scheduleActivity.class).setup().get());
        assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheScheduleBeforeAFailedReplyKeepsTheAppAlive() throws Exception {
        login("320180101", "ttu2018");
        // The handler is swapped for one that waits 300 ms and answers 503 with no body (length
        // -1), so the failure arrives after the first schedule screen is already destroyed.
        server.removeContext("/TolApp_JO_APIs/data");
        server.createContext("/TolApp_JO_APIs/data", exchange -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        // This screen goes through pause, stop and destroy before its reply, so the late failure
        // must not crash the app; a second screen must then still show Network Error.
        Robolectric.buildActivity(scheduleActivity.class).setup().pause().stop().destroy();
        ShadowToast.reset();
        sundayCourses(Robolectric.buildActivity(scheduleActivity.class).setup().get());
        assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void courseDetailsOpenClassroomAlarmAndNote() throws Exception {
        login("320180101", "ttu2018");
        scheduleActivity schedule = Robolectric.buildActivity(scheduleActivity.class).setup().get();
        // Tapping the first Sunday course opens the details dialog; its course number line
        // identifies the course used below.
        sundayCourses(schedule).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("رقم المادة : 0901101", text(details.getWindow().getDecorView(), R.id.txt_course_id));

        // With no OnlineTeach document for the course, the classroom icon only toasts Soon.
        details.findViewById(R.id.img_classroom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Soon", ShadowToast.getTextOfLatestToast());
        // A document without a classroom field still gives Soon; set writes to Firestore and the
        // next tap reads it.
        FirebaseFirestore.getInstance().collection("OnlineTeach").document("0901101-1").set(Collections.emptyMap());
        ShadowToast.reset();
        details.findViewById(R.id.img_classroom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Soon", ShadowToast.getTextOfLatestToast());
        // Once the field holds a link, the icon opens it with an ACTION_VIEW intent carrying that
        // link as data.
        FirebaseFirestore.getInstance().collection("OnlineTeach").document("0901101-1")
                .set(Collections.singletonMap("classroom", "https://classroom.example/c/0901101"));
        details.findViewById(R.id.img_classroom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent classroom = shadowOf(schedule).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, classroom.getAction());
        assertEquals("https://classroom.example/c/0901101", classroom.getDataString());

        // Confirming the picker without changing it sends an alarm intent with the picker's preset
        // time, 8:00 here.
        details.findViewById(R.id.img_timer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Intent alarm = shadowOf(schedule).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.getAction());
        assertEquals(8, alarm.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(0, alarm.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));

        // The note icon opens NoteActivity with the course name as title, checked by building the
        // writer from the recorded intent.
        details.findViewById(R.id.img_note_item).performClick();
        Intent note = shadowOf(schedule).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), note.getComponent().getClassName());
        NoteActivity writer = Robolectric.buildActivity(NoteActivity.class, note).setup().get();
        assertEquals("برمجة الحاسوب (1)", ((EditText) writer.findViewById(R.id.txt_note_title)).getText().toString());

        // Starts a classroom lookup and dismisses the dialog before it completes, so a reply
        // landing on a dismissed dialog must not break the test.
        details.findViewById(R.id.img_classroom).performClick();
        ((DialogFragment) schedule.getSupportFragmentManager().findFragmentByTag("course")).dismiss();
        schedule.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void courseDetailsAndAlarmPickerSurviveRotation() throws Exception {
        login("320180101", "ttu2018");
        ActivityController<scheduleActivity> controller = Robolectric.buildActivity(scheduleActivity.class).setup();
        sundayCourses(controller.get()).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opens the time picker on top of the details dialog before the activity is recreated.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_timer).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys the activity and builds a new one; its fragment manager restores both
        // dialog fragments under their tags, "course" and "time picker".
        FragmentManager fragments = controller.recreate().get().getSupportFragmentManager();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog details = ((DialogFragment) fragments.findFragmentByTag("course")).getDialog();
        assertEquals("رقم المادة : 0901101", text(details.getWindow().getDecorView(), R.id.txt_course_id));
        ((TimePickerDialog) ((DialogFragment) fragments.findFragmentByTag("time picker")).getDialog())
                .getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The restored picker still delivers its alarm intent, now through the new activity.
        assertEquals(8, shadowOf(controller.get()).getNextStartedActivity().getIntExtra(AlarmClock.EXTRA_HOUR, -1));
    }

    @Test
    public void studyPlansShowTheBundledPage() throws Exception {
        Study_plans plans = Robolectric.buildActivity(Study_plans.class).setup().get();
        WebView web = plans.findViewById(R.id.wv_studyplans);
        // The page is a bundled asset loaded with JavaScript enabled.
        assertEquals("file:android_asset/ttuplans.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // open throws IOException if the asset is missing, so this checks that the file ships with
        // the app.
        plans.getAssets().open("ttuplans.html").close();
    }
}
