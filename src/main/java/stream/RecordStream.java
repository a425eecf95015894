package stream;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Runs a source on an executor, then reports completion or the error that the source threw.
 */
public class RecordStream {
    private final Consumer<ChannelNameRecord> source;
    private Executor executor;

    private RecordStream(Consumer<ChannelNameRecord> source) {
        this.source = source;
    }

    public static RecordStream create(Consumer<ChannelNameRecord> source) {
        return new RecordStream(source);
    }

    public RecordStream subscribeOn(Executor executor) {
        this.executor = executor;
        return this;
    }

    public void subscribe(Runnable onComplete, Consumer<Throwable> onError) {
        executor.execute(() -> {
            try {
                source.accept(new ChannelNameRecord());
            } catch (Throwable t) {
                onError.accept(t);
                return;
            }
            onComplete.run();
        });
    }
}
