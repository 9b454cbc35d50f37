/*
 * Read-only properties; each implementing page decides how it supplies them.
 */
package unnamed

/** What a UMW receipt form page holds, as its upload screen reads it to build the upload request. */
interface ReceiptFormSource {
    val receiptNumber: String
    val imageUrl: String
    val receiptImagePath: String
    val receiptId: Int
    val amount: String
    val comments: String
    /**
     * This is the only nullable member, so readers must handle null as well as an empty list.
     */
    val selectedExistingDocumentIds: ArrayList<Int>?
    val selectedBenefitCategoryId: Int
    val selectedBenefitTypeId: Int
    val receiptDate: String
    val description: String
    val remarks: String
    val selectedPlanAmount: Double
    val documentsToUpload: ArrayList<ReceiptItem>
}
