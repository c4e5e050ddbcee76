package app.net;

/**
 * The client handle the callbacks take; every task passes null, as no client state is shared.
 */
public class ApiClient {
}
