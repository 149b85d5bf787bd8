/*
 * Shows the brief's questions and sorts each question's answers by type at bind time. Text answers
 * are joined into one line, images and videos go to the photo view, and files go to the file view.
 * setItems copies the given questions into the adapter's own list but does not notify, so the
 * caller must refresh the adapter afterwards.
 */
package com.vallarex.order.subscribe.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallarex.order.R;
import com.vallarex.order.subscribe.net.data.OrderBriefData;

import java.util.ArrayList;
import java.util.List;

/**
 * The brief's questions, each with its answers: text joined on one line, images and videos in a
 * photo grid, files in a file list.
 */
public class BriefAdapter extends RecyclerView.Adapter<BriefAdapter.Holder> {
    private final List<OrderBriefData.BriefQAListBean> items = new ArrayList<>();

    /**
     * The argument must not be null; the old contents are replaced, not merged.
     */
    public void setItems(List<OrderBriefData.BriefQAListBean> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_subscribe_brief_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OrderBriefData.BriefQAListBean question = items.get(position);
        holder.questionText.setText(question.getName());
        // Rebuilt on every bind, so a recycled holder never keeps the previous question's answers.
        StringBuilder text = new StringBuilder();
        ArrayList<OrderBriefData.BriefQAListBean.AnswerListBean> media = new ArrayList<>();
        ArrayList<OrderBriefData.BriefQAListBean.AnswerListBean> files = new ArrayList<>();
        if (question.getAnswerList() != null) {
            for (OrderBriefData.BriefQAListBean.AnswerListBean answer : question.getAnswerList()) {
                // For example, answers typed 4, then 1 with value "a", then 6, then 1 with value
                // "b" give one image in media, one file in files, and the text a、b.
                if (answer.getType() == 4 || answer.getType() == 5) {
                    media.add(answer);
                } else if (answer.getType() == 6) {
                    files.add(answer);
                } else if (answer.getValue() != null) {
                    // Text answers with a null value are skipped, and the separator goes only
                    // between values, never before the first one.
                    text.append(text.length() > 0 ? "、" : "").append(answer.getValue());
                }
            }
        }
        holder.answerText.setText(text);
        // The answer line is hidden when no text answer had a value.
        holder.answerText.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        // Both views are shown and given their lists even when a list is empty.
        holder.photoView.setVisibility(View.VISIBLE);
        holder.photoView.setPhotos(media);
        holder.fileView.setVisibility(View.VISIBLE);
        holder.fileView.setFileData(files);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView questionText;
        final TextView answerText;
        final SubscribePhotoView photoView;
        final SubscribeFileView fileView;

        Holder(View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.tvQuestion);
            answerText = itemView.findViewById(R.id.tvAnswer);
            photoView = itemView.findViewById(R.id.photoView);
            fileView = itemView.findViewById(R.id.fileView);
        }
    }
}
