/*
 * Keeps its own copy of the benefit rows and shows each one's business name, use content and a
 * state label. The label comes from adapter-wide settings, not from the row: contract status 1 or
 * 2 takes priority over the tab, and otherwise tab index 1 marks rows as used and any other index
 * as unused. setContractStatus and setUseTabIndex do not refresh the rows, so they should be
 * called before setData, whose notifyDataSetChanged redraws everything.
 */
package com.vallarex.order.interests.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallarex.order.R;
import com.vallarex.order.interests.net.data.InterestsListData;

import java.util.ArrayList;
import java.util.List;

/**
 * The benefits of the chosen contract: name and what it covers, marked used on the used tab and
 * ended when the contract has ended (status 1 or 2).
 */
public class InterestsAdapter extends RecyclerView.Adapter<InterestsAdapter.Holder> {
    private final List<InterestsListData> items = new ArrayList<>();
    private int contractStatus;
    private int useTabIndex;

    public void setContractStatus(int contractStatus) {
        this.contractStatus = contractStatus;
    }

    public void setUseTabIndex(int useTabIndex) {
        this.useTabIndex = useTabIndex;
    }

    /**
     * Copies the rows, so later changes to the passed list do not reach the adapter. data must not
     * be null, because addAll would throw.
     */
    public void setData(List<InterestsListData> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_interests_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        InterestsListData item = items.get(position);
        holder.nameText.setText(item.getBusinessName());
        holder.contentText.setText(item.getUseContent());
        // Example: status 2 on the used tab shows the ended label, status 0 on tab 1 shows used,
        // and status 0 on tab 0 shows unused.
        holder.stateText.setText(contractStatus == 1 || contractStatus == 2 ? "已终止" : useTabIndex == 1 ? "已使用" : "未使用");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView contentText;
        final TextView stateText;

        Holder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvInterestsName);
            contentText = itemView.findViewById(R.id.tvInterestsContent);
            stateText = itemView.findViewById(R.id.tvInterestsState);
        }
    }
}
