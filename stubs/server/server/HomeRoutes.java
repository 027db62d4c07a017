/*
 * Part of the backend stand-in (see StubServer): the home screen's settings. setJob and
 * setPersonJob keep a person's job title; jobTags lists the job titles held in the company.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.TreeSet;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void add() {
        StubServer.route("openaccess/user/setJob", call -> saveJob(call.require("userId"), call.json().optString("jobName")));
        StubServer.route("openaccess/user/setPersonJob", call -> saveJob(call.require("personId"), call.json().optString("jobName")));
        StubServer.route("openaccess/user/jobTags", call -> {
            TreeSet<String> names = new TreeSet<>();
            for (JSONObject job : StubServer.table("jobs").values()) {
                names.add(job.getString("jobName"));
            }
            return new JSONObject().put("tags", new JSONArray(names));
        });
    }

    private static Object saveJob(String personId, String jobName) throws Exception {
        if (jobName.trim().isEmpty()) {
            throw new StubServer.Failure(400, "job name is empty");
        }
        StubServer.table("jobs").put(personId, new JSONObject().put("personId", personId).put("jobName", jobName.trim()));
        return null;
    }
}
