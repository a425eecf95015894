package scheduling;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared background thread, so background work runs off the caller's thread and in order.
 */
public class SchedulerProvider {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    public static ExecutorService background() {
        return BACKGROUND;
    }
}
