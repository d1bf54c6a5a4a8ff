// A dealer-portal user is linked to their channels by B2B user rows and is offered only those.
package kd.occ.ocbase.business.b2b;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class B2BUserHelper {

    private static final String B2BUSER = "ocbase_b2buser";
    private static final String CHANNEL = "ocbase_channel";

    public static void addDealerPortalListFilter(String refEntityId, List<QFilter> customQFilters) {
        if (!CHANNEL.equals(refEntityId)) {
            return;
        }
        QFilter userFilter = new QFilter("user", QCP.equals, RequestContext.get().getCurrUserId());
        List<Object> channelIds = QueryServiceHelper.query(B2BUSER, "channel", new QFilter[]{userFilter})
                .stream().map(row -> row.get("channel")).collect(Collectors.toList());
        // An internal user has no B2B user rows and sees every channel.
        if (!channelIds.isEmpty()) {
            customQFilters.add(new QFilter("id", QCP.in, channelIds));
        }
    }
}
