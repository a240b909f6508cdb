/*
 * TextWatcher that recolours an editable after every change. It removes all existing
 * ForegroundColorSpans, then colours the text that follows the first ": " separator. The before
 * and on-change callbacks do nothing.
 */
package R;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ColonHighlightWatcher implements TextWatcher {

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable == null) return;
		 {
            // Old spans are cleared first so colouring from an earlier edit, for example after the
            // separator is deleted, does not linger.
            ForegroundColorSpan[] foregroundColorSpanArr = (ForegroundColorSpan[]) editable.getSpans(0, editable.length(), ForegroundColorSpan.class);
            Intrinsics.checkNotNullExpressionValue(foregroundColorSpanArr, "getSpans(...)");
            for (ForegroundColorSpan foregroundColorSpan : foregroundColorSpanArr) {
                editable.removeSpan(foregroundColorSpan);
            }
            // Colour everything after the first ": "
            int index = StringsKt.indexOf(editable.toString(), ": ", 0, false);
            if (index >= 0) {
                // The span starts past both separator characters, so in "Name: value" only "value"
                // is coloured; -34278 is the packed colour int and flag 33 is
                // SPAN_EXCLUSIVE_EXCLUSIVE.
                editable.setSpan(new ForegroundColorSpan(-34278), index + 2, editable.length(), 33);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
