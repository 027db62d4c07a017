package rolemodel;

/** The role group that a found role belongs to, named beside the role in the search results. */
public class RoleCategory extends RoleGroup {
}
