package com.vallarex.vallarex_layout_lib.wapper.data;

/**
 * The data of one component of a dynamic list; componentId names the component class that shows it.
 */
public class BaseComponentData {
    private String componentId;

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }
}
