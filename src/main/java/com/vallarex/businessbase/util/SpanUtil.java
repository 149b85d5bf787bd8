/*
 * Builds SpannableStrings that colour, resize, bold, or both resize and bold given words inside a
 * text. Each method styles only the first occurrence of each word, found with indexOf. Each
 * returns the text unstyled when the content is blank or no words are given.
 */
package com.vallarex.businessbase.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.peltenix.util.StringUtils;

public class SpanUtil {

    public static SpannableString setColor(int color, String content, String... words) {
        // Built before the blank check, so null content fails here instead of returning an empty
        // result.
        SpannableString spanString = new SpannableString(content);
        if (StringUtils.isBlank(content) || (words == null || words.length == 0)) {
            return spanString;
        }
        for (String word : words) {
            // Only setColor skips blank words; the other methods try to style every word they are
            // given.
            if (StringUtils.isNotBlank(word)) {
                int startIndex = content.indexOf(word);
                // Example: content "Total 25" with word "25" gives start 6 and end 8. Each word
                // must occur in the content, otherwise start is -1 and setSpan throws.
                int endIndex = startIndex + word.length();
                // SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted later at either edge unstyled.
                spanString.setSpan(new ForegroundColorSpan(color), startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        return spanString;
    }

    public static SpannableString setSize(int size, String content, String... words) {
        SpannableString spanString = new SpannableString(content);
        if (StringUtils.isBlank(content) || (words == null || words.length == 0)) {
            return spanString;
        }
        for (String word : words) {
            // A null word throws here and a word absent from the content makes setSpan throw, so
            // callers must pass words that occur in the text.
            int startIndex = content.indexOf(word);
            int endIndex = startIndex + word.length();
            // The true argument makes size a dip value rather than pixels.
            spanString.setSpan(new AbsoluteSizeSpan(size, true), startIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    public static SpannableString setBold(String content, String... words) {
        SpannableString spanString = new SpannableString(content);
        if (StringUtils.isBlank(content) || (words == null || words.length == 0)) {
            return spanString;
        }
        for (String word : words) {
            int startIndex = content.indexOf(word);
            int endIndex = startIndex + word.length();
            spanString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    public static SpannableString highlightSize(int size, String content, String... words) {
        SpannableString spanString = new SpannableString(content);
        if (StringUtils.isBlank(content) || (words == null || words.length == 0)) {
            return spanString;
        }
        for (String word : words) {
            int startIndex = content.indexOf(word);
            int endIndex = startIndex + word.length();
            spanString.setSpan(new AbsoluteSizeSpan(size, true), startIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A second span over the same range adds bold on top of the size change.
            spanString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

}
