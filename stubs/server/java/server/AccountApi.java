package server;

/**
 * Stand-in server: sign-in, registration, devices, settings and Twitter's OAuth part (issue 4).
 */
class AccountApi {

    static void register(StandInServer server) {
    }
}
