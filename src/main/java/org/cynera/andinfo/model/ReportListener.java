/*
 * Receives the finished report text, which ReportTask passes on once it is complete.
 */
package org.cynera.andinfo.model;

public interface ReportListener {
    void onResult(String result);
}
