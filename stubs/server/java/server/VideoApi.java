package server;

/**
 * Stand-in server: the detail screens of originals and covers (issue 5).
 */
class VideoApi {

    static void register(StandInServer server) {
    }
}
