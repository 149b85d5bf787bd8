/*
 * Shows brief questions and keeps their answers in maps keyed by question id, so answers follow
 * the question rather than the row. Option clicks, text edits and file deletes write into these
 * maps or go through the ServiceDetailActivity, which is then asked to refresh question visibility
 * and answer state. Option clicks also rebind every row. getQuestionHolder builds each question's
 * file slots lazily from its answer type and attach format, and the activity's pickers and upload
 * results add to or update those slots by row position. The answer getters hand out the maps
 * directly, except the file getters, which build new maps holding uploaded files only.
 */
package com.vallarex.service.a;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallarex.service.R;
import com.vallarex.service.activity.PhotoAndVideoChooseActivity;
import com.vallarex.service.activity.PhotoChooseActivity;
import com.vallarex.service.activity.PreviewPhotoActivity;
import com.vallarex.service.activity.PreviewVideoPlayActivity;
import com.vallarex.service.activity.ServiceDetailActivity;
import com.vallarex.service.activity.VideoChooseActivity;
import com.vallarex.service.bean.BriefQuestionsInfo;
import com.vallarex.service.bean.UploadFileInfo;
import com.vallarex.service.view.musicselector.MusicSampleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The brief's questions, one row each, with the answers given so far. Reply way 12 is a choice
 * (one option, or several when isMoreCheck), 11 a multiple option, 13 text; a question whose answer
 * types include "2" also takes attachments in the formats of attachExpectFormat ("1" photos, "2"
 * videos, "3" files). Files are kept per question and type (0 photo, 1 video, 2 file); only uploaded
 * ones count as answers. A question switched off by its relations (isEnableQuestion) is hidden. A
 * chosen option's music samples unfold under it.
 */
