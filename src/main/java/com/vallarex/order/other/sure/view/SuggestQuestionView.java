/*
 * Builds one group of the opinion form from SuggestQuestionListData. setData fills in the header,
 * then adds a title and an answer view for each question in list order, and answerView picks that
 * view by the question's type. For description questions it keeps one RepairQAListParam per
 * question and pushes it to the shared SuggestionStateHolder whenever the text or the shot frames
 * change.
 */
package com.vallarex.order.other.sure.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltenix.util.StringUtils;
import com.vallarex.order.R;
import com.vallarex.order.other.sure.net.AnswerBean;
import com.vallarex.order.other.sure.net.SubQuestionListBean;
import com.vallarex.order.other.sure.net.SuggestQuestionListData;
import com.vallarex.order.other.sure.net.param.RepairQAListParam;
import com.vallarex.order.other.sure.state.SuggestionStateHolder;
import com.vallarex.order.repair.view.OrderRepairChooseLogoView;
import com.vallarex.order.repair.view.OrderRepairUploadFileView;

import java.util.ArrayList;

/**
 * One group of the opinion form: its name and tips, then each question with the view that
 * answers it by its type (see SubQuestionListBean). Answers go to SuggestionStateHolder as they
 * change.
 */
public class SuggestQuestionView extends LinearLayout {
    private TextView nameText;
    private TextView tipsText;
    private LinearLayout questionsLayout;

    public SuggestQuestionView(Context context) {
        this(context, null);
    }

    public SuggestQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.order_suggest_question_view, this);
        nameText = view.findViewById(R.id.tvQuestionName);
        tipsText = view.findViewById(R.id.tvQuestionTips);
        questionsLayout = view.findViewById(R.id.lineSubQuestions);
    }

    /**
     * May be called again on the same view, so the old question rows are removed first and don't
     * pile up.
     */
    public void setData(SuggestQuestionListData data) {
        nameText.setText(data.getName());
        tipsText.setText(data.getTips());
        // Null or blank tips hide the tips line instead of leaving an empty gap.
        tipsText.setVisibility(StringUtils.isNotBlank(data.getTips()) ? VISIBLE : GONE);
        questionsLayout.removeAllViews();
        // Without a question list, the group shows only its name and tips.
        if (data.getSubQuestionList() == null) {
            return;
        }
        for (SubQuestionListBean question : data.getSubQuestionList()) {
            TextView title = new TextView(getContext());
            title.setTextColor(0xff232323);
            // Tips go in full-width parentheses after the name, so name "Logo" with tips "pick
            // one" reads "Logo（pick one）"; with blank tips the title is the name alone.
            title.setText(StringUtils.isNotBlank(question.getTips())
                    ? question.getName() + "（" + question.getTips() + "）" : question.getName());
            questionsLayout.addView(title);
            questionsLayout.addView(answerView(question));
        }
    }

    private View answerView(final SubQuestionListBean question) {
        // Type 1 gets a choice view and type 2 an upload view, each set up from the question
        // itself; every other type gets a description field, and type 3 also gets a shot view
        // above it.
        switch (question.getType()) {
            case 1:
                OrderRepairChooseLogoView chooseView = new OrderRepairChooseLogoView(getContext());
                chooseView.setData(question);
                return chooseView;
            case 2:
                OrderRepairUploadFileView uploadView = new OrderRepairUploadFileView(getContext());
                uploadView.setData(question);
                return uploadView;
            default:
                // Both callbacks below share this one param, so the frames and the description
                // build up on the same answer, and each update replaces the holder's entry for
                // this question id.
                final RepairQAListParam param = new RepairQAListParam();
                param.setId(question.getId());
                param.setAnswer(new AnswerBean());
                LinearLayout layout = new LinearLayout(getContext());
                layout.setOrientation(VERTICAL);
                if (question.getType() == 3) {
                    final ShotVideoPhotoView shotView = new ShotVideoPhotoView(getContext());
                    shotView.setClickShotVideo(new ShotVideoPhotoView.ShotVideoClickListener() {
                        @Override
                        public void onShotVideoClick() {
                            // The frame list is copied at this moment, so the stored answer does
                            // not hold the view's own list.
                            param.getAnswer().setAnswerList(new ArrayList<>(shotView.getAnswers()));
                            SuggestionStateHolder.getInstance().update(param);
                        }
                    });
                    layout.addView(shotView);
                }
                DescView descView = new DescView(getContext());
                descView.setDescChangeCallBack(new DescView.DescChangeCallback() {
                    @Override
                    public void onTextChanged2(String text) {
                        param.getAnswer().setDesc(text);
                        SuggestionStateHolder.getInstance().update(param);
                    }
                });
                layout.addView(descView);
                return layout;
        }
    }
}
