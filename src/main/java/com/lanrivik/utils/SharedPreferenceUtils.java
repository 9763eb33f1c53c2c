/*
 * Stores simple typed values and the logged-in user's profile in the private preference file named
 * by FILE_NAME. init must run before any static method, because every method uses the static sp
 * and editor it assigns; calling them earlier throws NullPointerException. All writes go through
 * one shared editor and are committed synchronously with commit(). The Context parameters are
 * ignored, so every call reads or writes the file opened at init time.
 */
package com.lanrivik.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.AppUser;

import java.util.Map;

/**
 * SharedPreference工具类
 */
public class SharedPreferenceUtils {

    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "sharing";//文件名(应用缓存名)
    private static SharedPreferenceUtils instance;
    private static SharedPreferences sp;
    private static SharedPreferences.Editor editor;

    public SharedPreferenceUtils(){
    }

    /**
     * Creates the object on first call; it holds no state of its own, since sp and editor are
     * static fields.
     */
    public static SharedPreferenceUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceUtils();
        }
        return instance;
    }

    public void init(Context context) {
        sp = context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        // One editor is created here and reused by every later write, so pending edits from all
        // callers share it until the next commit().
        editor = sp.edit();
    }

    /**
     * 保存数据，根据值的类型调用相应的方法
     *
     * @param context
     * @param key
     * @param object
     */
    public static void put(Context context, String key, Object object) {

        // The runtime type picks the setter, checked in this order; any other type is saved as its
        // toString() text, and a null object fails on that call.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        editor.commit();
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object get(Context context, String key, Object defaultObject) {

        // The default value's type picks the getter, so get(ctx, "age", 0) reads with getInt and
        // returns an Integer. A default of any other type, or null, returns null without reading
        // the file.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }

    /**
     * 保存/更新当前登陆用户信息
     *
     * @param context 上下文
     * @param user    AppUser实例
     */
    public static void saveUserInfo(Context context, AppUser.DataBean user) {
        // Resets the UserController's user before the stored fields change.
        UserController.getInstance().resetAppUser();
        editor.putString("headImage", user.getHeadImage());//头像
        editor.putString("mobile", user.getMobile());//手机号
        editor.putString("name", user.getName());//账号名
        editor.putString("token", user.getToken());//登入标识
        editor.putString("gender", user.getGender());//性别
        editor.putString("personalizedSignature", user.getPersonalizedSignature());//个性签名
        editor.putString("birthday", user.getBirthday());//生日
        // All seven profile fields are written by this single commit.
        editor.commit();
    }

    /**
     * 清除当前登陆用户信息
     */
    public static void logout() {
        UserController.getInstance().resetAppUser();
        // Keys are overwritten with "" rather than removed, so contains() still reports them as
        // present after logout.
        editor.putString("headImage", "");//头像
        editor.putString("mobile", "");//手机号
        editor.putString("name", "");//账号名
        editor.putString("token", "");//登入标识
        editor.putString("gender", "");//性别
        editor.putString("personalizedSignature", "");//个性签名
        editor.putString("birthday", "");//生日
        editor.commit();
    }

    /**
     * 获取当前登陆用户信息
     *
     * @param context 上下文
     * @return AppUser实例
     */
    public static AppUser.DataBean getUserInfo(Context context) {
        // A new bean is built on every call; a key that was never saved reads as "", so a
        // logged-out user and one never saved look the same.
        AppUser.DataBean user = new AppUser.DataBean();
        user.setHeadImage(sp.getString("headImage", ""));
        user.setMobile(sp.getString("mobile", ""));
        user.setName(sp.getString("name", ""));
        user.setToken(sp.getString("token", ""));
        user.setGender(sp.getString("gender", ""));
        user.setPersonalizedSignature(sp.getString("personalizedSignature", ""));
        user.setBirthday(sp.getString("birthday", ""));
        return user;
    }


    /**
     * 移除某个key值已经对应的值
     *
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {

        editor.remove(key);
        editor.commit();
    }

    /**
     * 清除所有数据
     *
     * @param context
     */
    public static void clear(Context context) {

        // Removes every key in the file, including the user profile fields.
        editor.clear();
        editor.commit();
    }

    /**
     * 查询某个key是否存在
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean contains(Context context, String key) {

        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @param context
     * @return
     */
    public static Map<String, ?> getAll(Context context) {

        return sp.getAll();
    }
}
