// Platform stand-in: BillModel.
package kd.bos.mvc.bill;

import kd.bos.dataentity.entity.*;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class BillModel implements IDataModel {
    private DynamicObject dataEntity;
    private Object pkValue;
    private boolean dataChanged;

    public BillModel(String entityName) { dataEntity = BusinessDataServiceHelper.newDynamicObject(entityName); }
    public DynamicObject getDataEntity() { return dataEntity; }
    public Object getPKValue() { return pkValue; }
    public void setPKValue(Object pkValue) { this.pkValue = pkValue; }
    public void load(Object pk) { dataEntity = BusinessDataServiceHelper.loadSingle(pk, dataEntity.getDataEntityType().getName()); }
    /**
     * Sets the value and flags a change but fires no propertyChanged to plugins, which the
     * platform model does.
     */
    public void setValue(String key, Object value) { dataEntity.set(key, value); dataChanged = true; }
    public int createNewEntryRow(String entryKey, DynamicObject row) {
        DynamicObjectCollection rows = dataEntity.getDynamicObjectCollection(entryKey);
        rows.add(row);
        return rows.size() - 1;
    }
    public boolean getDataChanged() { return dataChanged; }
    public void setDataChanged(boolean dataChanged) { this.dataChanged = dataChanged; }
}
