/*
 * Stand-in for the ERP platform SDK (not the platform itself): reads an entity's code rule from the
 * stand-in table t_stub_coderuleentry.
 */
package kd.bos.servicehelper.coderule;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.coderule.api.CodeRuleEntryInfo;
import kd.bos.coderule.api.CodeRuleInfo;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;

public class CodeRuleServiceHelper {

    /**
     * Ignores data and orgId; the platform uses them to choose which rule applies.
     */
    public static CodeRuleInfo getCodeRule(String entity, DynamicObject data, String orgId) {
        List<CodeRuleEntryInfo> entries = new ArrayList<>();
        try (DataSet dataSet = DB.query("select fvisible,fattributetype,fvalueattribute from t_stub_coderuleentry"
            + " where fentity = ?", new Object[] {entity})) {
            for (Row row : dataSet) {
                entries.add(new CodeRuleEntryInfo(Boolean.TRUE.equals(row.get("fvisible")),
                    row.getString("fattributetype"), row.getString("fvalueattribute")));
            }
        }
        return entries.isEmpty() ? null : new CodeRuleInfo(entries);
    }
}
