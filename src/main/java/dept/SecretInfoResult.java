package dept;

import java.util.List;

/**
 * A department's secrecy settings: whether it is hidden ("1") and from whom, whether it is visible only to some ("1") and to
 * whom, and the company's secrecy service (isSecret "1" when bought, its hint, whether buying goes through the service page).
 */
public class SecretInfoResult {
    public String hidetype;
    public List<DeptMember> hidePerson;
    public String visitype;
    public List<DeptMember> visiPerson;
    public String isSecret;
    public String msgNew;
    public boolean isFeeStart;
}
