/*
 * Opens the platform time picker, preset one hour earlier than the hour and minute strings passed
 * as arguments, and delivers the chosen time to the hosting activity as its OnTimeSetListener.
 */
package com.garlevel.ttustudentsportal.ui.StudentPortal.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class TimePickerDialog extends DialogFragment {
    private String hours,min;
    public TimePickerDialog(){}
    public TimePickerDialog(String hours,String min){
        Bundle args=new Bundle();
        args.putString("hours",hours);
        args.putString("min",min);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        hours=getArguments().getString("hours");
        min=getArguments().getString("min");
        int hour=Integer.valueOf(hours);
        int minute=Integer.valueOf(min);
        // Both strings must parse as integers, or valueOf throws while the dialog is built. For
        // example, hours "10" and min "3" preset the picker to 9:03.
        hour=hour-1;
        return new android.app.TimePickerDialog(getActivity(), (android.app.TimePickerDialog.OnTimeSetListener) getActivity(),hour,minute, DateFormat.is24HourFormat(getActivity()));
    }
}
