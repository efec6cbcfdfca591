/*
 * Displays the study-plans page bundled in the app's assets inside a WebView, with JavaScript
 * enabled so scripts in that page can run.
 */
package com.garlevel.ttustudentsportal.ui.StudentPortal.StudyPlans;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.garlevel.ttustudentsportal.R;

public class Study_plans extends AppCompatActivity {
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_plans);

        webView = findViewById(R.id.wv_studyplans);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:android_asset/ttuplans.html");

    }
}
