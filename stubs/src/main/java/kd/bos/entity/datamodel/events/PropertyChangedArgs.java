// Platform stand-in: PropertyChangedArgs.
package kd.bos.entity.datamodel.events;

import java.util.EventObject;

public class PropertyChangedArgs extends EventObject {
    public PropertyChangedArgs(Object source) { super(source); }
}
