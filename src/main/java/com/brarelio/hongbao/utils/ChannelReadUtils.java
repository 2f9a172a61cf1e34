/*
 * Reads the distribution channel that the Walle packer wrote into the installed APK.
 */
package com.brarelio.hongbao.utils;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;


public class ChannelReadUtils {
    public static final String readChannel(Context context) {
        return WalleChannelReader.getChannel(context.getApplicationContext());
    }
}
