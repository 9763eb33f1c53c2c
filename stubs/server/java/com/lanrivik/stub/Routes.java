/* The stand-in server's endpoints, one class per part of the app (see StubServer). */
package com.lanrivik.stub;

final class Routes {
    private Routes() {
    }

    static void registerAll(StubServer s) {
        UserRoutes.register(s);
        FileRoutes.register(s);
        HomeRoutes.register(s);
        OrgRoutes.register(s);
        MallRoutes.register(s);
        OrderRoutes.register(s);
        WalletRoutes.register(s);
        ChatRoutes.register(s);
    }
}
