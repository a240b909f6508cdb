/*
 * Back-press handler made of an enabled flag, an observer list and an owner whose meaning depends
 * on kind. The activity constructor starts enabled with the given kind. The fragment-owner
 * constructor starts disabled with kind 2. handleOnBackPressed dispatches on kind.
 */
package R;

import android.widget.Toast;

import com.mw2.recomp.InstallActivity;
import com.mw2.recomp.R;

import java.util.concurrent.CopyOnWriteArrayList;

import base.BaseActivity;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ObserverList {
    /**
     * CopyOnWriteArrayList lets observers be iterated while other threads add or remove entries,
     * without locking.
     */
    public final CopyOnWriteArrayList observers;
    public boolean open;
    public FunctionReferenceImpl callback;
    public int kind;
    public Object owner;

    public ObserverList(BaseActivity activity, int kind) {
        this(true);
        this.kind = kind;
        this.owner = activity;
    }

    public ObserverList(boolean z) {
        this.open = z;
        this.observers = new CopyOnWriteArrayList();
    }

    /**
     * Starts disabled, with kind fixed at 2 and the fragment owner stored.
     */
    public ObserverList(androidx.fragment.app.o_2 fragmentOwner) {
        this(false);
        this.kind = 2;
        this.owner = fragmentOwner;
    }

    /**
     * Kind 1 keeps InstallActivity open while it copies or installs (Cancel stops the work) and
     * otherwise leaves it; kind 2, the fragment manager's, does nothing here.
     */
    public final void handleOnBackPressed() {
        // For kind 1 the owner must be an InstallActivity, or the cast throws.
        if (this.kind == 1) {
            InstallActivity activity = (InstallActivity) this.owner;
            if (activity.installing || activity.copying) {
                Toast.makeText(activity, R.string.install_busy, Toast.LENGTH_SHORT).show();
            } else {
                activity.finish();
            }
        }
    }
}
