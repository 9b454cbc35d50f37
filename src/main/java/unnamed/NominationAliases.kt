/*
 * Typealiases only: each gives an existing class a second name, so both names are the same type at
 * compile time and values pass between them with no conversion.
 */
package unnamed

/** One nomination question with its answers (the detail screens' name for it). */
typealias NominationDetail = QuestionDetails

/** The end screen of a team-member nomination lists the answers as the nomination detail does. */
typealias ThumbsUpBossEndAdapter = NominationDetailAdapter2

/** A nomination as the lists show it: the my-nominations rows, the review rows. */
typealias NominationListItem = Nomination
/**
 * So ReviewAdapter's rows are Nomination objects.
 */
typealias Review = Nomination

/** The answer to a self-nomination is the nomination with its answers. */
typealias NominationResponse = MyNominationsDetailResponse

/** The detail screens list the answers with the fuller of the two detail adapters. */
typealias IdeaNominationDetailAdapter = NominationDetailAdapter
