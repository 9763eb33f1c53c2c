/* Stand-in server: users, login, SMS codes, profile (see StubServer). */
package com.lanrivik.stub;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(StubServer s) {
    }
}
