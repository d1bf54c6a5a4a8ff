// Platform stand-in: BillList.
package kd.bos.list;

import kd.bos.entity.datamodel.*;

public class BillList {
    public final ListSelectedRowCollection selectedRows = new ListSelectedRowCollection();
    public ListSelectedRow currentRow;

    public ListSelectedRowCollection getSelectedRows() { return selectedRows; }
    public ListSelectedRow getCurrentSelectedRowInfo() { return currentRow; }
}
