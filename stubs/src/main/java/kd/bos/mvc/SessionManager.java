// Platform stand-in: SessionManager.
package kd.bos.mvc;

import java.util.*;

public class SessionManager {
    private static final SessionManager CURRENT = new SessionManager();
    public final Map<String, Map<String, String>> pageCaches = new HashMap<>();

    public static SessionManager getCurrent() { return CURRENT; }
    public Map<String, String> getPageCache(String key) { return pageCaches.computeIfAbsent(key, k -> new HashMap<>()); }
}
