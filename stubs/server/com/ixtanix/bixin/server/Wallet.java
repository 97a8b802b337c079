/*
 * Part of the bixin API server stand-in (see BixinServer).
 */
package com.ixtanix.bixin.server;

final class Wallet {

    private Wallet() {
    }

    static void register(final BixinServer s) {
    }
}
