/*
 * Part of the stand-in for the Bmob cloud SDK (outside code): keeps objects on this device, in
 * shared preferences, one JSON text each, instead of on Bmob's servers.
 */
package cn.bmob.v3;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.UUID;

final class BmobStore {
    private final SharedPreferences prefs;

    private BmobStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("bmob_store", Context.MODE_PRIVATE);
    }

    static BmobStore of(Context context) {
        return new BmobStore(context);
    }

    String get(String key) {
        return prefs.getString(key, null);
    }

    void put(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    void save(BmobObject object) {
        if (object.getObjectId() == null) {
            // The id is made here on the device from a random UUID cut to ten characters, whereas
            // Bmob's servers assign objectId when an object is first saved.
            object.setObjectId(UUID.randomUUID().toString().substring(0, 10));
        }
        JSONObject json = new JSONObject();
        try {
            for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        json.put(f.getName(), f.get(object) == null ? JSONObject.NULL : f.get(object));
                    }
                }
            }
        } catch (IllegalAccessException | JSONException e) {
            throw new IllegalStateException(e);
        }
        put("object:" + object.getObjectId(), json.toString());
    }

    <T> T load(Class<T> type, String objectId) {
        String text = objectId == null ? null : get("object:" + objectId);
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            T object = type.getDeclaredConstructor().newInstance();
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && json.has(f.getName()) && !json.isNull(f.getName())) {
                        f.setAccessible(true);
                        f.set(object, json.get(f.getName()));
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
