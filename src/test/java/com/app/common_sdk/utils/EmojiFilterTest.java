package com.app.common_sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiFilterTest {
    private final EmojiFilter filter = new EmojiFilter();

    @Test
    public void emojiAndControlCharactersAreDroppedTextAndTabsKept() {
        String input = "好\uD83D\uDE00a\tb";
        assertEquals("好a\tb", filter.filter(input, 0, input.length(), null, 0, 0).toString());
        // A flagged character that is no surrogate goes alone.
        assertEquals("axb", filter.filter("a\u0001xb", 0, 4, null, 0, 0).toString());
        assertEquals("ok", filter.filter("ok", 0, 2, null, 0, 0).toString());
    }

    @Test
    public void spansOfStyledInputAreKept() {
        SpannableString input = new SpannableString("ab");
        input.setSpan(new StyleSpan(1), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        CharSequence out = filter.filter(input, 0, 2, null, 0, 0);
        assertTrue(out instanceof Spanned);
        assertEquals(1, ((Spanned) out).getSpans(0, 2, StyleSpan.class).length);

        // Styled input with an emoji comes back shorter, its span kept over the kept text.
        SpannableString withEmoji = new SpannableString("a\uD83D\uDE00b");
        withEmoji.setSpan(new StyleSpan(1), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        out = filter.filter(withEmoji, 0, 4, null, 0, 0);
        assertEquals("ab", out.toString());
        assertEquals(1, ((Spanned) out).getSpans(0, 2, StyleSpan.class).length);
    }
}
