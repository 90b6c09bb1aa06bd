/*
 * Declares the location-sharing server operations: friend and couple relations, reading a user's
 * latest location or a track between two times, uploading the current location or a batch of
 * points, and setting, accepting and revoking location authorizations. Results come back
 * asynchronously through DataCallback or SimpleCallback; several methods, including the uploads,
 * accept a null callback when the caller ignores the outcome. The nested helper class supplies
 * that null default by bit mask, and ApiService inherits all of these operations.
 */
package galbedex.lib.api;

import java.util.List;

import galbedex.lib.api.callback.DataCallback;
import galbedex.lib.api.callback.SimpleCallback;
import galbedex.lib.entity.Couple;
import galbedex.lib.entity.Friend;
import galbedex.lib.entity.LatestLocation;
import galbedex.lib.entity.LocationAuthorized;
import galbedex.lib.entity.LocationPoint;
import galbedex.lib.entity.RealtimeLocation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LocationApi {
    public void getFriends(@NotNull DataCallback<List<Friend>> callback);
    public void getCouple(@NotNull DataCallback<Couple> callback);
    public void deleteFriend(int relationId, @NotNull SimpleCallback callback);
    /**
     * Unlike getLocationOf, the callback here may be null.
     */
    public void getLatestLocation(@NotNull String userId, @Nullable DataCallback<LatestLocation> callback) ;
    public void uploadCurrentLocation(@NotNull RealtimeLocation loc, @Nullable SimpleCallback onComplete);
    public void requestHalfUploadLocation(@NotNull String targetUserId, @Nullable SimpleCallback callback);
    /**
     * The wildcard lets a list of any LocationPoint subtype be passed without first copying it
     * into a List<LocationPoint>.
     */
    public void uploadLocationBatch(@NotNull List<? extends LocationPoint> points, @Nullable SimpleCallback callback);
    /**
     * startTime and endTime are longs bounding the requested track, and page and size are passed
     * alongside them.
     */
    public void getTrack(@NotNull String userId, long startTime, long endTime, int page, int size, @NotNull DataCallback<List<LocationPoint>> callback);
    public void getLocationOf(@NotNull String targetUserId, @NotNull DataCallback<LatestLocation> callback);
    public void setLocationSharing(@NotNull String targetUserId, boolean enabled, @NotNull SimpleCallback callback);
    public void getAuthorizedLocations(@NotNull SimpleCallback callback);
    public void getAuthorizedList(@NotNull DataCallback<List<LocationAuthorized>> callback);
    public void acceptInvite(@NotNull String userId, @NotNull SimpleCallback callback);
    public void revokeLocationAuth(@NotNull String id, @NotNull SimpleCallback callback);
    public void notifyLocationToHalf(@NotNull RealtimeLocation loc, @Nullable SimpleCallback callback) ;
    public void setAuthorized(@NotNull String targetUserId, boolean enabled, @NotNull SimpleCallback callback);
    public void deleteLocationAuth(int relationId, @NotNull SimpleCallback callback);

    /**
     * @see LocationApiKt#notifyLocationToHalf
     * @see LocationApiKt#requestHalfUploadLocation
     * @see LocationApiKt#uploadCurrentLocation
     * @see LocationApiKt#uploadLocationBatch
     */
    public static final class LocationApiKt {
        /**
         * In every helper here the callback is the second argument, so only bit 2 is tested: mask
         * 2 replaces it with null, mask 0 keeps it, and the first argument always passes through.
         */
        public static void notifyLocationToHalf(LocationApi locationApi, RealtimeLocation loc, SimpleCallback callback, int mask, Object marker) {
            // Any non-null marker throws UnsupportedOperationException before the service is
            // reached.
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: notifyLocationToHalf");
            if ((mask & 2) != 0) callback = null;
            locationApi.notifyLocationToHalf(loc, callback);
        }

        public static void requestHalfUploadLocation(LocationApi locationApi, String targetUserId, SimpleCallback callback, int mask, Object marker) {
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestHalfUploadLocation");
            if ((mask & 2) != 0) callback = null;
            locationApi.requestHalfUploadLocation(targetUserId, callback);
        }

        public static void uploadCurrentLocation(LocationApi locationApi, RealtimeLocation loc, SimpleCallback onComplete, int mask, Object marker) {
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: uploadCurrentLocation");
            if ((mask & 2) != 0) onComplete = null;
            locationApi.uploadCurrentLocation(loc, onComplete);
        }

        /**
         * points is a raw List handed to uploadLocationBatch unchanged; the callback survives only
         * when bit 2 is clear, e.g. mask 3 also sends null since bit 2 is set.
         */
        public static void uploadLocationBatch(LocationApi locationApi, List points, SimpleCallback callback, int mask, Object marker) {
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: uploadLocationBatch");
            if ((mask & 2) != 0) callback = null;
            locationApi.uploadLocationBatch(points, callback);
        }
    }
}
