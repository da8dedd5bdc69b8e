/*
 * Lists the sponsors that ApiDataControler parsed earlier, inflating a sponsors_card row for each
 * one and filling its image, title and content.
 */
package com.dranetec.ufly.Controlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranetec.ufly.Models.Sponsor;
import com.dranetec.ufly.R;
import com.squareup.picasso.Picasso;

/**
 * Sponor verileri bu sınıfta ayarlıyoruz
 */

public class SponsorListAdapter extends BaseAdapter {
    private final Sponsor[] mData;
    private final Context _context;

    public SponsorListAdapter(Context context) {
        // The array is read once when the adapter is built, so the sponsor request must already
        // have succeeded; later changes to the controller's field are not seen here.
        mData = ApiDataControler.getInstance().getSponsors();
        _context = context;
    }

    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public Sponsor getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;

        // Reuses a recycled row when the list offers one and inflates sponsors_card only
        // otherwise; the child views are looked up again each time because no holder is kept.
        if (convertView == null) {
            result = LayoutInflater.from(parent.getContext()).inflate(R.layout.sponsors_card, parent, false);
        } else {
            result = convertView;
        }

        Sponsor item = getItem(position);
        ImageView sponsorPhoto = result.findViewById(R.id.sponsor_photo);
        TextView sponsorTitle = result.findViewById(R.id.sponsor_title);
        TextView sponsorContent = result.findViewById(R.id.sponsor_content);
        // Picasso loads the image asynchronously, and fit() resizes it to the ImageView's measured
        // size.
        Picasso.with(_context).load(item.getImage()).fit().into(sponsorPhoto);
        System.out.println("item = " + item.getImage());
        sponsorTitle.setText(item.getTitle());
        sponsorContent.setText(item.getContent());

        return result;
    }
}
