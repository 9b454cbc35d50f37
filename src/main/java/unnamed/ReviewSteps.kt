/*
 * Each step class is a fixed list of labels, copied from the varargs into a fresh mutable
 * ArrayList. An in-review list at level N has N+1 labels. Approved and rejected lists at level N
 * end with the outcome after N-1 reviewer labels. For example, ApprovedLevelThreeSteps is
 * Submitted, Line manager, Functional leader, Approved, with size 4.
 */
package unnamed

/** The steps a nomination's progress shows: submitted, then each review level, and where it ended. */
open class ReviewSteps(vararg labels: String) : ArrayList<String>(labels.toList())

class InReviewLevelOneSteps : ReviewSteps("Submitted", "Line manager")
class InReviewLevelTwoSteps : ReviewSteps("Submitted", "Line manager", "Functional leader")
class InReviewLevelThreeSteps : ReviewSteps("Submitted", "Line manager", "Functional leader", "Committee")
class ApprovedLevelOneSteps : ReviewSteps("Submitted", "Approved")
class ApprovedLevelTwoSteps : ReviewSteps("Submitted", "Line manager", "Approved")
class ApprovedLevelThreeSteps : ReviewSteps("Submitted", "Line manager", "Functional leader", "Approved")
class RejectedLevelOneIcon : ReviewSteps("Submitted", "Rejected")
class RejectedLevelTwoIcon : ReviewSteps("Submitted", "Line manager", "Rejected")
class RejectedLevelThreeIcon : ReviewSteps("Submitted", "Line manager", "Functional leader", "Rejected")

/** The end screen shows where a new nomination stands: in review at its first level. */
typealias StepStyleOne = InReviewLevelOneSteps
/**
 * The level-two and level-three styles follow the same pattern; as aliases, they are the in-review
 * types themselves, not subclasses.
 */
typealias StepStyleTwo = InReviewLevelTwoSteps
typealias StepStyleThree = InReviewLevelThreeSteps

/** The reviewer's detail screen shows an approval as the nominator's does. */
typealias ApprovedLevelOneIcon = ApprovedLevelOneSteps
/**
 * As with the level-one alias, these name the nominator's approval lists directly.
 */
typealias ApprovedLevelTwoIcon = ApprovedLevelTwoSteps
typealias ApprovedLevelThreeIcon = ApprovedLevelThreeSteps
