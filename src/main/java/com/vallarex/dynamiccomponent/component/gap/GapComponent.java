/*
 * Renders a coloured blank spacer. convert wraps the base model in GapModel, and
 * onCreateViewHolder builds a full-width plain View. setModel sizes that view to the model's pixel
 * height and paints it with the model's colour, using 10dp when the height is 0.
 */
package com.vallarex.dynamiccomponent.component.gap;

import android.view.View;
import android.view.ViewGroup;

import com.peltenix.util.DisplayUtil;
import com.vallarex.dynamiccomponent.base.BaseMallComponent;
import com.vallarex.dynamiccomponent.base.BaseMallComponentModel;
import com.vallarex.dynamiccomponent.base.BaseMallViewHolder;

public class GapComponent extends BaseMallComponent<GapModel, GapComponent.GapViewHolder> {


    @Override
    protected GapModel convert(BaseMallComponentModel baseComponent) {
        return new GapModel(baseComponent);
    }

    @Override
    public int getItemCount() {
        // The inherited hasComponentData int is used directly as the item count.
        return hasComponentData;
    }

    @Override
    public GapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        // WRAP_CONTENT is only a placeholder; setModel overwrites the height with an exact pixel
        // value.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GapViewHolder(view);
    }

    public static final class GapViewHolder extends BaseMallViewHolder<GapModel> {

        private GapViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View view) {
        }

        @Override
        protected void setModel(GapModel model) {
            super.setModel(model);
            // The data is dereferenced without a null check, so a bound model must carry data.
            GapModel.Data data = model.getComponentData();
            // fall back to a 10dp gap when no height is configured
            if (data.getHeight() == 0) {
                // The default is written back into the data, so later binds see a non-zero height
                // and skip this branch.
                data.setHeight(DisplayUtil.dp2px(itemView.getContext(), 10f));
            }
            // The existing layout params are changed in place, and requestLayout is needed for the
            // new height to take effect.
            itemView.getLayoutParams().height = data.getHeight();
            itemView.requestLayout();
            itemView.setBackgroundColor(data.getColor());
        }
    }
}
