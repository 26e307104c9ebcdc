/*
 * Builds a new BlocksFragment for tab position 2 in FragmentFactories.
 */
package org.cynera.andinfo;

import android.support.v4.app.Fragment;

import org.cynera.andinfo.fragments.BlocksFragment;

class Tab2FragmentFactory implements FragmentFactory {
	@Override
	public Fragment create() {
		return new BlocksFragment();
	}
}
