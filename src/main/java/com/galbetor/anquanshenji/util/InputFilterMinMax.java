/*
 * Input filter that rejects any edit that would leave the field's text outside a decimal range.
 * The range is given as strings.
 */
package com.galbetor.anquanshenji.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.math.BigDecimal;

/**
 * 输入框数值范围限制，如得分只能在 0 到满分之间（可带小数）
 */
public class InputFilterMinMax implements InputFilter {
    private BigDecimal min;
    private BigDecimal max;

    public InputFilterMinMax(String min, String max) {
        // Bounds that are not numeric strings make the BigDecimal constructor throw
        // NumberFormatException.
        this.min = new BigDecimal(min);
        this.max = new BigDecimal(max);
    }

    /**
     * 输入后的数值在 [min, max] 之内才接受，否则丢弃这次输入；删空总是允许
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text the field would hold after this edit: the kept prefix, the inserted
        // characters, then the kept suffix. For example, dest "8" plus "5" typed at the end gives
        // "85".
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.length() == 0) {
            return null;
        }
        try {
            // With range 0 to 10, "85" fails the max check and is dropped. Text that is not a
            // number, such as "-" alone, is dropped too.
            BigDecimal value = new BigDecimal(result);
            if (value.compareTo(min) >= 0 && value.compareTo(max) <= 0) {
                return null;
            }
        } catch (NumberFormatException e) {
            //不是数字
        }
        // Returning "" discards the inserted characters; returning null keeps the edit as typed.
        return "";
    }
}
