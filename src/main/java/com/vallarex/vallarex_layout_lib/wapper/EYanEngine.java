/*
 * Process-wide registry of component ids to classes, created lazily with double-checked locking on
 * a volatile field. init copies a BaseConfig's map only the first time it is called, and later
 * init calls are ignored. registerComponent, registerConponents and removeComponent change the map
 * at any time.
 */
package com.vallarex.vallarex_layout_lib.wapper;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.LinkedHashMap;

@Keep
public class EYanEngine {
    private static volatile EYanEngine instance;

    private EYanEngine() {
    }

    private static final Object LOCK = new Object();

    public static EYanEngine getEngine() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new EYanEngine();
                }
            }
        }
        return instance;
    }

    private boolean inited = false;

    private LinkedHashMap<String, Class<? extends BaseComponent>> componentMap = new LinkedHashMap<>();

    LinkedHashMap<String, Class<? extends BaseComponent>> getComponentMap() {
        return componentMap;
    }

    public void init(BaseConfig config) {
        if (inited) {
            return;
        }
        // If an id was already registered, the class from the config overwrites it.
        componentMap.putAll(config.getComponentMap());
        inited = true;
    }

    public void registerComponent(String componentName, Class component) {
        componentMap.put(componentName, component);
    }

    public void registerConponents(HashMap<String, Class<? extends BaseComponent>> map) {
        componentMap.putAll(map);
    }

    public void removeComponent(String key) {
        componentMap.remove(key);
    }
}
