// Platform stand-in: IFormView.
package kd.bos.form;

import java.util.Map;
import kd.bos.bill.OperationStatus;
import kd.bos.entity.datamodel.IDataModel;

public interface IFormView {
    String getPageId();
    FormShowParameter getFormShowParameter();
    IFormView getParentView();
    IFormView getMainView();
    IFormView getView(String pageId);
    Map<String, String> getPageCache();
    <T> T getControl(String key);
    IDataModel getModel();
    void setStatus(OperationStatus status);
    void showMessage(String message);
    void showErrorNotification(String message);
    void showForm(FormShowParameter parameter);
    void setVisible(Boolean visible, String... keys);
    void setEnable(Boolean enable, String... keys);
    void updateView();
    void invokeOperation(String operateKey);
}
