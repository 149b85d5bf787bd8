/*
 * Sets the selected flag on each loaded material whose suborder id equals that of some earlier
 * selected one, so a reloaded list keeps earlier choices.
 */
package com.vallarex.service.activity.helper;

import com.vallarex.service.net.vo.ServiceMaterialVO;

import java.util.List;

/**
 * Marks the loaded materials that were chosen before, matching them by service order.
 */
public class SelectionMerger {

    public static void merge(List<ServiceMaterialVO> selected, List<ServiceMaterialVO> loaded) {
        if (selected == null || loaded == null) {
            return;
        }
        for (ServiceMaterialVO item : loaded) {
            for (ServiceMaterialVO chosen : selected) {
                // A null id never matches, and flags are only ever set here, never cleared.
                if (chosen.getSuborderId() != null && chosen.getSuborderId().equals(item.getSuborderId())) {
                    item.setSelected(true);
                }
            }
        }
    }
}
