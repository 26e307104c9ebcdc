/*
 * Refreshes the owning clock fragment, then reposts the owner's refreshTask, which is this task,
 * on the owner's handler 1000 ms later, forming a repeating loop.
 */
package org.cynera.andinfo.fragment;

class ClockRefreshTask implements Runnable {
    final CpuClockFragment owner;

    ClockRefreshTask(CpuClockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.refresh();
        this.owner.handler.postDelayed(this.owner.refreshTask, 1000);
    }
}
