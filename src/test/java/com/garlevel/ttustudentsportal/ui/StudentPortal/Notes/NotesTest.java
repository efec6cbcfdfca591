/*
 * Runs a note through its whole life with a fixed student id: the empty list, writing it in
 * NoteActivity, its row in NotesActivity, and deleting it from both the list and Firestore. A
 * second test checks that a half-filled note is refused and the writer stays open.
 */
package com.garlevel.ttustudentsportal.ui.StudentPortal.Notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlevel.ttustudentsportal.R;
import com.garlevel.ttustudentsportal.ui.StudentPortal.StuPortalMain;
import com.garlevel.ttustudentsportal.ui.Utilies.NoteActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @Test
    public void savedNoteIsListedAndDeletedFromListAndStore() {
        // Notes are stored under this id, and both activities read it from StuPortalMain.usr.
        StuPortalMain.usr = "320180101";
        NotesActivity notes = Robolectric.buildActivity(NotesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View empty = notes.findViewById(R.id.txt_empty_note);
        assertEquals(View.VISIBLE, empty.getVisibility());

        notes.findViewById(R.id.fab_add_note).performClick();
        Intent write = shadowOf(notes).getNextStartedActivity();
        // The intent recorded from the add button builds NoteActivity, so any extras it carries
        // reach the writer as they would in the app.
        NoteActivity note = Robolectric.buildActivity(NoteActivity.class, write).setup().get();
        ((EditText) note.findViewById(R.id.txt_note_title)).setText("امتحان");
        ((EditText) note.findViewById(R.id.txt_note_text)).setText("الفصل الثالث");
        note.findViewById(R.id.btn_save_note).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing turns true only once the save's completion callback has run, so this also
        // shows that the write finished.
        assertTrue(note.isFinishing());

        RecyclerView list = notes.findViewById(R.id.RC_Notes);
        // The still-open NotesActivity shows the new note without being restarted and hides its
        // empty message.
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("امتحان", ((TextView) list.getChildAt(0).findViewById(R.id.txt_ntad_title)).getText().toString());
        assertEquals("الفصل الثالث", ((TextView) list.getChildAt(0).findViewById(R.id.txt_note_body)).getText().toString());

        list.getChildAt(0).findViewById(R.id.img_note_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Starts true so the assertion fails if the listener never fires; it becomes false only
        // when a snapshot shows the Note collection empty.
        boolean[] stored = {true};
        FirebaseFirestore.getInstance().collection("stu").document("320180101").collection("Note")
                .addSnapshotListener((value, error) -> stored[0] = !value.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, stored[0]);
    }

    @Test
    public void noteWithAnEmptyFieldIsNotSaved() {
        // No intent extras and no usr are needed, since the empty-field check returns before usr
        // is read.
        NoteActivity note = Robolectric.buildActivity(NoteActivity.class).setup().get();
        ((EditText) note.findViewById(R.id.txt_note_title)).setText("امتحان");
        note.findViewById(R.id.btn_save_note).performClick();
        assertEquals(note.getString(R.string.errorsent), ShadowToast.getTextOfLatestToast());
        assertEquals(false, note.isFinishing());
    }
}
