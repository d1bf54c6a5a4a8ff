// Platform stand-in: IDataModel.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;

public interface IDataModel {
    DynamicObject getDataEntity();
    int createNewEntryRow(String entryKey, DynamicObject row);
    boolean getDataChanged();
    void setDataChanged(boolean dataChanged);
}
