/*
 * Checks that the dealer-portal list plug-in limits the channel F7 to the channels linked to the
 * current user, and adds no filter otherwise.
 */
package kd.occ.ocbase.formplugin.base;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.*;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.form.field.events.BeforeFilterF7SelectEvent;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

class DealerPortalBaseListTest {
    private final ListView list = new ListView(new FormShowParameter(), null, "sal_order", "sal_order_bill");

    /**
     * Saved once for the class: user 11 is linked to channels 501 and 502, and user 12 to 503.
     */
    @BeforeAll
    static void linkUsersToChannels() {
        for (long channel = 501; channel <= 503; channel++) {
            DynamicObject row = BusinessDataServiceHelper.newDynamicObject("ocbase_b2buser");
            row.set("id", channel);
            row.set("user", channel < 503 ? 11L : 12L);
            row.set("channel", channel);
            BusinessDataServiceHelper.save(row);
        }
    }

    /**
     * Sets the current user first, since the filter is built from it, then fires the event through
     * a newly bound plug-in.
     */
    private BeforeFilterF7SelectEvent lookUp(long userId, String refEntityId) {
        RequestContext.get().currUserId = userId;
        BeforeFilterF7SelectEvent e = new BeforeFilterF7SelectEvent(list, refEntityId);
        list.bind(new DealerPortalBaseList()).filterContainerBeforeF7Select(e);
        return e;
    }

    @Test
    void dealerSeesOnlyOwnChannels() {
        QFilter filter = lookUp(11L, "ocbase_channel").getCustomQFilters().get(0);
        assertEquals(asList("id", "in", asList(501L, 502L)), asList(filter.property, filter.cp, filter.value));
    }

    @Test
    void noFilterForOtherEntityOrInternalUser() {
        assertTrue(lookUp(11L, "bd_material").getCustomQFilters().isEmpty());
        // User 99 has no B2B rows, so it counts as internal and gets no channel filter.
        assertTrue(lookUp(99L, "ocbase_channel").getCustomQFilters().isEmpty());
    }
}
