/* Stand-in server: the Home tab, Mall home, information articles (see StubServer). */
package com.lanrivik.stub;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(StubServer s) {
    }
}
