/*
 * Builds a new ObservedInfoFragment for tab position 4 in FragmentFactories.
 */
package org.cynera.andinfo;

import android.support.v4.app.Fragment;

import org.cynera.andinfo.fragments.ObservedInfoFragment;

class Tab4FragmentFactory implements FragmentFactory {
	@Override
	public Fragment create() {
		return new ObservedInfoFragment();
	}
}
