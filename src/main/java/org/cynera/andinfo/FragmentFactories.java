/*
 * Fixed table of eight tab factories, indexed by tab position 0 to 7 and filled once when the
 * class is first loaded.
 */
package org.cynera.andinfo;

public abstract class FragmentFactories {
	public static final FragmentFactory[] factories = new FragmentFactory[8];

	static {
		factories[0] = new Tab0FragmentFactory();
		factories[1] = new Tab1FragmentFactory();
		factories[2] = new Tab2FragmentFactory();
		factories[3] = new Tab3FragmentFactory();
		factories[4] = new Tab4FragmentFactory();
		factories[5] = new Tab5FragmentFactory();
		factories[6] = new Tab6FragmentFactory();
		factories[7] = new Tab7FragmentFactory();
	}
}
