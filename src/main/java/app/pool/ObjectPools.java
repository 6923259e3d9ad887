package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides pool instances with various implementations.
 */
public abstract class ObjectPools {

    /**
     * Leaves released objects unchanged, so pools from createPool return them with their previous
     * state.
     */
    private static final Resetter NO_OP_RESETTER = new Resetter() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    private static Pools.Pool withDefaultResetter(Pools.Pool pool, Factory factory) {
        return withResetter(pool, factory, getDefaultResetter());
    }

    private static Pools.Pool withResetter(Pools.Pool pool, Factory factory, Resetter resetter) {
        return new ResettingPool(pool, factory, resetter);
    }

    private static Resetter getDefaultResetter() {
        return NO_OP_RESETTER;
    }

    /**
     * A factory for producing instances of the objects to be pooled.
     * @param <T> The type of object to be stored in the pool.
     */
    public static interface Factory<T> {
        T create();
    }

    /**
     * A resetter to reset objects being released back into the pool to ensure they do not
     * maintain state from previous uses.
     * @param <T> The type of object to be stored in the pool.
     */
    public static interface Resetter<T> {
        public void reset(T object);
    }

    /**
     * Marks classes that can be pooled and exposes the state that records whether they are
     * currently released to the pool.
     */
    public static interface Poolable {
        StateVerifier getPoolState();
    }

    /** A synchronized pool of the given size whose new instances come from the factory. */
    public static Pools.Pool createPool(int size, Factory factory) {
        return withDefaultResetter(new Pools.SynchronizedPool(size), factory);
    }

    /** A list pool of size 20. */
    public static Pools.Pool createDefaultPool() {
        return createListPool(20);
    }

    public static Pools.Pool createListPool(int size) {
        // Lists are cleared on release, so acquire hands out an empty list.
        return withResetter(new Pools.SynchronizedPool(size), new Factory<List>() {
            @Override
            public List create() {
                return new ArrayList();
            }
        }, new Resetter<List>() {
            @Override
            public void reset(List object) {
                object.clear();
            }
        });
    }

    private static final class ResettingPool implements Pools.Pool {
        private final Pools.Pool delegate;
        private final Factory factory;
        private final Resetter resetter;

        ResettingPool(Pools.Pool pool, Factory factory, Resetter resetter) {
            this.delegate = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean release(Object element) {
            if (element instanceof Poolable) {
                ((Poolable) element).getPoolState().setRecycled(true);
            }
            resetter.reset(element);
            return delegate.release(element);
        }

        @Override
        public Object acquire() {
            // An empty pool falls back to the factory, so acquire returns null only if the factory
            // does. Either way the object is marked not recycled.
            Object result = delegate.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools",
                            "Created new "  + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().setRecycled(false);
            }
            return result;
        }
    }

}
