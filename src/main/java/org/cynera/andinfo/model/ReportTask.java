/*
 * Builds the report on a background thread and hands the string to the listener on completion. It
 * first fills each still-empty section of the owner, then renders only the sections whose flag is
 * set, wrapping them in an HTML head and body when html is true.
 */
package org.cynera.andinfo.model;

import android.os.AsyncTask;

import org.cynera.andinfo.R;
import org.cynera.andinfo.model.storage.StorageScanner;
import org.cynera.andinfo.util.IoUtils;

/**
 * ReportTask.java
 *
 * Asynchronous task to generate device report in background,
 * without interrupting UI thread. Provides its result to
 * listener object when complete
 */
class ReportTask extends AsyncTask {
    final ReportListener listener;
    final boolean html;
    final boolean[] selected;
    final DeviceReport owner;

    ReportTask(DeviceReport owner, boolean html,
            boolean[] selected, ReportListener listener) {
        this.owner = owner;
        this.html = html;
        this.selected = selected;
        this.listener = listener;
    }

    protected String buildReport(Void... params) {

        final StringBuilder builder = new StringBuilder();
        if (html) {
            // The raw HTML head resource is added before the body is opened.
            builder.append(IoUtils.readRawResource(owner.context.getResources(), R.raw.html_head)).append("<body><div>");
        }

        // Collect the sections that have not been loaded yet
        if (owner.systemSection.isEmpty())
            owner.systemSection.addAll(owner.collectPhone());
        if (owner.hardwareSection.isEmpty())
            owner.hardwareSection.addAll(owner.collectCpu());
        if (owner.storageSection.isEmpty())
            owner.storageSection.addAll(new StorageScanner(owner.context).scanAll());
        if (owner.networkSection.isEmpty())
            owner.networkSection.addAll(owner.collectNetwork());
        if (owner.batterySection.isEmpty())
            owner.loadBattery();
        if (owner.cameraSection.isEmpty())
            owner.cameraSection.addAll(owner.collectCamera());
        if (owner.sensorSection.isEmpty())
            owner.sensorSection.addAll(owner.collectSensors());
        if (owner.thermalSection.isEmpty())
            owner.thermalSection.addAll(owner.collectThermal());

        // This order must match the flag order documented on generateReport, because selected[i]
        // picks sections[i].
        ReportSection[] sections = {owner.systemSection, owner.hardwareSection, owner.storageSection,
                owner.networkSection, owner.batterySection, owner.cameraSection,
                owner.sensorSection, owner.thermalSection};

        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                builder.append(owner.renderSection(sections[i], html));
            }
        }

        if (html) {
            builder.append("</div></body></html>");
        }

        return builder.toString();
    }

    protected void deliver(String result) {
        listener.onResult(result);
    }

    /**
     * AsyncTask runs this method off the main thread.
     */
    @Override
    protected Object doInBackground(Object[] o) {
        return buildReport();
    }

    /**
     * AsyncTask runs this on the main thread, so the listener is called there.
     */
    @Override
    protected void onPostExecute(Object s) {
        deliver((String)s);
    }
}
