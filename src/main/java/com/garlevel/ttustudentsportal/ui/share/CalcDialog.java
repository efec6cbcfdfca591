/*
 * Shows the semester average, cumulative GPA and total hours computed by ShareFragment in an
 * AlertDialog built from a custom layout. The values travel through the fragment's argument
 * Bundle: the three-value constructor fills it, and onCreateDialog reads it back and writes the
 * formatted values into three TextViews.
 */
package com.garlevel.ttustudentsportal.ui.share;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.garlevel.ttustudentsportal.R;

public class CalcDialog extends AppCompatDialogFragment {

    private TextView txt_semavg,txt_gpa,txt_tothours;
    double gpa, semavg;
    double tothours;


    /**
     * The framework needs a no-argument constructor to re-create the fragment, and it then
     * restores the saved arguments.
     */
    public CalcDialog() {}

    /**
     * Values are held in the arguments, so a re-created dialog shows them too; they are read when the dialog is built.
     */
    public CalcDialog(double semavg, double gpa, double tothours) {
        Bundle args = new Bundle();
        args.putDouble("gpa", gpa);
        args.putDouble("semavg", semavg);
        args.putDouble("tothours", tothours);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getArguments must be non-null here, so the dialog has to be created through the
        // three-value constructor.
        gpa = getArguments().getDouble("gpa");
        semavg = getArguments().getDouble("semavg");
        tothours = getArguments().getDouble("tothours");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The root is null because the AlertDialog supplies the container for the custom view.
        View view  = inflater.inflate(R.layout.layout_calcuate_dialog,null);


        txt_semavg = view.findViewById(R.id.txt_sem_avg);
        txt_gpa = view.findViewById(R.id.txt_gpa);
        txt_tothours = view.findViewById(R.id.txt_tothours);



        // GPA and average are rounded to two decimals, so 76.1904 shows as 76.19, while hours uses
        // String.valueOf, so 63.0 shows as "63.0".
        txt_gpa.setText(String.format("%.2f", gpa));
        txt_tothours.setText(String.valueOf(tothours));
        txt_semavg.setText(String.format("%.2f", semavg));


        builder.setView(view);


        return builder.create();
    }
}
