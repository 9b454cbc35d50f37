package unnamed

/** One nomination question with its answers (the detail screens' name for it). */
typealias NominationDetail = QuestionDetails

/** The end screen of a team-member nomination lists the answers as the nomination detail does. */
typealias ThumbsUpBossEndAdapter = NominationDetailAdapter2
