// Stand-in for AndroidX emoji2's font-loading task (EmojiCompatInitializer's loader job): there is
// no emoji font to load here, so it only ends the executor it runs on.
package R;

import java.util.concurrent.ThreadPoolExecutor;

public final class EmojiInitTask implements Runnable {
    public final Object loader;
    public final A.b_2 callback;
    public final ThreadPoolExecutor executor;
    public final int kind;

    public EmojiInitTask(Object loader, A.b_2 callback, ThreadPoolExecutor executor, int kind) {
        this.loader = loader;
        this.callback = callback;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void run() {
        executor.shutdown();
    }
}
