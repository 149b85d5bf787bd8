/*
 * Base for one content block of a wrapper: a DelegateAdapter sub-adapter that shows a single item
 * by default, carries a data object, and gets its identity and message key from the wrapper. The
 * wrapper calls bindId, then bindMessageReceiver, which registers the instance in MessageCenter
 * under its uuId. onDestroy removes whichever key was registered last.
 */
package com.vallarex.vallarex_layout_lib.wapper;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.vallarex.vallarex_layout_lib.DelegateAdapter;
import com.vallarex.vallarex_layout_lib.LayoutHelper;
import com.vallarex.vallarex_layout_lib.layout.DefaultLayoutHelper;

@Keep
public abstract class BaseComponent<T, H extends BaseViewHolder> extends DelegateAdapter.Adapter<H> {
    protected Context context;
    protected LayoutHelper layoutHelper;
    private T data;
    private String componentId;

    /**
     * 每个组件每个实例的唯一性id
     */
    private String uuId;

    /**
     * 组建节点私有的消息中心Id，不唯一
     */
    private String messageId;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public void onBindViewHolder(H holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Each component counts as one adapter position unless this is overridden; the wrappers'
        // position math sums these counts.
        return 1;
    }

    /**
     * For example, getUUID("banner", 2) gives banner_2; a null componentId throws here.
     */
    public static String getUUID(String componentId, int localIndex) {
        return componentId.concat("_").concat(String.valueOf(localIndex));
    }

    void bindId(String componentId, int index) {
        this.componentId = componentId;
        this.uuId = getUUID(componentId, index);
    }

    public String getComponentId() {
        return componentId;
    }

    public String getUuId() {
        return uuId;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Stored so that getLayoutHelper can return it; getLayoutHelper returns null until this
        // method has run.
        layoutHelper = new DefaultLayoutHelper();
        return layoutHelper;
    }

    public void onCreate() {

    }

    public void onPause() {

    }

    public void onDestroy() {
        MessageCenter.getInstance().removeTarget(messageId);
    }

    public void onResume() {

    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public LayoutHelper getLayoutHelper() {
        return layoutHelper;
    }

    void bindMessageReceiver() {
        this.messageId = getUuId();
        registerMessageTarget(messageId);
    }

    /**
     * Also replaces messageId, so onDestroy removes this newest key; MessageCenter drops any older
     * key held by the same instance.
     */
    public void registerMessageTarget(String key) {
        this.messageId = key;
        MessageCenter.getInstance().addTarget(key, this);
    }

    public boolean send(String target, Object message) {
        return MessageCenter.getInstance().sendMessage(target, message);
    }

    public void onReceived(String key, Object message) {

    }

    public String getMessageId() {
        return messageId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }
}
