/*
 * Stand-in for the ERP platform SDK (not the platform itself): the base data an organization may use:
 * those it created (property org) and those registered to it in t_bd_accountusereg.
 */
package kd.bos.servicehelper.basedata;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;

public class BaseDataServiceHelper {

    public static QFilter getBaseDataFilter(String entity, Long orgId) {
        List<Long> ids = new ArrayList<>();
        try (DataSet dataSet = DB.query("select id from " + entity + " where org = ?"
            + " union select fdataid from t_bd_accountusereg where fuseorgid = ?", new Object[] {orgId, orgId})) {
            for (Row row : dataSet) {
                ids.add(row.getLong("id"));
            }
        }
        return new QFilter("id", "in", ids);
    }
}
