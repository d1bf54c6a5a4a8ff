/*
 * Adds B2BUserHelper dealer-portal filters for the referenced entity to the filter container's F7
 * lookups, the same way CpBaseList does.
 */
package kd.occ.ocbase.formplugin.base;

import kd.bos.form.field.events.BeforeFilterF7SelectEvent;
import kd.occ.ocbase.business.b2b.B2BUserHelper;

/**
 * 平台下所有经销商单据列表，如果有其他业务编写单据列表，需要继承该类，否则数据不对！！！
 */
public class DealerPortalBaseList extends OcbaseListPlugin {
    @Override
    public void filterContainerBeforeF7Select(BeforeFilterF7SelectEvent e) {
        B2BUserHelper.addDealerPortalListFilter(e.getRefEntityId(),e.getCustomQFilters()); 
    }
}
