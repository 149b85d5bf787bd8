/*
 * Custom view that shows one question's answer options as wrapping items and records the single
 * option the user picks. setData copies the question id into a reused RepairQAListParam and builds
 * a RepairLogoAdapter over the answer options. Each selection stores chooseAnswer, and
 * submitAnswer makes it the only entry in the param's answer list, then pushes the param to the
 * shared SuggestionStateHolder. Nothing is pushed while the view is not visible.
 */
package com.vallarex.order.repair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.util.DisplayUtil;
import com.vallarex.order.R;
import com.vallarex.order.other.sure.state.SuggestionStateHolder;
import com.vallarex.order.other.sure.net.AnswerBean;
import com.vallarex.order.other.sure.net.SubQuestionListBean;
import com.vallarex.order.other.sure.net.param.RepairQAListParam;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class OrderRepairChooseLogoView extends RelativeLayout {
    private Context context;

    private RecyclerView recyclerView;

    private AnswerBean.AnswerListBean chooseAnswer;

    private RepairQAListParam param;

    public OrderRepairChooseLogoView(Context context) {
        this(context, null);
    }

    public OrderRepairChooseLogoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderRepairChooseLogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AnswerBean.AnswerListBean getChooseAnswer() {
        return chooseAnswer;
    }

    private void initView(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.order_repair_choose_logo_view, this, true);
        recyclerView = rootView.findViewById(R.id.rv_choose_logo);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Each call replaces the layout manager and adapter but adds one more SpacingItemDecoration on
     * top of any already added.
     */
    public void setData(SubQuestionListBean data) {
        if (data == null) {
            return;
        }
        // The param is created once and reused; later calls overwrite only its id and keep any
        // answer already stored.
        if (param == null) {
            param = new RepairQAListParam();
        }
        param.setId(data.getId());
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        // Direction 0 is Flexbox row and wrap 1 is wrap, so options flow left to right onto new
        // lines.
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setFlexWrap(1);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        // 15dp and 10dp are converted to pixels for the first two spacing values; the last two are
        // zero.
        recyclerView.addItemDecoration(new SpacingItemDecoration(DisplayUtil.dp2px(context, 15.0F), DisplayUtil.dp2px(context, 10.0F), 0, 0));
        List<AnswerBean.AnswerListBean> list = new ArrayList<>();
        // A question without an answer object gets an empty option list.
        if (data.getAnswer() != null) {
            list = data.getAnswer().getAnswerList();
        }
        RepairLogoAdapter repairLogoAdapter = new RepairLogoAdapter(context, list);
        repairLogoAdapter.setOnAnswerSelectedListener(new RepairLogoAdapter.OnAnswerSelectedListener() {
            @Override
            public void onSelected(AnswerBean.AnswerListBean answer) {
                chooseAnswer = answer;
                submitAnswer();
            }
        });
        recyclerView.setAdapter(repairLogoAdapter);
    }



    /**
     * 提交答案。
     */
    private void submitAnswer() {
        // A hidden or gone view records the choice locally but publishes nothing.
        if (getVisibility() != VISIBLE) {
            return;
        }
        AnswerBean answerBean = param.getAnswer();
        if (answerBean == null) {
            answerBean = new AnswerBean();
            param.setAnswer(answerBean);
        }
        List<AnswerBean.AnswerListBean> answerListBeans = answerBean.getAnswerList();
        if (answerListBeans == null) {
            answerListBeans = new ArrayList<>(1);
            answerListBeans.add(null);
            answerBean.setAnswerList(answerListBeans);
        }
        // Clearing on every submit keeps at most one answer in the list: the current choice, or
        // none when chooseAnswer is null.
        answerListBeans.clear();
        if (chooseAnswer != null) {
            answerListBeans.add(chooseAnswer);
        }
        // The same param instance is passed on every update.
        SuggestionStateHolder.getInstance().update(param);
    }
}
