/* Stand-in server: goods, cart, checkout, addresses, favourites (see StubServer). */
package com.lanrivik.stub;

final class MallRoutes {
    private MallRoutes() {
    }

    static void register(StubServer s) {
    }
}
