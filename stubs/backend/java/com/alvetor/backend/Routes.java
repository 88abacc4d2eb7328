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
        MailRoutes.register(backend);

        // chat
        ChatRoutes.register(backend);

        // news
        NewsRoutes.register(backend);

        // videos and podcasts
        VideoRoutes.register(backend);

        // venues
        VenueRoutes.register(backend);

        // match
        MatchRoutes.register(backend);
        SportRoutes.register(backend);

        // tables and players
        TableRoutes.register(backend);

        // betting
        BettingRoutes.register(backend);

        // store
        StoreRoutes.register(backend);
    }
}
