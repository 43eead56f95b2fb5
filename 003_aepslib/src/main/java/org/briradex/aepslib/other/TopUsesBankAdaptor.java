/*
 * Shows bank logos in a RecyclerView: onCreateViewHolder inflates each row, onBindViewHolder loads
 * the logo URL of the matching list entry with Glide, and a row tap is forwarded to the supplied
 * listener with the row's position.
 */
package org.briradex.aepslib.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.DataModel.GetCommonBankListModel;

public class TopUsesBankAdaptor extends RecyclerView.Adapter<TopUsesBankAdaptor.MyViewHolder> {

     private Context mContext;
     private ArrayList<GetCommonBankListModel> bankListData;
     private RecyclerViewClickListener listener;

    public TopUsesBankAdaptor(Context mContext, ArrayList<GetCommonBankListModel> bankListData, RecyclerViewClickListener listener) {
        this.listener = listener;
        this.mContext = mContext;
        this.bankListData = bankListData;
    }

    @Override
    public int getItemCount() {
        // The list is used by reference and must not be null, or this throws NullPointerException.
        return bankListData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_topBanks;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            iv_topBanks = itemView.findViewById(R.id.iv_topBanks);
        }

        @Override
        public void onClick(View v) {
            // Passes the row view rather than the tapped view; the position can be
            // RecyclerView.NO_POSITION (-1) if the item was removed before layout caught up.
            listener.onClick(itemView, getAdapterPosition());
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.top_banks_view, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Rows are never reused, so a row whose IIN is null keeps the layout's own image instead
        // of a logo left over from another bank.
        holder.setIsRecyclable(false);
        GetCommonBankListModel bankListModel = bankListData.get(position);
        if (bankListModel.getIIN() != null) {

            // The placeholder shows while loading or when the URL is null; dontAnimate skips
            // Glide's fade-in.
            Glide.with(mContext)
                    .load(bankListModel.getUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.icon_bank).dontAnimate()
                            .signature(new ObjectKey("")))
                    .into(holder.iv_topBanks);
        }
    }
}
