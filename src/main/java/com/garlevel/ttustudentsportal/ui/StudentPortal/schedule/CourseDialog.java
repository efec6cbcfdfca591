/*
 * Pops up a course's details from the schedule and offers three actions: open its online classroom
 * link, open a time picker that leads to an alarm, or start a note carrying the course title. The
 * values travel through the fragment's argument Bundle, set by the package-private constructor,
 * and are read back in onCreateDialog. That method inflates the layout, wires the three icons and
 * fills the text views. The public empty constructor lets the framework recreate the fragment,
 * which then still finds its arguments.
 */
package com.garlevel.ttustudentsportal.ui.StudentPortal.schedule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.garlevel.ttustudentsportal.R;
import com.garlevel.ttustudentsportal.ui.Utilies.NoteActivity;

public class CourseDialog extends AppCompatDialogFragment {

    private String place;
    private String section;
    private String days;
    private String time;
    private String title;
    private String number;
    TextView txt_section,txt_days,txt_time,txt_place,txt_title,txt_id;
    ImageView img_timer,img_classroom,img_note;
    private FirebaseFirestore firebaseFirestore;
    public CourseDialog(){}
    /**
     * Keeping the values as arguments instead of fields only lets them survive the fragment being
     * recreated after a configuration change.
     */
    CourseDialog(String number,String title,String place, String section,String days,String time){
        Bundle args=new Bundle();
        args.putString("place",place);
        args.putString("section",section);
        args.putString("days",days);
        args.putString("time",time);
        args.putString("title",title);
        args.putString("number",number);
        setArguments(args);
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        place=getArguments().getString("place");
        section=getArguments().getString("section");
        days=getArguments().getString("days");
        time=getArguments().getString("time");
        title=getArguments().getString("title");
        number=getArguments().getString("number");
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater=getActivity().getLayoutInflater();
        firebaseFirestore=FirebaseFirestore.getInstance();

        View view=layoutInflater.inflate(R.layout.layout_corse_dialog,null);
        img_timer=view.findViewById(R.id.img_timer);
        img_classroom=view.findViewById(R.id.img_classroom);
        img_classroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The document id joins the course number and the section with a dash; for
                // example, number 101 and section 2 give 101-2. That document's classroom field
                // holds the address to open.
                firebaseFirestore.collection("OnlineTeach").document(number+"-"+section).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        // The lookup is asynchronous. If the dialog has been detached in the
                        // meantime, there is no context to toast or start from, so the result is
                        // dropped.
                        if (getContext()==null){
                            return;
                        }
                        // A failed task, a missing document and a missing classroom field all lead
                        // to the same short message.
                        if (task.isSuccessful() && task.getResult().exists() && task.getResult().getString("classroom")!=null){
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(task.getResult().getString("classroom")));
                            startActivity(intent);
                        }else {
                            Toast.makeText(getContext(), "Soon", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
        img_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fixed offsets are cut from the time string: characters 9–10 become the hour and
                // character 13 alone becomes the minute. The time text must therefore be at least
                // 14 characters long, or substring throws.
                Toast.makeText(getActivity(), time.substring(9,11), Toast.LENGTH_SHORT).show();
                // The picker reports back to the hosting activity, which must implement
                // OnTimeSetListener; scheduleActivity does.
                DialogFragment timePicker =new TimePickerDialog(time.substring(9,11),time.substring(13,14));
                timePicker.show(getActivity().getSupportFragmentManager(),"time picker");


            }
        });
        img_note=view.findViewById(R.id.img_note_item);
        img_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the course title is passed to the note screen, as the Title extra.
                Intent intent=new Intent(getContext(), NoteActivity.class);
                intent.putExtra("Title",title);
                startActivity(intent);

            }
        });

        txt_place=view.findViewById(R.id.txt_place);
        txt_section=view.findViewById(R.id.txt_course_no);
        txt_days=view.findViewById(R.id.txt_days);
        txt_time=view.findViewById(R.id.txt_time);
        txt_title=view.findViewById(R.id.txt_course_title);
        txt_id=view.findViewById(R.id.txt_course_id);
        txt_place.setText("المكان : "+place);
        txt_time.setText("الوقت : "+time);
        txt_days.setText("الأيام : "+days);
        txt_section.setText("الشعبة : "+section);
        txt_id.setText("رقم المادة : "+number);
        txt_title.setText(title);
        builder.setView(view);

        return builder.create();
    }
}
