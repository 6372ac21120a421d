/*
 * Shows a list of RecyclerItemModel entries in a RecyclerView, each as three text lines over an
 * image button. onCreateViewHolder inflates the row and sizes it from the screen width. The holder
 * looks up the four child views once, and onBindViewHolder copies the model fields at that
 * position into them.
 */
package com.cyvitia.crossword.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvitia.crossword.R;

import java.util.ArrayList;

public class RecyclerViewItemMainAdapter extends RecyclerView.Adapter<RecyclerViewItemMainAdapter.MyViewHolder> {

    ArrayList<RecyclerItemModel> items;
    Context context;

    public RecyclerViewItemMainAdapter(Context context, ArrayList<RecyclerItemModel> items){
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_view_item_main, parent, false);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // The cast relies on inflating with the parent, so the view carries
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The width is the screen width minus 12 px, and the height keeps a 999:368 ratio with
        // integer division. For a 1080 px screen this gives 1068 wide and 1068*368/999 = 393 high.
        lp.width = displayMetrics.widthPixels - 12;
        lp.height = (displayMetrics.widthPixels - 12) * 368 / 999;
        view.setLayoutParams(lp);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Reads the model's package-private fields directly, so the model and the adapter must
        // stay in the same package.
        holder.txtTop.setText(items.get(position).mTxtTop);
        holder.txtCenter.setText(items.get(position).mTxtCenter);
        holder.txtBottom.setText(items.get(position).mTxtBotom);
        holder.btnAll.setImageResource(items.get(position).mImage);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{

        ImageButton btnAll;
        TextView txtTop;
        TextView txtCenter;
        TextView txtBottom;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // The row layout must contain these four ids; if one is missing, findViewById returns
            // null and binding fails.
            btnAll = (ImageButton) itemView.findViewById(R.id.btn_monday);
            txtTop = (TextView) itemView.findViewById(R.id.txt_monday_top);
            txtBottom = (TextView) itemView.findViewById(R.id.txt_monday_bottom);
            txtCenter = (TextView) itemView.findViewById(R.id.txt_monday);
        }
    }
}
