package R;

import files.FileHandler;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/** Function reference that parses a file with one of several handlers, chosen by kind. */
public final class FileTask extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    public FileTask(int arity, Object receiver, Class owner, String name, String signature, int kind) {
        super(arity, receiver, owner, name, signature, 0);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 parses with FileHandler(4), kind 1 with FileHandler(3), any other kind with
        // FileHandler(2). The argument must be a File and the bound receiver a SaveEditor, or the
        // casts throw.
        switch (this.kind) {
            case 0: {
                File file = (File) obj;
                Intrinsics.checkNotNullParameter(file, "p0");
                ((SaveEditor) this.receiver).getClass();
                return SaveEditor.parse(file, new FileHandler(4));
            }
            case 1: {
                File file = (File) obj;
                Intrinsics.checkNotNullParameter(file, "p0");
                ((SaveEditor) this.receiver).getClass();
                return SaveEditor.parse(file, new FileHandler(3));
            }
            default: {
                File file = (File) obj;
                Intrinsics.checkNotNullParameter(file, "p0");
                ((SaveEditor) this.receiver).getClass();
                return SaveEditor.parse(file, new FileHandler(2));
            }
        }
    }
}
