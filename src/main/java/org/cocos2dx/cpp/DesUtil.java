/*
 * Static DES encryption and decryption helpers that pass their string and password arguments
 * straight to Main.
 */
package org.cocos2dx.cpp;

import org.velrono.cpp.Main;

public class DesUtil {

	public static String decryptDES(String str, String password) {

		return Main.velrono_decryptDES(str,password);
	}

	public static String encryptDES(String str, String password) {

		return Main.velrono_encryptDES(str,password);
	}
}
