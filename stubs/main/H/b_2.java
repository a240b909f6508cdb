// Stand-in for AndroidX emoji2 EmojiEditableFactory (minified H.b_2): the shared factory b, created
// under lock a; c is the framework's DynamicLayout watcher class when found.
package H;

import android.text.Editable;

public class b_2 extends Editable.Factory {
    public static final Object a = new Object();
    public static volatile b_2 b;
    public static Class c;
}
