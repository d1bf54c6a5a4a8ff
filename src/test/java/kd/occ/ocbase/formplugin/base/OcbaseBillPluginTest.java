/*
 * Exercises OcbaseBillPlugin through a subclass that records its quick-change hooks and names one
 * field to disable and one button to hide. Each test loads bill 1 into a bill model bound to a
 * view, fires operations and events as the host would, and reads back the view's status, hidden
 * and disabled sets, update count and page cache. It covers entering quick change, saving in and
 * out of it, and leaving it through close, before-closed and page release. It also covers new
 * entry rows and reloading a stored or a deleted bill.
 */
package kd.occ.ocbase.formplugin.base;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import org.junit.jupiter.api.*;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.KDBizException;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.*;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.operate.FormOperate;
import kd.bos.mvc.bill.BillModel;
import kd.bos.mvc.form.FormView;
import kd.bos.servicehelper.BusinessDataServiceHelper;

class OcbaseBillPluginTest {
	/**
	 * The hooks list shows which quick-change variants of the base handlers ran, and in what
	 * order.
	 */
	static class OrderPlugin extends OcbaseBillPlugin {
		final List<String> hooks = new ArrayList<>();
		@Override protected void beforeF7Select2QuickChange(BeforeF7SelectEvent e) { hooks.add("f7"); }
		@Override protected void propertyChanged2QuickChange(PropertyChangedArgs e) { hooks.add("changed"); }
		@Override protected void beforeDoOperation2QuickChange(BeforeDoOperationEventArgs e) { hooks.add("operation"); }
		@Override protected String[] getQuickChangeUnenableFieldIdArray() { return new String[] {"customer"}; }
		@Override protected String[] getQuickChangeDisvisibleFieldIdArray2EditAndAudit() { return new String[] {"bar_change"}; }
	}

	private final BillModel model = new BillModel("ocbase_order");
	private final FormView bill = new FormView(new FormShowParameter(), null);
	private OrderPlugin plugin;

	@BeforeEach
	void setUp() {
		// Both bills are saved again before each test because one test deletes bill 2.
		for (long id = 1; id <= 2; id++) {
			DynamicObject row = BusinessDataServiceHelper.newDynamicObject("ocbase_order");
			row.set("id", id);
			row.set("billno", "SO-" + id);
			BusinessDataServiceHelper.save(row);
		}
		// The key is set before loading so that a reload without an argument knows which bill to
		// fetch.
		model.setPKValue(1L);
		model.load(1L);
		bill.model = model;
		plugin = bill.bind(new OrderPlugin());
	}

	/**
	 * Returns the operate so a test can read the option that the plug-in set on it.
	 */
	private FormOperate operate(String key) {
		FormOperate operate = new FormOperate(key);
		plugin.beforeDoOperation(new BeforeDoOperationEventArgs(operate));
		return operate;
	}

	private void editEvents() {
		plugin.beforeF7Select(new BeforeF7SelectEvent(bill));
		plugin.propertyChanged(new PropertyChangedArgs(bill));
	}

	@Test
	void newEntryRowsGetIndexAndOwnId() {
		assertEquals(asList(0, 1), asList(plugin.createNewEntryRow("entryentity"), plugin.createNewEntryRow("entryentity")));
		List<DynamicObject> rows = model.getDataEntity().getDynamicObjectCollection("entryentity");
		assertNotNull(rows.get(0).get("id"));
		assertNotEquals(rows.get(0).get("id"), rows.get(1).get("id"));
	}

	@Test
	void reloadLoadsStoredBill() {
		plugin.reLoadPage(2L);
		// The reload is expected to update the view exactly once.
		assertEquals(asList(2L, "SO-2", 1), asList(model.getPKValue(), model.getDataEntity().get("billno"), bill.updates));
		model.setValue("billno", "edited");
		// Without an argument the current key, now 2, is reloaded, which discards the edit.
		plugin.reLoadPage();
		assertEquals("SO-2", model.getDataEntity().get("billno"));
	}

	@Test
	void quickChangeEditsAndSaves() {
		operate("quickchange");
		assertEquals(OperationStatus.EDIT, bill.status);
		// The subclass's bar_change comes first, then the four buttons hidden in quick change.
		assertEquals(asList("bar_change", "bar_new", "bar_delete", "bar_saveandnew", "bar_submit"), new ArrayList<>(bill.hidden));
		assertEquals(asList("customer", 1), asList(String.join(",", bill.disabled), bill.updates));
		editEvents();
		FormOperate save = operate("save");
		// The first operation entry comes from the quickchange operation itself and the last from
		// save; f7 and changed appear only because the mode is on.
		assertEquals(asList("operation", "f7", "changed", "operation"), plugin.hooks);
		assertEquals("true", save.getOption().get("quickchange"));
		model.setValue("billno", "SO-1b");
		plugin.afterDoOperation(new AfterDoOperationEventArgs(save, new OperationResult(true, 1L)));
		// A successful save with a pk ends the mode, so bar_change shows again while the other
		// four stay hidden.
		assertEquals(asList("bar_new", "bar_delete", "bar_saveandnew", "bar_submit"), new ArrayList<>(bill.hidden));
		assertFalse(model.getDataChanged());
		assertTrue(bill.pageCache.isEmpty());

		operate("unaudit");
		assertTrue(bill.hidden.isEmpty() && bill.disabled.isEmpty());
	}

	@Test
	void leavingQuickChangeRestoresStoredData() {
		List<Runnable> leaves = asList(() -> plugin.itemClick(new ItemClickEvent(bill, "bar_close")),
				() -> plugin.beforeClosed(new BeforeClosedEvent(bill)), () -> plugin.pageRelease(new EventObject(bill)));
		for (Runnable leave : leaves) {
			operate("quickchange");
			model.setValue("billno", "unsaved");
			leave.run();
			assertEquals(asList("SO-1", false, true), asList(model.getDataEntity().get("billno"), model.getDataChanged(), bill.pageCache.isEmpty()));
		}
		model.setValue("billno", "unsaved");
		// Outside quick change, the same three exits keep the unsaved edit.
		leaves.forEach(Runnable::run);
		assertEquals("unsaved", model.getDataEntity().get("billno"));
	}

	@Test
	void saveOutsideModeOrWithoutSuccessPk() {
		editEvents();
		FormOperate save = operate("save");
		// Outside the mode the save option is "false" and no hook runs.
		assertEquals("false", save.getOption().get("quickchange"));
		assertTrue(plugin.hooks.isEmpty());

		operate("quickchange");
		model.setValue("billno", "SO-1b");
		plugin.afterDoOperation(new AfterDoOperationEventArgs(save, new OperationResult(false)));
		plugin.afterDoOperation(new AfterDoOperationEventArgs(save, null));
		// A failed result and a null one both leave the mode on, the data marked changed and
		// bar_change hidden.
		assertEquals(asList(true, "true", true), asList(model.getDataChanged(), bill.pageCache.get("quickchange"), bill.hidden.contains("bar_change")));
	}

	@Test
	void reloadOfMissingBillFailsAndKeepsModel() {
		BusinessDataServiceHelper.delete("ocbase_order", 2L);
		KDBizException e = assertThrows(KDBizException.class, () -> plugin.reLoadPage(2L));
		assertEquals("数据已不存在，可能被其他人删除了", e.getMessage());
		// The failed reload leaves the key, the data and the update count as they were.
		assertEquals(asList(1L, "SO-1", 0), asList(model.getPKValue(), model.getDataEntity().get("billno"), bill.updates));
	}
}
