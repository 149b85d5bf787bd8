/*
 * Binds a list of order summaries to RecyclerView rows, each showing the first suborder's product,
 * prices and a set of buttons chosen by status. onBindViewHolder reads the OrderDetailData at a
 * position and fills in the text. It then hides every button and lets a switch over the main
 * order's status turn on only the ones that status needs. Button taps go to
 * OnItemChildClickListener with the row position and view id, and row taps go to
 * OnItemClickListener. The More button opens a popup shared across rows through
 * MoreButtonListener. Deletes reported by that popup call removeItem, and PopupCallback tells
 * OrderChangeListener when the list becomes empty.
 */
package com.peltenix.fire.order;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.fire.R;
import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.StringUtils;
import com.vallarex.businessbase.util.PriceFormatter;
import com.vallarex.businessbase.util.SpanUtil;
import com.vallarex.order.net.data.OrderInvoiceBean;
import com.vallarex.order.net.data.PaymentRefundDtoBean;
import com.vallarex.order.net.data.SkuData;
import com.vallarex.order.net.data.order.MainOrderBean;
import com.vallarex.order.net.data.order.OrderDetailData;
import com.vallarex.order.net.data.order.SuborderListBean;
import com.vallarex.order.view.OrderMorePopup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

    /**
     * The caller's list is stored, not copied, so removeItem also removes the entry from the
     * caller's list.
     */
    private ArrayList<OrderDetailData> orders;
    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener itemChildClickListener;
    /**
     * Created on the first More tap and reused for every row; package-private so
     * MoreButtonListener can create and show it.
     */
    OrderMorePopup popupWindow;
    /**
     * Package-private so PopupCallback can report cancels and an emptied list.
     */
    OrderChangeListener orderChangeListener;

    public OrderAdapter(ArrayList<OrderDetailData> orders, int status) {
        this.orders = orders;
    }

    /**
     * 展开或收起上传制作物
     */
    private void toggleExpand(ImageView img, LinearLayout layout, SuborderListBean suborder) {
        ObjectAnimator animator;
        // The suborder's expand flag is stored as true while the upload layout is hidden, and
        // onBindViewHolder shows the layout when the flag is false, so the choice survives
        // recycling. Showing rotates the arrow from 180 to 0 degrees, and hiding rotates it from 0
        // to 180.
        if (layout.getVisibility() == View.GONE) {
            animator = ObjectAnimator.ofFloat(img, "rotation", 180, 0);
            layout.setVisibility(View.VISIBLE);
            suborder.setExpand(false);
        } else {
            animator = ObjectAnimator.ofFloat(img, "rotation", 0, 180);
            layout.setVisibility(View.GONE);
            suborder.setExpand(true);
        }
        animator.setDuration(200);
        // The arrow is disabled for the 200 ms run, so a second tap cannot start another animation
        // and flip visibility mid-rotation.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                img.setEnabled(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                img.setEnabled(false);
            }
        });
        animator.start();
    }

    /**
     * Removes the entry and rebinds every following row. Listeners capture their position at bind
     * time, so without the range change, rows after the removed one would report their old,
     * shifted positions. Example: removing position 2 of 5 leaves 4 items and rebinds positions 2
     * and 3.
     */
    public void removeItem(int position) {
        orders.remove(position);//删除数据源的数据
        //刷新被删除的地方
        notifyItemRemoved(position);
        //刷新被删除数据，以及其后面的数
        notifyItemRangeChanged(position, orders.size() - position);
    }

    /**
     * Reports the position captured at bind time and the tapped view's id, so one callback serves
     * all row buttons. The listener field is read at click time, so it may be set after binding.
     * Taps that ClickUtils.isFastClick flags are dropped.
     */
    public void bindItemClick(final int position, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemChildClickListener != null) {
                    if (ClickUtils.isFastClick(v)) {
                        return;
                    }
                    itemChildClickListener.onItemChildClick(position, v.getId());
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnOrderChangeListener(OrderChangeListener listener) {
        this.orderChangeListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, final int position) {
        OrderDetailData orderDetailData = orders.get(position);
        // Only the first row gets a 12dp outer and a 10dp inner top margin. Other rows restore the
        // margins cached in the holder, which matters because a recycled holder may have been
        // bound at position 0 earlier.
        if (position == 0) {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).topMargin = DisplayUtil.dp2px(holder.itemView.getContext(), 12);
            ((LinearLayout.LayoutParams) holder.topLayout.getLayoutParams()).topMargin = DisplayUtil.dp2px(holder.itemView.getContext(), 10);
        } else {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).topMargin = holder.itemTopMargin;
            ((LinearLayout.LayoutParams) holder.topLayout.getLayoutParams()).topMargin = holder.topLayoutTopMargin;
        }
        // Rows missing data, a non-empty suborder list or a main order return here, after the
        // margins are set but before any content or listeners are bound in this call.
        if (orderDetailData == null || !StringUtils.isNotEmpty(orderDetailData.getSuborderList()) || orderDetailData.getOrder() == null) {
            return;
        }

        //子订单
        final SuborderListBean suborder = orderDetailData.getSuborderList().get(0);
        if (suborder != null) {
            holder.orderNumberText.setText(String.format("订单号：%s", suborder.getOrderId()));
            holder.titleText.setText(suborder.getProductName());
            bindSkuAttr(suborder.getSkuSaleAttr(), holder.detailText);
            // Locale.ROOT keeps the %d digits ASCII whatever the device locale, so the label
            // contains the same text as String.valueOf of the count, which is passed alongside it;
            // e.g. a count of 3 gives 共 3 件 and 3.
            SpannableString spannableString = SpanUtil.setColor(0xFF232323,
                    String.format(Locale.ROOT, "共 %d 件", suborder.getSkuCount()), String.valueOf(suborder.getSkuCount()));
            holder.buyNumberText.setText(spannableString);
            ImageLoader.getInstance().loadThumbnail(suborder.getProductPicUrl(), holder.orderImage);
            //获取主订单信息，数字格式化
            final MainOrderBean order = orderDetailData.getOrder();
            holder.moneyText.setText(String.format("¥%s", PriceFormatter.formatPrice(suborder.getSalePrice())));
            holder.payMoneyText.setText(PriceFormatter.formatPrice(order.getTotalPaymentPrice()));
            holder.totalPayText.setText(String.format("总价 ¥%s", PriceFormatter.formatPrice(order.getTotalSalePrice())));
            //优惠金额
            if (order.getTotalDiscountPrice() == 0) {
                holder.discountText.setVisibility(View.GONE);
            } else {
                holder.discountText.setVisibility(View.VISIBLE);
                holder.discountText.setText(String.format("优惠%s", PriceFormatter.formatPrice(order.getTotalDiscountPrice())));
            }
            //点击事件
            bindItemClick(position, holder.buyAgainText);
            bindItemClick(position, holder.commentText);
            bindItemClick(position, holder.uploadShadow);
            bindItemClick(position, holder.buyShadow);
            bindItemClick(position, holder.lookShadow);
            bindItemClick(position, holder.returnDetailText);
            bindItemClick(position, holder.orderImage);
            //按钮、状态、更多操作、尾款的显示隐藏
            holder.buyShadow.setVisibility(View.GONE);
            holder.commentText.setVisibility(View.GONE);
            holder.returnDetailText.setVisibility(View.GONE);
            holder.lookShadow.setVisibility(View.GONE);
            holder.buyAgainText.setVisibility(View.GONE);
            holder.uploadShadow.setVisibility(View.GONE);
            holder.moreText.setVisibility(View.VISIBLE);

            final int status = order.getStatus();
            // Reset to the paid label on every bind; only pending payment switches to the
            // amount-due label.
            holder.needPayText.setText("实付款");
            final OrderInvoiceBean orderInvoice = orderDetailData.getOrderInvoice();
            // A new listener on each bind captures this row's order, invoice, suborder and
            // position for the popup.
            holder.moreText.setOnClickListener(new MoreButtonListener(this,
                    holder, position, status, order, orderInvoice, suborder));

            //不同状态的订单的状态描述、底部按钮展示
            switch (status) {
                // Pending payment: shows the pay button and More, and hides the upload section and
                // its arrow.
                case 1:
                    //待付款：状态描述、显示支付按钮
                    holder.buyShadow.setVisibility(View.VISIBLE);
                    holder.uploadLayout.setVisibility(View.GONE);
                    holder.arrowImage.setVisibility(View.GONE);
                    holder.statusText.setText("待付款");
                    holder.needPayText.setText("需付款");
                    suborder.getBackRule();
                    break;
                case 2:
                case 3:
                case 4:
                    //2：待派单，3：待上门，4：拍摄中
                    holder.statusText.setText(status == 2 ? "待派单" : (status == 3 ? "待上门" : "拍摄中"));
                    if (status == 2 || status == 3) {
                        // Hours until the shoot, truncated. Example for status 3: a shoot 30.5
                        // hours away gives 30, so More stays visible. A shoot 23.9 hours away
                        // gives 23, and a past shoot gives a negative value; both are under 24, so
                        // More then depends on the paid amount. With back rule 2, statuses 2 and 3
                        // use the paid-amount test regardless of time.
                        long lastTime = (order.getShotDateTime() - new Date().getTime()) / 3600000;
                        if (StringUtils.isEqual("2", suborder.getBackRule())) {
                            if (order.getTotalPaymentPrice() != 0) {
                                holder.moreText.setVisibility(View.VISIBLE);
                            } else {
                                holder.moreText.setVisibility(View.GONE);
                            }
                        } else {
                            if (status == 3 && lastTime < 24) {
                                //距拍摄不足24小时，实付款不为0时才显示更多
                                if (order.getTotalPaymentPrice() != 0) {
                                    holder.moreText.setVisibility(View.VISIBLE);
                                } else {
                                    holder.moreText.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    holder.buyAgainText.setVisibility(View.VISIBLE);
                    holder.uploadShadow.setVisibility(View.VISIBLE);
                    holder.arrowImage.setVisibility(View.VISIBLE);

                    //上传状态,根据上传状态展示上传详情
                    final boolean uploadMaterial = suborder.isUploadMaterial();
                    // Upload section visibility follows the expand flag that toggleExpand flips,
                    // so the user's choice is kept when the row is rebound.
                    if (!suborder.isExpand()){
                        holder.uploadLayout.setVisibility(View.VISIBLE);
                    }else {
                        holder.uploadLayout.setVisibility(View.GONE);

                    }
                    // The status image and thank-you text appear only once material is uploaded;
                    // otherwise the text asks for the logo, shop photos and dish photos.
                    if (!uploadMaterial) {
                        holder.uploadStatusImage.setVisibility(View.GONE);
                        holder.uploadDetailText.setText("请您将您的店铺logo，店铺照片，以及选择的菜品照片通过云端发送给我们，以保障我们的服务质量。");
                    } else {
                        holder.uploadStatusImage.setVisibility(View.VISIBLE);
                        holder.uploadDetailText.setText("感谢您的上传，我们的摄影师会尽快上门为您服务。");
                    }

                    // Replaced on each bind, so a tap toggles the suborder captured for the
                    // current row.
                    holder.arrowImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleExpand(holder.arrowImage, holder.uploadLayout, suborder);
                        }
                    });
                    break;
                // Awaiting or in production: More is shown only when something was paid.
                case 5:
                case 6:
                    //待制作/制作中，显示再次购买
                    holder.buyAgainText.setVisibility(View.VISIBLE);
                    holder.uploadLayout.setVisibility(View.GONE);
                    holder.arrowImage.setVisibility(View.GONE);
                    holder.statusText.setText(status == 5 ? "待制作" : "制作中");

                    //实付款为0时不显示更多
                    if (order.getTotalPaymentPrice() == 0) {
                        holder.moreText.setVisibility(View.GONE);
                    } else {
                        holder.moreText.setVisibility(View.VISIBLE);
                    }
                    break;
                case 7:
                case 8:
                case 9:
                    //已完成，再次购买/查看底片，（依据多卡片判断是否展示已完成）
                    holder.buyAgainText.setVisibility(View.VISIBLE);
                    holder.lookShadow.setVisibility(View.VISIBLE);
                    // Status 9 shows the comment button while commentStatus is 0. Once the order
                    // is commented, More keeps its default visibility.
                    if (status == 9) {
                        //评价后不显示评价按钮
                        if (order.getCommentStatus() != 0) {
                            holder.statusText.setText("交易成功");
                            holder.commentText.setVisibility(View.GONE);
                        } else {
                            //未评价显示评价按钮
                            holder.commentText.setVisibility(View.VISIBLE);
                            holder.statusText.setText("待评价");
                            if (order.getTotalPaymentPrice() != 0) {
                                holder.moreText.setVisibility(View.VISIBLE);
                            } else {
                                holder.moreText.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Statuses 7 and 8 read as completed when more than one item was bought.
                        // With a single item, 7 reads as awaiting photos and 8 as in rework.
                        boolean multiCard = suborder.getSkuCount() > 1;
                        holder.statusText.setText(multiCard ? "已完成" : (status == 7 ? "待收片" : "返修中"));
                        if (order.getTotalPaymentPrice() != 0) {
                            holder.moreText.setVisibility(View.VISIBLE);
                        } else {
                            //实付款为0时不展示更多
                            holder.moreText.setVisibility(View.GONE);
                        }
                    }
                    holder.uploadLayout.setVisibility(View.GONE);
                    holder.arrowImage.setVisibility(View.GONE);
                    break;
                case 10:
                case 12:
                    //交易关闭，有退款记录时显示退款详情查看
                    holder.statusText.setText("交易关闭");
                    // Only status 10 can show refund details, and only when the suborder has at
                    // least one refund record; status 12 never does.
                    if (status == 10) {
                        List<PaymentRefundDtoBean> refundOrderList = suborder.getRefundOrderList();
                        if (refundOrderList != null && refundOrderList.size() != 0) {
                            holder.returnDetailText.setVisibility(View.VISIBLE);
                        }
                    }
                    holder.buyAgainText.setVisibility(View.VISIBLE);
                    holder.uploadLayout.setVisibility(View.GONE);
                    holder.arrowImage.setVisibility(View.GONE);
                    break;
                // Other statuses keep every button hidden except More.
                default:
                    break;
            }
        }

        // Set on every row that has data, and reports the position from the latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Parses attr as a JSON array of SkuData and joins their values with slashes; e.g. values red
     * and L give red/L. Gson returns null for null input, which leaves the text empty, and an
     * empty array also gives empty text.
     */
    public void bindSkuAttr(String attr, TextView textView) {
        Gson gson = new Gson();
        List<SkuData> data = gson.fromJson(attr,
                new TypeToken<List<SkuData>>() {
                }.getType());
        StringBuilder stringBuilder = new StringBuilder();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                stringBuilder.append(data.get(i).getValue());
                if (i != data.size() - 1) {
                    stringBuilder.append("/");
                }
            }
        }
        textView.setText(stringBuilder.toString());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching still gives itemView layout params, which the
        // holder constructor reads to cache margins.
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.store_order_item, parent, false);
        return new OrderViewHolder(view);
    }


    /**
     * Finds the row's views once in bindViews; moneyText and moreText are package-private so
     * MoreButtonListener can reach them.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        private TextView orderNumberText;
        private TextView detailText;
        private TextView buyNumberText;
        private TextView payMoneyText;
        private TextView statusText;
        private RoundedImageView orderImage;
        private TextView titleText;

        private LinearLayout uploadLayout;
        private TextView uploadDetailText;
        private TextView buyAgainText;//再次购买
        private TextView needPayText;//实付款/需付款
        private ImageView arrowImage;
        private ImageView uploadStatusImage;
        private ShadowLayout uploadShadow, buyShadow, lookShadow;//上传制作物、购买、查看按钮
        private TextView commentText;//评价按钮
        private TextView returnDetailText;//交易关闭-退款详情
        private TextView totalPayText;//订单总价
        private TextView discountText;//优惠金额
        TextView moneyText;//价格
        TextView moreText;//更多
        private LinearLayout topLayout;//线性布局
        /**
         * Top margins from the inflated layout, cached before any bind changes them, so rows other
         * than the first can restore them.
         */
        private int itemTopMargin, topLayoutTopMargin;

        public OrderViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            // Must run after bindViews, which assigns topLayout.
            itemTopMargin = ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).topMargin;
            topLayoutTopMargin = ((LinearLayout.LayoutParams) topLayout.getLayoutParams()).topMargin;
        }

        private void bindViews(View itemView) {
            orderNumberText = itemView.findViewById(R.id.tvOrderNumber);
            statusText = itemView.findViewById(R.id.tvStatus);
            orderImage = itemView.findViewById(R.id.imgOrder);
            titleText = itemView.findViewById(R.id.tvTitle);
            detailText = itemView.findViewById(R.id.tvDetail);
            moneyText = itemView.findViewById(R.id.tvMoney);
            buyNumberText = itemView.findViewById(R.id.tvBuyNumber);

            returnDetailText = itemView.findViewById(R.id.tvReturnDetail);
            payMoneyText = itemView.findViewById(R.id.tvPayMoney);
            LinearLayout moneyLayout = itemView.findViewById(R.id.lineMoney);
            //展开上传制作物
            uploadLayout = itemView.findViewById(R.id.lineUpload);
            uploadStatusImage = itemView.findViewById(R.id.imgUploadStatus);
            uploadDetailText = itemView.findViewById(R.id.tvUploadDetail);
            //评价
            commentText = itemView.findViewById(R.id.tvComment);
            //按钮
            buyAgainText = itemView.findViewById(R.id.tvBuyAgain);
            uploadShadow = itemView.findViewById(R.id.shadowUpload);
            buyShadow = itemView.findViewById(R.id.shadowBuy);
            lookShadow = itemView.findViewById(R.id.shadowLook);
            arrowImage = itemView.findViewById(R.id.imgArrow);
            //实付款
            needPayText = itemView.findViewById(R.id.tvNeedPayMessage);
            totalPayText = itemView.findViewById(R.id.tvTotalPay);
            discountText = itemView.findViewById(R.id.tvDiscountMoney);
            topLayout = itemView.findViewById(R.id.lineTop);
            //更多
            moreText = itemView.findViewById(R.id.tvMore);
        }
    }


    /**
     * Row tap, with the row position from the latest bind.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    /**
     * Button tap within a row; viewId tells which button was tapped.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(int position, int viewId);
    }

    /**
     * onOrderChanged follows a cancel made from the More popup, and onListEmpty follows a delete
     * that leaves no rows.
     */
    public interface OrderChangeListener {
        void onOrderChanged();
        void onListEmpty();
    }
}
