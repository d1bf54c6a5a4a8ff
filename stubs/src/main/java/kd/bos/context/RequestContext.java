// Platform stand-in: RequestContext.
package kd.bos.context;

public class RequestContext {
    /**
     * One instance is shared by all threads, whereas the platform keeps a context per request
     * thread.
     */
    private static final RequestContext CURRENT = new RequestContext();
    public String tenantId, queryString;
    public long currUserId;

    public static RequestContext get() { return CURRENT; }
    public String getTenantId() { return tenantId; }
    public String getQueryString() { return queryString; }
    public long getCurrUserId() { return currUserId; }
}
