/*
 * Stand-in for the ERP platform SDK (not the platform itself): loads and creates entity objects.
 */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    public static DynamicObject[] load(String entity, String fields, QFilter[] filters) {
        List<DynamicObject> objects = new ArrayList<>();
        try (DataSet dataSet = QueryServiceHelper.queryDataSet(entity, entity, fields, filters, null)) {
            for (Row row : dataSet) {
                objects.add(row);
            }
        }
        return objects.toArray(new DynamicObject[0]);
    }

    public static DynamicObject newDynamicObject(String entity) {
        // The entity argument is ignored; the platform builds an object of that entity's type.
        return new DynamicObject();
    }
}
