// Stand-in for the in-app billing helper's inventory listener (IabHelper.QueryInventoryFinishedListener);
// no billing service is bundled with this build.
package org.cynera.andinfo.billing;

public interface InventoryCallback {
	void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
