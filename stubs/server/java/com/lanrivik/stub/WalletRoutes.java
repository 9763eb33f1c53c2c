/* Stand-in server: balances, withdrawals, coin accounts, virtual bank, invitations (see StubServer). */
package com.lanrivik.stub;

final class WalletRoutes {
    private WalletRoutes() {
    }

    static void register(StubServer s) {
    }
}
