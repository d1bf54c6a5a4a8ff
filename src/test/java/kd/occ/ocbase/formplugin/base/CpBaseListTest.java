/*
 * Drives CpBaseList through an order list hosted in a tab under a main view, and checks which bill
 * form each link, double-click or operation opens and with what parameters. The tests read the
 * forms recorded on a view's opened list and the messages, notifications and operations that the
 * list view collects. The request context and the view-bill parameter are static and shared by
 * every test, so they are reset before each one. The views and the plug-in are fields, so each
 * test instance gets new ones.
 */
package kd.occ.ocbase.formplugin.base;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.*;
import kd.bos.bill.*;
import kd.bos.context.RequestContext;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.*;
import kd.bos.form.events.*;
import kd.bos.form.operate.FormOperate;
import kd.bos.list.events.ListRowClickEvent;
import kd.bos.mvc.SessionManager;
import kd.bos.mvc.form.FormView;
import kd.bos.mvc.list.ListView;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

class CpBaseListTest {
    private final FormView main = new FormView(new FormShowParameter(), null), tab = new FormView(new FormShowParameter(), main);
    private final ListView list = new ListView(new FormShowParameter(), tab, "sal_order", "sal_order_bill");
    private final CpBaseList plugin = list.bind(new CpBaseList());

    @BeforeEach
    void setUp() {
        // Both fields live in one static context and some tests set them, so they are cleared
        // before each test.
        RequestContext.get().tenantId = RequestContext.get().queryString = null;
        // Put back because one test removes it.
        SystemParamServiceHelper.VIEW_BILL.put("sal_order", true);
        list.parameter.setAppId("occ");
        list.parameter.setFormId("sal_order_list");
    }

    private static BillShowParameter last(FormView view) {
        return (BillShowParameter) view.opened.get(view.opened.size() - 1).parameter;
    }

    /**
     * Sets the current row, fires a double-click, requires it to be cancelled and returns the last
     * form opened on the given view, which is main in the mall case.
     */
    private BillShowParameter doubleClick(FormView view, Object pk, String billStatus) {
        list.billList.currentRow = new ListSelectedRow(pk, billStatus);
        ListRowClickEvent click = new ListRowClickEvent(list);
        plugin.listRowDoubleClick(click);
        assertTrue(click.cancel);
        return last(view);
    }

    private void afterOperation(String key, OperationResult result) {
        plugin.afterDoOperation(new AfterDoOperationEventArgs(new FormOperate(key), result));
    }

    @Test
    void linkOpensBillOnceAsNewTab() {
        list.billList.currentRow = new ListSelectedRow(1L, "A");
        HyperLinkClickArgs click = new HyperLinkClickArgs(list, "billno");
        plugin.billListHyperLinkClick(click);
        assertTrue(click.cancel);
        BillShowParameter bill = last(list);
        assertEquals(asList("sal_order_bill", 1L, OperationStatus.EDIT, ShowType.MainNewTabPage, "_submaintab_", "occ", "sal_order_list", list.getPageId()),
                asList(bill.formId, bill.pkId, bill.status, bill.openStyle.showType, bill.openStyle.targetKey, bill.appId, bill.parentFormId, bill.parentPageId));
        // The tab's own show parameter is expected in the session page cache under the app id
        // followed by the tab's page id.
        assertEquals(FormShowParameter.toJsonString(tab.parameter), SessionManager.getCurrent().getPageCache("occ" + tab.getPageId()).get("FormShowParameter"));

        // The number link counts as a bill link too, and the bill is still open, so a message
        // comes instead of a second form.
        plugin.billListHyperLinkClick(new HyperLinkClickArgs(list, "number"));
        assertEquals(asList("该订单已打开。"), list.messages);
        HyperLinkClickArgs other = new HyperLinkClickArgs(list, "customer");
        plugin.billListHyperLinkClick(other);
        // Links on other columns stay uncancelled for the platform to handle.
        assertFalse(other.cancel);
        assertEquals(1, list.opened.size());
    }

    @Test
    void doubleClickOpensBill() {
        assertEquals(2L, doubleClick(list, 2L, "C").pkId);
    }

    @Test
    void modifyIsCancelledAndOpensFirstSelected() {
        BeforeDoOperationEventArgs modify = new BeforeDoOperationEventArgs(new FormOperate("cp_modify"));
        plugin.beforeDoOperation(modify);
        // With nothing selected the operation is still cancelled but opens nothing.
        assertTrue(modify.cancel);
        assertTrue(list.opened.isEmpty());
        list.billList.selectedRows.addAll(asList(new ListSelectedRow(3L, "A"), new ListSelectedRow(4L, "A")));
        plugin.beforeDoOperation(new BeforeDoOperationEventArgs(new FormOperate("cp_modify")));
        assertEquals(3L, last(list).pkId);
    }

