package com.garlevel.ttustudentsportal.ui.StudentPortal.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private String hours,min;
    public TimePickerDialog(String hours,String min){
        this.hours=hours;
        this.min=min;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Calendar.getInstance();
        int hour=Integer.valueOf(hours);
        int min1=Integer.valueOf(min);
        hour=hour-1;
        return new android.app.TimePickerDialog(getActivity(), (android.app.TimePickerDialog.OnTimeSetListener) getActivity(),hour,min1, DateFormat.is24HourFormat(getActivity()));
    }
}
