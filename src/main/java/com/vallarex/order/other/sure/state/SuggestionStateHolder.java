package com.vallarex.order.other.sure.state;

import com.peltenix.util.DisplayUtil;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.order.other.sure.net.AnswerBean;
import com.vallarex.order.other.sure.net.param.RepairQAListParam;
import com.vallarex.order.repair.view.OrderRepairUploadFileView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * State shared by the views of the opinion form: the answer of each question, whether any answer
 * is given (which enables submitting), the upload view that picked a file last, and where the
 * field being edited sits on screen.
 */
public class SuggestionStateHolder {
    private static final SuggestionStateHolder INSTANCE = new SuggestionStateHolder();
    private int locationY;
    private final Map<String, RepairQAListParam> answers = new LinkedHashMap<>();
    private final List<StateChangeListener> listeners = new ArrayList<>();
    private OrderRepairUploadFileView uploadView;
    private boolean enabled;

    public static SuggestionStateHolder getInstance() {
        return INSTANCE;
    }

    /** The screen y of the field being edited, so the form can scroll it into view. */
    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }

    public int getLocationY() {
        return locationY;
    }

    /** From the top of the field being edited to the bottom of the screen. */
    public int bottomOffset() {
        return DisplayUtil.getScreenHeight(BaseApplication.getAppContext()) - locationY;
    }

    /** The upload view of this question picked a file; the picker's result goes to it. */
    public void bind(String questionId, OrderRepairUploadFileView view) {
        this.uploadView = view;
    }

    public OrderRepairUploadFileView currentUploadView() {
        return uploadView;
    }

    /** Stores a question's answer and tells the listeners whether the form can be submitted. */
    public void update(RepairQAListParam param) {
        answers.put(param.getId(), param);
        boolean nowEnabled = !answers().isEmpty();
        if (nowEnabled != enabled) {
            enabled = nowEnabled;
            for (StateChangeListener listener : new ArrayList<>(listeners)) {
                listener.onEnabledChanged(enabled);
            }
        }
    }

    /** The questions answered so far: some entries chosen or uploaded, or a description given. */
    public List<RepairQAListParam> answers() {
        List<RepairQAListParam> given = new ArrayList<>();
        for (RepairQAListParam param : answers.values()) {
            AnswerBean answer = param.getAnswer();
            if (answer != null && ((answer.getAnswerList() != null && !answer.getAnswerList().isEmpty())
                    || (answer.getDesc() != null && !answer.getDesc().trim().isEmpty()))) {
                given.add(param);
            }
        }
        return given;
    }

    public void addStateChangeListener(StateChangeListener listener) {
        listeners.add(listener);
    }

    /** Starts a new form: no answers, nothing to submit. */
    public void reset() {
        answers.clear();
        enabled = false;
        locationY = 0;
    }

    /** The form closed: answers, listeners and the upload view are dropped. */
    public void clear() {
        reset();
        listeners.clear();
        uploadView = null;
    }

    public interface StateChangeListener {
        void onEnabledChanged(boolean enabled);
    }
}
