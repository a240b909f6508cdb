// Stand-in for AndroidX emoji2 EmojiTextViewHelper (minified H.h_2).
package H;

import android.widget.TextView;

public class h_2 {
    public final TextView a;

    public h_2(TextView textView) {
        this.a = textView;
    }
}
