/*
 * Keeps an ordered list of where conditions for one DAO and turns them into SQL text plus a
 * matching list of bound values. Before a condition that names a property is stored or rendered,
 * its property is checked against the DAO's properties, so a property from another entity fails
 * early with a DaoException. appendConditions writes the stored list into a caller's builder. join
 * builds one combined condition from its arguments without storing it. Both append each
 * condition's values in the same order as its text, which keeps placeholders and values aligned.
 */
package greendao.query;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/** Collects {@link WhereCondition}s for a DAO and builds joined conditions. */
public class WhereBuilder<T> {
  public final AbstractDao<T, ?> dao;
  public final List<WhereCondition> conditions;
  public final String tablePrefix;

  public WhereBuilder(final AbstractDao<T, ?> dao, final String tablePrefix) {
    this.dao = dao;
    this.tablePrefix = tablePrefix;
    conditions = new ArrayList<>();
  }

  /** Combines the conditions with the given SQL operator into one condition. */
  public WhereCondition join(final String sqlOperator, final WhereCondition cond1, final WhereCondition cond2,
                             final WhereCondition... more) {
    // Starts from a decrypted prefix. The ')' appended after the last condition completes the
    // combined text.
    final StringBuilder builder = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 7));

    // Values are collected in the order their conditions are appended, which matches the order of
    // their placeholders.
    final List<Object> combinedValues = new ArrayList<>();
    appendCondition(builder, combinedValues, cond1);
    // The operator is inserted verbatim, so it must carry its own spacing. With c1, c2 and c3 the
    // text is prefix + c1 + op + c2 + op + c3 + ")".
    builder.append(sqlOperator);
    appendCondition(builder, combinedValues, cond2);
    for (final WhereCondition cond : more) {
      builder.append(sqlOperator);
      appendCondition(builder, combinedValues, cond);
    }
    builder.append(')');
    // The result is a StringCondition, so checkCondition will not examine it again. Each part was
    // already checked in appendCondition.
    return new WhereCondition.StringCondition(builder.toString(), combinedValues.toArray());
  }

  public void checkProperty(final Property property) {
    // A null dao disables the check, and any property is then accepted.
    if (dao != null) {
      boolean found = false;
      for (final Property daoProperty : dao.getProperties()) {
        // This compares identity: a different Property instance with the same name still fails.
        if (property == daoProperty) {
          found = true;
          break;
        }
      }
      if (!found) {
        // The message includes the property's name and the DAO's toString.
        throw new DaoException(Base64DecryptUtils.decrypt(new byte[]{}, 246) + property.name +
                Base64DecryptUtils.decrypt(new byte[]{}, 52) + dao);
      }
    }
  }

  public void checkCondition(final WhereCondition whereCondition) {
    if (whereCondition instanceof WhereCondition.PropertyCondition) {
      checkProperty(((WhereCondition.PropertyCondition) whereCondition).property);
    }
  }

  /** Adds conditions, checking each one's property first. */
  public void addCondition(final WhereCondition cond, final WhereCondition... more) {
    checkCondition(cond);
    conditions.add(cond);
    for (final WhereCondition condition : more) {
      checkCondition(condition);
      conditions.add(condition);
    }
  }

  /**
   * Renders with tablePrefixOrNull instead of the builder's own tablePrefix and does not check
   * conditions again, because addCondition already did.
   */
  public void appendConditions(final StringBuilder builder, final String tablePrefixOrNull,
                               final List<Object> combinedValues) {

    final ListIterator<WhereCondition> it = conditions.listIterator();
    while (it.hasNext()) {
      // A separator is written before every condition except the first, so n conditions get n-1
      // separators.
      if (it.hasPrevious()) {
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 52));
      }
      final WhereCondition condition = it.next();
      condition.appendTo(builder, tablePrefixOrNull);
      condition.appendValuesTo(combinedValues);
    }
  }

  /**
   * Checks one condition, renders it with the builder's own tablePrefix and collects its values.
   * join calls it for each part.
   */
  public void appendCondition(final StringBuilder builder, final List<Object> values,
                              final WhereCondition condition) {
    checkCondition(condition);
    condition.appendTo(builder, tablePrefix);
    condition.appendValuesTo(values);
  }

  public boolean isEmpty() {
    return conditions.isEmpty();
  }
}
