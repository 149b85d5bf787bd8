/*
 * Shows the answers of a choice question as image tiles with their ratio text and tracks a single
 * chosen position. A tap stores the tapped position, redraws every row so only that one is marked
 * selected, and hands the chosen answer to the listener.
 */
package com.vallarex.order.repair.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.imageloader.ImageLoader;
import com.vallarex.order.R;
import com.vallarex.order.other.sure.net.AnswerBean;

import java.util.List;

/** The answers of a choice question, each an image with its ratio; one can be chosen. */
public class RepairLogoAdapter extends RecyclerView.Adapter<RepairLogoAdapter.Holder> {
    private final Context context;
    private final List<AnswerBean.AnswerListBean> answers;
    private OnAnswerSelectedListener listener;
    /**
     * -1 means nothing is chosen yet, so at first no row is marked.
     */
    private int selected = -1;

    public RepairLogoAdapter(Context context, List<AnswerBean.AnswerListBean> answers) {
        this.context = context;
        this.answers = answers;
    }

    public void setOnAnswerSelectedListener(OnAnswerSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.order_repair_logo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        AnswerBean.AnswerListBean answer = answers.get(position);
        // The answer's value is the image source, and its ratio is shown as text.
        ImageLoader.getInstance().loadDefault(answer.getValue(), holder.image);
        holder.ratioText.setText(answer.getRatio());
        // Set on every bind, so a recycled row drops any mark left from an earlier position.
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time instead of using the bound position; a row with
                // NO_POSITION ignores the tap.
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                selected = clicked;
                // Rebinding every row is what clears the previously chosen row; tapping the chosen
                // row again still redraws and reports it again.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelected(answers.get(selected));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return answers == null ? 0 : answers.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView ratioText;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgLogo);
            ratioText = itemView.findViewById(R.id.tvRatio);
        }
    }

    public interface OnAnswerSelectedListener {
        void onSelected(AnswerBean.AnswerListBean answer);
    }
}
