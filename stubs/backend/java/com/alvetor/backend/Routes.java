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

        // news

        // videos and podcasts

        // venues

        // match

        // tables and players

        // betting

        // store
    }
}
