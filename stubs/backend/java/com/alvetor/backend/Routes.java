package com.alvetor.backend;

/**
 * Every area's routes.
 */
final class Routes {

    private Routes() {
    }

    static void registerAll(Backend backend) {
        DeviceRoutes.register(backend);

        // account
        AccountRoutes.register(backend);

        // mail

        // chat
        ChatRoutes.register(backend);

        // news

        // videos and podcasts

        // venues
        VenueRoutes.register(backend);

        // match
        MatchRoutes.register(backend);

        // tables and players

        // betting
        BettingRoutes.register(backend);

        // store
        StoreRoutes.register(backend);
    }
}
