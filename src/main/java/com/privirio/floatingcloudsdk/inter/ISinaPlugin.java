/*
 * Contract of the sina plug-in: init with activity and context, plus the activity results it must
 * receive from the host.
 */
package com.privirio.floatingcloudsdk.inter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface ISinaPlugin {
    void init_sinaHelp(Activity activity, Context context);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
