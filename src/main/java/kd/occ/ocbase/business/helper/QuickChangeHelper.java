// Quick change: an audited bill is edited while the page cache holds "quickchange" = "true".
package kd.occ.ocbase.business.helper;

import java.util.Map;

import kd.bos.bill.OperationStatus;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.mvc.bill.BillModel;

public class QuickChangeHelper {

	private static final String QUICKCHANGE = "quickchange";

	/**
	 * Only the exact string "true" counts; a missing key gives null and so false.
	 */
	public static boolean isQuickChange(Map<String, String> pageCache) {
		return Boolean.TRUE.toString().equals(pageCache.get(QUICKCHANGE));
	}

	/**
	 * The marker is stored before the view switches to edit status.
	 */
	public static void doChange(BeforeDoOperationEventArgs args, IDataModel model, IFormView view, Map<String, String> pageCache) {
		pageCache.put(QUICKCHANGE, Boolean.TRUE.toString());
		// 已审核单据只读，快速变更时可编辑
		view.setStatus(OperationStatus.EDIT);
	}

	/**
	 * Needs a BillModel, else ClassCastException; it reloads by the current key, dropping unsaved
	 * edits, then clears the changed flag and the mode marker.
	 */
	public static void restoreData(IDataModel model, Map<String, String> pageCache) {
		BillModel billModel = (BillModel) model;
		billModel.load(billModel.getPKValue());
		billModel.setDataChanged(false);
		pageCache.remove(QUICKCHANGE);
	}
}
