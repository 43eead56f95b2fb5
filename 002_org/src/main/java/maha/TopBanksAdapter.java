/*
 * Shows a list of Bank entries as RecyclerView items, each holding an image view that Glide fills
 * from the bank's URL, with a bank icon as placeholder. Taps on an item go to the listener along
 * with that item's adapter position.
 */
package maha;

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

public class TopBanksAdapter extends RecyclerView.Adapter<TopBanksAdapter.BankViewHolder> {

    public Context mContext;
    /**
     * The caller's list is kept by reference, so outside changes to it show up in the item count
     * and binding once the adapter is notified.
     */
    public ArrayList<Bank> banks;
    public OnViewActionListener listener;

    public TopBanksAdapter(Context context, ArrayList<Bank> banks, OnViewActionListener listener) {
        this.listener = listener;
        this.mContext = context;
        this.banks = banks;
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }

    @NonNull
    @Override
    public BankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_banks_view, parent, false);
        return new BankViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull BankViewHolder holder, int position) {
        // The holder is marked not recyclable, so a view never keeps an earlier bank's logo. The
        // cost is one view per shown item.
        holder.setIsRecyclable(false);

        Bank bank = banks.get(position);

        // With a null IIN no load is started, and the view keeps its layout image.
        if (bank.getIIN() != null) {

            Glide.with(mContext).load(bank.getUrl()).apply(new RequestOptions().placeholder(R.drawable.icon_bank).dontAnimate().signature(new ObjectKey(""))).into(((BankViewHolder) holder).iv_topBanks);

        }

    }

    public class BankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_topBanks;

        public BankViewHolder(@NonNull View itemView) {
            super(itemView);
            // The whole item view is clickable, with the holder as its click listener.
            itemView.setOnClickListener(this);

            iv_topBanks = itemView.findViewById(R.id.iv_topBanks);

        }

        @Override
        public void onClick(View v) {
            // The position is read when the click happens, and it can be NO_POSITION if the item
            // has just been removed.
            listener.onViewAction(itemView, getAdapterPosition());
        }
    }
}
