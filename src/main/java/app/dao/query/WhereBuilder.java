/*
 * Collects where-conditions for one DAO and renders them into SQL text plus a list of bound
 * values. addCondition validates and stores conditions, and appendConditions writes the stored
 * list joined by a separator string. combine builds one new condition from two or more others
 * joined by an operator the caller supplies. Only property conditions are validated: their
 * property must be one of the DAO's own properties, compared by identity, or a DaoException is
 * thrown.
 */
package app.dao.query;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import app.codec.StringDecoder2;
import app.codec.StringDecryptor;

@SuppressWarnings({"DeprecatedIsStillUsed", "DataFlowIssue", "NullableProblems", "BooleanMethodIsAlwaysInverted", "unused", "SameParameterValue"})
public class WhereBuilder<T> {

    public final AbstractDao<T, ?> dao;
    // Stored conditions in insertion order; appendConditions emits them in this same order.
    public final List<WhereCondition> conditions;

    // Alias passed to appendTo by combine and appendCondition; appendConditions uses its own alias
    // argument instead.
    public final String tableAlias;

    public WhereBuilder(AbstractDao<T, ?> dao, String tableAlias) {
        this.dao = dao;
        this.tableAlias = tableAlias;
        conditions = new ArrayList<>();
    }

    // Text is a decoded prefix, then each condition separated by operator, then ')'. Values are
    // collected in the same order as their placeholders so they line up when bound; e.g. operator
    // " OR " with conditions a, b and c gives a OR b OR c in the middle.
    public WhereCondition combine(String operator,
                                  WhereCondition firstCondition,
                                  WhereCondition secondCondition,
                                  WhereCondition... rest) {

        byte[] bytes = {78};
        String lol = StringDecoder2.decode(bytes, 102);

        StringBuilder builder = new StringBuilder(lol);
        List<Object> valueList = new ArrayList<>();
        appendCondition(builder, valueList, firstCondition);
        builder.append(operator);
        appendCondition(builder, valueList, secondCondition);
        for (WhereCondition condition : rest) {
            builder.append(operator);
            appendCondition(builder, valueList, condition);
        }
        builder.append(')');
        return new WhereCondition.StringCondition(builder.toString(), valueList.toArray());
    }

    public void checkProperty(Property property) {
        // With a null dao, every property passes without a check.
        if (dao != null) {
            Property[] properties = dao.getProperties();
            boolean found = false;
            for (Property property2 : properties) {
                // Compares references, not names, so a look-alike Property belonging to another
                // DAO is rejected.
                if (property == property2) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new DaoException(StringDecoder2.decode(new byte[]{}, 135) + property.name
                        + StringDecryptor.decrypt(new byte[]{}, 100) + dao
                );
            }
        }
    }

    public void checkCondition(WhereCondition whereCondition) {
        if (whereCondition instanceof WhereCondition.PropertyCondition) {
            checkProperty(((WhereCondition.PropertyCondition) whereCondition).property);
        }
    }

    // Each condition is checked just before it is added, so a failing one stops the call and
    // leaves the earlier ones already in the list.
    public void addCondition(WhereCondition condition, WhereCondition... conditions) {
        checkCondition(condition);
        this.conditions.add(condition);
        for (WhereCondition extraCond : conditions) {
            checkCondition(extraCond);
            this.conditions.add(extraCond);
        }
    }

    public void appendConditions(StringBuilder builder, String tableAlias, List<Object> values) {
        ListIterator<WhereCondition> iterator = conditions.listIterator();
        while (iterator.hasNext()) {
            // hasPrevious is false only before the first element, so the separator goes between
            // conditions and never in front; an empty list writes nothing.
            if (iterator.hasPrevious()) {
                builder.append(StringDecryptor.decrypt(new byte[]{}, 75));
            }
            WhereCondition condition = iterator.next();
            condition.appendTo(builder, tableAlias);
            // Values are appended right after each condition's text, which keeps their order in
            // step with the placeholders.
            condition.appendValuesTo(values);
        }
    }

    public void appendCondition(StringBuilder builder, List<Object> valuesDest,
                                WhereCondition whereCondition) {
        // The condition is validated before any of its text is written to the builder.
        checkCondition(whereCondition);
        whereCondition.appendTo(builder, tableAlias);
        whereCondition.appendValuesTo(valuesDest);
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }
}
