/*
 * Stand-in for the ERP platform SDK (not the platform itself): the current request's tenant, set by the host.
 */
package kd.bos.context;

public class RequestContext {

    private static RequestContext current;

    private final String tenantId;

    private final TenantInfo tenantInfo;

    public RequestContext(String tenantId, String tenantName) {
        this.tenantId = tenantId;
        this.tenantInfo = new TenantInfo(tenantName);
    }

    public static RequestContext get() {
        return current;
    }

    public static void set(RequestContext context) {
        current = context;
    }

    public String getTenantId() {
        return tenantId;
    }

    public TenantInfo getTenantInfo() {
        return tenantInfo;
    }

    public static class TenantInfo {

        private final String name;

        TenantInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
