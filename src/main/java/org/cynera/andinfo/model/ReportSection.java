/*
 * Holds a raw list of report entries together with the string resource id of its title, and
 * renderSection picks its rendering branch by that id. The enabled flag starts true.
 */
package org.cynera.andinfo.model;

import java.util.ArrayList;

/**
 * Report section: a titled list of report entries
 */
public class ReportSection extends ArrayList {
    private final int titleRes;
    private boolean enabled = true;

    public ReportSection(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getTitleRes() { return titleRes; }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
