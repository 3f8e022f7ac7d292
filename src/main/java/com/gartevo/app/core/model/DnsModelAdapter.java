/*
 * Shows DNS entries as a tappable list with a coloured first-letter badge and the name in a
 * bundled Roboto font. The constructor casts the given context to OnDnsModelSelected, and each
 * row's click reports its model through that callback. onBindViewHolder fills the badge and name
 * from the list at each position. The list is held by reference, not copied.
 */
package com.gartevo.app.core.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dnc.dnsapp.dnschanger.R;

import java.util.List;
import java.util.Random;

public class DnsModelAdapter extends RecyclerView.Adapter<DnsModelAdapter.MyViewHolder> {

    private Context mContext;
    OnDnsModelSelected onDnsModelSelected;
    private List<DnsModel> dnsModelList;
    private LayoutInflater mLayoutInflater;


    /**
     * The whole row view is the click target, and the listener is attached once per holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView logo, name;

        public MyViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.tv_logo);
            name = view.findViewById(R.id.tv_name);
            // The font is loaded from assets once per holder created, not once per bind.
            Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Medium.ttf");
            name.setTypeface(custom_font);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so the callback gets the model now at
                    // that row.
                    onDnsModelSelected.onSelected(dnsModelList.get(getAdapterPosition()));
                }
            });


        }


    }

    /**
     * @param contenx context that also implements {@link OnDnsModelSelected}
     * @param dnsModelList
     */
    public DnsModelAdapter(Context contenx, List<DnsModel> dnsModelList) {
        this.dnsModelList = dnsModelList;
        mContext = contenx;
        mLayoutInflater = LayoutInflater.from(mContext);
        // The cast throws ClassCastException when the context does not implement
        // OnDnsModelSelected, so the failure shows at construction rather than on the first click.
        onDnsModelSelected = (OnDnsModelSelected) contenx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_dnsmodel, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DnsModel data = dnsModelList.get(position);
        // Each bind picks a new random colour with channels from 0 to 254, so a rebound row can
        // change colour.
        Random rand = new Random();
        int r = rand.nextInt(255);
        int g = rand.nextInt(255);
        int b = rand.nextInt(255);

        int color = Color.argb(255, r, g, b);
        holder.logo.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // An empty name makes charAt(0) throw.
        holder.logo.setText("" + data.getDnsName().charAt(0));
        holder.name.setText(data.getDnsName());

    }

    @Override
    public int getItemCount() {
        return dnsModelList.size();
    }

    public interface OnDnsModelSelected {
        void onSelected(DnsModel dnsModel);
    }

}
