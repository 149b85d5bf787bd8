/*
 * Shows a vertical list of file rows, each with a name and a size taken from an answer bean. The
 * three-argument constructor, which the other two chain into, installs a linear layout manager and
 * one FileAdapter. setFileData then either hides the list or shows it and hands the entries to
 * that adapter, which copies them into its own list and rebinds every row.
 */
package com.vallarex.order.subscribe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.util.StringUtils;
import com.vallarex.order.R;
import com.vallarex.order.subscribe.net.data.OrderBriefData;

import java.util.ArrayList;
import java.util.List;

public class SubscribeFileView extends RecyclerView {
    private FileAdapter adapter;

    public SubscribeFileView(Context context) {
        this(context, null);
    }

    /**
     * A null or empty list hides the view and keeps the previous items. A non-empty list shows
     * the view again.
     */
    public void setFileData(List<OrderBriefData.BriefQAListBean.AnswerListBean> fileData) {
        if (!StringUtils.isNotEmpty(fileData)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        adapter.setItems(fileData);
    }

    public SubscribeFileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscribeFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Runs in every construction path, so adapter is non-null by the time setFileData is
        // called.
        setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FileAdapter();
        setAdapter(adapter);
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder{
        private TextView fileNameView;
        private TextView fileSizeView;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            fileNameView = itemView.findViewById(R.id.tvFileName);
            fileSizeView = itemView.findViewById(R.id.tvFileSize);
        }
    }

    public static class FileAdapter extends Adapter<FileViewHolder> {
        /**
         * Owned copy of the entries; it is created here and afterwards only cleared and refilled,
         * so it stays the same list object for the adapter's whole life.
         */
        private List<OrderBriefData.BriefQAListBean.AnswerListBean> items = new ArrayList<>();

        public void setItems(List<OrderBriefData.BriefQAListBean.AnswerListBean> items) {
            this.items.clear();
            // Copies the elements, so later edits to the caller's list do not reach the rows until
            // setItems runs again; a null argument makes addAll throw NullPointerException, which
            // setFileData avoids by returning early.
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @NonNull
        @Override
        public FileViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the row itself; passing the parent
            // still lets the layout's root parameters apply.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_subscribe_brief_file_view, viewGroup, false);
            return new FileViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FileViewHolder fileViewHolder, int i) {
            OrderBriefData.BriefQAListBean.AnswerListBean answerBean = items.get(i);
            if (answerBean == null) {
                return;
            }

            fileViewHolder.fileNameView.setText(answerBean.getFileName());
            fileViewHolder.fileSizeView.setText(answerBean.getFileSize());
        }
    }
}
