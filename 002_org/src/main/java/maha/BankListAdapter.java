/*
 * Shows a list of Bank entries in a list view and narrows it by typed text. The adapter keeps the
 * full bankList and a filteredList that starts as the same list object. getCount, getItem and
 * getView all read filteredList, and the Filter rebuilds it from bankList on each search. Each
 * filter result is also passed to ReportCache's setHistory before the view is refreshed, so
 * filtering changes what that cache holds.
 */
package maha;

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

public class BankListAdapter extends ArrayAdapter<Bank> {

    public Context context;
    public ArrayList<Bank> bankList, filteredList;
    /**
     * Reassigned on every getView call, so after binding it refers to the icon of the last row
     * drawn rather than to any particular bank.
     */
    public ImageView logoView;

    public BankListAdapter(@NonNull Context context, ArrayList<Bank> bankList) {
        super(context, 0, bankList);
        this.context = context;
        this.bankList = bankList;
        this.filteredList = bankList;
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Nullable
    @Override
    public Bank getItem(int position) {
        return filteredList.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Rows are recycled: a view is inflated only when none is offered, so each branch below
        // must reset both the name and the icon.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bank_list, parent, false);
        }

        Bank bank = filteredList.get(position);

        TextView bankName = convertView.findViewById(R.id.OOpName);
        logoView = convertView.findViewById(R.id.OOpIcon);

        if (bank.getIIN() != null) {
            bankName.setText(bank.getName());
            Glide.with(context)
                    .load(bank.getUrl())
                    .apply(
                            new RequestOptions()
                                    .placeholder(R.drawable.icon_bank)
                    )
                    .into(logoView);
        } else {
            // Clearing the Glide request cancels a logo load still pending for this recycled row,
            // so it cannot replace the default icon set next.
            bankName.setText("");
            Glide.with(context).clear(logoView);
            logoView.setImageResource(R.drawable.icon_bank);
        }
        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                ArrayList<Bank> tempList = new ArrayList<>();

                // The blank check trims the text but the match does not. Typing "ban" matches any
                // name containing "Ban" or "BAN", typing " ban" with a leading space needs that
                // space in the name too, and typing only spaces restores the full list.
                if (constraint != null && constraint.toString().trim().length() != 0) {
                    //constraint is the result from text you want to filter against.
                    String filterPattern = constraint.toString().toLowerCase();

                    //bankList is your array of items.
                    for (Bank opt : bankList) {
                        if (opt.getName().toLowerCase().contains(filterPattern)) {
                            tempList.add(opt);
                            Log.w("charSeq", filterPattern);
                        }
                    }
                    filterResults.count = tempList.size();
                    filterResults.values = tempList;
                } else {
                    // For a blank query count is left at zero, but publishResults looks only at
                    // values, so the full list is still shown.
                    filterResults.values = bankList;
                }

                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                if (results.values != null) {
                    filteredList = (ArrayList<Bank>) results.values;
                    ReportCache.getInstance().setHistory(filteredList);
                    notifyDataSetChanged();
                }
            }
        };
    }
}
