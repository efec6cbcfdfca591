/*
 * Implements a grade calculator. The user adds courses (mark, hours and an optional old mark) to a
 * list shown by CourseAdapter, then computes a semester average and a cumulative GPA from that
 * list together with a previous average and previous total hours. onCreateView wires the views,
 * and the add, clear and adapter-delete paths all change one shared ArrayList and then notify the
 * adapter. The calculate button shows the results in a CalcDialog.
 */
package com.garlevel.ttustudentsportal.ui.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlevel.ttustudentsportal.R;

import java.util.ArrayList;

public class ShareFragment extends Fragment {

    private CourseAdapter courseAdapter;
    private ArrayList<CourseCal> courseCals;
    private Button btn_clear,btn_calc,btn_add;
    private RecyclerView rc;
    private EditText txt_mark,txt_hour,txt_old_mark;
    private EditText txt_avg,txt_totalhours;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_share, container, false);

        //Init View
        btn_calc = root.findViewById(R.id.btn_calc_avg);
        btn_clear = root.findViewById(R.id.btn_clear);
        btn_add = root.findViewById(R.id.btn_add_sub);
        txt_mark = root.findViewById(R.id.txt_mark_add);
        txt_hour = root.findViewById(R.id.txt_weigth_add);
        txt_old_mark = root.findViewById(R.id.txt_old_mark_add);
        txt_avg = root.findViewById(R.id.txt_avg);
        txt_totalhours = root.findViewById(R.id.txt_hours);


        //To Recycler View
        rc = root.findViewById(R.id.rc_calc);
        // This list object is handed to the adapter and changed by every button, so it must be
        // changed in place and never reassigned.
        courseCals = new ArrayList<>();

        //Set Adapter To Recycler View
        courseAdapter = new CourseAdapter(getActivity(),courseCals);
        // A one-column grid lays the courses out as a single vertical list.
        rc.setLayoutManager(new GridLayoutManager(getActivity(),1));
        rc.setAdapter(courseAdapter);

        //Button Add Course
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mark and hours are required, while an empty old mark becomes 0, which the
                // calculation treats as no earlier attempt; Integer.valueOf throws
                // NumberFormatException on text that is not an integer.
                if(!txt_mark.getText().toString().equals("") && !txt_hour.getText().toString().equals("")){
                    if(txt_old_mark.getText().toString().equals("")){
                        courseCals.add(new CourseCal(Integer.valueOf(txt_mark.getText().toString()),0,Integer.valueOf(txt_hour.getText().toString())));
                    }else {
                        courseCals.add(new CourseCal(Integer.valueOf(txt_mark.getText().toString()), Integer.valueOf(txt_old_mark.getText().toString()), Integer.valueOf(txt_hour.getText().toString())));
                    }
                    courseAdapter.notifyDataSetChanged();

                    txt_old_mark.setText("");
                    txt_mark.setText("");
                    txt_hour.setText("");
                }else {
                    Toast.makeText(getContext(),"الرجاء التحقق من المدخلات",Toast.LENGTH_SHORT).show();
                }


            }
        });


        //Button Clear Courses Add
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the shared list in place, because a new list would no longer be the one
                // the adapter displays.
                courseCals.clear();
                courseAdapter.notifyDataSetChanged();
            }
        });


        //button To Calculate All
        btn_calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calculation needs a previous average, previous total hours and at least one
                // course; otherwise it shows the Checkvalue string and returns.
                if(TextUtils.isEmpty(txt_totalhours.getText()) || TextUtils.isEmpty(txt_avg.getText()) || courseCals.size() == 0){
                    Toast.makeText(getContext(),getResources().getString(R.string.Checkvalue),Toast.LENGTH_LONG).show();
                    return;
                }

                double someSumMarks = 0.0 , SumMarksHours = 0;
                int totHours = 0;
                for(int i =0;i<courseCals.size();i++){
                    SumMarksHours+=(courseCals.get(i).getMark()*courseCals.get(i).getHour());
                    totHours+=courseCals.get(i).getHour();
                }

                // Weighted semester average: marks 80 (3 h) and 90 (2 h) give (240+180)/5 = 84.0.
                // If every course has 0 hours, this is 0.0/0 and yields NaN.
                double semAvg = (SumMarksHours / totHours);

                // Rebuilds the previous cumulative points as average times hours, so 75 over 60
                // hours gives 4500.
                double calcSum = (Double.valueOf(txt_avg.getText().toString())*Double.valueOf(txt_totalhours.getText().toString()));
                double old_markhours = 0.0;
                int seltime = 0;

                // In the second pass, seltime counts only new hours. A course with an old mark is
                // a retake, so its hours are added and then subtracted, and its old points (old
                // mark times hours) are taken out of the previous total instead.
                for(int i =0;i<courseCals.size();i++){
                    someSumMarks+=(courseCals.get(i).getMark()*courseCals.get(i).getHour());


                    if(courseCals.get(i).getHour()>0){
                        seltime+=courseCals.get(i).getHour();
                    }

                    if(courseCals.get(i).getOld_mark()>0){
                        seltime-=(courseCals.get(i).getHour());
                        old_markhours+=(courseCals.get(i).getOld_mark()*courseCals.get(i).getHour());
                    }

                }

                // Worked example: with a previous 75 over 60 h, a new course 80 (3 h) and a retake
                // 90 (2 h, old 60), this gives someSumMarks 420, old_markhours 120 and seltime 3,
                // so gpa = (420 + 4500 - 120) / (60 + 3) = 4800/63 ≈ 76.19.
                double gpa = (someSumMarks + (calcSum-old_markhours)) /(Double.valueOf(txt_totalhours.getText().toString())+seltime);
                // The int cast truncates any fractional previous hours, so 60.5 + 3 becomes 63.
                int hours = (int) (seltime + Double.valueOf(txt_totalhours.getText().toString()));

                CalcDialog calcDialog = new CalcDialog(semAvg,gpa,hours);
                // The dialog is shown through the host activity's fragment manager, so getContext
                // must be a FragmentActivity for this cast to succeed.
                calcDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(),"Hello");

            }
        });


        return root;
    }
}
