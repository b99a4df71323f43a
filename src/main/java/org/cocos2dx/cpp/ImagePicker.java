/*
 * Photo-picking bridge: openPhoto delegates to Main, and the two native methods pass a chosen
 * local path or URL back into native engine code.
 */
package org.cocos2dx.cpp;

import android.annotation.TargetApi;
import android.os.Build;

import org.velrono.cpp.Main;

public class ImagePicker {

	// 用手机中的相册获取图片，android6.0适配
	@TargetApi(Build.VERSION_CODES.M)
	public static void openPhoto() {
		Main.velrono_openPhoto();
	}

	// 传递图片地址给cocos2dx
	public static native void setImagePath(String path);

	// 传递图片url地址给cocos2dx
	public static native void setImageUrlPath(String url);
}
