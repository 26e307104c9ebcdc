/*
 * Callback for the purchase flow that launchPurchase starts. It quits if the activity's billing
 * helper has been disposed, reports failures by toast and checks the purchase with verifyPurchase.
 * For the premium SKU it sets the shared static premium flag before notifying the activity.
 */
package org.cynera.andinfo;

import org.cynera.andinfo.billing.IabResult;
import org.cynera.andinfo.billing.Purchase;
import org.cynera.andinfo.billing.PurchaseCallback;

class PurchaseFinishedListener implements PurchaseCallback {
	final ThemedBillingActivity activity;

	PurchaseFinishedListener(ThemedBillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPurchaseFinished(IabResult result, Purchase purchase) {
		if (activity.billingHelper == null) {
			return;
		} // if we were disposed of in the meantime, quit.
		if (result.isFailure()) {
			activity.logError("Error purchasing. " + result);
			activity.showToast("Error purchasing. ");
			return;
		}
		if (!activity.verifyPurchase(purchase)) {
			activity.showMessage("Error purchasing. Authenticity verification failed.");
			return;
		}
		if (purchase.getSku().equals(ThemedBillingActivity.PREMIUM_SKU)) { // bought the  premium! Congratulate the user
			// here.
			activity.showToast("Thank you for upgrading to premium!");
			ThemedBillingActivity.premium = true;
		}
		// Runs for every verified purchase; for any other SKU it passes premium along unchanged.
		activity.onPremiumPurchased(ThemedBillingActivity.premium);
		activity.logDebug("Purchase successful.");
	}
}
