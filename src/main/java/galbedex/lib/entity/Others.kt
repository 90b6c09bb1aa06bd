package galbedex.lib.entity

// Entities of the location, call and message endpoints. The app uses RealtimeLocation (its
// location service uploads each fix, the fields the backend's location endpoint reads); the others
// only appear in the API's signatures and carry nothing the app reads.

class RealtimeLocation(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var accuracy: Float = 0f,
    var time: Long = 0
)

class LocationPoint

class LatestLocation

class LocationAuthorized

class Friend

class Couple

class Contact

class CallRecord

class MyPage<T>

class PanoTokenInfo

class RemainingDuration

class Msg
