/*
 * Binds each Course in the given list to a row showing name, time and teacher, and on a tap opens
 * a CourseDialog with the course's number, name, place, section, days and time. The dialog is
 * shown through the context's fragment manager, so the context passed in must be a
 * FragmentActivity.
 */
package com.garlevel.ttustudentsportal.ui.StudentPortal.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garlevel.ttustudentsportal.R;

import java.util.ArrayList;

/**
 * Lists a day's courses with their name, time and teacher; a tap shows the course's details.
 */
public class scheduleadapter extends RecyclerView.Adapter<scheduleadapter.ViewHolder> {

    private Context context;
    /**
     * Held as given rather than copied: later changes by the caller show only after the adapter is
     * notified.
     */
    private ArrayList<Course> list;

    scheduleadapter(Context context, ArrayList<Course> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.schedule_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Course course = list.get(position);
        holder.txt_name.setText(course.getName());
        holder.txt_time.setText(course.getTime());
        holder.txt_teacher.setText(course.getTeacher());
        // The listener is replaced on every bind, so a recycled row always opens the course now
        // bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseDialog courseDialog = new CourseDialog(course.getNumber(), course.getName(), course.getPlace(),
                        course.getSection(), course.getDays(), course.getTime());
                // The cast throws ClassCastException if the adapter was built with a plain
                // Context. The tag "course" is what the tests look up to find the dialog.
                courseDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "course");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_name, txt_time, txt_teacher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_sch_name);
            txt_time = itemView.findViewById(R.id.txt_sch_time);
            txt_teacher = itemView.findViewById(R.id.txt_sch_teacher);
        }
    }
}
