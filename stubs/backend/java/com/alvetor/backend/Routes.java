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

        // news

        // videos and podcasts

        // venues
        VenueRoutes.register(backend);

        // match

        // tables and players

        // betting

        // store
        StoreRoutes.register(backend);
    }
}
