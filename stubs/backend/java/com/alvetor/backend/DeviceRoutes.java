package com.alvetor.backend;

import com.google.gson.JsonArray;

import java.util.Map;

/**
 * Push tokens of the devices, as the app uploads them.
 */
final class DeviceRoutes {

    private DeviceRoutes() {
    }

    static void register(Backend backend) {
        backend.route("POST", "api/device-token", (request, data) -> {
            JsonArray tokens = data.array("device_tokens");
            tokens.add(request.value("token", ""));
            return Map.of("success", true);
        });
    }
}
