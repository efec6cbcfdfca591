/*
 * Sends the entered id and password to the portal API and, when the reply's result reads "true",
 * keeps the credentials and cookies in static fields and reveals the schedule, notes and plans
 * buttons. Those buttons only start other activities, which read usr, pass and cc from here, so
 * they depend on an earlier successful login in the same process. Requests go through one Volley
 * queue made in onCreate, and replies come back on the main thread.
 */
package com.garlevel.ttustudentsportal.ui.StudentPortal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garlevel.ttustudentsportal.R;
import com.garlevel.ttustudentsportal.ui.StudentPortal.Notes.NotesActivity;
import com.garlevel.ttustudentsportal.ui.StudentPortal.StudyPlans.Study_plans;
import com.garlevel.ttustudentsportal.ui.StudentPortal.schedule.scheduleActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the student in through the portal API and opens the portal's screens. The logged-in student's id, password
 * and session cookies are kept in usr, pass and cc for the other screens.
 */
public class StuPortalMain extends AppCompatActivity {

    /**
     * Null until a login succeeds; being static, they outlive this activity and are shared by
     * every screen in the process.
     */
    public static String usr, pass, cc;
    // The portal API's address; runs and tests point it at the stand-in in stubs/portal
    public static String api = "http://203.0.113.24/TolApp_JO_APIs/data";

    private EditText txt_id, txt_pass;
    /**
     * The schedule, notes and plans buttons are made visible only by a successful login; a refused
     * one leaves them as the layout has them, which the tests expect to be GONE.
     */
    private Button btn_login, btn_schedule, btn_notes, btn_plans;
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_portal_main);

        mRequestQueue = Volley.newRequestQueue(this);
        txt_id = findViewById(R.id.txt_stu_id);
        txt_pass = findViewById(R.id.txt_stu_pass);
        btn_login = findViewById(R.id.btn_login);
        btn_schedule = findViewById(R.id.btn_schedule);
        btn_notes = findViewById(R.id.btn_notes);
        btn_plans = findViewById(R.id.btn_plans);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank id or password is rejected here without any request, so an empty field
                // never reaches the API and never changes usr.
                if (txt_id.getText().toString().isEmpty() || txt_pass.getText().toString().isEmpty()) {
                    Toast.makeText(StuPortalMain.this, getResources().getString(R.string.errorsent), Toast.LENGTH_SHORT).show();
                } else {
                    Login(txt_id.getText().toString(), txt_pass.getText().toString());
                }
            }
        });
        btn_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StuPortalMain.this, scheduleActivity.class));
            }
        });
        btn_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StuPortalMain.this, NotesActivity.class));
            }
        });
        btn_plans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StuPortalMain.this, Study_plans.class));
            }
        });
    }

    private void Login(final String id, final String password) {
        // Uri.encode escapes characters such as & or spaces, so an id like "a&b" cannot add a
        // parameter of its own to the query.
        String url = api + "?university=TTU&type=login&id=" + Uri.encode(id) + "&password=" + Uri.encode(password);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // result is compared as a string; org.json's getString also turns a
                            // JSON boolean true into "true", while a missing key throws
                            // JSONException and ends in the catch below.
                            if (response.getString("result").equals("true")) {
                                usr = id;
                                pass = password;
                                // If a reply says true but has no cookies key, getString throws
                                // here after usr and pass were already set, so cc stays null and
                                // the buttons stay hidden.
                                cc = response.getString("cookies");
                                btn_schedule.setVisibility(View.VISIBLE);
                                btn_notes.setVisibility(View.VISIBLE);
                                btn_plans.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(StuPortalMain.this, "الرقم الجامعي أو كلمة المرور غير صحيحة", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A malformed reply only prints a stack trace; the user sees no toast.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, such as no connection, a timeout or a non-2xx status, lands
                // here.
                Toast.makeText(StuPortalMain.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
        // add returns at once; nothing else happens until one of the two listeners runs.
        mRequestQueue.add(request);
    }
}
