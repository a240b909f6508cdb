// Stand-in for AndroidX emoji2 EmojiEditTextHelper's implementation (minified H.a_2): a is the
// edit text, b its watcher.
package H;

import android.widget.EditText;

public class a_2 {
    public EditText a;
    public j_2 b;
}
