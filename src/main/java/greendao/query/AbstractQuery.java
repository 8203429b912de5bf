package greendao.query;

import com.android.lib.string.decrypt.HexDecryptUtils;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.InternalQueryDaoAccess;

public abstract class AbstractQuery<T> {
  public final AbstractDao<T, ?> dao;
  public final InternalQueryDaoAccess<T> daoAccess;
  public final String sql;
  public final String[] parameters;
  public final Thread ownerThread;

  public AbstractQuery(final AbstractDao<T, ?> dao, final String sql, final String[] parameters) {
    this.dao = dao;
    daoAccess = new InternalQueryDaoAccess<>(dao);
    this.sql = sql;
    this.parameters = parameters;
    ownerThread = Thread.currentThread();
  }

  public static String[] toStrings(final Object[] parameterValues) {
    final int length = parameterValues.length;
    final String[] stringValues = new String[length];
    for (int i = 0; i < length; i++) {
      if (parameterValues[i] != null) {
        stringValues[i] = parameterValues[i].toString();
      } else {
        stringValues[i] = null;
      }
    }
    return stringValues;
  }

  /**
   * Sets the value for the query parameter with the given index. The parameter index starts with zero. Each value
   * is stored as a string; a null value is stored as null.
   */
  public AbstractQuery<T> setParameter(final int index, final Object parameter) {
    checkThread();
    if (parameter != null) {
      parameters[index] = parameter.toString();
    } else {
      parameters[index] = null;
    }
    return this;
  }

  /** Only the thread that created this query may change it. */
  public void checkThread() {
    if (Thread.currentThread() != ownerThread) {
      throw new DaoException(HexDecryptUtils.decrypt(new byte[]{}, 29));
    }
  }
}
