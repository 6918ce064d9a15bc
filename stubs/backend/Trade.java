package backend;

/**
 * Part of the backend stand-in: cart, orders, enquiries and chat, on both sides (issue 5).
 */
final class Trade {
    private Trade() {
    }

    static void install(Backend b) throws Exception {
    }
}
