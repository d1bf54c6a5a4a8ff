// Platform stand-in: AbstractListPlugin.
package kd.bos.list.plugin;

import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.field.events.BeforeFilterF7SelectEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.events.ListRowClickEvent;

public abstract class AbstractListPlugin extends AbstractFormPlugin {
    public void filterContainerBeforeF7Select(BeforeFilterF7SelectEvent e) {}
    public void billListHyperLinkClick(HyperLinkClickArgs e) {}
    public void listRowDoubleClick(ListRowClickEvent e) {}
}
