/*
 * Builds a new ThermalFragment for tab position 7 in FragmentFactories.
 */
package org.cynera.andinfo;

import android.support.v4.app.Fragment;

import org.cynera.andinfo.fragments.ThermalFragment;

class Tab7FragmentFactory implements FragmentFactory {
	@Override
	public Fragment create() {
		return new ThermalFragment();
	}
}
