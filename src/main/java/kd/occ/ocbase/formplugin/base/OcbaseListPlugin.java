// Base of the bill-list plug-ins: the list view and the selected rows' primary keys.
package kd.occ.ocbase.formplugin.base;

import kd.bos.list.BillList;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.mvc.list.ListView;

public class OcbaseListPlugin extends AbstractListPlugin {

    protected ListView getListView() {
        return (ListView) this.getView();
    }

    protected Object[] getSelectIds() {
        BillList billList = this.getControl("billlistap");
        return billList.getSelectedRows().getPrimaryKeyValues();
    }
}
