/*
 * Hosts an upload-file view and a logo-choosing view from test_activity. At creation it fills both
 * with SubQuestionListBean data built in code. Successful file-pick results for request 106 are
 * passed back to the upload view through RepairUploadHelper.
 */
package com.vallarex.order.repair.view;

import android.content.Intent;
import android.os.Bundle;

import com.peltenix.util.StatusBarUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.order.R;
import com.vallarex.order.other.sure.net.AnswerBean;
import com.vallarex.order.other.sure.net.SubQuestionListBean;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseFragmentActivity {

    private OrderRepairUploadFileView uploadFileView;
    private OrderRepairChooseLogoView chooseLogoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test_activity);
        StatusBarUtils.setStatusBarLightMode(this);
        uploadFileView = findViewById(R.id.fileView);
        chooseLogoView = findViewById(R.id.logoView);

        // Views are looked up first because fillTestData writes into them.
        fillTestData();
    }

    private void fillTestData() {
        SubQuestionListBean logoTest = new SubQuestionListBean();
        logoTest.setName("LOGO大小调整");
        AnswerBean answerBean = new AnswerBean();
        List<AnswerBean.AnswerListBean> list = new ArrayList<>();
        // Builds three answers with the same ratio and image; each code is an int sum converted to
        // a string before concatenation, so i = 0, 1, 2 gives "100", "101", "102".
        for (int i = 0; i < 3; i++) {
            AnswerBean.AnswerListBean bean = new AnswerBean.AnswerListBean();
            bean.setCode(100 + i + "");
            bean.setRatio("1/8");
            bean.setValue("https://res.example/822193064478588928.jpg");
            list.add(bean);
        }
        answerBean.setAnswerList(list);
        logoTest.setAnswer(answerBean);
        chooseLogoView.setData(logoTest);

        // The upload view gets only a name and tips, with no answer list.
        SubQuestionListBean logoFileBean = new SubQuestionListBean();
        logoFileBean.setName("LOGO替换");
        logoFileBean.setTips("仅限psd,ai格式");
        uploadFileView.setData(logoFileBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 106: a file was picked for the upload view
        if (requestCode == 106) {
            // Canceled picks are ignored; only RESULT_OK data reaches the helper.
            if (resultCode == RESULT_OK) {
                RepairUploadHelper.handleFileResult(this, data, uploadFileView);
            }
        }
    }
}
