/*
 * Builds a new SummaryInfoFragment for tab position 0 in FragmentFactories.
 */
package org.cynera.andinfo;

import android.support.v4.app.Fragment;

import org.cynera.andinfo.fragments.SummaryInfoFragment;

class Tab0FragmentFactory implements FragmentFactory {
	@Override
	public Fragment create() {
		return new SummaryInfoFragment();
	}
}
