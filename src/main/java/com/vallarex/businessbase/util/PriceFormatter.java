/*
 * Divides by 100 and formats with two decimals; for example 1999 becomes 19.99.
 */
package com.vallarex.businessbase.util;

import java.text.DecimalFormat;

public class PriceFormatter {

    public static String formatPrice(double price){
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(price/100);
    }

}
