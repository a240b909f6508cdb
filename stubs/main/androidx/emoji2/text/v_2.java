// Stand-in for AndroidX emoji2 TypefaceEmojiRasterizer (minified androidx.emoji2.text.v_2): c holds
// its glyph-check flags.
package androidx.emoji2.text;

public class v_2 {
    public int c;
}
