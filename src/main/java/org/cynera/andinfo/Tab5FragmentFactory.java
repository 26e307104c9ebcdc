/*
 * Builds a new CameraFragment for tab position 5 in FragmentFactories.
 */
package org.cynera.andinfo;

import android.support.v4.app.Fragment;

import org.cynera.andinfo.fragments.CameraFragment;

class Tab5FragmentFactory implements FragmentFactory {
	@Override
	public Fragment create() {
		return new CameraFragment();
	}
}
