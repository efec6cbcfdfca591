/*
 * Binds a list of CourseCal entries to RecyclerView rows that show each course's hours, mark, old
 * mark and a 1-based subject label. The adapter keeps the same ArrayList that ShareFragment fills.
 * Additions made there and deletions made here through a row's delete icon therefore change one
 * shared list. Each change is followed by notifyDataSetChanged, so every row is bound again and
 * the subject numbers are renumbered.
 */
package com.garlevel.ttustudentsportal.ui.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlevel.ttustudentsportal.R;

import java.util.ArrayList;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ViewHolder> {

    private Context context;
    /**
     * This single field is reassigned by each ViewHolder constructor and by each bind, so it holds
     * only the icon of the row touched most recently.
     */
    ImageView delete_item;
    private ArrayList<CourseCal> courseCals;

    public CourseAdapter(Context context, ArrayList<CourseCal> courseCals) {
        this.context = context;
        this.courseCals = courseCals;
    }

    @NonNull
    @Override
    public CourseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.coursecaluclat_adapter,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseAdapter.ViewHolder holder, final int position) {
        holder.setTxt_hour(courseCals.get(position).getHour());
        holder.setTxt_mark(courseCals.get(position).getMark());
        holder.setTxt_oldmark(courseCals.get(position).getOld_mark());
        // The label is the position plus one, so the first row reads "Subject Number 1".
        holder.setSub_num("Subject Number "+(position+1));

        // Use the delete icon of the holder being bound, not the last one created
        delete_item = holder.itemView.findViewById(R.id.img_calculate_delete);
        delete_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; because a delete triggers a full
                // rebind, every remaining row is bound again with its new position.
                holder.delete_item(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return courseCals.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_mark,txt_hour,txt_oldmark,sub_num;


        public void setSub_num(String str) {
            this.sub_num.setText(str);
        }

        /**
         * The values are boxed Integers, so toString gives decimal text; passing an int directly
         * to setText would be read as a string resource id.
         */
        public void setTxt_mark(Integer mark) {
            this.txt_mark.setText(mark.toString());
        }

        public void setTxt_hour(Integer hour) {
            this.txt_hour.setText(hour.toString());
        }

        public void setTxt_oldmark(Integer oldmark) {
            this.txt_oldmark.setText(oldmark.toString());
        }

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_mark = itemView.findViewById(R.id.txt_mark);
            txt_hour = itemView.findViewById(R.id.txt_weigth);
            txt_oldmark = itemView.findViewById(R.id.txt_old_mark);
            sub_num = itemView.findViewById(R.id.txt_sub_num);
            delete_item = itemView.findViewById(R.id.img_calculate_delete);
        }

        /**
         * Removes the entry from the shared list by index and refreshes all rows; the position
         * must still be valid in that list.
         */
        public void delete_item(int position) {
            courseCals.remove(position);
            notifyDataSetChanged();
        }
    }
}
