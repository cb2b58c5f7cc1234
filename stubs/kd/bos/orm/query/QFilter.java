/*
 * Stand-in for the ERP platform SDK (not the platform itself): a condition on an entity property with the
 * conditions and-ed to it, turned into a parameterised WHERE clause over the entity's columns
 * (property a.b is column a_b).
 */
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class QFilter {

    private final String property;

    private final String cp;

    private final Object value;

    private final List<QFilter> andFilters = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(String property, String cp, Object value) {
        andFilters.add(new QFilter(property, cp, value));
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[] {this};
    }

    public String getProperty() {
        return property;
    }

    public String getCp() {
        return cp;
    }

    public List<QFilter> getAndFilters() {
        return andFilters;
    }

    /**
     * The values an "in" filter lists, or the one value of any other filter.
     */
    public Collection<?> getValues() {
        if (value instanceof Collection) {
            return (Collection<?>) value;
        }
        return value instanceof Object[] ? Arrays.asList((Object[]) value) : Collections.singletonList(value);
    }

    public String toSql(List<Object> params) {
        String column = property.replace('.', '_');
        String sql;
        if ("in".equalsIgnoreCase(cp)) {
            Collection<?> values = getValues();
            sql = values.isEmpty() ? "1 = 0" : column + " in (" + String.join(",", Collections.nCopies(values.size(), "?")) + ")";
            params.addAll(values);
        } else {
            sql = column + " " + cp + " ?";
            params.add(value);
        }
        for (QFilter andFilter : andFilters) {
            sql += " and " + andFilter.toSql(params);
        }
        return sql;
    }
}
