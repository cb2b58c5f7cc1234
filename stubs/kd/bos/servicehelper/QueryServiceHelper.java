/*
 * Stand-in for the ERP platform SDK (not the platform itself): queries an entity as the table or view
 * of that name.
 */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    /**
     * Ignores algoKey and reads entity and fields as table and column names; the platform maps
     * them through entity metadata.
     */
    public static DataSet queryDataSet(String algoKey, String entity, String fields, QFilter[] filters, String orderBy) {
        List<Object> params = new ArrayList<>();
        StringBuilder sql = new StringBuilder("select ").append(fields.replace('.', '_')).append(" from ").append(entity);
        for (int i = 0; filters != null && i < filters.length; i++) {
            sql.append(i == 0 ? " where " : " and ").append(filters[i].toSql(params));
        }
        if (orderBy != null) {
            sql.append(" order by ").append(orderBy);
        }
        return DB.query(sql.toString(), params.toArray());
    }

    public static DynamicObject queryOne(String entity, String fields, QFilter[] filters) {
        try (DataSet dataSet = queryDataSet(entity, entity, fields, filters, null)) {
            return dataSet.hasNext() ? dataSet.next() : null;
        }
    }
}
