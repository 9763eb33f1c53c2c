/* Stand-in server: mall and class orders, after-sales, invoices, shipments (see StubServer). */
package com.lanrivik.stub;

final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register(StubServer s) {
    }
}
