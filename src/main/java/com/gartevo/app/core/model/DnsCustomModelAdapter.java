/*
 * Shows the user's own DNS entries in a RecyclerView, one row per DnsModel, with name, primary and
 * secondary address plus edit and delete icons. The constructor keeps the caller's list and
 * context, and onCreateViewHolder inflates rows that onBindViewHolder fills from the list at each
 * position. The edit icon opens the shared CustomDialogClass instance and the delete icon opens
 * the shared DeleteDialog instance, each passed the row's model. The list is read, not copied, so
 * changes to it appear only after the adapter is notified.
 */
package com.gartevo.app.core.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartevo.app.ui.custom.CustomDialogClass;
import com.gartevo.app.ui.custom.DeleteDialog;

import dnc.dnsapp.dnschanger.R;

import java.util.List;
import java.util.Random;

public class DnsCustomModelAdapter extends RecyclerView.Adapter<DnsCustomModelAdapter.MyViewHolder> {

    private Context mContext;
    private List<DnsModel> dnsModelList;
    private LayoutInflater mLayoutInflater;





    /**
     * Click listeners are set once per holder, not per bind, and resolve the row when the click
     * happens.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView logo, name, primary, secondary;
        public ImageView edit , delete ;


        public MyViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.tv_logo);
            name = view.findViewById(R.id.tv_name);
            primary = view.findViewById(R.id.tv_primary);
            secondary = view.findViewById(R.id.tv_secondary);
            edit = view.findViewById(R.id.iv_edit);
            delete = view.findViewById(R.id.iv_delete) ;


            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   CustomDialogClass cdd = CustomDialogClass.getInstance();

                   // getAdapterPosition() is read at click time, so a row that moved after binding
                   // still opens the model now at that position.
                   cdd.show(mContext , dnsModelList.get(getAdapterPosition()));

                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeleteDialog dd = DeleteDialog.getInstance();
                    dd.show(mContext , dnsModelList.get(getAdapterPosition()));
                }
            });




        }



    }

    /**
     * The context is kept for both dialogs and the inflater, so it must be one that can show a
     * dialog.
     */
    public DnsCustomModelAdapter(Context contenx, List<DnsModel> dnsModelList) {
        this.dnsModelList = dnsModelList;
        mContext = contenx;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_dnscustommodel, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DnsModel data = dnsModelList.get(position);
        // A new Random on every bind means a row gets a fresh colour each time it is rebound, for
        // example after scrolling. nextInt(255) returns 0 to 254, so no channel reaches 255.
        Random rand = new Random();
        int r = rand.nextInt(255);
        int g = rand.nextInt(255);
        int b = rand.nextInt(255);

        int color = Color.argb(255, r, g, b);
        // SRC_ATOP tints the existing background shape without changing its outline.
        holder.logo.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // The badge shows the first letter of the name, and an empty name makes charAt(0) throw
        // StringIndexOutOfBoundsException.
        holder.logo.setText("" + data.getDnsName().charAt(0));
        holder.name.setText(data.getDnsName());
        holder.primary.setText(data.getDnsPrimary());
        // An empty secondary shows Cons.NOTSET instead of a blank field. A null secondary would
        // throw on equals().
        if (data.getDnsSecondary().equals(""))
            holder.secondary.setText(Cons.NOTSET);
        else
            holder.secondary.setText(data.getDnsSecondary());


    }

    @Override
    public int getItemCount() {
        return dnsModelList.size();
    }

    public interface OnDnsModelSelected {
        void onSelected(DnsModel dnsModel);
    }

}
