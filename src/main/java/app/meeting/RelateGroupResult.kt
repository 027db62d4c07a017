/*
 * Holds how many people were linked to a group and who failed.
 */
package app.meeting

import com.dornemex.eas.eclite.model.PersonDetail

data class RelateGroupResult(
    val relateSuccessCount: Int,
    val relateErrorList: List<PersonDetail>
)
