package org.cynera.andinfo.fragments;

class ThermalRefreshRunnable implements Runnable {
    final ThermalFragment fragment;

    ThermalRefreshRunnable(ThermalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshTemperatures();
        // Reposts itself, so refreshes repeat every 2000 ms until onStop() removes the callback.
        fragment.handler.postDelayed(fragment.refreshTask, 2000);
    }
}
