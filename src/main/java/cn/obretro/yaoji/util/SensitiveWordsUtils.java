package cn.obretro.yaoji.util;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Sensitive-word check: a text is caught when any listed word occurs in it.
 */
public class SensitiveWordsUtils {

    private static Set<String> words = new HashSet<>();

    /**
     * Replaces the word list. Entries are trimmed and blank ones (a trailing comma) are dropped.
     */
    public static void init(Set<String> wordSet) {
        Set<String> set = new HashSet<>();
        for (String word : wordSet) {
            if (word != null && !TextUtils.isEmpty(word.trim())) {
                set.add(word.trim());
            }
        }
        words = set;
    }

    public static boolean contains(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (String word : words) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
