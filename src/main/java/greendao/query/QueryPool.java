/*
 * Hands out one query per thread for a single SQL string, so that threads never share a query
 * whose parameters another thread could change. Each query is built by the subclass's createQuery
 * and kept through a weak reference keyed by thread id. Whenever an existing query is handed back,
 * its parameters are first reset to this pool's initial values by copying the array. Entries whose
 * query has been collected are dropped only when a new query has to be created.
 */
package greendao.query;

import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import org.greenrobot.greendao.AbstractDao;

import java.lang.ref.WeakReference;

public abstract class QueryPool<T, Q extends AbstractQuery<T>> {
  public final AbstractDao<T, ?> dao;
  public final String sql;
  public final String[] parameters;
  /** Queries cached per thread id */
  public final SparseArray<WeakReference<Q>> cache;

  public QueryPool(final AbstractDao<T, ?> dao, final String sql, final String[] parameters) {
    this.dao = dao;
    this.sql = sql;
    this.parameters = parameters;
    cache = new SparseArray<>();
  }

  public Q reuse(final Q query) {
    if (Thread.currentThread() == query.ownerThread) {
      // Copying restores the pool's initial values and undoes any setParameter calls made since
      // the query was handed out.
      System.arraycopy(parameters, 0, query.parameters, 0, parameters.length);
      return query;
    }
    // wrong owner thread => use/fill cache instead
    return obtainQuery();
  }

  public abstract Q createQuery();

  public Q obtainQuery() {
    // Falls back to the Java thread id when the native id is 0. Ids outside 0 to Integer.MAX_VALUE
    // cannot serve as int keys, so they throw.
    int threadKey = android.os.Process.myTid(); // nativeTid of current thread
    if (threadKey == 0) {
      final Thread t = Thread.currentThread();
      long id = t.getId();
      if (id < 0 || id > Integer.MAX_VALUE) {
        throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 20) + id);
      }
      threadKey = (int) id;
    }
    synchronized (cache) {
      final WeakReference<Q> queryRef = cache.get(threadKey);
      Q query = queryRef != null ? queryRef.get() : null;
      if (query == null) {
        // clear weak references that are null
        purgeCache();
        query = createQuery();
        cache.put(threadKey, new WeakReference<>(query));
      } else {
        // re-use
        System.arraycopy(parameters, 0, query.parameters, 0, parameters.length);
      }
      return query;
    }
  }

  public void purgeCache() {
    synchronized (cache) {
      // Walks backward so that removing an entry does not shift the indexes still to be visited.
      for (int i = cache.size() - 1; i >= 0; i--) {
        if (cache.valueAt(i).get() == null) {
          cache.remove(cache.keyAt(i));
        }
      }
    }
  }
}
