// Stand-in for Walle's channel reader: reads the channel that Walle writes into the installed
// APK's signing block (entry id 0x71777777, a JSON value with a "channel" field).
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIZE = 22;
    private static final String APK_SIG_BLOCK_MAGIC = "APK Sig Block 42";

    /**
     * @return 渠道名；APK 里没有渠道信息时为 null
     */
    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            String json = readChannelJson(apk);
            return json == null ? null : new JSONObject(json).optString("channel", null);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readChannelJson(RandomAccessFile apk) throws Exception {
        // End of Central Directory: at the end, after a comment of at most 65535 bytes
        long length = apk.length();
        long eocd = -1;
        for (long pos = length - EOCD_SIZE; pos >= Math.max(0, length - EOCD_SIZE - 0xFFFF); pos--) {
            if (read(apk, pos, 4).getInt() == 0x06054b50) {
                eocd = pos;
                break;
            }
        }
        if (eocd < 0) {
            return null;
        }
        long centralDir = read(apk, eocd + 16, 4).getInt() & 0xFFFFFFFFL;
        // signing block: size (8) | pairs | size (8) | magic (16), right before the central directory
        if (centralDir < 32) {
            return null;
        }
        ByteBuffer footer = read(apk, centralDir - 24, 24);
        long blockSize = footer.getLong();
        byte[] magic = new byte[16];
        footer.get(magic);
        if (!APK_SIG_BLOCK_MAGIC.equals(new String(magic, Charset.forName("US-ASCII")))) {
            return null;
        }
        long pairsStart = centralDir - blockSize;
        ByteBuffer pairs = read(apk, pairsStart, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long pairLength = pairs.getLong();
            int id = pairs.getInt();
            byte[] value = new byte[(int) pairLength - 4];
            pairs.get(value);
            if (id == CHANNEL_BLOCK_ID) {
                return new String(value, Charset.forName("UTF-8"));
            }
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile apk, long position, int size) throws Exception {
        byte[] bytes = new byte[size];
        apk.seek(position);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
