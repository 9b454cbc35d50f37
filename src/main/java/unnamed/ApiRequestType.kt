package unnamed

/** The request types under the name some screens of this package use. */
typealias ApiRequestType = ApiRequest.RequestType
