package userinfo;

import java.util.List;

/** The medals a colleague has earned, as the profile shows them: their names and how many. */
public class MedalItem {
    private final String userId;
    private final List<String> medals;
    private final String medalCount;

    public MedalItem(String userId, List<String> medals, String medalCount) {
        this.userId = userId;
        this.medals = medals;
        this.medalCount = medalCount;
    }

    public String getUserId() {
        return userId;
    }

    public List<String> getMedals() {
        return medals;
    }

    public String getMedalCount() {
        return medalCount;
    }
}
