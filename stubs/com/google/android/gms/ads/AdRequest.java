// Stand-in for the Google Mobile Ads request (AdRequest); no ads SDK is bundled with this build.
package com.google.android.gms.ads;

public class AdRequest {
	AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
