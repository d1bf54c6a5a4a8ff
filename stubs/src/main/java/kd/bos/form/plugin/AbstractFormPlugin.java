// Platform stand-in: AbstractFormPlugin.
package kd.bos.form.plugin;

import java.util.*;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.IFormView;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.*;

public abstract class AbstractFormPlugin {
    private IFormView view;

    public void setView(IFormView view) { this.view = view; }
    public IFormView getView() { return view; }
    public IDataModel getModel() { return view.getModel(); }
    public Map<String, String> getPageCache() { return view.getPageCache(); }
    public <T> T getControl(String key) { return view.getControl(key); }
    /**
     * Empty body, so nothing is registered here; the platform wires these keys so that itemClick
     * gets called.
     */
    public void addItemClickListeners(String... keys) {}

    public void initialize() {}
    public void propertyChanged(PropertyChangedArgs e) {}
    public void beforeDoOperation(BeforeDoOperationEventArgs e) {}
    public void afterDoOperation(AfterDoOperationEventArgs e) {}
    public void itemClick(ItemClickEvent e) {}
    public void beforeClosed(BeforeClosedEvent e) {}
    public void pageRelease(EventObject e) {}
    public void closedCallBack(ClosedCallBackEvent e) {}
}
