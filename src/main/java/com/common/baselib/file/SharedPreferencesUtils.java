/*
 * Stores an object by Java-serializing it, Base64-encoding the bytes on one line and saving the
 * text under the key; getObject reverses the steps. Writes use commit, so they finish before the
 * call returns.
 */
package com.common.baselib.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 把 Serializable 对象序列化成 Base64 存进 SharedPreferences
 */
public class SharedPreferencesUtils {
    private static final String NAME = "common_objects";
    private final SharedPreferences sp;

    private SharedPreferencesUtils(Context context) {
        // The application context keeps a short-lived Context from being held by this object.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils getInstance(Context context) {
        return new SharedPreferencesUtils(context);
    }

    public void setObject(String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            sp.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).commit();
        } catch (Exception e) {
            // Any failure, such as a non-Serializable object, surfaces as
            // IllegalArgumentException, and nothing is saved.
            throw new IllegalArgumentException("not serializable: " + key, e);
        }
    }

    public Object getObject(String key) {
        String value = sp.getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            return in.readObject();
        } catch (Exception e) {
            // Unreadable or incompatible data also yields null, so callers cannot tell it apart
            // from a missing key.
            return null;
        }
    }

    public void removeObject(String key) {
        sp.edit().remove(key).commit();
    }
}
