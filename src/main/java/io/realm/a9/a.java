package io.realm.a9;

import io.realm.b0;
import io.realm.g0;
import io.realm.z;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Instances differ only in the autoRefresh flag stored in b; the constructor sets nothing else.
 */
public class a implements b_2 {

    private final static io.reactivex.BackpressureStrategy a_4 = io.reactivex.BackpressureStrategy.LATEST;
    private final boolean b;

    // Per-thread identity counters
    private ThreadLocal<d_2<g0>> c = new ThreadLocal<d_2<g0>>() {
        @Override
        protected d_2<g0> initialValue() {
            return new d_2<g0>();
        }
    };
    private ThreadLocal<d_2<z>> d = new ThreadLocal<d_2<z>>() {
        @Override
        protected d_2<z> initialValue() {
            return new d_2<z>();
        }
    };
    private ThreadLocal<d_2<b0>> e = new ThreadLocal<d_2<b0>>() {
        @Override
        protected d_2<b0> initialValue() {
            return new d_2<b0>();
        }
    };

    public a(boolean autoRefresh) {
        this.b = autoRefresh;
    }

    /**
     * Every a equals every other a, whatever b holds; hashCode returns a constant so equal
     * instances always hash alike.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof a);
    }

    @Override
    public int hashCode() {
        return 37;
    }

    // Keys are compared by identity instead of equals()
    private static class d_2<K> {

        private final Map<K,Integer> a = new IdentityHashMap<K, Integer>();

    }
}
