package server;

/**
 * Stand-in server: profiles, follow lists, profile edits and label pages (issue 8).
 */
class ProfileApi {

    static void register(StandInServer server) {
    }
}
