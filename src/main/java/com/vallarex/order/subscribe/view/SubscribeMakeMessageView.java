/*
 * Shows an order's production details: a take-time range, a give time and a list of brief Q&A
 * entries. The layout is inflated into this vertical LinearLayout once at construction, and
 * bindData fills it. Order status decides whether the two time rows and their divider appear, then
 * a non-empty Q&A list from briefData is passed to a BriefAdapter.
 */
package com.vallarex.order.subscribe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.util.StringUtils;
import com.peltenix.util.DateUtils;
import com.vallarex.order.R;
import com.vallarex.order.SaleAttrFormatter;
import com.vallarex.order.subscribe.net.data.OrderBriefData;

public class SubscribeMakeMessageView extends LinearLayout {
    private TextView takeTimeView;
    private TextView giveTimeView;
    private RelativeLayout reTakeTimeLayout;
    private RelativeLayout reGiveTimeLayout;
    private View splitView;
    private RecyclerView briefRecycler;
    private BriefAdapter adapter;

    public SubscribeMakeMessageView(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // The two-argument inflate attaches to this, so the returned view is this layout itself
        // and the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.order_subscribe_make_message_view, this);

        takeTimeView = view.findViewById(R.id.tvTakeTime);
        giveTimeView = view.findViewById(R.id.tvGiveTime);
        reTakeTimeLayout = view.findViewById(R.id.reTakeTime);
        reGiveTimeLayout = view.findViewById(R.id.reGiveTime);
        splitView = view.findViewById(R.id.viewMakeSplit);

        briefRecycler = view.findViewById(R.id.recycleBrief);

        briefRecycler.setLayoutManager(new LinearLayoutManager(context));
        if (adapter == null) {
            adapter = new BriefAdapter();
            briefRecycler.setAdapter(adapter);
        }

        // Disabling nested scrolling lets an enclosing scroll container move the list with the
        // rest of the page instead of the list scrolling on its own.
        briefRecycler.setNestedScrollingEnabled(false);

    }

    public SubscribeMakeMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscribeMakeMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void bindData(long servicePlaceStartTime, long servicePlaceEndTime,
                         long deliveryTime, int orderStatus, OrderBriefData briefData) {
        // For order status 6 or 7 the rows are hidden and their text views keep whatever they held
        // before.
        if (orderStatus == 6 || orderStatus == 7) {
            reTakeTimeLayout.setVisibility(GONE);
            reGiveTimeLayout.setVisibility(GONE);
            splitView.setVisibility(GONE);
        } else {
            reTakeTimeLayout.setVisibility(VISIBLE);
            reGiveTimeLayout.setVisibility(VISIBLE);
            splitView.setVisibility(VISIBLE);
            String takeTime = SaleAttrFormatter.formatTimeRange(servicePlaceStartTime, servicePlaceEndTime);
            // The pattern gives a four-digit year, month and day joined by dots, then 24-hour
            // hours and minutes.
            String giveTime = DateUtils.format(deliveryTime, "yyyy.MM.dd HH:mm");
            takeTimeView.setText(takeTime);
            giveTimeView.setText(giveTime);
        }

        // This return comes after the time rows are set, so a null briefData still updates them
        // but leaves the list as it was; an empty Q&A list below also leaves it unchanged.
        if (briefData == null) {
            return;
        }

        if (StringUtils.isNotEmpty(briefData.getBriefQAList())) {
            adapter.setItems(briefData.getBriefQAList());
            adapter.notifyDataSetChanged();
        }

    }
}
