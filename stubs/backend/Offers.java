package backend;

/**
 * Part of the backend stand-in: the manufacturer's account and offers: franchise and distributorship, retailers, candidates, settings, profile, support, redeeming, expiry (issue 7).
 */
final class Offers {
    private Offers() {
    }

    static void install(Backend b) throws Exception {
    }
}
