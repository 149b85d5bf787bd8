/*
 * Empty-state view that inflates a tip text and a connection text, stacks them vertically and
 * centers them horizontally. A tap on the connection text looks up IConfigProvider and calls its
 * openService. The tap is ignored when ClickUtils reports a fast repeat click or when no provider
 * is registered. Callers set the tip text and choose whether the connection text shows through
 * setEmptyTip.
 */
package com.peltenix.fire.keyaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltenix.fire.R;
import com.peltenix.util.ClickUtils;
import com.vallarex.businessbase.provider.IConfigProvider;
import com.vallarex.businessbase.provider.ProviderManager;

public class KeyAccountBaseEmptyView extends LinearLayout {

    protected TextView connectionText;
    private TextView tipText;
    public KeyAccountBaseEmptyView(Context context) {
        // The constructors chain from one argument to two to three, so every construction path
        // ends in initView.
        this(context,null);
    }

    public KeyAccountBaseEmptyView( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated children are added directly to this LinearLayout,
        // and the returned view is this layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.keyaccount_base_empty_view_layout, this, true);
        connectionText = view.findViewById(R.id.tvConnection);
        tipText = view.findViewById(R.id.tvTip);
        connectionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)){
                    return;
                }
                IConfigProvider configProvider = ProviderManager.getProvider(IConfigProvider.class);
                if (configProvider != null){
                    configProvider.openService(getContext());
                }
            }
        });
        this.setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Being clickable and focusable lets the empty view consume touches instead of letting
        // them fall through to views beneath it.
        setClickable(true);
        setFocusable(true);
    }

    public KeyAccountBaseEmptyView( Context context,  AttributeSet attrs) {
        this(context, attrs,0);
    }

    public void setEmptyTip(String tip, boolean downloadChannel){
        if (tipText != null) {
            tipText.setText(tip);
        }
        if (connectionText!=null){
            // When downloadChannel is true the connection text is shown. When it is false the text
            // is set to GONE, which also removes the space it took in the layout.
            connectionText.setVisibility(downloadChannel?VISIBLE:GONE);
        }
    }
}
