/*
 * Base activity for the app's screens. It applies the chosen theme before views exist, sets up
 * in-app billing and installs the toolbar on every setContentView. Process-wide state lives in
 * statics: themeMode, premium and a restart marker. Billing runs as a chain: initBilling, then
 * SetupFinishedListener, then the inventory query, then onPremiumQueried. Purchases go from
 * launchPurchase through onActivityResult to PurchaseFinishedListener and onPremiumPurchased, two
 * hooks that subclasses override.
 */
package org.cynera.andinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import org.cynera.andinfo.billing.IabHelper;
import org.cynera.andinfo.billing.InventoryCallback;
import org.cynera.andinfo.billing.Purchase;
import org.cynera.andinfo.billing.PurchaseCallback;
import org.cynera.andinfo.fragment.NoticeDialogListener;
import org.cynera.andinfo.util.AppUtils;
import org.cynera.andinfo.util.WindowCallbackInstaller;

public class ThemedBillingActivity extends AppCompatActivity
		implements NoticeDialogListener {
	/**
	 * 0 matches no case in applyTheme, so the manifest theme stays; MainApplication overwrites it
	 * at startup.
	 */
	public static int themeMode = 0;
	public static    boolean premium         = false;
	/**
	 * Set by restartWithTheme and cleared in the next onCreate, so isExiting can tell a theme
	 * restart from a real exit.
	 */
	protected static boolean restarting      = false;
	static final  String  PREMIUM_SKU     = "org.cynera.andinfo.premium";
	private static final String privateToken;
	/**
	 * Finishes the activity and starts a new copy of the same class carrying
	 * extra_is_restart_theme; that copy applies the new themeMode in its onCreate.
	 */
	public static void restartWithTheme(Activity activity, int newTheme) {
		themeMode = newTheme;
		final Intent intent = new Intent(activity, activity.getClass());
		intent.putExtra("extra_is_restart_theme", true);
		restarting = true;
		activity.finish();
		activity.startActivity(intent);
	}
	private PurchaseCallback purchaseListener = new PurchaseFinishedListener(this);
	/**
	 * Null before initBilling, for users already known to be premium, and after onDestroy; the
	 * billing listeners check it to drop late callbacks.
	 */
	IabHelper billingHelper;

	InventoryCallback inventoryListener = new InventoryFinishedListener(this);
	/**
	 * Set only by a failed setup; launchPurchase then shows this text instead of purchasing.
	 */
	String billingSetupError;

	static {
		// swap upper and lower case letters of the stored value
		byte[] bytes = "miibiJanbGKQHKIg9W0baqefaaocaq8amiibcGkcaqeaYolDCF1fa0nZ1pnd/BTVcZC7G20SGjzTY3DxtTwU8RuTTsJyiMRfTFfZkpWjcSqXe/qRv4hZAf1je4bQNUNVVe6rZS18M0dBxGj3tCB/IvHpUmdflKVNy9wqPT3IvRDhnW9LZChGWWENno4PG7d5U9m2wSZokCkrmwy4NiqvSehvzfYh1imxl+4wxXmPH0r1npvwFS4R2WaXxRE4PodLAqeV73i64KSPD/BFLNPIDn3efGJs+UOBa5wq6V1l9NhDxU8LDmyO8e8G5+KNRTXGNGVMH81kevhOd03TTNoT8pSW/TWgjsemOwdrxAgZPRpb9IjtLI8gxfaUgWLqj/dwbWidaqab".getBytes();
		// All bytes other than letters pass through unchanged, and the resulting string is handed
		// to IabHelper in initBilling.
		for (int i =0; i < bytes.length; i++){
			if (bytes[i] >= 'A' && bytes[i] <='Z'){
				bytes[i] = (byte) (bytes[i] -'A' +'a');
			}else if (bytes[i] >= 'a' && bytes[i] <='z'){
				bytes[i] = (byte) (bytes[i] -'a' +'A');
			}
		}
		privateToken = new String(bytes);
	}

	void showToast(final String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	void logError(String errMsg) {
	}

	void showMessage(String message) {
		showToast(message);
	}

	void logDebug(String message) {
	}

	private void initBilling() {
		// When premium is already known in this process, no billing connection is made and the
		// hook fires at once.
		if (premium) {
			onPremiumQueried(true);
		} else {
			billingHelper = new IabHelper(this, privateToken);
			billingHelper.enableDebugLogging(false, "InAppBillingV3");
			billingHelper.startSetup(new SetupFinishedListener(this));
		}
	}

	public void applyTheme(Activity activity) {
		// Any other value leaves the theme unchanged.
		switch (themeMode) {
			case 1: {
				activity.setTheme(R.style.AppThemeDark);
				break;
			}
			case 2: {
				activity.setTheme(R.style.AppThemeLight);
				break;
			}
		}
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
		// Positive answer of the dialog opened by showPurchaseDialog, which passes this activity
		// as its listener.
		launchPurchase();
	}

	@Override
	public void onDialogButtonClick(DialogFragment dialog, boolean buttonIsNeutral) {
	}

	boolean verifyPurchase(Purchase purchase) {
		purchase.getDeveloperPayload();
		return true;
	}

	void onPremiumQueried(boolean isPremium) {
	}

	void onPremiumPurchased(boolean isPremium) {
	}

	public void launchPurchase() {
		if (billingSetupError != null) {
			showMessage(billingSetupError);
			return;
		}
		try {
			// onActivityResult passes results to the helper, which matches this flow by request
			// code 10001. Any exception here is shown as a message.
			billingHelper.launchPurchaseFlow(this, PREMIUM_SKU, 10001, purchaseListener, "");
		} catch (Exception e) {
			showMessage(e.toString());
		}
	}

	public void showPurchaseDialog() {
		AppUtils.showDialog(this, getString(R.string.purchase_proposition), this, "PurchaseDialog");
	}

	boolean isExiting() {
		return this.isFinishing() && !restarting;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		logDebug("onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// The helper gets the first look at every result; results it does not handle go to super.
		if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			logDebug("onActivityResult handled by IABUtil.");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Cleared so that a later finish of the restarted activity counts as a real exit.
		restarting = false;
		// Must run before super.onCreate so the theme is in place before any view is inflated.
		applyTheme(this);
		super.onCreate(savedInstanceState);
		initBilling();
	}

	// It's important to dispose of the billing helper here.
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (billingHelper != null) {
			billingHelper.dispose();
		}
		// Nulling the field makes pending billing callbacks return early.
		billingHelper = null;
	}

	@Override
	public void setContentView(int layoutResId) {
		super.setContentView(layoutResId);
		// Each layout is expected to hold a Toolbar with id toolbar, which becomes the support
		// action bar.
		setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
		// The window callback installer runs only on API level 10.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1) {
			WindowCallbackInstaller.install(this);
		}
	}
}
