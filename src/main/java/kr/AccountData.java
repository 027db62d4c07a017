package kr;

/** The signed-in account as a login answers it: its company (eid), user, login name and open id. */
public class AccountData {
    public String eid;
    public String userId;
    public String userName;
    public String openId;
}
