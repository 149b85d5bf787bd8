/*
 * Section of the service detail screen that lists materials in a RecyclerView, with an add button
 * and a show-all button. setOrderInfo must run before the add button is tapped or setMaterials is
 * called, because maxCount starts at 0, which hides the add button. The adapter's list-change
 * callback refreshes both buttons and tells the hosting ServiceDetailActivity to refresh its
 * answers. The context must therefore be that activity, or the casts fail.
 */
package com.vallarex.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.util.ClickUtils;
import com.vallarex.service.R;
import com.vallarex.service.activity.MaterialSelectorActivity;
import com.vallarex.service.activity.ServiceDetailActivity;
import com.vallarex.service.adapter.MaterialAdapter;
import com.vallarex.service.net.vo.ServiceMaterialVO;

import java.util.ArrayList;
import java.util.List;

public class MaterialInfoLayout extends LinearLayout {

    //添加按钮
    private TextView addButton;
    //显示全部按钮
    private TextView showAllButton;
    /**
     * updateMaterials replaces this list wholesale, so the button checks read whichever list the
     * caller last passed in.
     */
    private List<ServiceMaterialVO> materials = new ArrayList<>();
    private MaterialAdapter materialAdapter;
    private boolean showAll;
    private int maxCount;
    private long orderId;
    private long suborderId;

    public MaterialInfoLayout(Context context) {
        this(context, null);
    }

    public MaterialInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.material_info_layout, this, true);
        addButton = view.findViewById(R.id.tvAdd);
        showAllButton = view.findViewById(R.id.tvShowAll);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView_info);
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        materialAdapter = new MaterialAdapter(getContext(), materials);
        recyclerView.setAdapter(materialAdapter);
        materialAdapter.setOnListChangedListener(() -> {
            updateAddButton();
            updateShowAllButton();
            ((ServiceDetailActivity) context).refreshAnswers();
        });
        addButton.setOnClickListener(view14 -> {
            // Repeated fast taps on the same view are ignored.
            if (ClickUtils.isFastClick(view14)) {
                return;
            }
            MaterialSelectorActivity.SelectorLauncher.start((ServiceDetailActivity) context, 6, orderId, suborderId, maxCount, materials);
        });

        showAllButton.setOnClickListener(view1 -> {
            // showAll never resets, so the button stays hidden for the life of the view even if
            // the list is replaced.
            showAll = true;
            updateShowAllButton();
            materialAdapter.expandAll();
        });
    }

    public void setOrderInfo(int maxCount, long orderId, long suborderId) {
        this.maxCount = maxCount;
        this.orderId = orderId;
        this.suborderId = suborderId;
    }

    public List<ServiceMaterialVO> getList() {
        return materials;
    }

    public void setMaterials(final List<ServiceMaterialVO> materials) {
        // setMaterials also refreshes both buttons. Calling updateMaterials alone leaves them as
        // they were.
        updateMaterials(materials);
        updateAddButton();
        updateShowAllButton();
    }

    public void updateMaterials(final List<ServiceMaterialVO> materials) {
        this.materials = materials;
        materialAdapter.setList(materials);
    }

    public void updateShowAllButton() {
        if (showAll) {
            showAllButton.setVisibility(GONE);
        } else {
            // The button shows at four or more items: 3 items hide it and 4 show it.
            showAllButton.setVisibility(materials.size() >= 4 ? VISIBLE : GONE);
        }
    }


    public void updateAddButton() {
        // With maxCount 3, a list of 3 hides the add button. While maxCount is still 0, the button
        // is always hidden.
        addButton.setVisibility(materials.size() >= maxCount ? GONE : VISIBLE);
    }

}
