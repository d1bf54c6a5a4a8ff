/*
 * Opens bills from a list, either in a new main tab or as a modal, and refreshes the list when one
 * of them closes. Hyperlink clicks on the number or billno column, row double-clicks and the
 * cp_modify operation all go through checkAndShowViewBill. That method uses a page-cache entry
 * keyed by operation and pk so the same bill is not opened twice. The cp_new and cp_copy
 * operations open a new bill after they run. getBillShowParameter chooses the status, open style,
 * app ID and parent page, and stores the host page's show parameters in a session page cache.
 * Every form it opens registers the Call_Bill_Form close callback, which makes closedCallBack
 * refresh the list.
 */
package kd.occ.ocbase.formplugin.base;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.field.events.BeforeFilterF7SelectEvent;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.list.BillList;
import kd.bos.list.events.ListRowClickEvent;
import kd.bos.mvc.SessionManager;
import kd.bos.mvc.list.ListView;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.occ.ocbase.business.b2b.B2BUserHelper;
import kd.occ.ocbase.common.model.BMallAppInfo;

public class CpBaseList extends OcbaseListPlugin {

    /**
     * Prefix of page-cache keys that map a bill to the page ID of its opened form; for example
     * "exsistPage" + "view" + pk 1001 gives the key "exsistPageview1001".
     */
    private static final String EXSISTPAGE = "exsistPage";
    private static final String OPERATION = "view";
    /**
     * Page-cache key whose value, when present, is passed on as a custom parameter to every bill
     * opened from this list.
     */
    private static final String OWNERID4CACHE = "ownerid4cache";
    /**
     * 	当Call_Bill_Form返回时，传入的key值
     */
    private static final String CALL_BILL_FORM= "Call_Bill_Form";
    @Override
    public void filterContainerBeforeF7Select(BeforeFilterF7SelectEvent e) {
    	// Adds dealer-portal filters for the referenced entity to the F7 lookup's custom filters.
    	B2BUserHelper.addDealerPortalListFilter(e.getRefEntityId(),e.getCustomQFilters()); 
    }
    @Override
    public void billListHyperLinkClick(HyperLinkClickArgs evt) {

        // 点击订单号转换到编辑订单界面
        if(evt.getFieldName().equalsIgnoreCase("number") || evt.getFieldName().equalsIgnoreCase("billno")) {
            // Whether the bill opens in view or edit status is decided later in
            // getBillShowParameter, not here.
            Object pk = this.getListView().getFocusRowPkId();
            this.checkAndShowViewBill(pk,false);
            // Cancelling stops the platform's default hyperlink handling from opening the bill a
            // second time.
            evt.setCancel(true);
        }
    }
    public void listRowDoubleClick(ListRowClickEvent evt){
        // 双击订单列表转换到编辑订单界面
        Object pk = this.getListView().getFocusRowPkId();
        this.checkAndShowViewBill(pk,false);
        evt.setCancel(true);
    }
    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs evt){
        String key = ((AbstractOperate) evt.getSource()).getOperateKey();
        if("cp_modify".equalsIgnoreCase(key)) {
            // The platform's own cp_modify is always cancelled; only the first selected id is
            // opened, and nothing opens when no row is selected.
            evt.setCancel(true);
            Object[] ids = getSelectIds();
            if(ids == null || ids.length ==0)
                return;
            this.checkAndShowViewBill(ids[0],false);
        }
        // super runs for every key, including the cancelled cp_modify.
        super.beforeDoOperation(evt);
    }
    @Override
    public void afterDoOperation(AfterDoOperationEventArgs e) {
        String key = ((AbstractOperate) e.getSource()).getOperateKey();
        // 当按钮为新增或者复制时
        if (("cp_new".equalsIgnoreCase(key) &&
                (e.getOperationResult() == null || e.getOperationResult().isSuccess()))
                || "cp_copy".equalsIgnoreCase(key)) {
            // cp_new opens only when there is no result or the result succeeded, while cp_copy
            // opens whatever the result; a null pk with ADDNEW means a new bill, and the copy flag
            // makes getBillShowParameter use the first selected row's pk.
            this.showBillView(null, OperationStatus.ADDNEW, "cp_copy".equalsIgnoreCase(key));
        }
    }
    private String getExsistPage(Object pk,String operation) {
        StringBuilder sbstr =  new StringBuilder(EXSISTPAGE).append(operation).append(pk);
        // Returns null when this pk has no cached page, which means it was not opened from this
        // list.
        return this.getPageCache().get(sbstr.toString());
    }


    private void checkAndShowViewBill(Object pk,boolean isView) {
        String pageId = this.getExsistPage(pk,OPERATION);
        // 页面是否存在
        final IFormView childView = this.getView().getView(pageId);
        // A live page means the bill is already open, so the user gets a message instead of a
        // second copy.
        if(childView != null) {
            this.getView().showMessage(ResManager.loadKDString("该订单已打开。", "CpBaseList_0", "occ-ocbase-formplugin"));
        } else { // 页面不存在
            // 获取目标表单的ShowParameter
            BillShowParameter billShowParameter = this.getBillShowParameter(pk, null, false);
            if(billShowParameter  == null) return;
            //为mall做了定制
            if(BMallAppInfo.isFromMall(getView())){
                BMallAppInfo.showFormInMall(getView(), billShowParameter);
                return;
            }

            pageId = this.showBillView(billShowParameter);
            // 将页面缓存起来
            if (pageId != null) {
                // Caching the page ID lets the next open of the same pk find the existing page.
                this.cachePageId(pk, pageId, OPERATION);
            }
        }
    }

    private String showBillView(BillShowParameter showParameter) {
        if(showParameter == null)
            return null;
        // 子页面关闭时刷新列表
        showParameter.setCloseCallBack(new CloseCallBack(this,CALL_BILL_FORM));
        this.getView().showForm(showParameter);
        // The page ID is read after showForm and becomes the value of the duplicate-page cache
        // entry.
        return showParameter.getPageId();
    }

    private String showBillView(Object pk, OperationStatus operationStatus,boolean isCopy) {
        BillShowParameter showParameter = this.getBillShowParameter( pk, operationStatus,isCopy);
        return showBillView(showParameter);
    }
    private ListSelectedRow getCurrentSelectedRowInfo() {
        BillList billList = this.getControl("billlistap");
        return billList.getCurrentSelectedRowInfo();
    }
    private BillShowParameter getBillShowParameter(Object pk, OperationStatus operationStatus,boolean isCopy) {

        // With no status given, the status defaults to VIEW. If the entity is configured to view
        // bills, a selected row with status "A" (or "I" for two specific tenant IDs) opens in
        // EDIT; if it is not configured that way, the bill always opens in EDIT. For example, view
        // configured with status "B" gives VIEW, and not configured gives EDIT.
        if (operationStatus == null) {
            operationStatus = OperationStatus.VIEW;
            // The cast assumes the plugin is attached to a ListView.
            String entityTypeId = ((ListView) this.getView()).getEntityTypeId();
            if (Boolean.TRUE.equals(SystemParamServiceHelper.isViewBill(entityTypeId))) {
                ListSelectedRow currentSelectedRowInfo = this.getCurrentSelectedRowInfo();
                String tenantId=RequestContext.get().getTenantId();
                boolean isSpecEdit=(("xhitabashi".equalsIgnoreCase(tenantId)||
                        "xhitabashi.test".equalsIgnoreCase(tenantId)) &&
                        currentSelectedRowInfo!=null && "I".equalsIgnoreCase(currentSelectedRowInfo.getBillStatus()));

                if (currentSelectedRowInfo != null && ("A".equals(currentSelectedRowInfo.getBillStatus()) || isSpecEdit)) {
                    operationStatus = OperationStatus.EDIT;
                }
                if(Boolean.parseBoolean("list.viewbill")){
                    operationStatus = OperationStatus.VIEW;
                }
            } else {
                operationStatus = OperationStatus.EDIT;
            }
        }
        BillShowParameter showParameter = new BillShowParameter();
        // 表单ID
        showParameter.setFormId(this.getListView().getBillFormId());
        // 主键ID
        if(pk != null){
            showParameter.setPkId(pk);
        }

        // 打开表单状态
        showParameter.setStatus(operationStatus);

        // A copy needs a selection: it opens an ADDNEW form whose pk is the first selected row,
        // with the copy options passed as custom params.
        if (isCopy) {
            //如果为复制按钮，则取选择行的id打开单据详情界面
            BillList list = this.getView().getControl("billlistap");
            Object[] pks = list.getSelectedRows().getPrimaryKeyValues();
            if (pks.length == 0) {
                this.getView().showErrorNotification(ResManager.loadKDString("没有选择任何数据，请先选择数据！", "CpBaseList_1", "occ-ocbase-formplugin"));
                // A null here makes showBillView return null, so no form opens.
                return null;
            }
            showParameter.getCustomParams().put("iscopy", true);
            showParameter.getCustomParams().put("isCopyRelateEntity", false);
            showParameter.getCustomParams().put("CopyEmptyRow", false);
            showParameter.setStatus(OperationStatus.ADDNEW);
            showParameter.setPkId(pks[0]);
        }
        // 是否有权限
        showParameter.setHasRight(true);

        // A modal list opens the bill as a modal; otherwise it opens in a new main tab, aimed at
        // "_submaintab_" unless the request comes from the OCC portal.
        ShowType showType = this.getView().getFormShowParameter().getFormConfig().getShowType();// Modal,MainNewTabPage;

        if (ShowType.Modal == showType) {
            // 打开方式-模态
            showParameter.getOpenStyle().setShowType(ShowType.Modal);
        } else {
            if (!this.isFromCustomOccPortal()) {
                showParameter.getOpenStyle().setTargetKey("_submaintab_");
            }
            showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        }
        if(this.getPageCache().get(OWNERID4CACHE) != null){
            showParameter.setCustomParam(OWNERID4CACHE, this.getPageCache().get(OWNERID4CACHE));
        }
        if (this.isFromCustomOccPortal()) {
            // 将主页面的显示参数写入会话页面缓存
            SessionManager.getCurrent().getPageCache(showParameter.getAppId() + this.getView().getMainView().getPageId()).put(FormShowParameter.class.getSimpleName(), FormShowParameter.toJsonString(getView().getMainView().getFormShowParameter()));
        }else {
                //为商域定制，必须写死ocbmall
                if(BMallAppInfo.isFromPortal(this.getView())){
                    showParameter.setAppId("ocbmall");
                }else{
                    showParameter.setAppId(this.getView().getFormShowParameter().getAppId());
                }
                showParameter.setParentFormId(getView().getFormShowParameter().getFormId());
                showParameter.setParentPageId(getView().getPageId());
            // Outside the portal, the app ID is fixed or inherited, and the list becomes the
            // parent form and page. The parent view's show parameters are cached under the app ID
            // joined with the parent view's page ID.
            SessionManager.getCurrent().getPageCache(showParameter.getAppId() + this.getView().getParentView().getPageId()).put(FormShowParameter.class.getSimpleName(), FormShowParameter.toJsonString(getView().getParentView().getFormShowParameter()));
            }
        return  showParameter;
    }
    private  void cachePageId(Object pk,String pageId,String operation) {
        // Same key format as getExsistPage; a second put for the same pk replaces the earlier page
        // ID.
        StringBuilder sbstr =  new StringBuilder(EXSISTPAGE).append(operation).append(pk);
        this.getPageCache().put(sbstr.toString(),pageId);
    }
    private boolean isFromCustomOccPortal() {
        String queryString = RequestContext.get().getQueryString();
        // True only when the request's query string contains "_p=occ".
        return queryString != null && !queryString.trim().equals("") && queryString.indexOf("_p=occ") >= 0;
    }
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        // Only forms opened through showBillView trigger a refresh; other close callbacks are
        // ignored.
        if(CALL_BILL_FORM.equalsIgnoreCase(closedCallBackEvent.getActionId())) {
            /**
             * 当订单操作，则强制刷新数据
             */
            this.getView().invokeOperation("refresh");
        }
    }
}
