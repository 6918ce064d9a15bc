package backend;

/**
 * Part of the backend stand-in: the retailer's account: profile, favourites, location finder, expiry and renewal, points and redeeming, settings, support, feedback (issue 6).
 */
final class RetailerAccount {
    private RetailerAccount() {
    }

    static void install(Backend b) throws Exception {
    }
}
