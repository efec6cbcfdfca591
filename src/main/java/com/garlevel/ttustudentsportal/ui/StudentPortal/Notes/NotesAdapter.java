/*
 * Binds the Notes list shared with NotesActivity to note cards and handles their delete icon. Each
 * bind writes the title and body and re-arms the delete listener with the row's position and
 * document id. A click removes the item locally, deletes the matching Firestore document and
 * refreshes the whole list.
 */
package com.garlevel.ttustudentsportal.ui.StudentPortal.Notes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.garlevel.ttustudentsportal.R;
import com.garlevel.ttustudentsportal.ui.StudentPortal.StuPortalMain;

import java.util.ArrayList;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Notes> list;
    private FirebaseFirestore firebaseFirestore ;

    NotesAdapter(Context context, ArrayList<Notes> list) {
        this.list = list;
        this.context = context;
        firebaseFirestore= FirebaseFirestore.getInstance();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.notes_adapter , parent , false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setTitle(list.get(position).getTitle());
        holder.setnote(list.get(position).getNote());
        // The click listener is replaced on every bind, so a recycled view always captures the
        // position and id of the note it now shows.
        holder.setDelete_note(position,list.get(position).getNoteID());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title,note;
        private ImageView delete_note;

        public void setTitle(String str){
            title.setText(str);
        }
        public void setnote(String str){
            note.setText(str);
        }
        public void setDelete_note(final int position, final String noteID){
            delete_note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The local removal happens at once, and the Firestore delete is not awaited.
                    // The activity's listener ignores REMOVED changes, so the item is not removed
                    // a second time.
                    list.remove(position);
                    firebaseFirestore.collection("stu").document(StuPortalMain.usr).collection("Note").document(noteID).delete();
                    // Refreshing the whole data set rebinds every row, which gives the remaining
                    // views their shifted positions.
                    notifyDataSetChanged();
                }
            });
        }
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.txt_ntad_title);
            note=itemView.findViewById(R.id.txt_note_body);
            delete_note=itemView.findViewById(R.id.img_note_delete);
        }
    }
}
