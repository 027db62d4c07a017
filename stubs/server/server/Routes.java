/*
 * The stand-in server's routing table: each part adds a line here calling its own route class,
 * e.g. AccountRoutes.add(). Part of the backend stand-in (see StubServer).
 */
package server;

final class Routes {

    private Routes() {
    }

    static void addAll() {
        FileRoutes.add();
        MeetingRoutes.add();
        StepRoutes.add();
        AttendanceRoutes.add();
        HomeRoutes.add();
        AccountRoutes.add();
        ContactRoutes.add();
        ContactBRoutes.add();
        ImRoutes.add();
        LightAppRoutes.add();
        InviteRoutes.add();
        CommonRoutes.add();
        ColleagueRoutes.add();
    }
}
