package team;

/** The experience company made for the user. */
public class CreateDefaultTeamResponse {
    private final String eid;

    public CreateDefaultTeamResponse(String eid) {
        this.eid = eid;
    }

    public String getEid() {
        return eid;
    }
}
