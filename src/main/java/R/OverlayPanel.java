/*
 * Builds the editing panel for one overlay control. It inflates the panel layout against the
 * activity's root, wires the seek bars, switches and buttons to listener objects, and bind() loads
 * an element's values into the widgets. The listeners write back into whatever element target
 * holds, so edits apply only after bind gives it a non-null element. Size and opacity are shown as
 * 0–100 percentages.
 */
package R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.mw2.recomp.GameActivity;
import com.mw2.recomp.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class OverlayPanel {
    public final GameActivity activity;
    public final View root;
    public final TextView title;
    public final SeekBar lookSeek;
    public final SeekBar opacitySeek;
    public final SwitchCompat toggleA;
    public final SwitchCompat toggleB;
    /**
     * The element being edited; null means nothing is selected, and the panel listeners then
     * change nothing.
     */
    public OverlayElement target;
    public boolean visible;

    public OverlayPanel(GameActivity activity) {
        this.activity = activity;
        LayoutInflater layoutInflaterFrom = activity.getLayoutInflater();
        FrameLayout frameLayout = activity.root;
        // The activity's root must be set before the panel is built, or an
        // UninitializedPropertyAccessException is thrown.
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
        }
        // Passing root as the parent with attachToRoot false gives the view its layout params
        // without adding it here.
        View viewInflate = layoutInflaterFrom.inflate(R.layout.overlay_panel, frameLayout, false);
        Intrinsics.checkNotNullExpressionValue(viewInflate, "inflate(...)");
        this.root = viewInflate;
        View viewFindViewById = viewInflate.findViewById(R.id.panelTitle);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.title = (TextView) viewFindViewById;
        View viewFindViewById2 = viewInflate.findViewById(R.id.panelLook);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.lookSeek = (SeekBar) viewFindViewById2;
        View viewFindViewById3 = viewInflate.findViewById(R.id.panelOpacity);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.opacitySeek = (SeekBar) viewFindViewById3;
        View viewFindViewById4 = viewInflate.findViewById(R.id.panelToggleA);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        SwitchCompat switchCompat = (SwitchCompat) viewFindViewById4;
        this.toggleA = switchCompat;
        View viewFindViewById5 = viewInflate.findViewById(R.id.panelToggleB);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        SwitchCompat switchCompat2 = (SwitchCompat) viewFindViewById5;
        this.toggleB = switchCompat2;
        View viewFindViewById6 = viewInflate.findViewById(R.id.panelSnap);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById6, "findViewById(...)");
        // The snap switch is not kept as a field; its listener changes the overlay as a whole, not
        // the target element.
        CompoundButton compoundButton = (SwitchCompat) viewFindViewById6;
        // Both bars must use 0..100, because bind and PanelSeekListener convert to and from
        // percentages on that range.
        this.lookSeek.setMax(100);
        this.opacitySeek.setMax(100);
        // The int picks the listener's branch: 0 for size, 1 for opacity, and likewise for the two
        // toggles.
        this.lookSeek.setOnSeekBarChangeListener(new PanelSeekListener(this, activity, 0));
        this.opacitySeek.setOnSeekBarChangeListener(new PanelSeekListener(this, activity, 1));
        switchCompat.setOnCheckedChangeListener(new PanelToggleListener(this, activity, 0));
        switchCompat2.setOnCheckedChangeListener(new PanelToggleListener(this, activity, 1));
        compoundButton.setOnCheckedChangeListener(new SettingsToggleListener(activity, 0));
        ((Button) viewInflate.findViewById(R.id.panelAssign)).setOnClickListener(new CommandClickListener(this, 1, activity));
        ((Button) viewInflate.findViewById(R.id.panelReset)).setOnClickListener(new GameButtonClickListener(activity, 4));
        ((Button) viewInflate.findViewById(R.id.panelDone)).setOnClickListener(new GameButtonClickListener(activity, 5));
    }

    public final void bind(OverlayElement overlayElement) {
        this.target = overlayElement;
        TextView textView = this.title;
        SwitchCompat switchCompat = this.toggleB;
        SwitchCompat switchCompat2 = this.toggleA;
        SeekBar seekBar = this.opacitySeek;
        SeekBar seekBar2 = this.lookSeek;
        // With no selection, the title shows the nothing-selected text and every editor is
        // disabled.
        if (overlayElement == null) {
            textView.setText(R.string.panel_nothing_selected);
            seekBar2.setEnabled(false);
            seekBar.setEnabled(false);
            switchCompat2.setEnabled(false);
            switchCompat.setEnabled(false);
            return;
        }
        textView.setText(this.activity.getString(R.string.panel_title_fmt, overlayElement.label));
        seekBar2.setEnabled(true);
        seekBar.setEnabled(true);
        switchCompat2.setEnabled(true);
        ControlType button = ControlType.BUTTON;
        ControlType kind = overlayElement.kind;
        // toggleB can be edited only for BUTTON and TRIGGER elements, though its checked state is
        // still loaded below for every kind.
        switchCompat.setEnabled(kind == button || kind == ControlType.TRIGGER);
        ControlType look = ControlType.LOOK;
        // Size range is 120..900 for LOOK and 36..200 otherwise. Example: a button of size 118
        // gives (118-36)/164 = 0.5, so progress 50.
        float f1 = kind == look ? 120.0f : 36.0f;
        float f2 = kind == look ? 900.0f : 200.0f;
        // Out-of-range sizes are clamped; for example a LOOK size of 100 maps below zero and shows
        // as 0.
        seekBar2.setProgress(RangesKt.coerceIn(MathKt.roundToInt(((overlayElement.size - f1) / (f2 - f1)) * 100.0f), 0, 100));
        // Example: opacity 0.42 shows as 42. setProgress reports fromUser false, which
        // PanelSeekListener ignores, so loading does not write back.
        seekBar.setProgress(RangesKt.coerceIn(MathKt.roundToInt(overlayElement.opacity * 100.0f), 0, 100));
        // If the value differs, setChecked fires PanelToggleListener, which writes the same value
        // back and saves the layout.
        switchCompat2.setChecked(overlayElement.toggleA);
        switchCompat.setChecked(overlayElement.toggleB);
    }
}
