/*
 * Base bill-form plugin that adds a "quick change" mode on top of OcbaseFormPlugin. Whether the
 * mode is on is read from the page cache through QuickChangeHelper.isQuickChange on every event.
 * The quickchange operation applies QuickChangeHelper.doChange and then hides or disables the
 * fields that subclasses list. unaudit brings them back, save tells the operation whether it is a
 * quick change, and a successful save removes the "quickchange" cache entry. Leaving the form
 * through bar_close, beforeClosed or page release restores the data while the mode is still on;
 * subclasses plug in through the 2QuickChange hooks and the field-array getters.
 */
package kd.occ.ocbase.formplugin.base;

import java.util.Arrays;
import java.util.EventObject;
import java.util.stream.Stream;

import kd.bos.bill.IBillPlugin;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.exception.KDBizException;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.operate.FormOperate;
import kd.bos.mvc.bill.BillModel;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.occ.ocbase.business.helper.QuickChangeHelper;
import kd.occ.ocbase.common.util.StringUtils;
import kd.sdk.annotation.SdkDeprecated;

public class OcbaseBillPlugin extends OcbaseFormPlugin implements IBillPlugin,BeforeF7SelectListener {
	@SdkDeprecated
	@Override
	public void initialize() {
		super.initialize();
		// Registering the tbmain toolbar is what routes bar_close clicks to itemClick.
		this.addItemClickListeners(new String[]{"tbmain"});
	}
	/**
	 * 创建新的分录行记录
	 * @param entryId 分录标识
	 * @return int
	 */
	public int createNewEntryRow(String entryId) {
		// A new bill object is built only to get an entry collection whose addNew returns a
		// correctly typed row. Its id is generated from the entry's table alias, so the row
		// already has its key before the model inserts it.
		DynamicObject billEntity = BusinessDataServiceHelper.newDynamicObject(this.getModelName());
		DynamicObjectCollection entrys = billEntity.getDynamicObjectCollection(entryId);
		
		DynamicObject newRow = entrys.addNew();
		long pkId = DB.genLongId(newRow.getDataEntityType().getAlias());
		newRow.set("id", pkId);
		// Returns the row index that the model gives the inserted row.
		return this.getModel().createNewEntryRow(entryId, newRow);
	}
	
	/**
	 * 重新加载页面
	 * @param pk
	 */
	public void reLoadPage(Object pk) {
		// A bill deleted elsewhere raises KDBizException here instead of loading an empty model.
		boolean exists = QueryServiceHelper.exists(this.getModelName(), pk);
		if(!exists) {
			 throw new KDBizException(ResManager.loadKDString("数据已不存在，可能被其他人删除了","OcbaseBillPlugin_0","occ-ocbase-formplugin"));
		}
		BillModel model = (BillModel) this.getModel();
		model.setPKValue(pk);
		model.load(pk);
		this.getView().updateView();
	}
	
	public void reLoadPage() {
		BillModel model = (BillModel) this.getModel();
		// Reloads whatever pk the model currently holds.
		Object pk = model.getPKValue();
		this.reLoadPage(pk);
	}

	public void beforeF7Select(BeforeF7SelectEvent e) {
		// The subclass hook runs only in quick-change mode.
		if (QuickChangeHelper.isQuickChange(this.getPageCache())) {
			beforeF7Select2QuickChange(e);
		}
	}

	@SdkDeprecated
	@Override
	public void propertyChanged(PropertyChangedArgs e) {
		super.propertyChanged(e);
		if (QuickChangeHelper.isQuickChange(this.getPageCache())) {
			propertyChanged2QuickChange(e);
		}
	}

