// The mall app: its lists open bills in its main page, lists inside its portal under its app id.
package kd.occ.ocbase.common.model;

import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;

public class BMallAppInfo {

    private static final String APP_ID = "ocbmall";

    public static boolean isFromMall(IFormView view) {
        return APP_ID.equals(view.getFormShowParameter().getAppId());
    }

    public static boolean isFromPortal(IFormView view) {
        return APP_ID.equals(view.getMainView().getFormShowParameter().getAppId());
    }

    public static void showFormInMall(IFormView view, FormShowParameter parameter) {
        parameter.setAppId(APP_ID);
        parameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        view.getMainView().showForm(parameter);
    }
}
