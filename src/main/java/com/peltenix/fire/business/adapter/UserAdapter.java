/*
 * Lists the merchants a benefit is shared with, showing avatar, phone and a line with the shared
 * and ordered counts. The withdraw action is hidden when status is 1 and shown for any other
 * status. A tap on it asks the hosting KeyAccountDetailActivity to cancel that cooperation's share
 * by id. The list is read directly and must not be null.
 */
package com.peltenix.fire.business.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.fire.R;
import com.peltenix.fire.keyaccount.activity.KeyAccountDetailActivity;
import com.peltenix.fire.keyaccount.beans.BenefitDetailVO;
import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.ClickUtils;

import java.util.List;

/**
 * The merchants a benefit is shared with: phone, shared and ordered counts. While the benefit has
 * not ended (status 1), a share can be withdrawn through the detail screen.
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserHolder> {
    private final List<BenefitDetailVO.Cooperation> cooperations;
    private final int status;
    private final Activity activity;

    public UserAdapter(List<BenefitDetailVO.Cooperation> cooperations, int status, Activity activity) {
        this.cooperations = cooperations;
        this.status = status;
        this.activity = activity;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.keyaccount_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        final BenefitDetailVO.Cooperation cooperation = cooperations.get(position);
        ImageLoader.getInstance().loadDefault(cooperation.getAvatarUrl(), holder.avatar);
        holder.phone.setText(cooperation.getPhone());
        // Fills the shared and ordered counts into the label text, for example 3 shared and 1
        // ordered.
        holder.count.setText(String.format("分享%d个，已下单%d个", cooperation.getShareCnt(), cooperation.getOrderedInstanceCnt()));
        // Visibility depends only on the status given at construction, so every row in the list
        // shows or hides the action together.
        holder.withdraw.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
        holder.withdraw.setOnClickListener(v -> {
            // Cancelling works only when the adapter was built with a KeyAccountDetailActivity;
            // with any other activity the tap does nothing, as it does for fast repeated taps.
            if (!ClickUtils.isFastClick(v) && activity instanceof KeyAccountDetailActivity) {
                ((KeyAccountDetailActivity) activity).cancelBenefit(cooperation.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // No null check here, so the list passed to the constructor must not be null.
        return cooperations.size();
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        private final ImageView avatar;
        private final TextView phone;
        private final TextView count;
        private final TextView withdraw;

        UserHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.imgAvatar);
            phone = itemView.findViewById(R.id.tvPhone);
            count = itemView.findViewById(R.id.tvCount);
            withdraw = itemView.findViewById(R.id.tvWithdraw);
        }
    }
}
