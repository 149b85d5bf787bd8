/*
 * Custom view that lets the user attach up to nine files as answers to one question. setData binds
 * the question, creates a RepairFileAdapter over the files list, and sets the add button to bind
 * the question id to this view in SuggestionStateHolder before opening a content picker with
 * request code 106. addFile, updateFile and adapter change events all go through refreshFileState,
 * which toggles the add button and calls submitFiles. submitFiles notifies the callback and
 * publishes the param with the current files while the view is visible. On detach, any upload held
 * in RepairUploadHelper.instance is cancelled and cleared.
 */
package com.vallarex.order.repair.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.util.Logger;
import com.peltenix.util.ClickUtils;
import com.vallarex.businessbase.upload.UploadManager;
import com.vallarex.businessbase.utils.MimeTypeUtils;
import com.vallarex.order.R;
import com.vallarex.order.other.sure.state.SuggestionStateHolder;
import com.vallarex.order.other.sure.net.AnswerBean;
import com.vallarex.order.other.sure.net.SubQuestionListBean;
import com.vallarex.order.other.sure.net.param.RepairQAListParam;

import java.util.ArrayList;
import java.util.List;

public class OrderRepairUploadFileView extends RelativeLayout {
    private Context context;

    private RecyclerView fileRecyclerView;
    private ImageView uploadButton;

    private RepairFileAdapter fileAdapter;
    /**
     * First shared with the adapter, later replaced by the adapter's list, and stored by reference
     * as the param's answer list in submitFiles.
     */
    private List<AnswerBean.AnswerListBean> files = new ArrayList<>();
    private RepairQAListParam param;

    private SubQuestionListBean question;

    public OrderRepairUploadFileView(Context context) {
        this(context, null);
    }

    public OrderRepairUploadFileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderRepairUploadFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public List<AnswerBean.AnswerListBean> getFileAnswerList() {
        return files;
    }

    private FileUpdateCallback callback;

    private void initView(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.order_repair_upload_file_view, this, true);

        uploadButton = rootView.findViewById(R.id.ivUpload);
        fileRecyclerView = rootView.findViewById(R.id.rv_choose_file);

        fileRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The upload manager is a shared static; cancelling and clearing it on detach stops a
        // running upload from reporting into a removed view.
        UploadManager uploadManager = RepairUploadHelper.instance;
        if (uploadManager != null) {
            uploadManager.cancel();
            RepairUploadHelper.instance = null;
        }
    }

    public void setData(SubQuestionListBean data) {
        if (data == null) {
            return;
        }
        // The param is reused across calls, so only its id changes here.
        if (param == null) {
            param = new RepairQAListParam();
        }
        this.param.setId(data.getId());
        this.question = data;

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        fileRecyclerView.setLayoutManager(layoutManager);
        // The adapter is built over the same list object that addFile appends to.
        fileAdapter = new RepairFileAdapter(context, files);
        fileAdapter.setOnFilesChangedListener(new RepairFileAdapter.OnFilesChangedListener() {
            @Override
            public void onChanged(List<AnswerBean.AnswerListBean> answers, String error) {
                // The adapter's list becomes the view's list before refreshing, and its error text
                // is then shown.
                files = answers;
                refreshFileState();
                RepairUploadHelper.showError(error);
            }
        });
        fileRecyclerView.setAdapter(fileAdapter);

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                // Records this view against the question id in the shared holder before the picker
                // opens.
                SuggestionStateHolder.getInstance().bind(question.getId(), OrderRepairUploadFileView.this);

                // 选择文件
                List<String> typeList = new ArrayList<>();
                typeList.add("");
                typeList.add("");
                openFilePicker(context, typeList);
            }
        });
    }

    public void setFileUpdateCallback(FileUpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a GET_CONTENT intent from type keys; the context must be an Activity because of the
     * cast at the end.
     */
    public void openFilePicker(Context context, List<String> type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // A null or empty key list allows any file type.
        if (type == null || type.size() == 0) {
            intent.setType("*/*");
        } else {
            String typeValue = "*/*";
            List<String> typeList = new ArrayList<>();
            for (String item : type) {
                // Each key is looked up by getMimeType, with guessMimeType as the fallback; keys
                // that yield neither are dropped.
                String supportMime = MimeTypeUtils.getMimeType(item);
                if (TextUtils.isEmpty(supportMime)) {
                    supportMime = MimeTypeUtils.guessMimeType(item);
                    if (!TextUtils.isEmpty(supportMime)) {
                        typeList.add(supportMime);
                    }
                } else {
                    typeList.add(supportMime);
                }
            }

            // If no key resolved, the picker falls back to any type.
            if (typeList.size() == 0) {
                intent.setType("*/*");
            } else if (Build.VERSION.SDK_INT >= 19) {
                String[] fileTypes = typeList.toArray(new String[typeList.size()]);
                intent.setType(fileTypes.length == 1 ? fileTypes[0] : typeValue);
                if (fileTypes.length > 0) {
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, fileTypes);
                }
            } else {
                // Below API 19, the types are joined with "|", e.g. "image/png|application/pdf",
                // and set as a single type string.
                StringBuilder stringBuilder = new StringBuilder();

                for (int i = 0; i < typeList.size(); i++) {
                    if (i == typeList.size() - 1) {
                        stringBuilder.append(typeList.get(i));
                    } else {
                        stringBuilder.append(typeList.get(i));
                        stringBuilder.append("|");
                    }
                }
                intent.setType(stringBuilder.toString());
            }
        }
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        ((Activity) context).startActivityForResult(intent, 106);
    }

    /**
     * 刷新页面状态，控制文件上传的添加按钮是否显示。
     */
    private void refreshFileState() {
        // At 9 or more files the add button is hidden; removing one so that 8 remain shows it
        // again.
        if (files != null && files.size() >= 9) {
            uploadButton.setVisibility(GONE);
        } else {
            uploadButton.setVisibility(VISIBLE);
        }
        if (files == null || files.size() == 0) {
            Logger.log("LOGO", "上传文件为空");
        } else {
            for (int i = 0; i < files.size(); i++) {
                Logger.log("LOGO", "上传的文件：" + files.get(i).getValue());
            }
        }
        submitFiles();
    }

    /**
     * 提交文件。
     */
    private void submitFiles() {
        // A hidden view neither notifies the callback nor publishes the param.
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (callback != null) {
            callback.onFilesChanged();
        }
        AnswerBean answerBean = param.getAnswer();
        if (answerBean == null) {
            answerBean = new AnswerBean();
            param.setAnswer(answerBean);
        }
        // The list is stored by reference, so later edits to files show through the param until
        // files is reassigned.
        answerBean.setAnswerList(files);
        SuggestionStateHolder.getInstance().update(param);
    }

    /**
     * 添加新的文件。
     *
     * @param newFile 新添加的文件
     */
    public void addFile(AnswerBean.AnswerListBean newFile) {
        // The file is appended and published first; only then does the adapter receive the list.
        files.add(newFile);
        refreshFileState();
        fileAdapter.setFiles(files);
    }

    /**
     * 更新已经添加的新的文件。
     *
     * @param newFile    新添加的文件
     * @param uploadSucc 是否上传成功
     */
    public void updateFile(AnswerBean.AnswerListBean newFile, boolean uploadSucc) {
        // Entries are matched by equal index values, and only the first match is changed; with no
        // match the list is only refreshed and published.
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getIndex().equals(newFile.getIndex())) {
                // On success the entry is marked uploaded, takes the returned value and its row is
                // redrawn; on failure it is removed.
                if (uploadSucc) {
                    files.get(i).setUpload(true);
                    files.get(i).setValue(newFile.getValue());
                    fileAdapter.notifyItemChanged(i);
                } else {
                    files.remove(i);
                    fileAdapter.notifyDataSetChanged();
                }
                // Stopping right after the match keeps a removal from shifting the loop onto the
                // wrong element.
                break;
            }
        }
        refreshFileState();
    }

    /**
     * Lets the owner react just before the updated file list is published.
     */
    public interface FileUpdateCallback {
        void onFilesChanged();
    }
}
