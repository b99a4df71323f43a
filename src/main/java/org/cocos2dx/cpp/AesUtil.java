/*
 * Static AES encryption and decryption helpers that pass their string and password arguments
 * straight to Main.
 */
package org.cocos2dx.cpp;

import org.velrono.cpp.Main;

public class AesUtil {

	public static String decryptAES(String str, String password){

		return Main.velrono_decryptAES(str,password);
	}

	public static String encryptAES(String str, String password){


		return Main.velrono_encryptAES(str,password);
	}

}