public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionHolder> {
    /**
     * The target of every callback: pickers and previews start from it, and it refreshes question
     * visibility and answers after changes.
     */
    private final ServiceDetailActivity activity;
    private List<BriefQuestionsInfo> questions;
    /**
     * Holds the chosen option for reply way 12 without isMoreCheck. Deselecting stores null under
     * the id rather than removing the entry.
     */
    private final Map<Long, BriefQuestionsInfo.AnswerOptions> singleAnswers = new HashMap<>();
    /**
     * Used for way 12 with isMoreCheck. Like multiOptionAnswers, each click stores a fresh list of
     * the selected options, which may be empty.
     */
    private final Map<Long, List<BriefQuestionsInfo.AnswerOptions>> checkAnswers = new HashMap<>();
    private final Map<Long, List<BriefQuestionsInfo.AnswerOptions>> multiOptionAnswers = new HashMap<>();
    /**
     * Updated on every keystroke in a way 13 question.
     */
    private final Map<Long, String> textAnswers = new HashMap<>();
    /**
     * Three slots per question, indexed 0 for photos, 1 for videos and 2 for files. A null slot
     * means the question takes no files of that type.
     */
    private final Map<Long, UploadHolder[]> uploads = new HashMap<>();
    /**
     * When set, each required question that isAnswered rejects gets a red title.
     */
    private boolean showErrors;
    /** The height above the list that the keyboard scroll keeps clear; the list has none. */
    public int headerHeight;

    public QuestionAdapter(ServiceDetailActivity activity, List<BriefQuestionsInfo> questions) {
        this.activity = activity;
        this.questions = questions;
    }

    public void setQuestions(List<BriefQuestionsInfo> questions) {
        this.questions = questions;
        // Rebinds all rows. Answers stay in the maps, so a new list with the same question ids
        // keeps them.
        notifyDataSetChanged();
    }

    public void showErrors(boolean showErrors) {
        this.showErrors = showErrors;
        notifyDataSetChanged();
    }

    /**
     * Returned live, so callers see, and can change, the adapter's own map.
     */
    public Map<Long, BriefQuestionsInfo.AnswerOptions> getSingleAnswers() {
        return singleAnswers;
    }

    public Map<Long, List<BriefQuestionsInfo.AnswerOptions>> getCheckAnswers() {
        return checkAnswers;
    }

    public Map<Long, List<BriefQuestionsInfo.AnswerOptions>> getMultiOptionAnswers() {
        return multiOptionAnswers;
    }

    public Map<Long, String> getTextAnswers() {
        return textAnswers;
    }

    public Map<Long, List<UploadFileInfo>> getPhotoAnswers() {
        return uploadedFiles(0);
    }

    public Map<Long, List<UploadFileInfo>> getVideoAnswers() {
        return uploadedFiles(1);
    }

    public Map<Long, List<UploadFileInfo>> getFileAnswers() {
        return uploadedFiles(2);
    }

    /**
     * Walks every question that has file slots and keeps only files whose upload finished. A
     * question with a slot of this type therefore gets an entry even when that list is empty. For
     * example, a question with two photos, one of them uploaded, maps to a list of one in the
     * photo answers, and has no entry in the video answers if its video slot is null.
     */
    private Map<Long, List<UploadFileInfo>> uploadedFiles(int type) {
        Map<Long, List<UploadFileInfo>> answers = new HashMap<>();
        for (Map.Entry<Long, UploadHolder[]> entry : uploads.entrySet()) {
            if (entry.getValue()[type] == null) {
                continue;
            }
            List<UploadFileInfo> done = new ArrayList<>();
            for (UploadFileInfo file : entry.getValue()[type].files) {
                if (file.isUpload()) {
                    done.add(file);
                }
            }
            answers.put(entry.getKey(), done);
        }
        return answers;
    }

    /** Forgets every answer to the question, its files included. */
    public void clearAnswer(long questionId) {
        // Removing the slots lets getQuestionHolder rebuild empty ones on the next bind. The
        // adapter is not notified here.
        singleAnswers.remove(questionId);
        checkAnswers.remove(questionId);
        multiOptionAnswers.remove(questionId);
        textAnswers.remove(questionId);
        uploads.remove(questionId);
        // The selected flags live on the question objects, so they must be cleared too, or the
        // next bind would show the options as chosen.
        for (BriefQuestionsInfo q : questions) {
            if (q.getBriefQuestionId() == questionId && q.getAnswerOptions() != null) {
                for (BriefQuestionsInfo.AnswerOptions option : q.getAnswerOptions()) {
                    option.setSelected(false);
                }
            }
        }
    }

    /** The files of the question at position, or null when there is no such question. */
    public UploadHolder[] getQuestionHolder(int position) {
        // Returns null for an out-of-range position. In range, it always returns a non-null array,
        // though all of its slots may be null.
        if (position < 0 || position >= questions.size()) {
            return null;
        }
        BriefQuestionsInfo q = questions.get(position);
        UploadHolder[] holders = uploads.get(q.getBriefQuestionId());
        if (holders == null) {
            holders = new UploadHolder[3];
            String format = q.getAttachExpect() == null ? null : q.getAttachExpect().getAttachExpectFormat();
            // Files are taken only when the answer type contains "2" and a format exists. For
            // format "13", the photo and file slots are created and the video slot stays null.
            boolean attach = !TextUtils.isEmpty(q.getBriefAnswerType()) && q.getBriefAnswerType().contains("2") && format != null;
            for (int type = 0; type < 3; type++) {
                // Each slot is matched against the format digit type + 1: "1" for photos, "2" for
                // videos, "3" for files.
                if (attach && format.contains(String.valueOf(type + 1))) {
                    holders[type] = new UploadHolder();
                }
            }
            // Cached under the question id, so later format changes on the same question do not
            // rebuild the slots until clearAnswer removes them.
            uploads.put(q.getBriefQuestionId(), holders);
        }
        return holders;
    }

    /** The question's files of a type (0 photos, 1 videos, 2 files), or null when it takes none. */
    public UploadHolder getUploadHolder(int position, int type) {
        UploadHolder[] holders = getQuestionHolder(position);
        // type must be 0, 1 or 2.
        return holders == null ? null : holders[type];
    }

    public void addUploads(int position, List<UploadFileInfo> files, int type) {
        UploadHolder holder = getUploadHolder(position, type);
        if (holder != null) {
            // Files of a type the question does not take are dropped silently.
            holder.files.addAll(files);
        }
    }

    public void addUploadFile(UploadFileInfo file, int position) {
        // Marks the single file as type 2 before adding it to the file slot.
        file.setType(2);
        addUploads(position, java.util.Collections.singletonList(file), 2);
    }

    /** Marks the file uploaded at url, or drops it when its upload failed or was cancelled. */
    public void onUploadResult(int type, int position, String index, boolean success, boolean cancelled, String url) {
        UploadHolder holder = getUploadHolder(position, type);
        if (holder == null) {
            return;
        }
        Iterator<UploadFileInfo> it = holder.files.iterator();
        while (it.hasNext()) {
            UploadFileInfo file = it.next();
            // Every file whose index equals the given one is updated or removed, so indexes should
            // be unique within a slot, and getIndex must not return null.
            if (file.getIndex().equals(index)) {
                // A cancelled upload is removed even when success is also true.
                if (success && !cancelled) {
                    file.setUpload(true);
                    file.setUploadSuccessFilePath(url);
                } else {
                    it.remove();
                }
            }
        }
    }

    private boolean isAnswered(BriefQuestionsInfo q) {
        long id = q.getBriefQuestionId();
        int way = q.getBriefReplyWay();
        // Way 12 checks the single-answer map, or the check list when isMoreCheck is set. Way 11
        // checks its option list, and way 13 needs non-empty text. Any other reply way counts as
        // answered, so its title never turns red.
        if (way == 12 && !q.isMoreCheck()) {
            return singleAnswers.get(id) != null;
        } else if (way == 12) {
            return checkAnswers.get(id) != null && !checkAnswers.get(id).isEmpty();
        } else if (way == 11) {
            return multiOptionAnswers.get(id) != null && !multiOptionAnswers.get(id).isEmpty();
        } else if (way == 13) {
            return !TextUtils.isEmpty(textAnswers.get(id));
        }
        return true;
    }

    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.service_question_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final QuestionHolder holder, int position) {
        final BriefQuestionsInfo q = questions.get(position);
        final int row = position;
        // Height is forced to 0 here and restored to wrap content in the visible branch, because
        // holders are reused across questions.
        if (q.isEnableQuestion()) {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        boolean required = q.getBriefQuestionAnswerFlag() == 1;
        // Required questions, those with flag 1, get a leading asterisk.
        holder.title.setText((required ? "*" : "") + q.getBriefQuestionTitle());
        holder.title.setTextColor(showErrors && required && !isAnswered(q) ? Color.parseColor("#FF4F5A") : Color.parseColor("#232323"));
        holder.tip.setVisibility(TextUtils.isEmpty(q.getBriefQuestionTip()) ? View.GONE : View.VISIBLE);
        holder.tip.setText(q.getBriefQuestionTip());
        // Each of these steps clears or hides whatever a recycled holder showed for another
        // question.
        bindOptions(holder, q);
        bindText(holder, q);
        bindFiles(holder, q, row);
    }

    private void bindOptions(QuestionHolder holder, final BriefQuestionsInfo q) {
        // Cleared first because the holder may have shown another question's options.
        holder.options.removeAllViews();
        final int way = q.getBriefReplyWay();
        if ((way != 11 && way != 12) || q.getAnswerOptions() == null) {
            holder.options.setVisibility(View.GONE);
            return;
        }
        holder.options.setVisibility(View.VISIBLE);
        final long id = q.getBriefQuestionId();
        for (final BriefQuestionsInfo.AnswerOptions option : q.getAnswerOptions()) {
            TextView view = (TextView) LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.service_question_option, holder.options, false);
            view.setText(option.getOptionValue());
            view.setSelected(option.isSelected());
            view.setBackgroundResource(option.isSelected() ? R.drawable.standard_ui_drawable_shape_stroke_empty_2_main_bg : R.drawable.standard_ui_drawable_shape_stroke_empty_2_d6d6d6_bg);
            view.setOnClickListener(v -> {
                // Way 11, and way 12 with isMoreCheck, allow several choices. Otherwise every
                // other option is deselected first and the tapped one toggles, so tapping the
                // chosen option leaves none selected.
                boolean several = way == 11 || q.isMoreCheck();
                if (!several) {
                    for (BriefQuestionsInfo.AnswerOptions other : q.getAnswerOptions()) {
                        if (other != option) {
                            other.setSelected(false);
                        }
                    }
                }
                option.setSelected(!option.isSelected());
                List<BriefQuestionsInfo.AnswerOptions> chosen = new ArrayList<>();
                for (BriefQuestionsInfo.AnswerOptions o : q.getAnswerOptions()) {
                    // Music samples unfold under exactly the options that are now selected.
                    o.isCurrentMusicUnfold = o.isSelected();
                    if (o.isSelected()) {
                        chosen.add(o);
                    }
                }
                if (way == 11) {
                    multiOptionAnswers.put(id, chosen);
                } else if (q.isMoreCheck()) {
                    checkAnswers.put(id, chosen);
                } else {
                    // An empty choice stores null, which isAnswered treats as unanswered.
                    singleAnswers.put(id, chosen.isEmpty() ? null : chosen.get(0));
                }
                // The activity may show or hide other questions because of this choice, so every
                // row is rebound.
                activity.refreshQuestionVisibility();
                activity.refreshAnswers();
                notifyDataSetChanged();
            });
            holder.options.addView(view);
            if (option.getMusicInfos() != null && !option.getMusicInfos().isEmpty()) {
                MusicSampleLayout samples = new MusicSampleLayout(holder.itemView.getContext());
                samples.setData(option);
                // Each sample layout sits directly after its option and is visible only while that
                // option is unfolded.
                samples.setVisibility(option.isCurrentMusicUnfold ? View.VISIBLE : View.GONE);
                holder.options.addView(samples);
            }
        }
    }

    private void bindText(QuestionHolder holder, final BriefQuestionsInfo q) {
        // The previous bind's watcher is removed first. Otherwise, typing into a recycled field
        // would also write into the earlier question's answer, and setText below would fire it.
        if (holder.watcher != null) {
            holder.answer.removeTextChangedListener(holder.watcher);
            holder.watcher = null;
        }
        if (q.getBriefReplyWay() != 13) {
            holder.answer.setVisibility(View.GONE);
            return;
        }
        holder.answer.setVisibility(View.VISIBLE);
        // Set before the new watcher is attached, so restoring the text neither writes back nor
        // refreshes the activity.
        holder.answer.setText(textAnswers.get(q.getBriefQuestionId()));
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the whole text on every edit, including the empty string, which
                // isAnswered treats as missing.
                textAnswers.put(q.getBriefQuestionId(), s.toString());
                activity.refreshAnswers();
            }
        };
        holder.answer.addTextChangedListener(holder.watcher);
    }

    private void bindFiles(QuestionHolder holder, final BriefQuestionsInfo q, final int position) {
        holder.files.removeAllViews();
        // Never null here, because the position comes from a row being bound.
        final UploadHolder[] holders = getQuestionHolder(position);
        // With no slot there are no attachments, so both the file list and the add button are
        // hidden.
        if (holders[0] == null && holders[1] == null && holders[2] == null) {
            holder.files.setVisibility(View.GONE);
            holder.add.setVisibility(View.GONE);
            return;
        }
        holder.files.setVisibility(View.VISIBLE);
        holder.add.setVisibility(View.VISIBLE);
        for (int type = 0; type < 3; type++) {
            if (holders[type] == null) {
                continue;
            }
            final int fileType = type;
            // A copy taken at bind time; the photo preview gets this snapshot together with the
            // file's index within it.
            final ArrayList<UploadFileInfo> list = new ArrayList<>(holders[type].files);
            for (int i = 0; i < list.size(); i++) {
                final UploadFileInfo file = list.get(i);
                final int index = i;
                View item = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.service_question_file, holder.files, false);
                TextView name = item.findViewById(R.id.tvFileName);
                // Files still uploading get a suffix after their name.
                name.setText(file.getFileName() + (file.isUpload() ? "" : "（上传中）"));
                name.setOnClickListener(v -> {
                    if (fileType == 0) {
                        PreviewPhotoActivity.start(activity, list, index, position);
                    } else if (fileType == 1) {
                        // Videos preview from the uploaded URL when there is one, otherwise from
                        // the local path. File-type entries have no preview.
                        PreviewVideoPlayActivity.start(activity, file.getUploadSuccessFilePath() != null ? file.getUploadSuccessFilePath() : file.getFilePath(),
                                file.getIndex(), position, file.getFileName());
                    }
                });
                item.findViewById(R.id.tvFileDelete).setOnClickListener(v -> {
                    // Removal goes through the activity, using the question position, the file
                    // index and the type.
                    activity.removeUploadItem(position, file.getIndex(), fileType);
                    activity.refreshAnswers();
                });
                holder.files.addView(item);
            }
        }
        holder.add.setOnClickListener(v -> {
            // attachExpect is non-null here, because slots exist only when it has a format. A
            // limit of 0 or less means 9. For example, a limit of 5 with 2 photos and 1 video
            // leaves 2.
            int max = q.getAttachExpect().getAttachExpectNum() <= 0 ? 9 : q.getAttachExpect().getAttachExpectNum();
            int left = max - count(holders);
            // With both photo and video slots, the combined chooser opens with mode 3. With only
            // one of them, that type's own chooser opens. Otherwise only the file slot exists, and
            // the system content picker opens with request code 2 after the activity records which
            // question it is for.
            if (holders[0] != null && holders[1] != null) {
                PhotoAndVideoChooseActivity.start(activity, left, 3, position);
            } else if (holders[0] != null) {
                PhotoChooseActivity.start(activity, left, 0, position);
            } else if (holders[1] != null) {
                VideoChooseActivity.start(activity, left, 1, position);
            } else {
                activity.setCurrentQuestionIndex(position);
                activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), 2);
            }
        });
    }

    /**
     * Counts pending and uploaded files alike across all slots, so files still uploading use up
     * the limit.
     */
    private static int count(UploadHolder[] holders) {
        int count = 0;
        for (UploadHolder holder : holders) {
            count += holder == null ? 0 : holder.files.size();
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return questions == null ? 0 : questions.size();
    }

    /** One question's files of one type. */
    public static class UploadHolder {
        final List<UploadFileInfo> files = new ArrayList<>();

        /**
         * Removes every file with this index, not just the first.
         */
        public void removeFile(String index) {
            Iterator<UploadFileInfo> it = files.iterator();
            while (it.hasNext()) {
                if (it.next().getIndex().equals(index)) {
                    it.remove();
                }
            }
        }
    }

    static class QuestionHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView tip;
        final LinearLayout options;
        final EditText answer;
        final LinearLayout files;
        final TextView add;
        /**
         * The watcher currently attached to this holder's field, kept so the next bind can detach
         * it.
         */
        TextWatcher watcher;

        QuestionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvQuestionTitle);
            tip = itemView.findViewById(R.id.tvQuestionTip);
            options = itemView.findViewById(R.id.llOptions);
            answer = itemView.findViewById(R.id.etAnswer);
            files = itemView.findViewById(R.id.llFiles);
            add = itemView.findViewById(R.id.tvAdd);
        }
    }
}
