// Plays the host on the platform stand-in: fires a user's events at the real plug-ins and prints what they give.
package kd.occ.ocbase.example;

import java.util.stream.Collectors;
import kd.bos.bill.BillShowParameter;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.KDBizException;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.*;
import kd.bos.form.field.events.BeforeFilterF7SelectEvent;
import kd.bos.form.operate.FormOperate;
import kd.bos.list.events.ListRowClickEvent;
import kd.bos.mvc.bill.BillModel;
import kd.bos.mvc.form.FormView;
import kd.bos.mvc.list.ListView;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.occ.ocbase.formplugin.base.*;

public class Start {
    public static void main(String[] args) {
        // Seeds two orders and three B2B user rows; user 7 is linked to channels 501 and 502 and
        // user 8 to 503, which later decides the channel filter.
        save("ocbase_order", "id", 1L, "billno", "SO-001");
        save("ocbase_order", "id", 2L, "billno", "SO-002");
        save("ocbase_b2buser", "id", 1L, "user", 7L, "channel", 501L);
        save("ocbase_b2buser", "id", 2L, "user", 7L, "channel", 502L);
        save("ocbase_b2buser", "id", 3L, "user", 8L, "channel", 503L);
        // With this parameter on, CpBaseListTest expects an audited row (status C) to open in view
        // status and a draft (A) in edit.
        SystemParamServiceHelper.VIEW_BILL.put("ocbase_order", true);
        // B2BUserHelper reads the current user from this shared context when it filters the
        // channel F7 below.
        RequestContext.get().currUserId = 7L;
        FormView main = new FormView(new FormShowParameter(), null);
        ListView list = new ListView(new FormShowParameter(), main, "ocbase_order", "ocbase_order");
        list.parameter.setAppId("occ");
        CpBaseList cpBaseList = list.bind(new CpBaseList());
        ListSelectedRow draft = new ListSelectedRow(1L, "A"), audited = new ListSelectedRow(2L, "C");

        // The link and double-click handlers act on the list's current row, so it is set before
        // each such event; the selection is a separate list that the operations use.
        list.billList.currentRow = draft;
        step(list, "billno link of draft SO-001", () -> cpBaseList.billListHyperLinkClick(new HyperLinkClickArgs(list, "billno")));
        // The draft is clicked again while its tab is still open, so CpBaseListTest expects an
        // already-open message and no second form.
        step(list, "billno link of SO-001 again", () -> cpBaseList.billListHyperLinkClick(new HyperLinkClickArgs(list, "billno")));
        list.billList.currentRow = audited;
        step(list, "double-click on audited SO-002", () -> cpBaseList.listRowDoubleClick(new ListRowClickEvent(list)));
        // cp_modify works on the selected rows, not the current row, so SO-001 is selected even
        // though SO-002 is current.
        list.billList.selectedRows.add(draft);
        step(list, "cp_modify with SO-001 selected", () -> cpBaseList.beforeDoOperation(new BeforeDoOperationEventArgs(new FormOperate("cp_modify"))));
        step(list, "cp_new", () -> cpBaseList.afterDoOperation(new AfterDoOperationEventArgs(new FormOperate("cp_new"), null)));
        list.billList.selectedRows.clear();
        // With the selection cleared, cp_copy is expected to post a notification and open nothing.
        step(list, "cp_copy with no row selected", () -> cpBaseList.afterDoOperation(new AfterDoOperationEventArgs(new FormOperate("cp_copy"), null)));
        list.billList.selectedRows.add(audited);
        step(list, "cp_copy with SO-002 selected", () -> cpBaseList.afterDoOperation(new AfterDoOperationEventArgs(new FormOperate("cp_copy"), null)));
        // Closing the first opened form fires its close callback, and CpBaseListTest expects the
        // list to run a refresh, which is printed here.
        list.opened.get(0).close();
        System.out.println("SO-001 closed: the list invoked " + list.operations);

        // The event names the channel entity, so B2BUserHelper adds an id-in filter, which for
        // user 7 holds channels 501 and 502.
        BeforeFilterF7SelectEvent f7 = new BeforeFilterF7SelectEvent(list, "ocbase_channel");
        new ListView(new FormShowParameter(), main, "ocbase_channel", null).bind(new DealerPortalBaseList()).filterContainerBeforeF7Select(f7);
        System.out.println("filter of the channel F7 for dealer user 7: " + f7.getCustomQFilters());

        BillModel model = new BillModel("ocbase_order");
        model.setPKValue(2L);
        model.load(2L);
        FormView bill = new FormView(new FormShowParameter(), main);
        bill.model = model;
        OcbaseBillPlugin billPlugin = bill.bind(new OcbaseBillPlugin());
        System.out.println("new entry rows " + billPlugin.createNewEntryRow("entryentity") + ", " + billPlugin.createNewEntryRow("entryentity")
                + " with ids " + model.getDataEntity().getDynamicObjectCollection("entryentity").stream().map(row -> row.get("id")).collect(Collectors.toList()));
        // Entering quick change stores quickchange=true in the page cache and switches the view to
        // edit status.
        billPlugin.beforeDoOperation(new BeforeDoOperationEventArgs(new FormOperate("quickchange")));
        System.out.println("quickchange: status " + bill.status + ", hidden " + bill.hidden + ", page cache " + bill.pageCache);
        model.setValue("billno", "SO-002-CHANGED");
        // bar_close in quick change reloads the stored bill, so billno is expected back as SO-002
        // and the page-cache entry gone.
        billPlugin.itemClick(new ItemClickEvent(bill, "bar_close"));
        System.out.println("edit, bar_close: billno " + model.getDataEntity().get("billno") + ", page cache " + bill.pageCache);
        billPlugin.beforeDoOperation(new BeforeDoOperationEventArgs(new FormOperate("quickchange")));
        FormOperate save = new FormOperate("save");
        billPlugin.beforeDoOperation(new BeforeDoOperationEventArgs(save));
        // A successful result naming pk 2 is expected to end the mode, with the changed flag false
        // and the page cache empty.
        billPlugin.afterDoOperation(new AfterDoOperationEventArgs(save, new OperationResult(true, 2L)));
        System.out.println("quickchange, save: option " + save.getOption() + ", changed " + model.getDataChanged() + ", page cache " + bill.pageCache);
        BusinessDataServiceHelper.delete("ocbase_order", 2L);
        try {
            billPlugin.reLoadPage();
        } catch (KDBizException e) {
            System.out.println("reload of deleted SO-002: " + e.getMessage());
        }
    }

    /**
     * Takes names and values in alternating pairs; an odd count fails with
     * ArrayIndexOutOfBoundsException and a non-String name with ClassCastException.
     */
    private static void save(String entityName, Object... fieldsAndValues) {
        DynamicObject row = BusinessDataServiceHelper.newDynamicObject(entityName);
        for (int i = 0; i < fieldsAndValues.length; i += 2) row.set((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        BusinessDataServiceHelper.save(row);
    }

    private static void step(FormView list, String step, Runnable action) {
        int opened = list.opened.size();
        // Messages and notifications are cleared first so the printout shows only what this step
        // produced.
        list.messages.clear();
        list.notifications.clear();
        action.run();
        if (list.opened.size() > opened) {
            // The size taken before the action is the index of the first form this step opened,
            // and only that form is reported.
            BillShowParameter p = (BillShowParameter) list.opened.get(opened).parameter;
            step += String.format(": opened %s pk %s %s %s app %s %s", p.formId, p.pkId, p.status, p.openStyle.showType, p.appId, p.customParams);
        }
        System.out.println(step + ": messages " + list.messages + ", notifications " + list.notifications);
    }
}
