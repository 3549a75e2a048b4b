package com.drateno.plugin.dmp.drateno.helper;

import java.util.UUID;

/**
 * The analytics session: one random id for the life of the process.
 */
public class AnalyticsSession {

    /**
     * Made once when the class loads, so every row in one process shares it.
     */
    public static final String sessionId = UUID.randomUUID().toString();
}
