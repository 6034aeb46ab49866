// Part of the project's stand-in backend server (tests and local runs); it is NOT the real server.
package standin;

import standin.StandInServer.Req;
import standin.StandInServer.Resp;

/** Stand-in paths for the fleet app (com.belvolio.logistics): team login, menu tiles, orders, dispatch. */
final class FleetApi {
    private final StandInServer server;

    FleetApi(StandInServer server) {
        this.server = server;
    }

    /** The answer for one of this part's paths, or null when the path is not its own. */
    Resp route(Req r) {
        switch (r.path) {
            default:
                return null;
        }
    }
}
