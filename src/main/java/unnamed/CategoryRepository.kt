package unnamed

import io.reactivex.Single
import retrofit.RestService
import utils.AppController

/** The nomination categories' calls: how many team-member nominations a user has made in a category. */
class CategoryRepository(val networkHelper: NetworkHelper) {

    /** The user's team-member nominations in the category, with their count. */
    fun getCount(userPk: Int, categoryId: Int): Single<CategoryListResponse> =
        RestService.getInstance(AppController.getInstance()).getThumbsUpBossCount(userPk, categoryId)
}
