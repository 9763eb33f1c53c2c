/* The stand-in server's endpoints, one class per part of the app (see StubServer). */
package com.lanrivik.stub;

final class Routes {
    private Routes() {
    }

    static void registerAll(StubServer s) {
        UserRoutes.register(s);
        FileRoutes.register(s);
    }
}
