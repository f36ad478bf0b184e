/*
 * Maps a list in parallel: items go into one sublist per processor, each sublist is passed once to
 * the mapper on a private thread pool, and the merged results come back through a blocking
 * Iterable in no fixed order.
 */
package a24me.veltaza.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Utils {

    public static <T,U> Iterable<U> parseDataInParallel(List<T> dataToParse, Function<List<T>, ObservableSource<U>> mapperFunction) {
        int parallelism = Runtime.getRuntime().availableProcessors();
        ExecutorService executor = Executors.newFixedThreadPool(parallelism);
        Scheduler scheduler = Schedulers.from(executor);
        // With 4 processors and 6 items, the counter deals indexes 0 and 4 to group 0, 1 and 5 to
        // group 1, 2 to group 2 and 3 to group 3, so the mapper runs four times; an empty list
        // forms no groups and the mapper never runs.
        AtomicInteger atomicInteger = new AtomicInteger();
        // Spread items round-robin into one group per processor, each mapped on the shared pool.
        return Observable.fromIterable(dataToParse)
                .groupBy(someData -> atomicInteger.getAndIncrement() % parallelism)
                .flatMap(groupedObservable -> groupedObservable
                        .observeOn(scheduler)
                        .toList()
                        .flatMapObservable(mapperFunction)
                )
                .doFinally(executor::shutdown)
                .blockingIterable();
    }

}
