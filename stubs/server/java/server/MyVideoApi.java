package server;

/**
 * Stand-in server: my videos, their counts and my favorites (issue 9).
 */
class MyVideoApi {

    static void register(StandInServer server) {
    }
}
