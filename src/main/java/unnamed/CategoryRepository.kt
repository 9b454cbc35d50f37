package unnamed

import io.reactivex.Single
import retrofit.RestService
import utils.AppController

/** The nomination calls behind the view models: a user's team-member nominations in a category, a department's people. */
class CategoryRepository(val networkHelper: NetworkHelper) {

    /** The user's team-member nominations in the category, with their count. */
    fun getCount(userPk: Int, categoryId: Int): Single<CategoryListResponse> =
        RestService.getInstance(AppController.getInstance()).getThumbsUpBossCount(userPk, categoryId)

    /** A page of a department's people, to pick a line manager from. */
    fun getLineManagers(departmentPk: Int, page: Int, search: String?): Single<TeamMemberPage> =
        RestService.getInstance(AppController.getInstance()).getLineManagers(departmentPk, page, search)
}
