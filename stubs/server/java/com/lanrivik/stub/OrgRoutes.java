/* Stand-in server: organizations, courses, search, live, system messages, coin trades (see StubServer). */
package com.lanrivik.stub;

final class OrgRoutes {
    private OrgRoutes() {
    }

    static void register(StubServer s) {
    }
}
