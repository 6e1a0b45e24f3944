/*
 * Reports the SDK version as a fixed literal string.
 */
package com.veltefen.sdk;

public class VelteFenSDK {

	public static String getSDKVersion() {
		return "2.1.3";
	}

}
