// Platform stand-in: HyperLinkClickArgs.
package kd.bos.form.events;

import java.util.EventObject;

public class HyperLinkClickArgs extends EventObject {
    private final String fieldName;
    public boolean cancel;

    public HyperLinkClickArgs(Object source, String fieldName) { super(source); this.fieldName = fieldName; }
    public String getFieldName() { return fieldName; }
    public void setCancel(boolean cancel) { this.cancel = cancel; }
}
