/* Stand-in server: uploads and the images that the data names (see StubServer). */
package com.lanrivik.stub;

final class FileRoutes {
    private FileRoutes() {
    }

    static void register(StubServer s) {
    }
}
