// Stand-in for the in-app billing helper's inventory (Inventory); no billing service is bundled
// with this build.
package org.cynera.andinfo.billing;

public class Inventory {
	private final Purchase owned;

	Inventory(Purchase owned) {
		this.owned = owned;
	}

	/** The owned purchase of this SKU, or null when it is not owned. */
	public Purchase getPurchase(String sku) {
		return owned != null && owned.getSku().equals(sku) ? owned : null;
	}
}
