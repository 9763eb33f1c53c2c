/*
 * Marks a type that can hand out the CookieStore it uses.
 */
package com.lanrivik.network.cookie.store;

public interface HasCookieStore {
    CookieStore getCookieStore();
}
