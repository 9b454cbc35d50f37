package unnamed

/** Posted on the event bus when a batch of receipt uploads ends: 200 and "success", or 400 and the error. */
class ReceiptStatusEvent(@JvmField val statusCode: Int, @JvmField val status: String?)
