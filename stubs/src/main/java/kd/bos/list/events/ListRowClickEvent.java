// Platform stand-in: ListRowClickEvent.
package kd.bos.list.events;

import java.util.EventObject;

public class ListRowClickEvent extends EventObject {
    public boolean cancel;

    public ListRowClickEvent(Object source) { super(source); }
    public void setCancel(boolean cancel) { this.cancel = cancel; }
}
