/*
 * Lists the files of an upload question from a list it holds by reference, so a delete also
 * removes the entry from the caller's own list. Each row's delete button checks the file's upload
 * flag at click time. A finished file is removed and the listener gets the shortened list with a
 * null error. A file still uploading stays, and the listener gets the same list with a message.
 */
package com.vallarex.order.repair.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallarex.order.R;
import com.vallarex.order.other.sure.net.AnswerBean;

import java.util.List;

/**
 * The files of an upload question: name, size and whether it is still uploading. A file can be
 * removed once it is uploaded; the question hears of each change.
 */
public class RepairFileAdapter extends RecyclerView.Adapter<RepairFileAdapter.Holder> {
    private final Context context;
    private List<AnswerBean.AnswerListBean> files;
    private OnFilesChangedListener listener;

    public RepairFileAdapter(Context context, List<AnswerBean.AnswerListBean> files) {
        this.context = context;
        this.files = files;
    }

    public void setOnFilesChangedListener(OnFilesChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the held list, so later deletes act on the new one.
     */
    public void setFiles(List<AnswerBean.AnswerListBean> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.order_repair_file_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        AnswerBean.AnswerListBean file = files.get(position);
        holder.nameText.setText(file.getFileName());
        // Until the upload flag is set, the size line shows a fixed uploading label instead of the
        // size.
        holder.sizeText.setText(file.isUpload() ? file.getFileSize() : "上传中");
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because rows above may have been removed
                // since this one was bound; -1, or an index past the end, makes the click do
                // nothing.
                int index = holder.getAdapterPosition();
                if (index < 0 || index >= files.size()) {
                    return;
                }
                // A file whose upload flag is not set is kept; the listener gets the unchanged
                // list plus a message to show.
                if (!files.get(index).isUpload()) {
                    if (listener != null) {
                        listener.onChanged(files, "文件正在上传中");
                    }
                    return;
                }
                // Rows below this one shift up, so the whole list is rebound to keep every row
                // matched to its entry.
                files.remove(index);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onChanged(files, null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView sizeText;
        final View deleteView;

        Holder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvFileName);
            sizeText = itemView.findViewById(R.id.tvFileSize);
            deleteView = itemView.findViewById(R.id.imgDelete);
        }
    }

    public interface OnFilesChangedListener {
        void onChanged(List<AnswerBean.AnswerListBean> answers, String error);
    }
}
