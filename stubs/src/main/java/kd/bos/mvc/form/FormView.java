// Platform stand-in: FormView.
package kd.bos.mvc.form;

import java.util.*;
import kd.bos.bill.OperationStatus;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.*;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.plugin.AbstractFormPlugin;

public class FormView implements IFormView {
    private static final Map<String, FormView> OPEN_PAGES = new HashMap<>();
    public final FormShowParameter parameter;
    public final FormView parent, main;
    public final Map<String, String> pageCache = new HashMap<>();
    public final Map<String, Object> controls = new HashMap<>();
    public final List<String> messages = new ArrayList<>(), notifications = new ArrayList<>(), operations = new ArrayList<>();
    public final Set<String> hidden = new LinkedHashSet<>(), disabled = new LinkedHashSet<>();
    public final List<FormView> opened = new ArrayList<>();
    public IDataModel model;
    public OperationStatus status;
    public int updates;

    public FormView(FormShowParameter parameter, FormView parent) {
        this.parameter = parameter;
        this.parent = parent;
        this.main = parent == null ? this : parent.main;
        if (parameter.getPageId() == null) parameter.setPageId(UUID.randomUUID().toString());
        status = parameter.status;
        OPEN_PAGES.put(parameter.getPageId(), this);
    }

    public <T extends AbstractFormPlugin> T bind(T plugin) { plugin.setView(this); plugin.initialize(); return plugin; }
    public void close() {
        if (OPEN_PAGES.remove(getPageId()) == null) return;
        CloseCallBack callBack = parameter.closeCallBack;
        if (callBack != null) callBack.plugin.closedCallBack(new ClosedCallBackEvent(this, callBack.actionId));
    }

    public String getPageId() { return parameter.getPageId(); }
    public FormShowParameter getFormShowParameter() { return parameter; }
    public IFormView getParentView() { return parent; }
    public IFormView getMainView() { return main; }
    public IFormView getView(String pageId) { return pageId == null ? null : OPEN_PAGES.get(pageId); }
    public Map<String, String> getPageCache() { return pageCache; }
    @SuppressWarnings("unchecked")
    public <T> T getControl(String key) { return (T) controls.get(key); }
    public IDataModel getModel() { return model; }
    public void setStatus(OperationStatus status) { this.status = status; }
    /**
     * Only records the text, where the platform shows it on the page.
     */
    public void showMessage(String message) { messages.add(message); }
    public void showErrorNotification(String message) { notifications.add(message); }
    /**
     * Records the child view instead of opening the form on the client.
     */
    public void showForm(FormShowParameter parameter) { parameter.setPageId(null); opened.add(new FormView(parameter, this)); }
    public void setVisible(Boolean visible, String... keys) { for (String key : keys) if (visible) hidden.remove(key); else hidden.add(key); }
    public void setEnable(Boolean enable, String... keys) { for (String key : keys) if (enable) disabled.remove(key); else disabled.add(key); }
    public void updateView() { updates++; }
    /**
     * Only records the key, where the platform executes the operation.
     */
    public void invokeOperation(String operateKey) { operations.add(operateKey); }
}
