/*
 * Adapts a list of common bank entries to rows that show a name and a logo, and filters those rows
 * by name. bankList keeps the full list and temp holds what is shown. Both start as the same list,
 * and getCount and getView read temp. Each filter pass builds a new temp and also stores it in the
 * CommonBankList singleton. Code that maps a tapped position through that singleton therefore sees
 * the same rows as the screen.
 */
package org.briradex.aepslib.aeps;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.DataModel.GetCommonBankListModel;
import org.briradex.aepslib.other.CommonBankList;

public class BankListCommonAdaptor extends ArrayAdapter<GetCommonBankListModel> {

    private Context context;
    private ArrayList<GetCommonBankListModel> bankList;
    /**
     * Holds the rows currently displayed. Each filter result replaces it, and getCount and getView
     * read it.
     */
    private ArrayList<GetCommonBankListModel> temp;
    /**
     * Holds the logo view of whichever row getView bound last.
     */
    private ImageView iv_bankLogo;

    public BankListCommonAdaptor(@NonNull Context context, ArrayList<GetCommonBankListModel> bankList) {
        super(context, 0, bankList);
        this.context = context;
        this.bankList = bankList;
        temp = bankList;
    }

    @Override
    public int getCount() {
        // The count comes from temp, so after filtering the list shows only the matching rows.
        return temp.size();
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.bank_list, parent, false);

        }
        GetCommonBankListModel listModel = temp.get(position);
            TextView tv_bankName = view.findViewById(R.id.OOpName);
            iv_bankLogo = view.findViewById(R.id.OOpIcon);
        // Rows whose IIN is null show no name and the placeholder logo, also in a recycled view.
        if (listModel.getIIN() != null) {
            tv_bankName.setText(listModel.getNAME());
            // Glide shows the bank icon placeholder until the image at the URL has loaded.
            Glide.with(context).load(listModel.getUrl()).apply(new RequestOptions().placeholder(R.drawable.icon_bank)).into(iv_bankLogo);

        } else {
            tv_bankName.setText("");
            Glide.with(context).clear(iv_bankLogo);
            iv_bankLogo.setImageResource(R.drawable.icon_bank);
        }
        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // A new Filter is created on each call, and the activities' text watchers call this on
        // every text change.
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<GetCommonBankListModel> tempFilterData = new ArrayList<>();

                if (constraint == null || constraint.toString().trim().length() == 0) {
                    // Empty or whitespace-only input restores the full list.
                    results.values = bankList;
                } else {
                    // Matching is a case-insensitive substring test on the name, and the input is
                    // not trimmed here. For example, "Ban" becomes "ban" and keeps "State Bank",
                    // while " ban" with a leading space keeps only names that have a space before
                    // "ban".
                    String constrainString = constraint.toString().toLowerCase();
                    for (GetCommonBankListModel data : bankList) {
                        if (data.getNAME().toLowerCase().contains(constrainString)) {
                            tempFilterData.add(data);
                            Log.w("charSeq", constrainString);
                        }
                    }
                    results.count = tempFilterData.size();
                    results.values = tempFilterData;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.values != null) {
                    temp = (ArrayList<GetCommonBankListModel>) results.values;
                    // Sharing the filtered list through CommonBankList keeps row positions aligned
                    // with the list that is read when a row is tapped.
                    CommonBankList.getInstance().setTempList(temp);
                    notifyDataSetChanged();
                }
            }
        };
        return filter;
    }
}
