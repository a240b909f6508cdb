// Stand-in for AndroidX emoji2 EmojiCompat.MetadataRepoLoader (minified androidx.emoji2.text.i_2).
package androidx.emoji2.text;

public interface i_2 {
    /** load(loaderCallback). */
    void l(A.b_2 loaderCallback);
}