	@SdkDeprecated
	@Override
	public void beforeDoOperation(BeforeDoOperationEventArgs args) {
		super.beforeDoOperation(args);
		FormOperate operate = (FormOperate)args.getSource();
		String operateKey = operate.getOperateKey();
		if("quickchange".equals(operateKey)) {
			// 快速变更
			QuickChangeHelper.doChange(args, this.getModel(), this.getView(), this.getPageCache());
			doQuickChangeViewControl();
			this.getView().updateView();
		} else if("unaudit".equals(operateKey)) {
			// 反审核
			doQuickChangeViewControl2Unaudit();
			this.getView().updateView();
		} else if("save".equals(operateKey)) {
			// 是否快速变更
			if(QuickChangeHelper.isQuickChange(this.getPageCache())) {
				// The flag goes to the save operation as the string "true" or "false".
				operate.getOption().setVariableValue("quickchange", Boolean.TRUE.toString());
			} else {
				operate.getOption().setVariableValue("quickchange", Boolean.FALSE.toString());
			}
			
		}
		// For every operation, the subclass hook runs after the built-in key handling.
		if (QuickChangeHelper.isQuickChange(this.getPageCache())) {
			beforeDoOperation2QuickChange(args);
		}
	}

	/**
	 * 快速变更时，beforeF7Select事件
	 * @param e
	 */
	protected void beforeF7Select2QuickChange(BeforeF7SelectEvent e) {}

	/**
	 * 快速变更时，propertyChanged事件
	 * @param e
	 */
	protected void propertyChanged2QuickChange(PropertyChangedArgs e) {}

	/**
	 * 快速变更时，beforeDoOperation事件
	 * @param e
	 */
	protected void beforeDoOperation2QuickChange(BeforeDoOperationEventArgs e) {}


	/**
	 * 获取快速变更时，界面不可见的字段列表
	 */
	protected String[] getQuickChangeDisvisibleFieldIdArray() {
		// 已审核单据
		String[] quickChangeDisvisibleFieldIdArray2EditAndAudit = getQuickChangeDisvisibleFieldIdArray2EditAndAudit();
		// 编辑中的单据
		String[] quickChangeDisvisibleFieldIdArray2Edit = getQuickChangeDisvisibleFieldIdArray2Edit();
		// Both lists are merged, with empty strings and duplicates removed, and a null list counts
		// as empty. The defaults give {} plus
		// {"bar_new","bar_delete","bar_saveandnew","bar_submit"}, which yields those four items.
		if(quickChangeDisvisibleFieldIdArray2EditAndAudit != null && quickChangeDisvisibleFieldIdArray2Edit != null) {
			return Stream.concat(Arrays.stream(quickChangeDisvisibleFieldIdArray2EditAndAudit), Arrays.stream(quickChangeDisvisibleFieldIdArray2Edit)).filter(r -> StringUtils.isNotEmpty(r)).distinct().toArray(String[] :: new);
		} else if(quickChangeDisvisibleFieldIdArray2EditAndAudit != null) {
			return Arrays.stream(quickChangeDisvisibleFieldIdArray2EditAndAudit).filter(r -> StringUtils.isNotEmpty(r)).distinct().toArray(String[] :: new);
		} else if (quickChangeDisvisibleFieldIdArray2Edit != null) {
			return Arrays.stream(quickChangeDisvisibleFieldIdArray2Edit).filter(r -> StringUtils.isNotEmpty(r)).distinct().toArray(String[] :: new);
		} else {
			return  new String[] {};
		}
	}

	/**
	 * 获取快速变更时，界面不可见的字段列表：已审核状态
	 */
	protected String[] getQuickChangeDisvisibleFieldIdArray2EditAndAudit() {
		// Empty by default; afterDoOperation shows these items again after a quick-change save.
		return new String[] {};
	}

	/**
	 * 获取快速变更时，界面不可见的字段列表：非审核，草稿状态
	 */
	protected String[] getQuickChangeDisvisibleFieldIdArray2Edit() {
		// Toolbar items hidden while a draft is in quick change and shown again on unaudit.
		return new String[] {"bar_new","bar_delete", "bar_saveandnew", "bar_submit"};
	}

	/**
	 * 获取快速变更时，界面不可编辑的字段列表
	 */
	protected String[] getQuickChangeUnenableFieldIdArray() {
		return new String[] {};
	}


