// Platform stand-in: ListView.
package kd.bos.mvc.list;

import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.form.FormShowParameter;
import kd.bos.list.BillList;
import kd.bos.mvc.form.FormView;

public class ListView extends FormView {
    public final String entityTypeId, billFormId;
    public final BillList billList = new BillList();

    public ListView(FormShowParameter parameter, FormView parent, String entityTypeId, String billFormId) {
        super(parameter, parent);
        this.entityTypeId = entityTypeId;
        this.billFormId = billFormId;
        controls.put("billlistap", billList);
    }
    public String getEntityTypeId() { return entityTypeId; }
    public String getBillFormId() { return billFormId; }
    public Object getFocusRowPkId() {
        ListSelectedRow row = billList.getCurrentSelectedRowInfo();
        return row == null ? null : row.getPrimaryKeyValue();
    }
}
