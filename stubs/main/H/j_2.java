// Stand-in for AndroidX emoji2 EmojiTextWatcher (minified H.j_2): with no emoji font here, the
// text is left as typed.
package H;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class j_2 implements TextWatcher {
    public final EditText a;

    public j_2(EditText editText) {
        this.a = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
