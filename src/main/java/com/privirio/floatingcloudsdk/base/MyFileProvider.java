/*
 * Subclass of FileProvider that adds no behaviour of its own.
 */
package com.privirio.floatingcloudsdk.base;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
    //默认不做任何处理
}
