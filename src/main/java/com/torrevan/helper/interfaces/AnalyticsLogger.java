/*
 * Declares hooks for reporting a crash message and level start, attempt, end, death and level-up
 * events by level number.
 */
package com.torrevan.helper.interfaces;

public interface AnalyticsLogger {
    void logCrash(String error);

    void logLevelStart(int level);

    void logLevelAttempt(int level);

    void logLevelEnd(int level);

    void logLevelDeath(int level);

    void logLevelUp(int level);
}
