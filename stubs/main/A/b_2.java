// Stand-in for AndroidX emoji2's EmojiCompat.MetadataRepoLoaderCallback (minified name).
package A;

public abstract class b_2 {
}
