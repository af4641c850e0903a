package io.realm.rx;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Instances differ only in the autoRefresh flag; the constructor sets nothing else.
 */
public class RealmObservableFactory implements RxObservableFactory {

    private final static io.reactivex.BackpressureStrategy BACK_PRESSURE_STRATEGY = io.reactivex.BackpressureStrategy.LATEST;
    private final boolean autoRefresh;

    // Per-thread identity counters
    private ThreadLocal<StrongReferenceCounter<RealmResults>> resultsRefs = new ThreadLocal<StrongReferenceCounter<RealmResults>>() {
        @Override
        protected StrongReferenceCounter<RealmResults> initialValue() {
            return new StrongReferenceCounter<RealmResults>();
        }
    };
    private ThreadLocal<StrongReferenceCounter<RealmList>> listRefs = new ThreadLocal<StrongReferenceCounter<RealmList>>() {
        @Override
        protected StrongReferenceCounter<RealmList> initialValue() {
            return new StrongReferenceCounter<RealmList>();
        }
    };
    private ThreadLocal<StrongReferenceCounter<RealmModel>> objectRefs = new ThreadLocal<StrongReferenceCounter<RealmModel>>() {
        @Override
        protected StrongReferenceCounter<RealmModel> initialValue() {
            return new StrongReferenceCounter<RealmModel>();
        }
    };

    public RealmObservableFactory(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /**
     * Every factory equals every other, whatever autoRefresh holds; hashCode returns a constant so
     * equal instances always hash alike.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof RealmObservableFactory);
    }

    @Override
    public int hashCode() {
        return 37;
    }

    // Keys are compared by identity instead of equals()
    private static class StrongReferenceCounter<K> {

        private final Map<K,Integer> references = new IdentityHashMap<K, Integer>();

    }
}
