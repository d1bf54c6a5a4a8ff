// Platform stand-in: SystemParamServiceHelper.
package kd.bos.servicehelper.parameter;

import java.util.*;

public class SystemParamServiceHelper {
    public static final Map<String, Boolean> VIEW_BILL = new HashMap<>();

    /**
     * Answers from the static map only.
     */
    public static Boolean isViewBill(String entityTypeId) { return VIEW_BILL.get(entityTypeId); }
}
