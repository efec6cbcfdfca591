/*
 * Hosts the calculator and report-form fragments in one container and launches the student portal
 * as a separate activity. onCreate shows the calculator first, then each button either swaps the
 * container's fragment through show or starts StuPortalMain.
 */
package com.garlevel.ttustudentsportal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.garlevel.ttustudentsportal.ui.StudentPortal.StuPortalMain;
import com.garlevel.ttustudentsportal.ui.send.SendFragment;
import com.garlevel.ttustudentsportal.ui.share.ShareFragment;

/**
 * The start: opens on the GPA calculator, with buttons for the calculator, the report form and the student portal.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only on a first start; after recreation the fragment manager restores the fragment
        // already in the container, and replacing it here would discard its state, such as an open
        // result dialog.
        if (savedInstanceState == null) {
            show(new ShareFragment());
        }

        findViewById(R.id.btn_calculator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new ShareFragment());
            }
        });
        findViewById(R.id.btn_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new SendFragment());
            }
        });
        findViewById(R.id.btn_portal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, StuPortalMain.class));
            }
        });
    }

    /**
     * replace removes whatever fragment sits in main_container; commit is asynchronous, so the new
     * fragment appears only after the main looper runs.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }
}
