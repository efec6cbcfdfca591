/*
 * Collects a name, email and message on the send screen and, when the button is pressed, writes
 * them as one new document in the Firestore "Reports" collection. onCreateView inflates the
 * layout, gets the Firestore instance and the three input fields, then attaches a click listener
 * that checks the input and starts the write. The fields are shared by the listener and the
 * completion callback, which clears them once the write finishes.
 */
package com.garlevel.ttustudentsportal.ui.send;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.garlevel.ttustudentsportal.R;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SendFragment extends Fragment {

    EditText txt_email,txt_name,txt_msg;
    Button btn_sent;
    FirebaseFirestore firebaseFirestore;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root  = inflater.inflate(R.layout.fragment_send, container, false);

        firebaseFirestore = FirebaseFirestore.getInstance();

        txt_email = root.findViewById(R.id.txt_email);
        txt_name = root.findViewById(R.id.txt_Name);
        txt_msg = root.findViewById(R.id.txt_msg);
        btn_sent = root.findViewById(R.id.btn_sent);

        btn_sent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must hold at least one character; if any is empty, the else
                // branch shows the errorsent string and nothing is written.
                if(!txt_email.getText().toString().isEmpty() && !txt_name.getText().toString().isEmpty() && !txt_msg.getText().toString().isEmpty() ){
                    Map<String,Object> Report = new HashMap<>();
                    Report.put("Name",txt_name.getText().toString());
                    Report.put("Email",txt_email.getText().toString());
                    Report.put("Message",txt_msg.getText().toString());

                    // A fresh random UUID names each document, so every submission adds a new
                    // document instead of overwriting an earlier one; set stores the map's three
                    // keys as the document's fields.
                    firebaseFirestore.collection("Reports").document(UUID.randomUUID().toString()).set(Report).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // Runs once the write task completes; the fields are then emptied so
                            // the next report starts blank.
                            Toast.makeText(getContext(),"تم ارسال الطلب بنجاح",Toast.LENGTH_LONG).show();
                            txt_email.setText("");txt_msg.setText("");txt_name.setText("");
                        }
                    });
                }else{
                    Toast.makeText(getContext(),getResources().getString(R.string.errorsent),Toast.LENGTH_LONG).show();
                }
            }
        });

        return root;
    }
}
