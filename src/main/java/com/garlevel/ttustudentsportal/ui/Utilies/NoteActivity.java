/*
 * Takes a title and a text and saves them as one new document under stu/<usr>/Note in Firestore,
 * then closes so the screen that opened it is seen again. The title may be preset from the intent,
 * and the student id comes from StuPortalMain.usr, so a login must have set it before saving.
 */
package com.garlevel.ttustudentsportal.ui.Utilies;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.garlevel.ttustudentsportal.R;
import com.garlevel.ttustudentsportal.ui.StudentPortal.StuPortalMain;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Writes a note, stored as a new document in the student's Note collection, which NotesActivity lists.
 */
public class NoteActivity extends AppCompatActivity {

    private EditText txt_title, txt_note;
    private Button btn_save;
    private FirebaseFirestore firebaseFirestore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);

        firebaseFirestore = FirebaseFirestore.getInstance();
        txt_title = findViewById(R.id.txt_note_title);
        txt_note = findViewById(R.id.txt_note_text);
        btn_save = findViewById(R.id.btn_save_note);

        // Opened from a course, the note's title is the course's
        txt_title.setText(getIntent().getStringExtra("Title"));

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty; otherwise a toast shows and nothing is written. A
                // single space counts as text.
                if (txt_title.getText().toString().isEmpty() || txt_note.getText().toString().isEmpty()) {
                    Toast.makeText(NoteActivity.this, getResources().getString(R.string.errorsent), Toast.LENGTH_LONG).show();
                    return;
                }
                Map<String, Object> Note = new HashMap<>();
                Note.put("Title", txt_title.getText().toString());
                Note.put("Note", txt_note.getText().toString());

                // A fresh random UUID as document id makes each save add a note instead of
                // overwriting one, so two saves with the same title give two documents.
                firebaseFirestore.collection("stu").document(StuPortalMain.usr).collection("Note").document(UUID.randomUUID().toString()).set(Note).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Toast.makeText(NoteActivity.this, "تم حفظ الملاحظة", Toast.LENGTH_LONG).show();
                        // finish runs only in the completion callback, so the activity stays open
                        // until Firestore reports the write done.
                        finish();
                    }
                });
            }
        });
    }
}
