/*
 * Breaks text into lines whose width, measured by the given Paint, stays below a limit. wrapText
 * feeds each word, or the pieces splitWord cuts from over-wide words, to addWordToLine, which
 * grows a shared word buffer and flushes it into the line list when the joined text reaches the
 * limit.
 */
package com.my.target;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps an input long text to multiple lines by given constraints.
 */
public final class TextWrapper {

    /**
     * Wraps the given text into multiple lines with respect of the maximum available horizontal space.
     *
     * <p>The algorithm follows next steps:</p>
     * <ol>
     *     <li>Splits text into words by single whitespace characters</li>
     *     <li>Measures words</li>
     *     <li>Split long words to multiple parts with respect of the available width</li>
     *     <li>Constructs lines</li>
     * </ol>
     */
    @NonNull
    static List<String> wrapText(@NonNull String text, float availableWidth, @NonNull Paint paint) {
        ArrayList<String> lines = new ArrayList<>();
        ArrayList<String> words = new ArrayList<>();
        for (String s : text.split("\\s")) {
            if (paint.measureText(s) < availableWidth) {
                addWordToLine(availableWidth, paint, lines, words, s);
            } else {
                for (String segment : splitWord(s, availableWidth, paint)) {
                    addWordToLine(availableWidth, paint, lines, words, segment);
                }
            }
        }
        // Whatever the buffer still holds after the last word becomes the final line; without this
        // step the tail of the text would be lost.
        if (!words.isEmpty()) {
            lines.add(TextUtils.join(" ", words));
        }
        return lines;
    }

    private static List<String> splitWord(@NonNull String word, float availableWidth, @NonNull Paint paint) {
        if (TextUtils.isEmpty(word) || paint.measureText(word) <= availableWidth) {
            return Collections.singletonList(word);
        }
        List<String> segments = new ArrayList<>();
        int seq = 0;
        int len = 1;
        while (len <= word.length()) {
            // Grows the window [seq, len) one character at a time; once it reaches the limit, the
            // window minus its last character is emitted and the next segment starts at that
            // character.
            if (paint.measureText(word.substring(seq, len)) >= availableWidth) {
                segments.add(word.substring(seq, len - 1));
                seq = len - 1;
            }
            if (len == word.length()) {
                segments.add(word.substring(seq, len));
            }
            len++;
        }
        return segments;
    }

    private static void addWordToLine(float availableWidth,
                                      @NonNull Paint paint, @NonNull ArrayList<String> lines, @NonNull ArrayList<String> words, @NonNull String word) {
        words.add(word);
        // For example, with limit 100, buffer "aa bb" measuring 85 and "aa bb cc" measuring 130,
        // "cc" is removed, "aa bb" is flushed as a line and "cc" starts the next one.
        if (paint.measureText(TextUtils.join(" ", words)) >= availableWidth) {
            words.remove(words.size() - 1);
            lines.add(TextUtils.join(" ", words));
            words.clear();
            words.add(word);
        }
    }
}
