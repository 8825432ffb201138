// Stand-in for the ad service's SDK, which can't be had here: it serves no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	public static void initialize(Context context, String applicationCode) {
	}
}
