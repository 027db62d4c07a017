package robot;

/** Group robots: their ids carry the prefix "robot_". */
public final class RobotUtils {
    public static final String ID_PREFIX = "robot_";

    private RobotUtils() {
    }

    public static boolean isRobot(String id) {
        return id != null && id.startsWith(ID_PREFIX);
    }
}
