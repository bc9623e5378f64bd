package server;

/**
 * Stand-in server: cover uploads (issue 7).
 */
class UploadApi {

    static void register(StandInServer server) {
    }
}
