/* Stand-in server: followed organizations, feedback, customer-service lookups (see StubServer). */
package com.lanrivik.stub;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register(StubServer s) {
    }
}
