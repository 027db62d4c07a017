package db;

import account.AccountInfo;

/**
 * Run when the app's guide hands on to the login: records that the guide has been seen.
 */
public class MainThreadOperation {

    public static final String GUIDE = "app_guide";

    public void execute() {
        AccountInfo.markGuideShown(GUIDE);
    }
}
