/*
 * Shows the courses for one schedule page, fetched from the portal API with Volley when the view
 * is created. The page's day index arrives as the argument pos. The request carries the student
 * id, the password and a session value sliced from StuPortalMain.cc. From the JSON schedule that
 * comes back, each course whose days text contains the letter tied to this index is appended to a
 * list shared with scheduleadapter. Every page sends its own request, so each tab fetches the full
 * schedule and keeps only its own part.
 */
package com.garlevel.ttustudentsportal.ui.StudentPortal.schedule;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garlevel.ttustudentsportal.R;
import com.garlevel.ttustudentsportal.ui.StudentPortal.StuPortalMain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class scheduleFragment extends Fragment {
    private RecyclerView rc;
    private ArrayList<Course> list;
    private RequestQueue mRequestQueue;
    private scheduleadapter scheduleadapter;
    private int pos;
    public scheduleFragment(){}
    /**
     * The position goes into the argument Bundle, so it is still there when the framework rebuilds
     * the fragment through the empty constructor.
     */
    scheduleFragment(int position){
        Bundle args=new Bundle();
        args.putInt("pos",position);
        setArguments(args);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.schedulefragment,container,false);
        // pos must be read before the request is sent, because the response filter depends on it.
        pos=getArguments().getInt("pos");

        rc=view.findViewById(R.id.Rc_Schedule);
        list=new ArrayList<>();
        // A new queue and an empty list are created with every view, so recreating the view sends
        // a fresh request and rebuilds the list from scratch.
        mRequestQueue = Volley.newRequestQueue(getActivity());
        String cc=StuPortalMain.cc;

        scheduleadapter=new scheduleadapter(getActivity(),list);
        rc.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        rc.setAdapter(scheduleadapter);
        // cc is cut from offset 27 to its end to form the session id; a cc shorter than 27
        // characters makes substring throw.
        JsonParse(StuPortalMain.usr,StuPortalMain.pass,cc.substring(27,cc.length()));

        return view;
    }


    private  void JsonParse(String id,String pass,String sec_id){
        // The id and password are URL-encoded, while sec_id is appended as is after an already
        // percent-encoded cookie prefix. The data parameter is left empty.
        String url = StuPortalMain.api+"?university=TTU&type=schedule&id="+Uri.encode(id)+"&password="+Uri.encode(pass)+"&cookies=%7Ccookies%7CASP.NET_SessionId%7C"+sec_id+"&data=";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only a result field equal to the string true is handled. Any other
                            // value leaves the list empty and shows no message.
                            if(response.getString("result").equals("true")){
                                JSONArray jsonArray = response.getJSONArray("schedule");

                                for(int i=0; i<jsonArray.length(); i++){

                                    JSONObject o = jsonArray.getJSONObject(i);
                                    // Each branch pairs one page index with one Arabic letter that
                                    // must appear in days, so a course listed on several days
                                    // appears on several pages. Index 5 has no branch, so that
                                    // page always stays empty.
                                    if(pos ==0 && o.getString("days").contains("ح")) {
                                        list.add(new Course(o.getString("number"), o.getString("hours"),
                                                o.getString("teacher"), o.getString("name"), o.getString("days"),
                                                o.getString("time"), o.getString("place"),o.getString("section")));
                                        // Notifying inside the loop refreshes the view after each
                                        // added course rather than once at the end.
                                        scheduleadapter.notifyDataSetChanged();
                                    }
                                    else if(pos ==1 && o.getString("days").contains("ن")){
                                        list.add(new Course(o.getString("number"), o.getString("hours"),
                                                o.getString("teacher"), o.getString("name"), o.getString("days"),
                                                o.getString("time"), o.getString("place"),o.getString("section")));
                                        scheduleadapter.notifyDataSetChanged();
                                    }else if(pos ==2 && o.getString("days").contains("ث")){
                                        list.add(new Course(o.getString("number"), o.getString("hours"),
                                                o.getString("teacher"), o.getString("name"), o.getString("days"),
                                                o.getString("time"), o.getString("place"),o.getString("section")));
                                        scheduleadapter.notifyDataSetChanged();
                                    }
                                    else if(pos ==3 && o.getString("days").contains("ر")){
                                        list.add(new Course(o.getString("number"), o.getString("hours"),
                                                o.getString("teacher"), o.getString("name"), o.getString("days"),
                                                o.getString("time"), o.getString("place"),o.getString("section")));
                                        scheduleadapter.notifyDataSetChanged();
                                    }else if(pos ==4 && o.getString("days").contains("خ")){
                                        list.add(new Course(o.getString("number"), o.getString("hours"),
                                                o.getString("teacher"), o.getString("name"), o.getString("days"),
                                                o.getString("time"), o.getString("place"),o.getString("section")));
                                        scheduleadapter.notifyDataSetChanged();
                                    }else if(pos ==6 && o.getString("days").contains("س")){
                                        list.add(new Course(o.getString("number"), o.getString("hours"),
                                                o.getString("teacher"), o.getString("name"), o.getString("days"),
                                                o.getString("time"), o.getString("place"),o.getString("section")));
                                        scheduleadapter.notifyDataSetChanged();
                                    }


                                }
                            }
                        } catch (JSONException e) {
                            // A malformed entry stops parsing at the first missing field; courses
                            // already added stay shown, and only a stack trace is printed.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The error can arrive after the fragment has left its activity, so the toast is
                // skipped when getActivity returns null.
                if (getActivity()!=null){
                    Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
                }

            }
        });
        mRequestQueue.add(request);
    }
}
