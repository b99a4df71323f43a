/*
 * Lets the game pick one image from the gallery and receive its file path. init must run first,
 * because openPhoto and getPath use the stored activity and context. openPhoto either starts the
 * pick or requests the permission and stops. The host activity forwards its result to
 * onActivityResult, which resolves the path with getPath and sends the JSON through
 * BaseHelp.onCallback.
 */
package com.privirio.floatingcloudsdk.help.image;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSONObject;
import com.privirio.floatingcloudsdk.base.BaseHelp;

/**
 * Opens the gallery (request code 666), asking first for the storage permission (request code
 * 500) when it is missing. The picked file's path goes to the game as
 * {"type":"image","result":"openPhoto","path":...}.
 */
public class ImagePicker {
    public static final int REQUEST_PERMISSION = 500;
    public static final int REQUEST_PICK = 666;
    private static ImagePicker instance;
    private Activity activity;
    private Context context;

    public static ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public void init(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void openPhoto() {
        // Runtime permissions exist only from API 23 (M) on. When one is requested here, this call
        // returns without opening the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no data or no URI, nothing is sent to the game.
        if (data == null || data.getData() == null) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("type", "image");
        json.put("result", "openPhoto");
        json.put("path", getPath(data.getData()));
        BaseHelp.onCallback(json.toJSONString());
    }

    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }
}
