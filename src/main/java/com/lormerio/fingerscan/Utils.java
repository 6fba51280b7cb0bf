/*
 * Holds one static list that several parts of the app can read without passing it along.
 */
package com.lormerio.fingerscan;

import java.util.ArrayList;

public class Utils {

	/** The result lines of cookies_general.txt, loaded once by ScanActivity. */
	public static ArrayList<String> currentCookiesArray;
}
