/*
 * Shows a case page and a goods page in a ViewPager, with two tab views that follow the selected
 * page; launch opens it with a goods name, a type and a benefit id as intent extras. onCreate
 * reads the extras before initViews, because the two fragments are built from goodsName and
 * benefitId there. selectTab keeps the highlighted tab and the current page in sync. It is called
 * on page swipes, on tab clicks and once at start, with goodsType used as the starting index.
 */
package com.peltenix.fire.keyaccount.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.peltenix.fire.R;
import com.peltenix.fire.common.adapter.KeyAccountPagerAdapter;
import com.peltenix.fire.keyaccount.fragment.KeyAccountCaseFragment;
import com.peltenix.fire.keyaccount.fragment.KeyAccountGoodsFragment;
import com.peltenix.fire.keyaccount.view.KeyAccountDetailTabView;
import com.peltenix.fire.keyaccount.view.StandardUINoSwipeViewPager;
import com.peltenix.util.StatusBarUtils;
import com.vallarex.businessbase.BaseFragment;
import com.vallarex.businessbase.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class KeyAccountCaseGoodsActivity extends BaseFragmentActivity {

    private KeyAccountDetailTabView caseTabView;
    private KeyAccountDetailTabView goodsTabView;
    /**
     * Index order must match fragments: 0 is the case tab and 1 the goods tab, and selectTab
     * relies on this.
     */
    private List<KeyAccountDetailTabView> tabViews = new ArrayList<>();
    private StandardUINoSwipeViewPager viewPager;
    /**
     * Same order as tabViews, so page N belongs to tab N.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private BaseFragment caseFragment;
    private BaseFragment goodsFragment;
    private String goodsName = "";
    private Long benefitId;
    private int goodsType;
    private KeyAccountPagerAdapter pagerAdapter;

    public static void launch(Context context, String goodsName, int goodsType, Long benefitId){
        Intent intent = new Intent(context, KeyAccountCaseGoodsActivity.class);
        intent.putExtra("goodsName", goodsName);
        intent.putExtra("goodsType", goodsType);
        intent.putExtra("benefitId", benefitId);
        context.startActivity(intent);
    }

    private void initViews(){
        caseTabView = findViewById(R.id.caseTabView);
        goodsTabView = findViewById(R.id.goodsTabView);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setCanSwipe(true);
        tabViews.add(caseTabView);
        tabViews.add(goodsTabView);

        caseFragment = KeyAccountCaseFragment.newInstance(goodsName, benefitId);
        goodsFragment = KeyAccountGoodsFragment.newInstance(goodsName, benefitId);

        fragments.add(caseFragment);
        fragments.add(goodsFragment);
        pagerAdapter = new KeyAccountPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, this keeps both fragments alive while switching between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes also go through selectTab so the tabs follow. Its setCurrentItem targets
                // the already-current page, so it does not fire another selection.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // goodsType serves directly as the page index, so it must be 0 or 1; any other value makes
        // tabViews.get throw.
        selectTab(goodsType);
        caseTabView.setOnClickListener(this);
        goodsTabView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        int id = v.getId();
        // The case tab maps to page 0 and the goods tab to page 1.
        if (id == R.id.caseTabView) {
            selectTab(0);
        } else if (id == R.id.goodsTabView) {
            selectTab(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyaccount_case_goods_activity);
        StatusBarUtils.setStatusBarLightMode(this);
        if (getIntent() != null){
            // Replaces the "" default with null if the extra is absent.
            goodsName = getIntent().getStringExtra("goodsName");
            goodsType = getIntent().getIntExtra("goodsType", 0);
            // Falls back to 0 when no benefitId extra is present.
            benefitId = getIntent().getLongExtra("benefitId", 0);
        }
        initViews();
    }

    public void selectTab(int position){
        // Both selection flags are cleared on every tab before being set on the target, so exactly
        // one tab shows as selected.
        for (KeyAccountDetailTabView tabView : tabViews) {
            tabView.setSelected(false);
            tabView.setSelect(false);
        }
        tabViews.get(position).setSelect(true);
        tabViews.get(position).setSelected(true);
            // Passing false switches the page without a scroll animation.
            viewPager.setCurrentItem(position, false);
    }
}
