/*
 * Shows a list of Bank entries as logo tiles in a RecyclerView, loading each logo with Glide and
 * passing taps to the supplied OnItemClickListener with the tapped position. The list is held by
 * reference, so changes made to it elsewhere reach the screen after the caller notifies the
 * adapter.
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

public class BankListAdapter2 extends RecyclerView.Adapter<BankListAdapter2.BankViewHolder> {

    public ArrayList<Bank> items;
    public Context context;
    public OnItemClickListener listener;

    public BankListAdapter2(Context context, ArrayList<Bank> items, OnItemClickListener listener) {
        this.listener = listener;
        this.context = context;
        this.items = items;
    }

    public class BankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView bankImage;

        public BankViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            bankImage = itemView.findViewById(org.briradex.aepslib.R.id.iv_topBanks);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a change is
            // pending, and that value is passed on unchecked.
            listener.onItemClick(itemView, getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        // items must be non-null; a null list throws here on the first layout pass.
        return items.size();
    }

    @NonNull
    @Override
    public BankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(org.briradex.aepslib.R.layout.top_banks_view, parent, false);
        return new BankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BankViewHolder holder, int position) {
        // The holder is never recycled, so it cannot carry an earlier bank's image into a new
        // position.
        holder.setIsRecyclable(false);
        Bank item = items.get(position);
        // The load runs only when getLogoUrl is non-null; otherwise the view keeps what the
        // inflated layout shows.
        if (item.getLogoUrl() != null) {
            Glide.with(context).load(item.getImageUrl()).apply(new RequestOptions()
                            .placeholder(org.briradex.aepslib.R.drawable.icon_bank)
                            .dontAnimate()
                            .signature(new ObjectKey("")))
                    .into(holder.bankImage);
        }
    }
}
