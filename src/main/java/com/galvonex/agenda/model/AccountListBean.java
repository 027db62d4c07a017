package com.galvonex.agenda.model;

import java.util.ArrayList;
import java.util.List;

/** The device's calendars. */
public class AccountListBean {
    public List<Account> accounts = new ArrayList<>();

    public static class Account {
        public String id;
        public String name;
        public String accountName;
        public String accountType;
    }
}
