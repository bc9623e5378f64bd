package server;

/**
 * Stand-in server: hot songs, popular covers and shared links (issue 6).
 */
class BrowseApi {

    static void register(StandInServer server) {
    }
}