	/**
	 * 快速变更时的界面控制
	 */
	protected void doQuickChangeViewControl() {
		String[] quickChangeDisvisibleFieldIdArray = getQuickChangeDisvisibleFieldIdArray();
		if(quickChangeDisvisibleFieldIdArray != null && quickChangeDisvisibleFieldIdArray.length > 0) {
			// Empty or null arrays are skipped, so no setVisible call is made for them.
			this.getView().setVisible(false, quickChangeDisvisibleFieldIdArray);
		}
		String[] quickChangeUnenableFieldIdArray = getQuickChangeUnenableFieldIdArray();
		if(quickChangeUnenableFieldIdArray != null && quickChangeUnenableFieldIdArray.length > 0) {
			this.getView().setEnable(false, quickChangeUnenableFieldIdArray);
		}
	}

	/**
	 * 快速变更+反审核时的界面恢复控制
	 */
	protected void doQuickChangeViewControl2Unaudit() {
		String[] quickChangeDisvisibleFieldIdArray2Edit = getQuickChangeDisvisibleFieldIdArray2Edit();
		if(quickChangeDisvisibleFieldIdArray2Edit != null && quickChangeDisvisibleFieldIdArray2Edit.length > 0) {
			// Only the draft list is shown again, so items from the audited-state list stay as
			// they are.
			this.getView().setVisible(true, quickChangeDisvisibleFieldIdArray2Edit);
		}
		String[] quickChangeUnenableFieldIdArray = getQuickChangeUnenableFieldIdArray();
		if(quickChangeUnenableFieldIdArray != null && quickChangeUnenableFieldIdArray.length > 0) {
			this.getView().setEnable(true, quickChangeUnenableFieldIdArray);
		}
	}
	@Override
	public void afterDoOperation(AfterDoOperationEventArgs afterDoOperationEventArgs) {
		super.afterDoOperation(afterDoOperationEventArgs);
		String operateKey = afterDoOperationEventArgs.getOperateKey();
		if ("save".equals(operateKey)) {
			// Continues only when at least one pk saved successfully.
			if (afterDoOperationEventArgs.getOperationResult() == null
					|| afterDoOperationEventArgs.getOperationResult().getSuccessPkIds() == null
					|| afterDoOperationEventArgs.getOperationResult().getSuccessPkIds().size() <= 0)
				return;
			// The mode check runs before the "quickchange" page-cache entry is removed below.
			if(QuickChangeHelper.isQuickChange(this.getPageCache())) {
				// 快速变更保存以后，需要开放变更按钮
				this.getView().setVisible(true, getQuickChangeDisvisibleFieldIdArray2EditAndAudit());
			}
			// 保存成功后，需要取消界面修改状态
			this.getModel().setDataChanged(false);
			this.getPageCache().remove("quickchange");
		}
	}

	@Override
	public void itemClick(ItemClickEvent evt) {
		super.itemClick(evt);
		String key = evt.getItemKey();
		// bar_close restores the quick-change data and stops there; beforeClosed and pageRelease
		// do the same restore for other ways of leaving the form.
		if("bar_close".equals(key)) {
			// 关闭按钮
			if(QuickChangeHelper.isQuickChange(this.getPageCache())) {
				QuickChangeHelper.restoreData(this.getModel(), this.getPageCache());
			}
			return;
		}
	}

	@Override
	public void beforeClosed(BeforeClosedEvent e) {
		super.beforeClosed(e);
		// 关闭界面时，加入还原操作
		if(QuickChangeHelper.isQuickChange(this.getPageCache())) {
			QuickChangeHelper.restoreData(this.getModel(), this.getPageCache());
		}
	}

	@Override
	public void pageRelease(EventObject e) {
		super.pageRelease(e);
		if(QuickChangeHelper.isQuickChange(this.getPageCache())) {
			// A page released while still in quick-change mode also restores its data.
			QuickChangeHelper.restoreData(this.getModel(), this.getPageCache());
		}
	}
	
}
