/*
 * Keeps labels in order until their total length would pass max, dropping that label and all after
 * it.
 */
package com.ixtanix.bixin.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 把标签限制在一行能放下的长度内：依次取标签，总字数超过 max 的标签及其后的都不要。
 */
public class LabelSplitter {

    public static List<String> splitLabels(List<String> labels, int max) {
        List<String> result = new ArrayList<>();
        if (labels == null) {
            return result;
        }
        int length = 0;
        for (String label : labels) {
            if (label == null || label.isEmpty()) {
                continue;
            }
            length += label.length();
            // Example: ["ab", "cde", "f"] with max 5 gives lengths 2, 5, 6, so "f" and later
            // labels are dropped. Null and empty labels are skipped without counting.
            if (length > max) {
                break;
            }
            result.add(label);
        }
        return result;
    }
}
