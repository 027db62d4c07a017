package com.galvonex.account.login;

import androidx.collection.ArrayMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One contact entry of a person's card: a labelled value of a type ("N" name, "P" phone,
 * "E" email, "C" company, "CA" card address, "O" other), with its permission, public id and uri.
 */
public class LoginContact implements java.io.Serializable {

    /** The label of the name row. */
    public static final class NameFields {
        public static final String NAME = "姓名";
    }

    /** The labels of the phone rows. */
    public static final class PhoneFields {
        public static final String PRIMARY = "手机";
        public static final String SECONDARY = "办公电话";
        public static final String TERTIARY = "家庭电话";
    }

    /** The labels of the company rows. */
    public static final class CompanyFields {
        public static final String COMPANY = "公司";
        public static final String DEPARTMENT = "部门";
        public static final String JOB_TITLE = "职位";
    }

    /** The label of the card's address row. */
    public static final class CardFields {
        public static final String ADDRESS = "地址";
    }

    /** The preset tags offered for a company ("C") row. */
    public static final class TagsCompany {
        public static final String FIRST = CompanyFields.COMPANY;
        public static final String SECOND = CompanyFields.DEPARTMENT;
        public static final String THIRD = CompanyFields.JOB_TITLE;
        public static final String FOURTH = CardFields.ADDRESS;
    }

    /** The preset tags offered for a phone ("P") row. */
    public static final class TagsPersonal {
        public static final String FIRST = PhoneFields.PRIMARY;
        public static final String SECOND = PhoneFields.SECONDARY;
        public static final String THIRD = PhoneFields.TERTIARY;
    }

    /** The rows a person's own card starts with when it holds none yet, grouped by type. */
    private static final String MY_DEFAULT_CONTACTS = "{"
            + "\"E\":[{\"name\":\"工作邮箱\",\"type\":\"E\",\"permission\":\"W\"}],"
            + "\"P\":[{\"name\":\"" + PhoneFields.SECONDARY + "\",\"type\":\"P\",\"permission\":\"W\"}],"
            + "\"O\":[]}";

    public String name;
    public String value;
    public String type;
    public String permission;
    public String publicid;
    public String uri;

    /** Reads one entry; absent keys stay empty strings. */
    public static LoginContact parse(JSONObject obj) {
        LoginContact contact = new LoginContact();
        if (obj == null) {
            return contact;
        }
        contact.name = obj.optString("name");
        contact.value = obj.optString("value");
        contact.type = obj.optString("type");
        contact.permission = obj.optString("permission");
        contact.publicid = obj.optString("publicid");
        contact.uri = obj.optString("uri");
        return contact;
    }

    /** The default rows of one's own card, keyed by type E, P and O. */
    public static ArrayMap<String, List<LoginContact>> getMyContactsFromJson() {
        ArrayMap<String, List<LoginContact>> groups = new ArrayMap<String, List<LoginContact>>();
        try {
            JSONObject json = new JSONObject(MY_DEFAULT_CONTACTS);
            for (String type : new String[]{"E", "P", "O"}) {
                List<LoginContact> list = new ArrayList<LoginContact>();
                JSONArray array = json.optJSONArray(type);
                for (int i = 0; array != null && i < array.length(); i++) {
                    list.add(parse(array.getJSONObject(i)));
                }
                groups.put(type, list);
            }
        } catch (JSONException e) {
            // the constant is well formed
        }
        return groups;
    }
}
