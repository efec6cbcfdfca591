/*
 * Shows the signed-in student's notes in a one-column list that a live Firestore listener keeps
 * filled, and opens NoteActivity from the floating button so a new note can be written. The
 * adapter wraps the same list object the listener appends to, so each snapshot only has to add
 * entries and notify. onCreate registers the listener after the adapter is attached, and onDestroy
 * removes it through the saved registration.
 */
package com.garlevel.ttustudentsportal.ui.StudentPortal.Notes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.garlevel.ttustudentsportal.R;
import com.garlevel.ttustudentsportal.ui.StudentPortal.StuPortalMain;
import com.garlevel.ttustudentsportal.ui.Utilies.NoteActivity;

import java.util.ArrayList;

public class NotesActivity extends AppCompatActivity {
    private ArrayList<Notes>list;
    private RecyclerView RCV_not;
    private NotesAdapter adapter;
    private TextView Empty_Note;
    private FirebaseFirestore firebaseFirestore;
    private FloatingActionButton fab;
    private ListenerRegistration registration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);

        firebaseFirestore=FirebaseFirestore.getInstance();
        list=new ArrayList<>();

        fab=findViewById(R.id.fab_add_note);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getBaseContext(),NoteActivity.class);
                startActivity(intent);
            }
        });
        Empty_Note=findViewById(R.id.txt_empty_note);
        Empty_Note.setVisibility(View.GONE);
        RCV_not=findViewById(R.id.RC_Notes);

        // StuPortalMain.usr picks the per-student subcollection. NotesAdapter deletes from this
        // same stu/usr/Note path, so both must keep matching.
        Query query=firebaseFirestore.collection("stu").document(StuPortalMain.usr).collection("Note");
        adapter=new NotesAdapter(this,list);
        RCV_not.setLayoutManager(new GridLayoutManager(this,1));
        RCV_not.setAdapter(adapter);

        // The first snapshot reports every existing document as ADDED and later ones only the
        // differences, so the list grows without ever being cleared.
        registration=query.addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@Nullable QuerySnapshot value, @Nullable FirebaseFirestoreException error) {
                // No snapshot is delivered when the listener fails
                if (value == null) {
                    return;
                }
                // An empty snapshot shows the empty-state text, and a non-empty one hides it
                // again.
                if (!value.isEmpty()){
                    for(DocumentChange documentChange:value.getDocumentChanges()){

                        Empty_Note.setVisibility(View.GONE);
                        // Only additions are applied. MODIFIED and REMOVED changes leave the list
                        // as it is; a delete made on this screen is taken out of the list by
                        // NotesAdapter itself.
                        if(documentChange.getType()== DocumentChange.Type.ADDED){
                            Notes notes=documentChange.getDocument().toObject(Notes.class);
                            // toObject does not carry the document id, so it is copied here to let
                            // the delete button address the right document.
                            notes.setNoteID(documentChange.getDocument().getId());
                            list.add(notes);
                            adapter.notifyDataSetChanged();
                        }

                    }
                }else {
                    Empty_Note.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the snapshot listener so it stops writing into this activity's list and views
        // once the activity is gone.
        registration.remove();
    }
}
