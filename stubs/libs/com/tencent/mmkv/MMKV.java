// Stand-in for Tencent MMKV (its native library can't load here): a key-value store kept in the app's files through SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;
import java.util.Set;

/**
 * Unlike Tencent's MMKV, which implements SharedPreferences and SharedPreferences.Editor, this
 * class offers only getString from that interface and keeps every value in one SharedPreferences
 * file.
 */
public class MMKV {

    private static Context sContext;
    private static MMKV sDefault;

    /** Read from the context given to the latest initialize, so that a restarted app reads its files again. */
    private SharedPreferences prefs() {
        return sContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
    }

    /** Returns the folder the values are kept in. */
    public static String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // MMKV's own initialize returns its root folder under the app's files directory
        // (files/mmkv by default), while here the path is the shared_prefs folder that holds the
        // mmkv.default file.
        return new File(sContext.getApplicationInfo().dataDir, "shared_prefs").getPath();
    }

    public static synchronized MMKV defaultMMKV() {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (sDefault == null) {
            sDefault = new MMKV();
        }
        return sDefault;
    }

    /** A null value removes the key. */
    @SuppressWarnings("unchecked")
    private boolean put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putStringSet(key, (Set<String>) value);
        }
        return editor.commit();
    }

    private Object get(String key) {
        return prefs().getAll().get(key);
    }

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, long value) {
        return put(key, value);
    }

    public boolean encode(String key, float value) {
        return put(key, value);
    }

    /** Doubles are kept as the bits of a long. */
    public boolean encode(String key, double value) {
        return put(key, Double.doubleToRawLongBits(value));
    }

    public boolean encode(String key, byte[] value) {
        return put(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public boolean encode(String key, Set<String> value) {
        return put(key, value);
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            return put(key, null);
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return encode(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public boolean decodeBool(String key) {
        Object v = get(key);
        return v instanceof Boolean && (Boolean) v;
    }

    public int decodeInt(String key) {
        Object v = get(key);
        return v instanceof Integer ? (Integer) v : 0;
    }

    public long decodeLong(String key) {
        Object v = get(key);
        return v instanceof Long ? (Long) v : 0L;
    }

    public float decodeFloat(String key) {
        Object v = get(key);
        return v instanceof Float ? (Float) v : 0f;
    }

    public double decodeDouble(String key) {
        Object v = get(key);
        return v instanceof Long ? Double.longBitsToDouble((Long) v) : 0d;
    }

    public String decodeString(String key, String defaultValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public byte[] decodeBytes(String key) {
        Object v = get(key);
        return v instanceof String ? Base64.decode((String) v, Base64.NO_WRAP) : null;
    }

    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Object v = get(key);
        return v instanceof Set ? (Set<String>) v : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        byte[] bytes = decodeBytes(key);
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public void removeValueForKey(String key) {
        put(key, null);
    }

    public void clearAll() {
        prefs().edit().clear().commit();
    }

    public String getString(String key, String defValue) {
        return decodeString(key, defValue);
    }
}
