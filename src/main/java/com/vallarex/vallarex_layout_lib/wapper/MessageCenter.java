/*
 * Global map from message key to one component, which BaseComponent uses to register itself and to
 * send messages to another component by key. Each component instance is kept under at most one
 * key, because adding it under a new key first removes its old entries.
 */
package com.vallarex.vallarex_layout_lib.wapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class MessageCenter {
    private HashMap<String, BaseComponent> messageTargets = new HashMap<>();

    private static MessageCenter instance;
    private static final Object LOCK = new Object();

    private MessageCenter() {
    }

    static MessageCenter getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                instance = new MessageCenter();
            }
        }
        return instance;
    }

    void clearTargets() {
        messageTargets.clear();
    }

    void removeTarget(String key) {
        messageTargets.remove(key);
    }

    void addTarget(String target, BaseComponent receiver) {
        if (messageTargets.containsValue(receiver)) {
            replaceTarget(target, receiver);
        } else {
            // A key already held by another component is overwritten, so the earlier receiver
            // stops getting messages.
            messageTargets.put(target, receiver);
        }
    }

    public boolean sendMessage(String target, Object message) {
        BaseComponent component = messageTargets.get(target);
        if (component == null) {
            return false;
        }
        // The receiver is given its own message key, not the target string that was passed in.
        component.onReceived(component.getMessageId(), message);
        return true;
    }

    void replaceTarget(String target, BaseComponent receiver) {
        Iterator iterator = messageTargets.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getValue() == receiver) {
                iterator.remove();
            }
        }

        messageTargets.put(target, receiver);
    }
}
