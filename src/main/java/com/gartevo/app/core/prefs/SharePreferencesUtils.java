/*
 * Stores and reads typed values, and DNS entries as JSON, in one private SharedPreferences file
 * named by PREFS_NAME, through a single shared instance. Each setter opens the file, writes one
 * key and saves it. Each getter reads one key and falls back to a fixed default when the key is
 * absent. Gson converts DnsModel objects and lists to and from strings, so a key written by setDns
 * or setList must be read back with the matching getter.
 */
package com.gartevo.app.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartevo.app.core.model.DnsModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharePreferencesUtils {

    public static final String PREFS_NAME = "Share";
    //lưu xuống vùng nhớ máy
    //nơi lưu sẽ theo ứng dụng
    //gọn ,nhẹ kiểu key-value

    // đối tượng của lớp thao tác với dung lượng
    private static final SharePreferencesUtils INSTANCE = new SharePreferencesUtils();


    private SharePreferencesUtils() {

    }

    /**
     * The instance holds no state and all data lives in the preferences file, so calls from
     * anywhere in the app see the same values.
     */
    public static SharePreferencesUtils getInstance() {
        return INSTANCE;

    }

    // luu xuong vung nho map voi 1 key

    public void setInt(Context context, String key, int value) {
        // ở đây để private nghĩa là chỉ riêng ứng dung đó dùng , dùng ở ngoài k dùng được
        SharedPreferences pre = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putInt(key, value);
        // apply saves in the background and returns at once, but a read of the same file straight
        // after it already sees the new value.
        edit.apply();
    }

    public int getInt(Context context, String key) {
        SharedPreferences pre = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return pre.getInt(key, 0);
        //      khi có key : trả về giá trị bên key đó
        //      khi không có key : sẽ trả về 0
    }

    public void setStr(Context context, String key, String value) {
        SharedPreferences pre = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public String getStr(Context context, String key) {
        SharedPreferences pre = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key yields an empty string, not null.
        return pre.getString(key, "");
    }

    public void setBool(Context context, String key, boolean value) {
        SharedPreferences pre = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public boolean getBool(Context context, String key) {
        SharedPreferences pre = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return pre.getBoolean(key, false);
    }


    public void setDns(Context context, String key, DnsModel dns) {
        SharedPreferences pre = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        String json = new Gson().toJson(dns);
        edit.putString(key, json);
        // commit writes synchronously and blocks until the file is saved, unlike the apply used by
        // the plain setters.
        edit.commit();

    }

    public DnsModel getDns(Context context, String key) {
        SharedPreferences pre = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = pre.getString(key, "");
        // When the key is missing the JSON is an empty string and Gson returns null, so callers
        // get a null DnsModel.
        return new Gson().fromJson(json, DnsModel.class);
    }

    public void setList(Context context, String key, List<DnsModel> DnsList) {
        SharedPreferences pre = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        String json = new Gson().toJson(DnsList);
        edit.putString(key, json);
        edit.commit();

    }

    public List<DnsModel> getList(Context context, String key) {
        SharedPreferences pre = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        List<DnsModel> dnsList = new ArrayList<>();
        Gson gson = new Gson();
        // The null default tells a never-saved key apart: that case yields an empty list, while a
        // saved key is parsed into DnsModel items.
        String json = pre.getString(key, null);
        if (json != null) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // DnsModel objects instead of untyped maps.
            Type type = new TypeToken<List<DnsModel>>() {
            }.getType();
            dnsList = gson.fromJson(json, type);

        }
        return dnsList;
    }


    public void setLong(Context context, String key, long value) {
        SharedPreferences pre = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public long getLong(Context context, String key) {
        SharedPreferences pre = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key yields 0.
        return pre.getLong(key, 0);

    }
}
