package server;

/**
 * One local server for the whole test run, set as the app's server before the application starts:
 * ApiUrls copies the base url once, when it is first loaded, and keeps it for every later test.
 */
public final class TestServer {
    private static LocalServer server;

    public static synchronized String start() throws Exception {
        if (server == null) {
            server = LocalServer.start(0, "stubs/server/data.json");
            System.setProperty("androidcts.server", server.url());
        }
        return server.url();
    }
}
