// Platform stand-in: DB.
package kd.bos.db;

import java.util.*;

public class DB {
    private static final Map<String, Long> LAST_IDS = new HashMap<>();

    /**
     * Counts up from 1 per alias here, unlike the platform's globally unique ids.
     */
    public static long genLongId(String alias) { return LAST_IDS.merge(alias, 1L, Long::sum); }
}
