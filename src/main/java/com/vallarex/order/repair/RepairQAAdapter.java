/*
 * Lists the questions of a sent opinion in a RecyclerView. Each row shows the question name and
 * one text that joins the answer's description and its entries, one per line. setData swaps in a
 * new list and redraws every row.
 */
package com.vallarex.order.repair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallarex.order.R;
import com.vallarex.order.other.sure.net.AnswerBean;
import com.vallarex.order.repair.net.AnswerInfo;
import com.vallarex.order.repair.net.RepairQAInfo;

import java.util.List;

/** The questions of a sent opinion, each with its answer: the description, then the entries. */
public class RepairQAAdapter extends RecyclerView.Adapter<RepairQAAdapter.Holder> {
    private final Context context;
    private List<RepairQAInfo> items;

    public RepairQAAdapter(Context context, List<RepairQAInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void setData(List<RepairQAInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.order_repair_qa_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RepairQAInfo item = items.get(position);
        holder.nameText.setText(item.getName());
        // Built fresh on each bind, so a recycled row never keeps the text of its previous item.
        StringBuilder text = new StringBuilder();
        AnswerInfo answer = item.getAnswer();
        if (answer != null) {
            if (answer.getDesc() != null) {
                text.append(answer.getDesc());
            }
            if (answer.getAnswerList() != null) {
                for (AnswerBean.AnswerListBean entry : answer.getAnswerList()) {
                    // The file name is used when there is one, otherwise the value; an entry with
                    // neither adds nothing.
                    String value = entry.getFileName() != null ? entry.getFileName() : entry.getValue();
                    if (value != null) {
                        // A newline goes only between parts: description "too dark" with entries
                        // named "a.jpg" and "b.jpg" gives "too dark\na.jpg\nb.jpg", while an empty
                        // description lets the first entry start the text.
                        text.append(text.length() > 0 ? "\n" : "").append(value);
                    }
                }
            }
        }
        holder.answerText.setText(text);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView answerText;

        Holder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvQuestion);
            answerText = itemView.findViewById(R.id.tvAnswer);
        }
    }
}
