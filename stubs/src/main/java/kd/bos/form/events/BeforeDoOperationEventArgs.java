// Platform stand-in: BeforeDoOperationEventArgs.
package kd.bos.form.events;

import java.util.EventObject;

public class BeforeDoOperationEventArgs extends EventObject {
    public boolean cancel;

    public BeforeDoOperationEventArgs(Object source) { super(source); }
    public void setCancel(boolean cancel) { this.cancel = cancel; }
}
