/*
 * Declares the asynchronous server API the app calls: login and logout, user and app data,
 * feedback, orders, goods, messages and ID submission, and, through LocationApi and CallApi, the
 * location and calling features. Apart from signParams and getGson, no method returns a value;
 * results arrive through a DataCallback, SimpleCallback, CompletionListener or RequestCallback,
 * and several of these may be null when the caller ignores the outcome. The generic request
 * methods take a path, a Converter that turns the ResponseBody into T, and a RequestCallback, so
 * each caller picks how a response is parsed. The nested helper class fills in default arguments
 * chosen by a bit mask before delegating to an implementation.
 */
package galbedex.lib.api;

import com.github.http.callback.RequestCallback;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import galbedex.lib.api.callback.AppConfigCallback;
import galbedex.lib.api.callback.CompletionListener;
import galbedex.lib.api.callback.DataCallback;
import galbedex.lib.api.callback.SimpleCallback;
import galbedex.lib.entity.AppInfo;
import galbedex.lib.entity.Goods;
import galbedex.lib.entity.LoginRespData;
import galbedex.lib.entity.Msg;
import galbedex.lib.entity.OrderData;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Converter;

public interface ApiService extends LocationApi, CallApi {
    public void loginByPassword(@NotNull String account, @NotNull String password, @Nullable DataCallback<LoginRespData> callback) ;
    public void loginByCode(@NotNull String phone, @NotNull String code, @Nullable DataCallback<LoginRespData> callback);
    public void logout(@Nullable SimpleCallback callback);
    public void autoLogin(@NotNull CompletionListener listener);
    public void queryUser(@NotNull SimpleCallback callback);
    public void submitFeedback(@NotNull String content, @NotNull CompletionListener listener) ;
    public void prefetchData();
    public void getAppInfo(@Nullable DataCallback<AppInfo> callback);
    public void getAppConfig(boolean refresh, @Nullable AppConfigCallback callback);
    public void deleteAccount(@Nullable SimpleCallback callback);
    public void checkTokenExpires(boolean force, @Nullable CompletionListener onAutoRefreshed) ;
    public void cancelOrder(@NotNull String id);
    public void fetchToken(@NotNull String code, @NotNull DataCallback<String> callback);
    public void sendSmsCode(@NotNull String phone);
    public void getGoodsList(@NotNull DataCallback<List<Goods>> callback);
    public void getOrderDetail(int id, @NotNull DataCallback<OrderData> callback);
    public void listMessages(int page, int size, @NotNull DataCallback<List<Msg>> callback);
    public void submitIds(@NotNull List<Integer> ids, @Nullable SimpleCallback callback);
    public void submitId(int id, @Nullable SimpleCallback callback);
    /**
     * Produces a String from a parameter map whose values may be of any type, the same map shape
     * taken by postParams, postMap and getMap.
     */
    @NotNull
    public String signParams(@NotNull Map<String, ? extends Object> params);
    /**
     * JsonConverter parses every response body with the Gson returned here, so any type adapters
     * or naming settings it holds apply to all such conversions.
     */
    @NotNull
    public Gson getGson();
    /**
     * Each generic request is parameterized by T: the converter turns the raw ResponseBody into T
     * and the RequestCallback receives that T, e.g. new JsonConverter<>(AppInfo.class) yields an
     * AppInfo.
     */
    public <T> void getRequest(@NotNull String path, @NotNull Converter<ResponseBody, T> converter, @NotNull RequestCallback<T> callback) ;
    public <T> void postParams(@NotNull String path, @NotNull Map<String, ? extends Object> params, @NotNull Converter<ResponseBody, T> converter, @NotNull RequestCallback<T> callback) ;
    /**
     * postFormFields and requestWithBody take the payload as a ready-made JSON string, whereas
     * postParams and postMap take a map.
     */
    public <T> void postFormFields(@NotNull String path, @NotNull String contentJson, @NotNull Converter<ResponseBody, T> converter, @NotNull RequestCallback<T> callback);
    public <T> void postMap(@NotNull String path, @NotNull Map<String, ? extends Object> params, @NotNull Converter<ResponseBody, T> converter, @NotNull RequestCallback<T> callback);
    public <T> void requestDelete(@NotNull String path, @NotNull Converter<ResponseBody, T> converter, @NotNull RequestCallback<T> callback);
    public <T> void requestWithBody(@NotNull String path, @NotNull String contentJson, @NotNull Converter<ResponseBody, T> converter, @NotNull RequestCallback<T> callback);
    public <T>  void getMap(@NotNull String path, @NotNull Map<String, ? extends Object> params, @NotNull Converter<ResponseBody, T> converter, @NotNull RequestCallback<T> callback);
    public <T> void getWithPath(@NotNull String path, @NotNull Converter<ResponseBody, T> converter, @NotNull RequestCallback<T> requestCallback) ;

    /**
     * @see ApiServiceKt#checkTokenExpires
     * @see ApiServiceKt#deleteAccount
     * @see ApiServiceKt#getAppInfo
     * @see ApiServiceKt#getAppConfig
     * @see ApiServiceKt#logout
     */
    public static final class ApiServiceKt {
        /**
         * Each helper replaces the arguments whose bits are set in mask with their defaults, then
         * delegates; here bit 2 stands for the second argument, so mask 2 turns
         * checkTokenExpires(true, listener) into checkTokenExpires(true, null), while bit 1 is not
         * tested and force is always passed through.
         */
        public static void checkTokenExpires(ApiService apiService, boolean force, CompletionListener callback, int mask, Object marker) {
            // A non-null marker is rejected before any call is made, so callers must pass null.
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkTokenExpires");
            if ((mask & 2) != 0) callback = null;
            apiService.checkTokenExpires(force, callback);
        }

        /**
         * The callback is the only argument, so bit 1 controls it: mask 1 calls
         * deleteAccount(null), mask 0 keeps the given callback.
         */
        public static void deleteAccount(ApiService apiService, SimpleCallback callback, int mask, Object marker) {
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteAccount");
            if ((mask & 1) != 0) callback = null;
            apiService.deleteAccount(callback);
        }

        public static void getAppInfo(ApiService apiService, DataCallback callback, int mask, Object marker) {
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAppInfo");
            if ((mask & 1) != 0) callback = null;
            apiService.getAppInfo(callback);
        }

        /**
         * Both arguments have defaults: bit 1 resets refresh to false and bit 2 resets the callback to
         * null, e.g. mask 3 clears both.
         */
        public static void getAppConfig(ApiService apiService, boolean refresh, AppConfigCallback callback, int mask, Object marker) {
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAppConfig");
            if ((mask & 1) != 0) refresh = false;
            if ((mask & 2) != 0) callback = null;
            apiService.getAppConfig(refresh, callback);
        }

        public static void logout(ApiService apiService, SimpleCallback callback, int mask, Object marker) {
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logout");
            if ((mask & 1) != 0) callback = null;
            apiService.logout(callback);
        }
    }
}
