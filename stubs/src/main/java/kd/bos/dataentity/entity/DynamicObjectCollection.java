// Platform stand-in: DynamicObjectCollection.
package kd.bos.dataentity.entity;

import java.util.ArrayList;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
    private final DynamicObjectType type;

    public DynamicObjectCollection(DynamicObjectType type) { this.type = type; }
    public DynamicObject addNew() { DynamicObject row = new DynamicObject(type); add(row); return row; }
    DynamicObjectCollection copy() {
        DynamicObjectCollection copy = new DynamicObjectCollection(type);
        forEach(row -> copy.add(row.copy()));
        return copy;
    }
}
