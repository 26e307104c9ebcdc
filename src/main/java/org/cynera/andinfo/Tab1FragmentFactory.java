/*
 * Builds a new GpuInfoFragment for tab position 1 in FragmentFactories.
 */
package org.cynera.andinfo;

import android.support.v4.app.Fragment;

import org.cynera.andinfo.fragments.GpuInfoFragment;

class Tab1FragmentFactory implements FragmentFactory {
	@Override
	public Fragment create() {
		return new GpuInfoFragment();
	}
}
