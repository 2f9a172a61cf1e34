// Stand-in for the MobSDK entry of the Mob share/sign-in service (no registry serves it): it
// only keeps the context the app hands it.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
