// Platform stand-in: BusinessDataServiceHelper.
package kd.bos.servicehelper;

import java.util.*;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class BusinessDataServiceHelper {
    /**
     * Rows live in this static in-memory map, by entity name then id, not in a database.
     */
    private static final Map<String, Map<Object, DynamicObject>> STORE = new HashMap<>();

    static Map<Object, DynamicObject> table(String entityName) { return STORE.computeIfAbsent(entityName, k -> new LinkedHashMap<>()); }
    public static DynamicObject newDynamicObject(String entityName) { return new DynamicObject(new DynamicObjectType(entityName)); }
    public static void save(DynamicObject row) { table(row.getDataEntityType().getName()).put(row.get("id"), row.copy()); }
    public static void delete(String entityName, Object pk) { table(entityName).remove(pk); }
    public static DynamicObject loadSingle(Object pk, String entityName) {
        DynamicObject row = table(entityName).get(pk);
        return row == null ? null : row.copy();
    }
}
