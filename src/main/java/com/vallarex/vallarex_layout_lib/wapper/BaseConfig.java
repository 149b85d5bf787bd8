/*
 * Collects component ids and classes in insertion order. The constructor calls
 * initDefaultComponent before subclass field initializers have run, so registrations there must
 * not depend on subclass fields.
 */
package com.vallarex.vallarex_layout_lib.wapper;

import androidx.annotation.Keep;

import java.util.LinkedHashMap;

@Keep
public abstract class BaseConfig {
    protected LinkedHashMap<String, Class<? extends BaseComponent>> componentMap = new LinkedHashMap<>();

    public BaseConfig() {
        initDefaultComponent();
    }

    protected abstract void initDefaultComponent();

    LinkedHashMap<String, Class<? extends BaseComponent>> getComponentMap() {
        return componentMap;
    }

    protected void registerComponent(String componentName, Class component) {
        componentMap.put(componentName, component);
    }
}
