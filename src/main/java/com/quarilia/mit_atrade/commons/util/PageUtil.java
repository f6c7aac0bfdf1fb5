/*
 * Turns a 1-based page number into start and end offsets. The page is raised to at least 1 and the
 * end is capped at totalRecord.
 */
package com.quarilia.mit_atrade.commons.util;

public final class PageUtil {
    public static int[] computePageBounds(int page, int pageSize, int totalRecord) {
        if (page <= 1) {
            page = 1;
        }

        int[] bounds = {0, pageSize - 1};

        try {
            // Page 3, pageSize 10 and totalRecord 25 give start 20 and, since 30 >= 25, end 25.
            // With totalRecord 40 the end would be 30.
            bounds[0] = (page - 1) * pageSize;
            if (page * pageSize >= totalRecord) {
                bounds[1] = totalRecord;
            } else {
                bounds[1] = page * pageSize;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            bounds[0] = 0;
            bounds[1] = pageSize - 1;
        }
        return bounds;
    }
}
