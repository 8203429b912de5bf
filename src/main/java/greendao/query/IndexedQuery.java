/*
 * Extends the base query with two reserved parameter slots, one holding the limit and one the
 * offset, that ordinary setters may not touch. Typed setters convert their value first (Boolean to
 * 1 or 0, Date to epoch milliseconds) and all pass through setValue, which rejects the reserved
 * indexes before the base class stores the string. setLimit and setOffset are the only writers of
 * those two slots, and every write is limited to the thread that built the query.
 */
package greendao.query;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import org.greenrobot.greendao.AbstractDao;

import java.util.Date;

public abstract class IndexedQuery<T> extends AbstractQuery<T> {
  /**
   * Index in parameters of the limit value, or -1 when the query has none, in which case setLimit
   * throws.
   */
  public final int limitIndex;
  public final int offsetIndex;

  public IndexedQuery(final AbstractDao<T, ?> dao, final String sql, final String[] initialValues,
                      final int limitIndex, final int offsetIndex) {
    super(dao, sql, initialValues);
    this.limitIndex = limitIndex;
    this.offsetIndex = offsetIndex;
  }

  @Override
  public AbstractQuery setParameter(final int index, final Object parameter) {
    // Redirects the base setter through setValue so that callers cannot overwrite the limit or
    // offset slot by index.
    return setValue(index, parameter);
  }

  public IndexedQuery<T> setBoolean(final int index, final Boolean parameter) {
    return setValue(index, parameter != null ? (parameter ? 1 : 0) : null);
  }

  /** Binds the timestamp of a Date object. */
  public IndexedQuery<T> setDate(final int index, final Date parameter) {
    return setValue(index, parameter != null ? parameter.getTime() : null);
  }

  /** Re-specifies the offset parameter of this query. */
  public void setOffset(final int offset) {
    checkThread();
    if (offsetIndex == -1) {
      throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 102));
    }
    parameters[offsetIndex] = Integer.toString(offset);
  }

  public IndexedQuery<T> setValue(final int index, final Object parameter) {
    if (index >= 0) {
      // For example, with limitIndex 2, setBoolean(2, true) throws here.
      if (index == limitIndex || index == offsetIndex) {
        throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 248) + index);
      }
    }
    // Calls the base implementation directly, which performs the owner-thread check and stores the
    // string form.
    return (IndexedQuery<T>) super.setParameter(index, parameter);
  }

  /** Re-specifies the limit parameter of this query. */
  public void setLimit(final int limit) {
    checkThread();
    if (limitIndex == -1) {
      throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 3));
    }
    parameters[limitIndex] = Integer.toString(limit);
  }
}
