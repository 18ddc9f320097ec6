package com.ixberia.iom_learning_lib.util;

import java.io.Serializable;

/**
 * One interval in which a question was visible.
 */
public class Times implements Serializable {
    private final long start;
    private final long end;

    public Times(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getDuration() {
        return end - start;
    }
}
