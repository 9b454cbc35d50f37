package unnamed

/** Where a new poll goes: the poll screen sends it through RestService's doCreatePollCall itself. */
class CreateFeedRepository