    @Test
    void newOpensAddNewUnlessFailed() {
        afterOperation("cp_new", null);
        afterOperation("cp_new", new OperationResult(true));
        afterOperation("cp_new", new OperationResult(false));
        // The null and the successful result each open an add-new form and the failed one opens
        // none, hence two.
        assertEquals(2, list.opened.size());
        assertEquals(asList(OperationStatus.ADDNEW, null), asList(last(list).status, last(list).pkId));
    }

    @Test
    void copyOpensFirstSelectedAsAddNew() {
        afterOperation("cp_copy", null);
        assertEquals(asList("没有选择任何数据，请先选择数据！"), list.notifications);
        assertTrue(list.opened.isEmpty());
        list.billList.selectedRows.addAll(asList(new ListSelectedRow(5L, "A"), new ListSelectedRow(6L, "A")));
        afterOperation("cp_copy", null);
        BillShowParameter copy = last(list);
        assertEquals(asList(OperationStatus.ADDNEW, 5L, true, false, false), asList(copy.status, copy.pkId,
                copy.customParams.get("iscopy"), copy.customParams.get("isCopyRelateEntity"), copy.customParams.get("CopyEmptyRow")));
    }

    @Test
    void closingOpenedBillRefreshesList() {
        doubleClick(list, 7L, "A");
        // A callback with another action id causes no refresh.
        plugin.closedCallBack(new ClosedCallBackEvent(list, "other"));
        assertTrue(list.operations.isEmpty());
        list.opened.get(0).close();
        assertEquals(asList("refresh"), list.operations);
        // After the close the same bill can be opened again, so a second form is recorded.
        doubleClick(list, 7L, "A");
        assertEquals(2, list.opened.size());
    }

    @Test
    void openStyleAndAppIdFollowWhereListRuns() {
        list.parameter.formConfig.showType = ShowType.Modal;
        // The list's own modal show type and its ownerid4cache entry are expected to pass on to
        // the bill.
        list.pageCache.put("ownerid4cache", "42");
        BillShowParameter modal = doubleClick(list, 1L, "A");
        assertEquals(asList(ShowType.Modal, "42"), asList(modal.openStyle.showType, modal.customParams.get("ownerid4cache")));

        list.parameter.formConfig.showType = null;
        // A query string with _p=occ marks the portal: the bill opens in a main new tab with no
        // target key or parent page, and the main view's parameter is cached.
        RequestContext.get().queryString = "a=1&_p=occ";
        BillShowParameter portal = doubleClick(list, 2L, "A");
        assertEquals(asList(ShowType.MainNewTabPage, null, null), asList(portal.openStyle.showType, portal.openStyle.targetKey, portal.parentPageId));
        assertTrue(SessionManager.getCurrent().pageCaches.values().stream().anyMatch(cache -> FormShowParameter.toJsonString(main.parameter).equals(cache.get("FormShowParameter"))));

        RequestContext.get().queryString = null;
        // When only the main view belongs to the mall app, the bill still opens from the list but
        // takes the mall app id.
        main.parameter.setAppId("ocbmall");
        assertEquals("ocbmall", doubleClick(list, 3L, "A").appId);

        list.parameter.setAppId("ocbmall");
        // With the list itself in the mall app, the bill opens on the main view, so the list's
        // count stays at three.
        BillShowParameter mall = doubleClick(main, 4L, "A");
        assertEquals(3, list.opened.size());
        assertEquals(asList(4L, "ocbmall", ShowType.MainNewTabPage), asList(mall.pkId, mall.appId, mall.openStyle.showType));
    }

    @Test
    void statusFollowsViewBillParameterAndBillStatus() {
        assertEquals(OperationStatus.EDIT, doubleClick(list, 1L, "A").status);
        assertEquals(OperationStatus.VIEW, doubleClick(list, 2L, "C").status);
        assertEquals(OperationStatus.VIEW, doubleClick(list, 3L, "I").status);
        RequestContext.get().tenantId = "xhitabashi";
        assertEquals(OperationStatus.EDIT, doubleClick(list, 4L, "I").status);
        // Without the parameter, even an audited row opens in edit.
        SystemParamServiceHelper.VIEW_BILL.remove("sal_order");
        assertEquals(OperationStatus.EDIT, doubleClick(list, 5L, "C").status);
    }
}
