/*
 * Thin subclass that renames ZXing integrator calls; the scan runs as a separate activity, and its
 * outcome is decoded later in onActivityResult.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult

/** ZXing's IntentIntegrator under the names RewardDetailActivity calls: a QR scan whose result comes back by request code. */
class BarcodeScanLauncher(activity: Activity) : IntentIntegrator(activity) {

    fun setBarcodeFormats(vararg formats: String) {
        setDesiredBarcodeFormats(*formats)
    }

    fun startScan() {
        initiateScan()
    }

    companion object {
        @JvmStatic
        fun parseResult(resultCode: Int, data: Intent?): IntentResult = parseActivityResult(resultCode, data)
    }
}
