package com.vallarex.vallarex_layout_lib.layout;

import com.vallarex.vallarex_layout_lib.LayoutHelper;

/**
 * One item per row, full width.
 */
public class DefaultLayoutHelper extends LayoutHelper {
}
