// Stand-in for AndroidX emoji2 EmojiProcessor.EmojiProcessCallback (minified androidx.emoji2.text.n_2).
package androidx.emoji2.text;

public interface n_2 {
    /** handleEmoji(text, start, end, rasterizer): true to go on. */
    boolean d(CharSequence text, int start, int end, v_2 rasterizer);

    /** getResult(). */
    Object k();
}
