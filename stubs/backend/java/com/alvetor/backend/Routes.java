package com.alvetor.backend;

/**
 * Every area's routes.
 */
final class Routes {

    private Routes() {
    }

    static void registerAll(Backend backend) {
        DeviceRoutes.register(backend);
    }
}
