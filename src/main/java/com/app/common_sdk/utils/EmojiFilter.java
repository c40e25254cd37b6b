package com.app.common_sdk.utils;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public class EmojiFilter implements InputFilter {

    /**
     * Always returns a new sequence and never null, so the kept characters replace the edit even
     * when nothing was dropped.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int index = start;
        StringBuffer buffer = new StringBuffer();
        while (index < end) {
            char codePoint = source.charAt(index);
            if (!getIsEmoji(codePoint)) {
                buffer.append(codePoint);
            } else if (Character.isHighSurrogate(codePoint)) {
                // A high surrogate and the one after it are both skipped, so a surrogate pair
                // such as an emoji is removed whole.
                index ++;
            }
            index ++;
        }

        if (source instanceof Spanned) {
            SpannableString sp = new SpannableString(buffer);
            //Preserve font and other formatting that maybe in original
            // Spans are copied over the kept length only, as the result is shorter when characters
            // were dropped.
            TextUtils.copySpansFrom((Spanned) source, start, start + buffer.length(), null, sp, 0);

            return sp;
        } else {
            return buffer;
        }
    }

    /**
     * Flags surrogate halves, 0xFFFE, 0xFFFF and control characters other than NUL, tab, LF and
     * CR.
     */
    public boolean getIsEmoji(char codePoint) {
       return !(codePoint == 0x0
                || codePoint == 0x9
                || codePoint == 0xA
                || codePoint == 0xD
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));

    }
}
