/*
 * Connects activity callbacks to the ImagePicker singleton so the user can pick an image from the
 * gallery. init_imageUploadHelp stores the activity and context through BaseHelp.init and
 * initializes ImagePicker. The host must then pass onActivityResult and onRequestPermissionsResult
 * on to this class. A granted REQUEST_PERMISSION result opens the gallery. A denial shows either a
 * dialog that leads to the app's settings or a toast.
 */
package com.privirio.floatingcloudsdk.help;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.privirio.floatingcloudsdk.base.BaseHelp;
import com.privirio.floatingcloudsdk.help.image.ImagePicker;
import com.privirio.floatingcloudsdk.ui.dialog.MyDialog;

import org.velrono.cpp.Main;

public class ImageUploadHelp extends BaseHelp {

    private static ImageUploadHelp instance;

    public static ImageUploadHelp getInstance() {
        if (instance == null) {
            instance = new ImageUploadHelp();
        }
        return instance;
    }


    public void init_imageUploadHelp(Activity activity, Context context) {
        super.init(activity, context);
        ImagePicker.getInstance().init(activity, activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ImagePicker.getInstance();
        // Cancelled picks and other request codes are dropped here, so ImagePicker only receives
        // successful REQUEST_PICK results.
        if (requestCode == ImagePicker.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            ImagePicker.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 权限回调
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == ImagePicker.REQUEST_PERMISSION) {
            // Only the first entry of grantResults is read, so this assumes a single permission
            // was requested and the array is non-empty.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImagePicker.getInstance().openPhoto();
            } else {
                // Below API level M this denial branch does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//拒绝了
                    boolean shouldShowRequestPermissionRationale;
                    shouldShowRequestPermissionRationale = mSDKActivity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                    // After a denial, shouldShowRequestPermissionRationale returns false when the
                    // system will no longer prompt, for example after "don't ask again". In that
                    // case the dialog offers the settings screen, since asking again would have no
                    // effect. Otherwise only a toast is shown.
                    if (!shouldShowRequestPermissionRationale) {
                        Main.velrono_showDialog("上传图片需要读取存储的权限，不开启将无法上传图片！", "图片上传", "开启存储权限", "取消上传", new MyDialog.DialogCallBack() {
                            @Override
                            public void positiveClick() {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The "package:" URI points the settings intent at this app's own
                                // details page, where storage access can be enabled.
                                intent.setData(Uri.parse("package:" + mSDKActivity.getPackageName()));
                                mSDKActivity.startActivity(intent);
                            }

                            @Override
                            public void negativeClick() {
                                Toast.makeText(mSDKContext, "存储权限被拒绝,读取本地图片失败", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        Toast.makeText(mSDKContext, "存储权限被拒绝,读取本地图片失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }


    /**
     * 打开相册
     */
    public void openPhoto() {
        ImagePicker.getInstance().openPhoto();
    }
}
