// Platform stand-in: FormShowParameter.
package kd.bos.form;

import java.util.*;
import kd.bos.bill.OperationStatus;

public class FormShowParameter {
    public String formId, appId, pageId, parentFormId, parentPageId;
    public OperationStatus status;
    public CloseCallBack closeCallBack;
    public final Map<String, Object> customParams = new HashMap<>();
    public final OpenStyle openStyle = new OpenStyle();
    public final FormConfig formConfig = new FormConfig();

    public String getFormId() { return formId; }
    public void setFormId(String formId) { this.formId = formId; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getPageId() { return pageId; }
    public void setPageId(String pageId) { this.pageId = pageId; }
    public void setParentFormId(String parentFormId) { this.parentFormId = parentFormId; }
    public void setParentPageId(String parentPageId) { this.parentPageId = parentPageId; }
    public void setStatus(OperationStatus status) { this.status = status; }
    public void setHasRight(boolean hasRight) {}
    public Map<String, Object> getCustomParams() { return customParams; }
    public void setCustomParam(String key, Object value) { customParams.put(key, value); }
    public OpenStyle getOpenStyle() { return openStyle; }
    public FormConfig getFormConfig() { return formConfig; }
    public void setCloseCallBack(CloseCallBack closeCallBack) { this.closeCallBack = closeCallBack; }

    public static String toJsonString(FormShowParameter p) {
        // Writes only four fields, whereas the platform serializes the whole parameter.
        return String.format("{\"formId\":\"%s\",\"appId\":\"%s\",\"pageId\":\"%s\",\"status\":\"%s\"}", p.formId, p.appId, p.pageId, p.status);
    }

    public static class OpenStyle {
        public ShowType showType;
        public String targetKey;

        public void setShowType(ShowType showType) { this.showType = showType; }
        public void setTargetKey(String targetKey) { this.targetKey = targetKey; }
    }

    public static class FormConfig {
        public ShowType showType;

        public ShowType getShowType() { return showType; }
    }
}
