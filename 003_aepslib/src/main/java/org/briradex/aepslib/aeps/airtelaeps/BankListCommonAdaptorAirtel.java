/*
 * Adapts a list of Airtel AePS banks for a searchable dropdown. Rows and the count come from temp,
 * which starts as the same list object as bankList. The filter always searches the full bankList
 * by a case-insensitive substring of the bank name. It swaps the result into temp and copies it to
 * the AirtelCommonBankList singleton, so positions there match the rows shown.
 */
package org.briradex.aepslib.aeps.airtelaeps;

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

import java.util.ArrayList;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsGetbanksModel;
import org.briradex.aepslib.other.AirtelCommonBankList;

public class BankListCommonAdaptorAirtel extends ArrayAdapter<AirtelAepsGetbanksModel.Datum> {

    private Context context ;
    private ArrayList<AirtelAepsGetbanksModel.Datum> bankList;
    /**
     * The currently shown subset. It is replaced on each filter publish, while bankList is never
     * changed by this class.
     */
    private ArrayList<AirtelAepsGetbanksModel.Datum> temp;

    public BankListCommonAdaptorAirtel(@NonNull Context context, ArrayList<AirtelAepsGetbanksModel.Datum> bankList){

        super(context,0,bankList);
        this.context = context ;
        this.bankList = bankList ;
        this.temp = bankList ;

    }

    @Override
    public int getCount() {
        // Uses temp rather than the superclass's list, so the count follows the last filter
        // result.
        return temp.size();
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = convertView ;

        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.bank_list,parent,false);
        }

        AirtelAepsGetbanksModel.Datum listModel= temp.get(position);


        TextView tv_bankName = view.findViewById(R.id.OOpName) ;
        ImageView iv_bankLogo = view.findViewById(R.id.OOpIcon);
        iv_bankLogo.setVisibility(View.GONE);

        // Only an exact "True" shows the name; any other value leaves a blank row that still takes
        // its position.
        if (listModel.getEnabled().equals("True")) {
            tv_bankName.setText(listModel.getBankname());

        } else {
            tv_bankName.setText("");
        }

        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults() ;
                ArrayList<AirtelAepsGetbanksModel.Datum> tempFilterData = new ArrayList<>() ;

                // A null or whitespace-only query restores the full bankList. In that branch
                // results.count is left unset.
                if (constraint != null && constraint.toString().trim().length() != 0){

                    // Only the query is lowercased here; each bank name is lowercased in the loop,
                    // so "sbi" matches "SBI Bank".
                    String constrainString = constraint.toString().toLowerCase();

                    for (AirtelAepsGetbanksModel.Datum data : bankList){

                        if (data.getBankname().toLowerCase().contains(constrainString)) {
                            tempFilterData.add(data) ;
                            Log.w("charSeq", constrainString);
                        }

                    }

                    results.count = tempFilterData.size() ;
                    results.values = tempFilterData ;

                }else results.values = bankList ;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.values != null) {

                    // The filtered list is shared with AirtelCommonBankList before the refresh,
                    // keeping the singleton aligned with the rows on screen.
                    temp =  (ArrayList<AirtelAepsGetbanksModel.Datum>) results.values  ;
                    AirtelCommonBankList.getInstance().setTempList(temp);
                    notifyDataSetChanged();

                }

            }
        };
        return filter;
    }
}
