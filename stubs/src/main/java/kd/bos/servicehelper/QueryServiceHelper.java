// Platform stand-in: QueryServiceHelper.
package kd.bos.servicehelper;

import java.util.*;
import kd.bos.dataentity.entity.*;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.*;

public class QueryServiceHelper {
    public static boolean exists(String entityName, Object pk) { return pk != null && BusinessDataServiceHelper.table(entityName).containsKey(pk); }
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection result = new DynamicObjectCollection(new DynamicObjectType(entityName));
        for (DynamicObject row : BusinessDataServiceHelper.table(entityName).values()) {
            // Only "=" filters can match; any other compare, such as in, drops every row, unlike
            // the platform.
            if (!Arrays.stream(filters).allMatch(f -> QCP.equals.equals(f.cp) && Objects.equals(row.get(f.property), f.value))) continue;
            DynamicObject selected = result.addNew();
            for (String field : selectFields.split(",")) selected.set(field.trim(), row.get(field.trim()));
        }
        return result;
    }
}
