package com.lanrivik.engine;

import com.lanrivik.MyApplication;
import com.lanrivik.model.net.bean.AppUser;
import com.lanrivik.utils.SharedPreferenceUtils;

/**
 * Holds the current user, read from SharedPreferenceUtils. A logged-out user has the token ""
 * (never null), so guests' requests still send a token header.
 */
public class UserController {
    private static UserController instance;
    private AppUser.DataBean appUser;

    public static synchronized UserController getInstance() {
        if (instance == null) {
            instance = new UserController();
        }
        return instance;
    }

    public synchronized AppUser.DataBean getAppUser() {
        if (appUser == null) {
            appUser = SharedPreferenceUtils.getUserInfo(MyApplication.getContext());
        }
        return appUser;
    }

    /** Forgets the cached user, so the next getAppUser() reads the stored one again. */
    public synchronized void resetAppUser() {
        appUser = null;
    }

    public void logout() {
        SharedPreferenceUtils.logout();
    }
}
