/*
 * Shows a list of ProductInfo entries as one text row each in an Android list. The list view asks
 * getCount and getItem for entries and calls getView for each visible row. getView inflates a row
 * only when no recycled view is passed in, stores a ViewHolder in the row's tag, and refills that
 * holder's text view on every call. setCountries swaps the data and triggers a redraw.
 */
package com.oblenix.whatsprofile.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblenix.whatsprofile.R;
import com.oblenix.whatsprofile.vo.ProductInfo;

import java.util.List;

public class CountryListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    /**
     * The list is held by reference and not copied, so later changes made by the caller show up on
     * the next redraw.
     */
    List<ProductInfo> countries;

    public CountryListAdapter(Context context, List<ProductInfo> countries) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.countries = countries;
    }

    /**
     * This swaps the list reference, and notifyDataSetChanged makes the list view ask for its rows
     * again.
     */
    public void setCountries(List<ProductInfo> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.countries.size();
    }

    @Override
    public Object getItem(int position) {
        return this.countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order and change whenever the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row, so one is inflated and its holder is
        // stored in the tag. Recycled rows reuse the holder found in their tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.row_country_list, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        ProductInfo entry = (ProductInfo) getItem(position);
        // A null entry leaves the row with whatever text it showed before it was recycled.
        if (entry != null) {
            // The country_with_d_code string is filled with the description and the quantity, in
            // that order.
            holder.countryCodeTV.setText(context.getString(R.string.country_with_d_code, entry.getDescription(), entry.getQuantity()));
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.countryCodeTV)
        TextView countryCodeTV;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
