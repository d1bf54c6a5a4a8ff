// Platform stand-in: BeforeFilterF7SelectEvent.
package kd.bos.form.field.events;

import java.util.*;
import kd.bos.orm.query.QFilter;

public class BeforeFilterF7SelectEvent extends EventObject {
    private final String refEntityId;
    private final List<QFilter> customQFilters = new ArrayList<>();

    public BeforeFilterF7SelectEvent(Object source, String refEntityId) { super(source); this.refEntityId = refEntityId; }
    public String getRefEntityId() { return refEntityId; }
    public List<QFilter> getCustomQFilters() { return customQFilters; }
}
