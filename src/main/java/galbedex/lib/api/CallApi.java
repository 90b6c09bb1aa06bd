/*
 * Declares the calling-related server operations: contacts and their aliases, call records fetched
 * by page number and size, notices, status updates, remaining duration, a PanoTokenInfo for a
 * device ID and device unbinding. Each operation is asynchronous and reports through a
 * DataCallback or SimpleCallback, except notifyIfCanCall, setRemark and updateStatus, which take
 * no callback. The nested helper lets notifyIfCanCall be called with a default toast.
 */
package galbedex.lib.api;

import java.util.List;

import galbedex.lib.api.callback.DataCallback;
import galbedex.lib.api.callback.SimpleCallback;
import galbedex.lib.entity.CallRecord;
import galbedex.lib.entity.Contact;
import galbedex.lib.entity.MyPage;
import galbedex.lib.entity.PanoTokenInfo;
import galbedex.lib.entity.RemainingDuration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CallApi {
    public void getContacts(@NotNull DataCallback<List<Contact>> callback);
    public void notifyIfCanCall(@NotNull String peerUuid, boolean withConfirm, @Nullable String toast);
    public void sendNotice(@NotNull String type, boolean wake, @NotNull String question, @NotNull SimpleCallback callback);
    public void setContactAlias(@NotNull String contactId, @NotNull String alias, @NotNull SimpleCallback callback);
    public void setRemark(@NotNull String name, @NotNull String address);
    public void getCallRecords(int pageNum, int pageSize, @NotNull DataCallback<MyPage<CallRecord>> callback);
    public void deleteContact(int pos, @NotNull SimpleCallback callback);
    public void updateStatus(@NotNull String status, int key);
    public void getRemainingDuration(@NotNull DataCallback<RemainingDuration> callback);
    public void getPanoToken(@NotNull String deviceId, @NotNull DataCallback<PanoTokenInfo> callback);
    public void unbindDevice(@NotNull String id, @NotNull SimpleCallback callback);

    /**
     * @see CallApiKt#notifyIfCanCall
     */
    public static final class CallApiKt {
        /**
         * Bit 4 stands for the third argument, toast, so mask 4 turns notifyIfCanCall(id, true,
         * "x") into notifyIfCanCall(id, true, null); peerUuid and withConfirm always pass through
         * as given, and a non-null marker throws first.
         */
        public static void notifyIfCanCall(CallApi callApi, String peerUuid, boolean withConfirm, String toast, int mask, Object marker) {
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: notifyIfCanCall");
            if ((mask & 4) != 0) toast = null;
            callApi.notifyIfCanCall(peerUuid, withConfirm, toast);
        }
    }
}
